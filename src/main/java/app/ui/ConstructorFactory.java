package app.ui;

/**
 * Hands out the constructors of the binding's types; the factories that take it keep nothing of it.
 */
public final class ConstructorFactory {
}
