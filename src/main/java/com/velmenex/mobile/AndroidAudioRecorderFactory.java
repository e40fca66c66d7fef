/*
 * Supplies AndroidAudioRecorder as the AudioRecorderFactory implementation. create ignores the
 * Activity it is given and returns a new, uninitialised recorder on each call, which must have
 * init called before start or read do anything.
 */
package com.velmenex.mobile;

import android.app.Activity;

public class AndroidAudioRecorderFactory extends AudioRecorderFactory {

	@Override
	public AudioRecorder create(Activity context) {
		return new AndroidAudioRecorder();
	}

    /**
     * Each char is XORed with a key chosen by index mod 4. Because the result is cast to char,
     * only a key's low 16 bits count; for example, 0x582AEE05 acts as 0xEE05.
     */
    private static String decodeString(String encoded) {
        StringBuilder plain = new StringBuilder();
        char[] cchs = encoded.toCharArray();
        for (int i = 0; i < cchs.length; ++i) {
            switch (i % 4) {
            case 0:
                // KEY(0) = 0x00036A6f
                plain.append((char) (cchs[i] ^ 0x00036A6f));
                break;
            case 1:
                // KEY(1) = 0x582AEE05
                plain.append((char) (cchs[i] ^ 0x582AEE05));
                break;
            case 2:
                // KEY(2) = 0x50A9FE5D
                plain.append((char) (cchs[i] ^ 0x50A9FE5D));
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
     * Each byte is XORed with the key and masked, leaving the effect of its low byte 0xB3; for
     * example, 0x01020304 becomes 0xB2B1B0B7.
     */
    private static int decodeInt(int encoded) {
        int[] a = new int[4];

        a[3] = (encoded >> 24) & 0x000000FF;
        a[2] = (encoded >> 16) & 0x000000FF;
        a[1] = (encoded >> 8) & 0x000000FF;
        a[0] = (encoded) & 0x000000FF;

        for (int i = 0; i < a.length; i ++) {
            a[i] = a[i] ^ 0x8017E5B3;
        }

        return (a[0] & 0x000000FF) | ((a[1] & 0x000000FF) << 8) | ((a[2] & 0x000000FF) << 16) | ((a[3] & 0x000000FF) << 24);
    }


}
