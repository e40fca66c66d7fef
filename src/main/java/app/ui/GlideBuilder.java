package app.ui;

/** What a module configures. */
public class GlideBuilder {
}
