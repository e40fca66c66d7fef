/*
 * Converts between text and the URL-safe Base64 alphabet on top of a Base64 class. Encoding maps
 * '+' and '/' to '-' and '_', and decoding maps them back. Decoding also restores any '=' padding
 * the input lacks before calling Base64.decode. Both directions use the result of decodeString as
 * the character set name, and decoding returns null if that name is rejected.
 */
package com.velmenex.mobile.util;

import java.io.UnsupportedEncodingException;

public class Base64Helper {
	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			switch (i % 4) {
				case 0: {
					int key = 0x5dceb;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x5a34b145;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0x3ba8fba0;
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
		// After masking with 0xFF only the low byte 0x34 of the mask matters, and XORing twice
		// restores the input.
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0xf3adf234;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}

	public static String base64URLDecode(String text) {
		text = text.replace('-', '+');
		text = text.replace('_', '/');
		// Pads to the next multiple of four: a 6-character input has 6 % 4 == 2, so two '=' are
		// appended to reach 8. An input whose length is already a multiple of four is left as it
		// is.
		if (text.length() % 4 != 0) {
			StringBuilder sb = new StringBuilder(text);
			// Pad up to the next multiple of four characters.
			for (int i = 4 - text.length() % 4; i > 0; i--) {
				sb.append('=');
			}
			text = sb.toString();
		}
		String textDecoded = null;
		try {
			textDecoded = new String(Base64.decode(text), decodeString("").intern());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return textDecoded;
    }

    public static String base64URLEncode(String text) {
		String textEncoded = null;
		try {
			textEncoded = Base64.encode(text.getBytes(decodeString("").intern()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The swaps run after encoding so the output uses only URL-safe characters. replaceAll
		// then treats its first argument as a regular expression and removes every match.
		textEncoded = textEncoded.replace('+', '-');
		textEncoded = textEncoded.replace('/', '_');
		textEncoded = textEncoded.replaceAll(decodeString("").intern(), "");
		return textEncoded;
    }
}
