/*
 * RequestListener has no members, and its type parameter T appears in none of them.
 */
package app.ui;

public interface RequestListener<T> {
}
