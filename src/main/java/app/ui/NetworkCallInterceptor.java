/*
 * Performs the network exchange at the end of an interceptor chain: it writes the request headers,
 * writes a byte body when the method allows one, reads the response headers, attaches a response
 * body and applies connection-reuse and protocol checks. State comes from the RealChain fields
 * exchange, allocation, retryPolicy and request, and the exchange calls run in the order write
 * headers, body, finish, read headers, open body. Any failure, checked or not, leaves through
 * rethrow unchanged.
 */
package app.ui;

import java.net.ProtocolException;

public final class NetworkCallInterceptor implements Interceptor {
    /**
     * When true, a 101 response gets an empty body so the upgraded stream is not read as a body.
     */
    public final boolean forWebSocket;

    public NetworkCallInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public Response intercept(Chain chain) {
        try {
            // Only RealChain is supported; another Chain implementation fails with
            // ClassCastException.
            RealChain realChain = (RealChain) chain;
            Exchange exchange = realChain.exchange;
            Allocation allocation = realChain.allocation;
            RetryPolicy retryPolicy = realChain.retryPolicy;
            DownloadRequest request = realChain.request;


            // Taken before the headers are written, so sentRequestAtMillis includes the time spent
            // writing them.
            long sentRequestMillis = System.currentTimeMillis();

            exchange.writeRequestHeaders(request);

            Response.Builder responseBuilder = null;

            if (Preconditions.permitsRequestBody(request.method) && request.body != null) {
                // When the request header matches a fixed value, the headers are flushed and the
                // response headers read at once; a non-null builder then means the server answered
                // before any body was sent.
                if (decodeString("").intern().equalsIgnoreCase(request.headers.get(decodeString("").intern()))) {
                    exchange.flushRequest();
                    responseBuilder = exchange.readResponseHeaders(true);
                }

                if (responseBuilder == null) {
                    // The body must be a ByteBody; its length is declared up front, exactly that
                    // range is written, and the sink is closed to end the body.
                    Sink requestBodyOut = exchange.createRequestBody(request, ((ByteBody) request.body).length);
                    BufferedSink bufferedRequestBody = Sinks.buffer(requestBodyOut);
                    ByteBody byteBody = (ByteBody) request.body;
                    RealBufferedSink bufferedSinkImpl = (RealBufferedSink) bufferedRequestBody;
                    bufferedSinkImpl.writeRange(byteBody.bytes, byteBody.offset, byteBody.length);
                    bufferedSinkImpl.close();
                } else if (!retryPolicy.allowsReuse()) {
                    allocation.markNotReusable();
                }

            }

            exchange.finishRequest();

            // Skipped when the early read already produced headers, so headers are never read
            // twice.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }

            responseBuilder.request = request;
            responseBuilder.handshake = allocation.connection().handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();

            Response response = responseBuilder.build();
            int code = response.code;

            if (forWebSocket && code == 101) {
                Response.Builder newBuilder =new Response.Builder(response);
                newBuilder.body = Bodies.EMPTY;
                response = newBuilder.build();
            } else {
                Response.Builder newBuilder =new Response.Builder(response);
                newBuilder.body = exchange.openResponseBody(response);
                response = newBuilder.build();
            }

            if (decodeString("").intern().equalsIgnoreCase(response.request.headers.get(decodeString("").intern()))
                    || decodeString("").intern().equalsIgnoreCase(response.headers.get(decodeString("").intern()))) {
                allocation.markNotReusable();
            }

            // For example, a 204 whose body reports length 12 throws, while a length of 0 or -1
            // passes.
            if ((code == 204 || code == 205) && response.responseBody.getContentLength() > 0) {
                throw new ProtocolException(
                        decodeString("").intern() + code + decodeString("").intern() + response.responseBody.getContentLength());
            }

            return response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeString(String s) {
        StringBuilder b = new StringBuilder();
        char[] cc = s.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            switch (i % 4) {
                case 0:
                    b.append((char) (cc[i] ^ 0x44037));
                    break;
                case 1:
                    b.append((char) (cc[i] ^ 0x58739e7d));
                    break;
                case 2:
                    b.append((char) (cc[i] ^ 0x8777967b));
                    break;
                default:
                    b.append((char) (~cc[i]));
            }
        }
        return b.toString();
    }
    private static int decodeInt(int i) {
        int[] ii = new int[4]; 
        ii[3] = ((i>>24) & 0xFF);
        ii[2] = ((i>>16) & 0xFF);
        ii[1] = ((i>>8) & 0xFF);
        ii[0] = (i & 0xFF);
        for (int j = 0; j < ii.length; j++) {
            ii[j] ^= 0xd5d811f7;
        }
        return (ii[0] & 0xFF) | (ii[1] & 0xFF) << 8 | (ii[2] & 0xFF) << 16 | (ii[3] & 0xFF) << 24;
    }

    // Rethrows any throwable, including checked exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
