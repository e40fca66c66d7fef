/*
 * Wraps creation, updating and closing of a ProgressHUD dialog so that callers get null or a no-op
 * instead of an exception. Every show overload goes through ProgressHUD.show with the third
 * argument fixed to false. They differ only in whether the message comes from a resource id or a
 * string, whether progress is indeterminate, and whether a cancel listener is attached. Callers
 * keep the returned HUD, may pass it to setText to change its title, message or listener, and hand
 * it to dismiss when done, which also accepts the null that a failed show returns.
 */
package com.velmenex.mobile.ui;

import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
	public static void dismiss(ProgressHUD progressHud) {
		// Returns without doing anything when there is no dialog, it is not showing or it has no
		// window, so dismiss is only attempted on a dialog that is still attached; any exception
		// from dismiss is printed and swallowed.
		if (progressHud == null || !progressHud.isShowing() || progressHud.getWindow() == null) {
			return;
		}

		try {
			progressHud.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setText(
			ProgressHUD progressHud,
			String title,
			String message,
			DialogInterface.OnCancelListener onCancelListener) {
		if (progressHud == null) {
			return;
		}

		// A null argument leaves that property of the HUD unchanged, so a caller can update only
		// the message by passing null for the title and listener.
		if (onCancelListener != null) {
			progressHud.setOnCancelListener(onCancelListener);
		}
		if (title != null) {
			progressHud.setTitle(title);
		}
		if (message != null) {
			progressHud.setMessage(message);
		}
	}

	public static ProgressHUD show(
			Context context,
			int messageId,
			boolean indeterminate,
			DialogInterface.OnCancelListener onCancelListener) {
		ProgressHUD progressHud = null;
		try {
			// The resource lookup is inside the try, so an unknown id is printed and yields null
			// rather than throwing to the caller.
			CharSequence message = context.getText(messageId);
			progressHud = ProgressHUD.show(context, message, false, indeterminate, onCancelListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressHud;
	}

	public static ProgressHUD show(Context context, String message) {
		ProgressHUD progressHud = null;
		try {
			// Indeterminate progress with no cancel listener; on any exception the caller gets
			// null.
			progressHud = ProgressHUD.show(context, message, false, true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressHud;
	}

	public static ProgressHUD show(Context context, String message, boolean indeterminate) {
		ProgressHUD progressHud = null;
		try {
			progressHud = ProgressHUD.show(context, message, false, indeterminate, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressHud;
	}

	public static ProgressHUD show(
			Context context,
			String message,
			boolean indeterminate,
			DialogInterface.OnCancelListener onCancelListener) {
		ProgressHUD progressHud = null;
		try {
			progressHud = ProgressHUD.show(context, message, false, indeterminate, onCancelListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressHud;
	}
	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			// The char cast keeps only the low 16 bits of each key, so positions 0, 1 and 2 use
			// 0x3b41, 0x812c and 0x4876, and every fourth character is bitwise complemented; each
			// step is its own inverse.
			switch (i % 4) {
				case 0: {
					int key = 0x53b41;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x59fb812c;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0x14de4876;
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
		// Only the low byte of the mask survives the & 0xFF during reassembly, so each byte is
		// XORed with 0xf2: for example 0x000000ff becomes 0xf2f2f20d. Applying the method twice
		// gives back the input.
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0x6998eaf2;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}
}
