package app.ui;

/**
 * One step of an HTTP call: takes the request on the chain and gives back the answer.
 */
public interface Interceptor {
    Response intercept(Chain chain);
}
