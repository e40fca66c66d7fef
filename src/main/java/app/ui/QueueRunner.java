package app.ui;

public class QueueRunner implements Runnable {
  public final RequestQueue queueHolder;

  public QueueRunner(RequestQueue queue) {
    this.queueHolder = queue;
  }

  @Override
  public void run() {
    final RequestQueue queue = queueHolder;
    while (true) {
      try {
        queue.dispatch(queue.pending.remove());
      } catch (InterruptedException iex) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
