package cn.sharesdk.tencent.qq;

/** QQ客户端未安装的异常 */
public class QQClientNotExistException extends RuntimeException {
	/**
	 * Changing this value breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = -4646831863162587967L;
	/** XORs each byte of the value with a fixed key. */
	private static int decodeInt(int i) {
		int[] b = new int[4];
		b[3] = (i >> 24) & 0xff;
		b[2] = (i >> 16) & 0xff;
		b[1] = (i >> 8) & 0xff;
		b[0] = i & 0xff;
		for (int x = 0; x < b.length; x++) {
			// After the 0xff masks, only the key's low byte, 0x43, is applied to each byte.
			b[x] ^= 0xf12d5843;
		}
		int i2 = (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		return i2;
	}
	/** XORs each character with a key chosen by its position. */
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch(i%4) {
			case 0:
				sb.append((char) (c[i] ^ 0x3da75));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x5854b4a6));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0x1d82ab94));
				break;
			default:
				sb.append((char) ((~c[i])));
			}
		}
		return sb.toString();
	}
}
