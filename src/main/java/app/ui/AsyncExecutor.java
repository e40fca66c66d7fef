/*
 * Supplies a BaseExecutor that runs background work on a fixed pool of two worker threads and can
 * tell whether the caller is on Android's main thread. The pool's thread factory names each new
 * thread by passing a running counter, starting at 0, through String.format, so threads are
 * numbered in the order the pool creates them. The lock object and the executor are public final
 * fields shared by every holder of an instance. isMainThread looks up the main Looper on each call
 * instead of caching it.
 */
package app.ui;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutor extends BaseExecutor {

    /**
     * Splits the int into its four bytes, low byte first, XORs each with k and puts them back in
     * the same order; each part is masked to 8 bits before shifting, so only the lowest byte of k
     * affects the result, and applying the method twice returns the input.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x891557F7;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Maps each char by its index modulo 4: indices 0 to 2 are XORed with a constant, of which
     * only the low 16 bits survive the char cast, and index 3 takes the bitwise complement, so
     * 0x0041 at index 3 becomes 0xFFBE; every mapping is its own inverse.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x0004298B));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5870EBAC));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x842B75B9));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    /**
     * Being final and public, every holder of this executor locks the same monitor when
     * synchronizing on it.
     */
    public final Object lock = new Object();

    /**
     * At most two tasks run at once; Executors.newFixedThreadPool queues further submissions in an
     * unbounded queue until a worker is free.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(
            2,
            new ThreadFactory() {

                // The AtomicInteger keeps the numbers unique even when the pool asks for threads
                // from several threads at once.
                public final AtomicInteger counter = new AtomicInteger(0);

                // Same byte-wise XOR scheme as the outer decodeInt, with its own key.
                private static int decodeInt(int encoded) {
                    int k3 = (encoded >> 24) & 0xFF;
                    int k2 = (encoded >> 16) & 0xFF;
                    int k1 = (encoded >> 8) & 0xFF;
                    int k0 = encoded & 0xFF;

                    int[] parts = new int[]{k0, k1, k2, k3};
                    int k = 0x73B49D32;

                    for (int i = 0; i < parts.length; i++) {
                        parts[i] = parts[i] ^ k;
                    }

                    return (parts[0] & 0xFF)
                            | ((parts[1] & 0xFF) << 8)
                            | ((parts[2] & 0xFF) << 16)
                            | ((parts[3] & 0xFF) << 24);
                }

                // Same position-keyed char mapping as the outer decodeString, with its own
                // constants.
                private static String decodeString(String encoded) {
                    StringBuilder result = new StringBuilder();
                    char[] chars = encoded.toCharArray();

                    for (int i = 0; i < chars.length; i++) {
                        switch (i % 4) {
                            case 0:
                                result.append((char) (chars[i] ^ 0x00032F36));
                                break;
                            case 1:
                                result.append((char) (chars[i] ^ 0x5810FDD7));
                                break;
                            case 2:
                                result.append((char) (chars[i] ^ 0xEBFC159C));
                                break;
                            default:
                                result.append((char) (~chars[i]));
                                break;
                        }
                    }

                    return result.toString();
                }

                @Override
                public Thread newThread(Runnable task) {
                    Thread thread = new Thread(task);
                    // getAndIncrement returns the count before raising it, so the first thread is
                    // formatted with 0 and the second with 1, and a replacement thread would get
                    // 2.
                    thread.setName(String.format(decodeString("").intern(), counter.getAndIncrement()));
                    return thread;
                }

            }
    );

    /**
     * Compares the current thread with the thread that owns the main Looper by identity; pool
     * workers are created here with new Thread, so a task on this executor always gets false.
     */
    @Override
    public boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        return Thread.currentThread() == looper.getThread();
    }

}
