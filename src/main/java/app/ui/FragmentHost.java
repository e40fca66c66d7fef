package app.ui;

/**
 * Something that hosts fragments and their retained state, such as an activity.
 */
public interface FragmentHost {
}
