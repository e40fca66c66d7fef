/*
 * Loops forever, taking each pending entry from the queue and dispatching it; on interrupt it
 * restores the flag and keeps going.
 */
package app.ui;

public class QueueRunner implements Runnable {
  public final RequestQueue queue;

  public QueueRunner(RequestQueue queue) {
    this.queue = queue;
  }

  @Override
  public void run() {
    while (true) {
      try {
        queue.dispatch(queue.pending.remove());
      } catch (InterruptedException iex) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
