package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享内容定制回调，用于定制各个平台的分享参数 */
public interface ShareContentCustomizeCallback {
	/** XORs each character with a key chosen by its position. */
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch(i%4) {
			case 0:
				// Only the key's low 16 bits matter after the char cast, so 0x3fdd2 acts as
				// 0xfdd2.
				sb.append((char) (c[i] ^ 0x3fdd2));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x58625866));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0x50b1501a));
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
			// Each byte is effectively XORed with 0x79, the key's low byte, since the later masks
			// drop the rest.
			b[x] ^= 0xc8d64279;
		}
		int i2 = (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
		return i2;
	}
	/**
	 * 定制分享内容
	 * 
	 * @param platform Platform或其子类的对象
	 * @param paramsToShare Platform.ShareParams或其子类的对象
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
