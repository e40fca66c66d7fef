/*
 * Declares a callback for an Activity's onNewIntent event, where the boolean result tells the
 * caller whether this listener handled the intent. Two private static helpers undo a
 * position-based XOR encoding, one for strings and one for ints.
 */
package com.velmenex.mobile;

import android.content.Intent;

public  interface ActivityNewIntentListener {
	/**
	 * Called when the Activity's onNewIntent method is called.
	 * 
	 * @return true if handled
	 */
	boolean onNewIntent(Intent intent);
	
	
    /**
     * Each char is XORed with one of four keys, chosen by its index mod 4. The result is cast to
     * char, so only a key's low 16 bits count: 0x56785BA1 acts as 0x5BA1, and the last key flips
     * all 16 bits.
     */
    private static String decodeString(String encoded) {
        StringBuilder plain = new StringBuilder();
        char[] cchs = encoded.toCharArray();
        for (int i = 0; i < cchs.length; ++i) {
            switch (i % 4) {
            case 0:
                // KEY(0) = 0x0001F778
                plain.append((char) (cchs[i] ^ 0x0001F778));
                break;
            case 1:
                // KEY(1) = 0x56785BA1
                plain.append((char) (cchs[i] ^ 0x56785BA1));
                break;
            case 2:
                // KEY(2) = 0xAD73F5B2
                plain.append((char) (cchs[i] ^ 0xAD73F5B2));
                break;
            default:
                // KEY(3) = 0xFFFFFFFF
                plain.append((char) ((char) 0xFFFFFFFF ^ cchs[i]));
                break;
            }
        }
        return plain.toString();
    }

    /**
     * Each of the four bytes is XORed with the key and then masked, so only the key's low byte
     * 0x01 matters; for example, 0x12345678 becomes 0x13355779.
     */
    private static int decodeInt(int encoded) {
        int[] a = new int[4];

        a[3] = (encoded >> 24) & 0x000000FF;
        a[2] = (encoded >> 16) & 0x000000FF;
        a[1] = (encoded >> 8) & 0x000000FF;
        a[0] = (encoded) & 0x000000FF;

        for (int i = 0; i < a.length; i ++) {
            a[i] = a[i] ^ 0x8A918401;
        }

        return (a[0] & 0x000000FF) | ((a[1] & 0x000000FF) << 8) | ((a[2] & 0x000000FF) << 16) | ((a[3] & 0x000000FF) << 24);
    }
}
