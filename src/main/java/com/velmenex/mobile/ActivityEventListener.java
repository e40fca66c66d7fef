package com.velmenex.mobile;

import android.content.Context;

/**
* Used for receiving notifications from the Activity lifecycle methods.
*/
public interface ActivityEventListener {

	/**
	 * Called when the Activity's onCreate method is called.
	 */
	void onCreate(Context context);

	/**
	 * Called when the Activity's onResume method is called.
	 */
	void onResume(Context context);

	/**
	 * Called when the Activity's onPause method is called.
	 */
	void onPause(Context context);

	/**
	 * Called when the Activity's onStart method is called.
	 */
	void onStart(Context context);

	/**
	 * Called when the Activity's onStop method is called.
	 */
	void onStop(Context context);

	/**
	 * Called when the Activity's onDestroy method is called.
	 */
	void onDestroy(Context context);
	
    /**
     * Reverses the per-character XOR used on string literals. The four keys repeat every four
     * characters, and an empty input gives an empty string.
     */
    private static String decodeString(String encoded) {
        StringBuilder plain = new StringBuilder();
        char[] cchs = encoded.toCharArray();
        for (int i = 0; i < cchs.length; ++i) {
            // The (char) cast keeps only the low 16 bits of each key, so the upper half of each
            // constant has no effect.
            switch (i % 4) {
            case 0:
                // KEY(0) = 0x00044195
                plain.append((char) (cchs[i] ^ 0x00044195));
                break;
            case 1:
                // KEY(1) = 0x5873ACE6
                plain.append((char) (cchs[i] ^ 0x5873ACE6));
                break;
            case 2:
                // KEY(2) = 0x87790DBF
                plain.append((char) (cchs[i] ^ 0x87790DBF));
                break;
            default:
                // KEY(3) = 0xFFFFFFFF
                plain.append((char) ((char) 0xFFFFFFFF ^ cchs[i]));
                break;
            }
        }
        return plain.toString();
    }

    private static int decodeInt(int encoded) {
        int[] a = new int[4];

        a[3] = (encoded >> 24) & 0x000000FF;
        a[2] = (encoded >> 16) & 0x000000FF;
        a[1] = (encoded >> 8) & 0x000000FF;
        a[0] = (encoded) & 0x000000FF;

        // Bytes are masked to 0..255 before and after, so only the constant's low byte changes
        // them, and byte order is kept.
        for (int i = 0; i < a.length; i ++) {
            a[i] = a[i] ^ 0xB5C0665B;
        }

        return (a[0] & 0x000000FF) | ((a[1] & 0x000000FF) << 8) | ((a[2] & 0x000000FF) << 16) | ((a[3] & 0x000000FF) << 24);
    }
}
