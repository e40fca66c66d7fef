package app.ui;

/** What a load delivers its resource to; it follows the lifecycle of what shows it. */
public abstract class Target<Z> implements Lifecycle {
    public abstract void setRequest(Request request);

    public abstract Request getRequest();

    /** Reports the size the resource should have, now or once it is known. */
    public abstract void getSize(SizeCallback callback);

    public abstract void removeSizeCallback(SizeCallback callback);

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
