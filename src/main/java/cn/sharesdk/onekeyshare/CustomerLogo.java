package cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	/** XORs each byte of the value with a fixed key. */
	private static int decodeInt(int i) {
		int[] b = new int[4];
		b[3] = (i >> 24) & 0xff;
		b[2] = (i >> 16) & 0xff;
		b[1] = (i >> 8) & 0xff;
		b[0] = i & 0xff;
		for (int x = 0; x < b.length; x++) {
			// The 0xff masks leave only the key's low byte, 0xd7, in effect, and the XOR undoes
			// itself when repeated.
			b[x] ^= 0x86a962d7;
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
				// Casting to char keeps only the key's low 16 bits, so 0x3c097 acts as 0xc097.
				sb.append((char) (c[i] ^ 0x3c097));
				break;
			case 1:
				sb.append((char) (c[i] ^ 0x58480906));
				break;
			case 2:
				sb.append((char) (c[i] ^ 0xfb1453f));
				break;
			default:
				sb.append((char) ((~c[i])));
			}
		}
		return sb.toString();
	}


	/** 自定义分享的图标 */
	public Bitmap logo;

	/** 自定义分享的标题 */
	public String label;

	/** 自定义分享的点击事件监听器 */
	public View.OnClickListener listener;

}
