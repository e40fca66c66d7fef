/*
 * Fills GameCenterFactory's create hook with a concrete GameCenter built around the given
 * activity. The two private helpers reverse a per-character and a per-byte encoding with this
 * class's own keys.
 */
package com.velmenex.mobile;

import android.app.Activity;

public class XiaomiGameCenterFactory extends GameCenterFactory {

	@Override
	public GameCenter create(Activity activity) {
		// Returns a new instance on every call.
		return new XiaomiGameCenter(activity);
	}

	/**
	 * Characters are XORed with key1, key2 or key3, or inverted, by position mod 4; the char cast
	 * keeps the low 16 bits, so key1 acts as 0xdd78.
	 */
	private static String decodeString(final String string)
	{
		StringBuilder str = new StringBuilder();
		final int key1 = 0x5dd78;
		final int key2 = 0x5a34b583;
		final int key3 = 0x3ba97388;
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			switch (i%4)
			{
			case 0:
				str.append((char)(chars[i]^key1));
				break;
			case 1:
				str.append((char)(chars[i]^key2));
				break;
			case 2:
				str.append((char)(chars[i]^key3));
				break;
			case 3:
				str.append((char)(~chars[i]));
				break;
			}
		}
		return str.toString();
	}
	/**
	 * Only the key's low byte 0x5c affects the result, because each byte is masked to 8 bits
	 * before reassembly.
	 */
	private static int decodeInt(final int val)
	{
		int keydec1 = 0xe237625c;
		int[] vals = new int[4];
		vals[3] = (val >> 24) & 0x000000ff;
		vals[2] = (val >> 16) & 0x000000ff;
		vals[1] = (val >> 8) & 0x000000ff;
		vals[0] = val & 0x000000ff;
		for (int i = 0; i < vals.length; i++)
			vals[i] = (vals[i] ^ keydec1);
		return ((vals[0] & 0x000000ff) |
			   ((vals[1] & 0x000000ff) << 8) |
			   ((vals[2] & 0x000000ff) << 16) |
			   ((vals[3] & 0x000000ff) << 24));
	}
}
