package app.ui;

/**
 * Pop and push of ObjectPool both run under one lock, so concurrent callers are serialized.
 */
public class SynchronizedPool<T extends java.lang.Object> extends ObjectPool<T> {
    /**
     * This lock is public, so a caller can hold it across several pool calls. Anything else that
     * locks it also blocks pop and push.
     */
    public final Object lock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T pop() {
        synchronized (lock) {
            return super.pop();
        }
    }

    @Override
    public boolean push(final T instance) {
        synchronized (lock) {
            return super.push(instance);
        }
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Only the low 16 bits of each mask count, and a second pass restores the input.
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x4fe99));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x59e184fa));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0xb02eff2e));
                break;
                default: sb.append((char)~charArray[i]);
                break;
            }
        }
        return sb.toString();
    }

    // Decodes an obfuscated int constant byte by byte
    private static int decodeInt(int src) {
        int[] ns = new int[]{
                src >>  0 & 0xFF,
                src >>  8 & 0xFF,
                src >> 16 & 0xFF,
                src >> 24 & 0xFF};

        // Only the mask's low byte affects the result.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0x70cb95ad;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
