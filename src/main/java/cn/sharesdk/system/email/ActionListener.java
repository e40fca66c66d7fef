/*
 * Declares share callbacks taking a string-keyed parameter map or a Throwable, plus private
 * helpers that undo XOR encoding of strings and ints.
 */
package cn.sharesdk.system.email;

import java.util.HashMap;

public interface ActionListener {
	/** XORs each character with a key chosen by its position. */
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Index 3, 7 and so on is complemented, not XORed; the char cast keeps each key's low
			// 16 bits.
			switch(i%4) {
			case 0:
				sb.append((char) (c[i] ^ 0x50455));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x59e2091f));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0xb05b1007));
				break;
			default:
				sb.append((char) ((~c[i])));
			}
		}
		return sb.toString();
	}
	/** XORs each byte of the value with a fixed key. */
	private static int decodeInt(int i) {
		int[] b = new int[4];
		b[3] = (i >> 24) & 0xff;
		b[2] = (i >> 16) & 0xff;
		b[1] = (i >> 8) & 0xff;
		b[0] = i & 0xff;
		for (int x = 0; x < b.length; x++) {
			b[x] ^= 0x26cb7954;
		}
		// The 0xff masks keep only the key's low byte.
		int i2 = (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		return i2;
	}
	void onStart(HashMap<String, Object> params);

	void onComplete(HashMap<String, Object> params);

	void onError(Throwable t);
}
