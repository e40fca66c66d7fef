/*
 * Receives a width and height once a size is ready to report.
 */
package app.ui;

public interface SizeCallback {
  void onSizeReady(int width, int height);
}
