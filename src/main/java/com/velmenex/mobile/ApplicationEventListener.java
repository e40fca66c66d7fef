/*
 * Declares lifecycle callbacks an implementer receives with the application context, plus two
 * private static helpers that transform strings and integers with fixed keys and are not reached
 * by the callbacks.
 */
package com.velmenex.mobile;

import android.content.Context;

/**
 * Listener for application lifecycle events.
 */
public interface ApplicationEventListener {
    void onCreate(Context applicationContext);
    void onTerminate(Context applicationContext);
    void onAttachedToBaseContext(Context context, Context applicationContext);

    /**
     * Builds an output of the same length, choosing a rule by position modulo 4: positions 0, 1
     * and 2 XOR the char with the matching key entry, keeping only its low 16 bits, and position 3
     * takes the bitwise complement.
     */
    private static String decodeString(String pattern) {
        StringBuilder decode = new StringBuilder();
        int[] keyMapping = new int[3];

        keyMapping[0] = 0x00044139;
        keyMapping[1] = 0x5873a942;
        keyMapping[2] = 0x87789a22;

        char[] chars = pattern.toCharArray();
        for (int i=0; i<chars.length; i++) {
            switch (i%4) {
                case 0:
                    decode.append((char)(chars[i] ^ keyMapping[0]));
                    break;
                case 1:
                    decode.append((char)(chars[i] ^ keyMapping[1]));
                    break;
                case 2:
                    decode.append((char)(chars[i] ^ keyMapping[2]));
                    break;
                default:
                    decode.append((char)(~chars[i]));
                    break;
            }
        }

        return decode.toString();
    }

    /**
     * Splits the value into four bytes and XORs each with the key, so only the key's low byte
     * affects the result. The bytes are reassembled in the same order, so applying the method
     * twice returns the input.
     */
    private static int scrambleInt(int data) {
        int[] datas = new int[4];
        datas[3] = (data>>24) & 0xFF;
        datas[2] = (data>>16) & 0xFF;
        datas[1] = (data>>8) & 0xFF;
        datas[0] = data & 0xFF;

        for (int i = 0; i < datas.length; i++) {
            datas[i] ^= 0x815629DD;
        }

        return datas[0] & 0xFF | (datas[1] & 0xFF) << 8 | (datas[2] & 0xFF) << 16 | (datas[3] & 0xFF) << 24;
    }
}
