package app.ui;

/** A load that a target waits on. */
public interface Request {
}
