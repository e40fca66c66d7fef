package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@code Named} defines a name for a field or method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Named {
    /**
     * {@code value} specifies the name of the field or method.
     */
    String value();

    /**
     * Alternate names for the field or method.
     */
    String[] alternate() default {};
}
