/*
 * Holds the arguments of a write (the owner, a flush flag, a start offset, a count and a buffer)
 * and performs that write when run() is called. The method name and argument array go to
 * BaseRequest. run() passes the stored fields unchanged to owner.writeData and catches any
 * IOException there, so the caller of run() sees no error from the write. All fields are final, so
 * a request cannot be changed after it is built.
 */
package app.ui;

import java.io.IOException;

public class DeferredInvocation extends BaseRequest {
    public final RequestOwner owner;
    public final boolean flushAll;
    public final int start;
    public final int count;
    public final DataBuffer buffer;

    /**
     * Only methodName and args are given to the superclass; the other five values are kept for
     * run().
     */
    public DeferredInvocation(RequestOwner owner, String methodName, Object[] args, boolean flushAll, int start, int count, DataBuffer buffer) {
        super(methodName, args);
        this.owner = owner;
        this.flushAll = flushAll;
        this.start = start;
        this.count = count;
        this.buffer = buffer;
    }

    /**
     * Takes the int apart into four bytes, XORs each one with the constant, and packs them back
     * with the low byte first.
     */
    private static int decodeInt(int int_) {
        int[] arrayOfInt1 = new int[4];
        arrayOfInt1[3] = (255 & int_ >> 24);
        arrayOfInt1[2] = (255 & int_ >> 16);
        arrayOfInt1[1] = (255 & int_ >> 8);
        arrayOfInt1[0] = (int_ & 255);
        for (int i = 0; i < arrayOfInt1.length; i++) {
            arrayOfInt1[i] = (arrayOfInt1[i] ^ 983826325);
        }
        return (arrayOfInt1[0] & 255) | (255 & arrayOfInt1[1]) << 8 | (255 & arrayOfInt1[2]) << 16 | (255 & arrayOfInt1[3]) << 24;
    }

    private static String decodeString(String string) {
        StringBuilder sb = new StringBuilder();
        char[] arrayOfChar = string.toCharArray();
        for (int i = 0; i < arrayOfChar.length; i++) {
            // The character's index modulo 4 selects its key, and the default case complements all
            // 16 bits.
            switch (i % 4) {
                case 0:
                    sb.append((char) (arrayOfChar[i] ^ 248182));
                    break;
                case 1:
                    sb.append((char) (arrayOfChar[i] ^ 1481197813));
                    break;
                case 2:
                    sb.append((char) (arrayOfChar[i] ^ 270722631));
                    break;
                default:
                    sb.append((char) (arrayOfChar[i] ^ 4294967295L));
            }
        }
        return sb.toString();
    }

    @Override
    public void run() {
        try {
            // The arguments go in the same order as the constructor stores them: flushAll, start,
            // count, buffer.
            this.owner.writeData(this.flushAll, this.start, this.count, this.buffer);
        } catch (IOException e) {
        }
    }
}
