package app.ui;

/**
 * A task that runs under its own thread name.
 */
public abstract class BaseRequest implements Runnable {
    public final String name;

    public BaseRequest(String format, Object[] args) {
        this.name = String.format(format, args);
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            dispatch();
        } finally {
            thread.setName(oldName);
        }
    }

    /** The task's work. */
    public void dispatch() {
    }
}
