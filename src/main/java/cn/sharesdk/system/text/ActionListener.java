package cn.sharesdk.system.text;

import java.util.HashMap;

/** 分享回调 */
public interface ActionListener {
	/** XORs each byte of the value with a fixed key. */
	private static int decodeInt(int i) {
		int[] b = new int[4];
		b[3] = (i >> 24) & 0xff;
		b[2] = (i >> 16) & 0xff;
		b[1] = (i >> 8) & 0xff;
		b[0] = i & 0xff;
		for (int x = 0; x < b.length; x++) {
			// Only the low byte 0xf3 of this key takes effect, because each byte is masked with
			// 0xff when repacked.
			b[x] ^= 0x90c92ff3;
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
				sb.append((char) (c[i] ^ 0x476ad));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x588d128d));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0xebfa57c1));
				break;
			default:
				// Every fourth char is bit-inverted, so this position needs no key, and running
				// the method again restores the text.
				sb.append((char) ((~c[i])));
			}
		}
		return sb.toString();
	}
	/** 开始分享 */
	void onStart(HashMap<String, Object> params);

	/** 分享完毕 */
	void onComplete(HashMap<String, Object> params);

	/** 分享错误 */
	void onError(Throwable t);
}
