package app.ui;

/**
 * The chain of one call: its request and the connection parts that carry it.
 */
public final class RealChain implements Chain {
    public final Exchange exchange;
    public final Allocation allocation;
    public final RetryPolicy retryPolicy;
    public final DownloadRequest request;

    public RealChain(Exchange exchange, Allocation allocation, RetryPolicy retryPolicy, DownloadRequest request) {
        this.exchange = exchange;
        this.allocation = allocation;
        this.retryPolicy = retryPolicy;
        this.request = request;
    }
}
