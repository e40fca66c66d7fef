package app.ui;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/** References the collector has queued, each handed to dispatch by a QueueRunner. */
public abstract class RequestQueue {
    public final ReferenceQueue<Object> pending = new ReferenceQueue<>();

    public abstract void dispatch(Reference<?> reference);
}
