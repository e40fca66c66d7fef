/*
 * Declares a callback for an Activity's onActivityResult event, carrying the request code, result
 * code and returned Intent. The boolean result tells the caller whether this listener handled the
 * result. Two private static helpers undo a position-based XOR encoding.
 */
package com.velmenex.mobile;

import android.content.Intent;

public  interface ActivityResultListener {

	/**
	 * Called when the Activity's onActivityResult method is called.
	 * 
	 * @return true if handled
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	
    /**
     * Chars are XORed with a key picked by index mod 4. The cast to char keeps only each key's low
     * 16 bits, so 0xEDE96369 acts as 0x6369, and every fourth char has all bits flipped.
     */
    private static String decodeString(String encoded) {
        StringBuilder plain = new StringBuilder();
        char[] cchs = encoded.toCharArray();
        for (int i = 0; i < cchs.length; ++i) {
            switch (i % 4) {
            case 0:
                // KEY(0) = 0x0004882B
                plain.append((char) (cchs[i] ^ 0x0004882B));
                break;
            case 1:
                // KEY(1) = 0x588F4563
                plain.append((char) (cchs[i] ^ 0x588F4563));
                break;
            case 2:
                // KEY(2) = 0xEDE96369
                plain.append((char) (cchs[i] ^ 0xEDE96369));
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
     * Only the key's low byte 0xC3 survives the masking, so 0x000000FF becomes 0xC3C3C33C.
     */
    private static int decodeInt(int encoded) {
        int[] a = new int[4];

        a[3] = (encoded >> 24) & 0x000000FF;
        a[2] = (encoded >> 16) & 0x000000FF;
        a[1] = (encoded >> 8) & 0x000000FF;
        a[0] = (encoded) & 0x000000FF;

        for (int i = 0; i < a.length; i ++) {
            a[i] = a[i] ^ 0x8FAC2CC3;
        }

        return (a[0] & 0x000000FF) | ((a[1] & 0x000000FF) << 8) | ((a[2] & 0x000000FF) << 16) | ((a[3] & 0x000000FF) << 24);
    }
	
}
