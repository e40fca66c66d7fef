/*
 * Runnable that hands a stored ArrayList to ListUtils.apply together with Android's View.INVISIBLE
 * visibility constant each time it runs. The constructor keeps the reference it is given, so apply
 * sees whatever the list holds at run time.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ListTask implements Runnable {
    public final ArrayList list;

    public ListTask(ArrayList list) {
        this.list = list;
    }

    /**
     * XORs each char with one of three constants by position modulo 4 and complements every fourth
     * char.
     */
    private static String decodeText(String paramString) {
        StringBuilder localStringBuilder = new StringBuilder();
        char[] ace = paramString.toCharArray();
        for (int i = 0; i < ace.length; i++) {
            switch (i % 4) {
                case 0x000000: {
                    localStringBuilder.append((char) (ace[i] ^ 0x0004526A));
                    break;
                }
                case 0x000001: {
                    localStringBuilder.append((char) (ace[i] ^ 0x587F6463));
                    break;
                }
                case 0x000002: {
                    localStringBuilder.append((char) (ace[i] ^ 0xB8CA61C2));
                    break;
                }
                default: {
                    localStringBuilder.append((char) (~ace[i]));
                }
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Splits the int into little-endian bytes, XORs each with the constant's low byte and
     * reassembles them.
     */
    private static int decodeKey(int paramString) {
        byte[] abc = new byte[]{(byte) (paramString & 0xff), (byte) ((paramString >> 8) & 0xff),
                (byte) ((paramString >> 16) & 0xff), (byte) ((paramString >> 24) & 0xff),
        };
        for (int i = 0; i < abc.length; i++)
            abc[i] ^= 0x6145CF87;
        return (abc[0] & 0xff) | ((abc[1] & 0xff) << 8) |
                ((abc[2] & 0xff) << 16) | ((abc[3] & 0xff) << 24);

    }

    @Override public void run() {
        // Every run repeats the same call; nothing records whether it ran before.
        ListUtils.apply(list, View.INVISIBLE);
    }
}
