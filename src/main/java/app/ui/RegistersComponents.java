package app.ui;

/** A module that registers components. */
public interface RegistersComponents {
}
