/*
 * Handles WeChat callbacks delivered through the ShareSDK handler base class: a get-message
 * request relaunches this app's own launcher activity, and a show-message request carrying app
 * extension data shows its extInfo in a short toast. Two private static helpers also transform
 * ints and strings with fixed keys.
 */
package com.velmenex.mobile;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	// XORs every byte of the value with the low byte of the key
	private static int scrambleInt(int id)
	{
		int[] bs = new int[4];
		bs[3] = (id >> 24) & 0xff;
		bs[2] = (id >> 16) & 0xff;
		bs[1] = (id >> 8) & 0xff;
		bs[0] = id & 0xff;
		int key = 0x7653fe81;
		for (int i=0; i<bs.length; i++)
		{
			bs[i] ^= key;
		}
		// Each element must be masked with 0xff here, because the XOR above also copies the key's
		// upper bits into it; only the low byte survives before it is shifted back into its
		// position.
		return bs[0] & 0xff | (bs[1] & 0xff) << 8 | (bs[2] & 0xff) << 16 | (bs[3] & 0xff) << 24;
	}
	// Decodes a string whose characters were masked with a rotating set of four keys
	private static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		char[] cs = s.toCharArray();
		for (int i=0; i<cs.length; i++) {
			// The index modulo 4 picks the transform, so index 5 uses case 1.
			int j = i%4;
			switch (j) {
			case 0:
				sb.append((char) (cs[i] ^ 0x346af));
				break;
			case 1:
				sb.append((char) (cs[i] ^ 0x581d4685));
				break;
			case 2:
				sb.append((char) (cs[i] ^ 0x1d84744a));
				break;
			default:
				// Every fourth character (index 3, 7, ...) is bit-inverted instead of XORed, and
				// the char cast keeps only the low 16 bits.
				sb.append((char)~cs[i]);
			}
		}
		return sb.toString();
	}
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Asks the package manager for this package's own launch intent, so the request brings the
		// app to the front.
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// The instanceof check guards the cast below, and any other message is ignored without a
		// toast.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appInfo = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, appInfo.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
