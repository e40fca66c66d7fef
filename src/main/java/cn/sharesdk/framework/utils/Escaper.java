package cn.sharesdk.framework.utils;

/**
 * Private static methods in an interface need Java 9 or later.
 */
public interface Escaper {
	/** XORs each byte of the value with a fixed key. */
	private static int decodeInt(int i) {
		int[] b = new int[4];
		b[3] = (i >> 24) & 0xff;
		b[2] = (i >> 16) & 0xff;
		b[1] = (i >> 8) & 0xff;
		b[0] = i & 0xff;
		for (int x = 0; x < b.length; x++) {
			// Only the key's low byte, 0xf3, survives the 0xff masks, and applying this twice
			// restores the input.
			b[x] ^= 0xa33c0cf3;
		}
		int i2 = (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		return i2;
	}
	/** XORs each character with a key chosen by its position. */
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		// Null input throws here, and an empty string yields an empty result.
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch(i%4) {
			case 0:
				sb.append((char) (c[i] ^ 0x477d2));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x588d1db4));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0xebfbadfc));
				break;
			default:
				sb.append((char) ((~c[i])));
			}
		}
		return sb.toString();
	}

	String escape(String s);

	Appendable escape(Appendable a);
}
