package app.ui;

import java.lang.reflect.AccessibleObject;

/**
 * Makes fields, methods and constructors accessible to reflection.
 */
public abstract class AccessibleHelper {
    public abstract void makeAccessible(AccessibleObject ao);
}
