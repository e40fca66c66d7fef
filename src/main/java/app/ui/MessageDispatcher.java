/*
 * Recycles Resource objects either at once on the calling thread or later on the main thread,
 * choosing by a flag and the caller's hint. The dispatching flag and handler are shared by all
 * calls; dispatch is synchronized, and since Java monitors are reentrant, a recycle that itself
 * calls dispatch on the same thread gets in and finds the flag set. That nested call is posted
 * instead of run inline, so one inline recycle does not start inside another through dispatch.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Recycles Resource objects, either inline or deferred to the main looper.
 */
public class MessageDispatcher {
    /**
     * True only while an inline recycle is running, set and cleared under the monitor. If recycle
     * throws, the flag stays true, so every later call goes to the handler.
     */
    public boolean dispatching;
    /**
     * Bound to the main looper with DispatchCallback, so posted recycles run on the main thread in
     * posting order.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new DispatchCallback());

    private static int decodeInt(int value) {
        int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
        for (int index = 0; index < parts.length; index++) {
            parts[index] = parts[index] ^ 0x2c797a8b;
        }
        return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
    }

    private static String decodeString(String value) {
        StringBuilder builder = new StringBuilder();
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x45ded));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x5880be42));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0xba709edb));
                    break;
                default:
                    builder.append((char) (~chars[index]));
            }
        }
        return builder.toString();
    }

    public synchronized void dispatch(Resource<?> loader, boolean firstClass) {
        if (dispatching || firstClass) {
            // Message code 1 is the one DispatchCallback acts on; the Resource rides in obj.
            handler.obtainMessage(1, loader).sendToTarget();
        } else {
            dispatching = true;
            loader.recycle();
            dispatching = false;
        }
    }

    public static final class DispatchCallback implements Handler.Callback {
        private static int decodeInt(int value) {
            int[] parts = new int[]{value & 255, (value >> 8) & 255, (value >> 16) & 255, (value >> 24) & 255};
            for (int index = 0; index < parts.length; index++) {
                parts[index] = parts[index] ^ 0x7eeb9247;
            }
            return (parts[0] & 255) | ((parts[1] & 255) << 8) | ((parts[2] & 255) << 16) | ((parts[3] & 255) << 24);
        }

        private static String decodeString(String value) {
            StringBuilder builder = new StringBuilder();
            char[] chars = value.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                switch (index % 4) {
                    case 0:
                        builder.append((char) (chars[index] ^ 0x47fde));
                        break;
                    case 1:
                        builder.append((char) (chars[index] ^ 0x588e072c));
                        break;
                    case 2:
                        builder.append((char) (chars[index] ^ 0xed77d1e1));
                        break;
                    default:
                        builder.append((char) (~chars[index]));
                }
            }
            return builder.toString();
        }

        @Override
        public boolean handleMessage(Message message) {
            // Other codes return false so the Handler falls back to its own handleMessage.
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }
            return false;
        }
    }
}
