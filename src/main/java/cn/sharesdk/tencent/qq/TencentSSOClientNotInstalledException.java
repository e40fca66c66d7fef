package cn.sharesdk.tencent.qq;

/** QQ客户端未安装的异常 */
public class TencentSSOClientNotInstalledException extends Exception {
	/**
	 * Keep this value fixed, or previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2300079639485971415L;

	/** XORs each character with a key chosen by its position. */
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch(i%4) {
			case 0:
				// The char cast cuts the key down to its low 16 bits, 0x107a.
				sb.append((char) (c[i] ^ 0x4107a));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x5864967d));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0x52a1b4f6));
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
			b[x] ^= 0x3c69182b;
		}
		int i2 = (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		return i2;
	}
}
