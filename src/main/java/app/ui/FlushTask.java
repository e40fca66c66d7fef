/*
 * A request that, when dispatched, adds its callback as a node to the dependency sorter reached
 * through its owner handler. The constructor passes name and args to BaseRequest and keeps owner
 * and callback.
 */
package app.ui;

import java.io.IOException;

public class FlushTask extends BaseRequest {
    public final RequestOwner.Handler owner;
    public final Callback callback;

    /**
     * owner, its outer object and that object's sorter must all be non-null by the time dispatch
     * runs, or dispatch throws NullPointerException.
     */
    public FlushTask(final RequestOwner.Handler owner, final String name, final Object[] args, final Callback callback) {
        super(name, args);
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Uses the same position-modulo-4 XOR and complement scheme as the matching helpers, with its
     * own constants.
     */
    private static String unscrambleString(final String input) {
        final StringBuilder builder = new StringBuilder();
        final char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
                case 0:
                    builder.append((char)(chars[i] ^ 0x2cc42));
                    break;
                case 1:
                    builder.append((char)(chars[i] ^ 0x56ca8fc3));
                    break;
                case 2:
                    builder.append((char)(chars[i] ^ 0xe08cdc21));
                    break;
                default:
                    builder.append((char)(~chars[i]));
            }
        }

        return builder.toString();
    }

    private static int unscrambleInt(final int value) {
        final int[] bytes = new int[]{value & 255, value >> 8 & 255, value >> 16 & 255, value >> 24 & 255};

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x32389802;
        }

        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

    @Override
    public void dispatch() {
        try {
            // Never taken; keeps the IOException handler valid.
            if (false) {
                throw (IOException) null;
            }
            // addNode ignores a callback that is already present, so dispatching twice with the
            // same callback registers it once and keeps any edges it already has.
            this.owner.outer.sorter.addNode(this.callback);
        } catch (IOException e) {
        }
    }
}
