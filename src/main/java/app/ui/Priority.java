/*
 * Priority has a single constant, NORMAL, so its ordinal is always zero.
 */
package app.ui;

public enum Priority {
    NORMAL
}
