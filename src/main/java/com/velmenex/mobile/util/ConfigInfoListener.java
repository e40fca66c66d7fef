/*
 * Declares the callback through which ConfigInfoTask reports a configuration request. It passes
 * the response body when a response arrives and null when the request is cancelled. The two
 * private static helpers are callable only from within the interface itself, which Java allows
 * from version 9.
 */
package com.velmenex.mobile.util;

public interface ConfigInfoListener {
	/**
	 * response is null after a cancellation, so implementations must check for null before parsing
	 * it.
	 */
	void onGotConfigInfo(String response);

	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			switch (i % 4) {
				case 0: {
					int key = 0x46685;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x5881ae82;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0xbac5b309;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				default:
					builder.append((char) ~encoded.charAt(i));
			}
		}
		return builder.toString();
	}

	// XORs each byte of the value with a fixed mask.
	private static int decodeInt(int encoded) {
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0xa6e2bcad;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}
}
