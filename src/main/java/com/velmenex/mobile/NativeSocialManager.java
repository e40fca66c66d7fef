/*
 * Declares a single native callback into native code, identified by a long handle, that passes a
 * SocialManager, an account id string, an integer event code and a data string; the two private
 * helpers undo a per-byte and per-character XOR transform.
 */
package com.velmenex.mobile;

public class NativeSocialManager {

	/**
	 * Declared native, so its body comes from a loaded native library and calling it before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void onEventNative(long native_handle,
			SocialManager manager, String account_id, int event_name,
			String data);

	private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = (value >> 24) & 0xFF;
		bytes[2] = (value >> 16) & 0xFF;
		bytes[1] = (value >> 8) & 0xFF;
		bytes[0] = value & 0xFF;
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] ^= 0x587bb7d2;
		}
		return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8
				| (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
	}

	private static String decodeString(String str) {
		StringBuilder buf = new StringBuilder();
		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; ++i) {
			switch (i % 4) {
			case 0:
				buf.append((char) (cs[i] ^ 0x000390e9));
				break;
			case 1:
				buf.append((char) (cs[i] ^ 0x5839012a));
				break;
			case 2:
				buf.append((char) (cs[i] ^ 0xdae4efe8));
				break;
			default:
				buf.append((char) ~cs[i]);
			}
		}
		return buf.toString();
	}
}
