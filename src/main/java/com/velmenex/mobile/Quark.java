/*
 * Interns strings as integer ids that start at 10000 and rise by one for each new string, keeping
 * a forward map and a reverse map that are both guarded by one lock. The static from methods send
 * every lookup through one shared instance created when the class loads.
 */
package com.velmenex.mobile;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class Quark {

	/**
	 * Unboxing is safe here because get(String) always gives back an id, adding the string first
	 * if it is new.
	 */
	public static int from(String aString) {
		return mQuark.get(aString);
	}

	/**
	 * Returns null for an id that no string has been given yet.
	 */
	public static String from(int aQuark) {
		return mQuark.get(aQuark);
	}

	public Quark() {
		mLock = new Object();
		mStringToQuarkMap = new HashMap<String, Integer>();
		mQuarkToStringMap = new HashMap<Integer, String>();
		mNextId = 10000;
	}

	public int get(String aString) {
		int ret;
		synchronized (mLock) {
			if (mStringToQuarkMap.containsKey(aString)) {
				ret = mStringToQuarkMap.get(aString);
			} else {
				// The first new string gets 10000 and the next gets 10001; both maps are written
				// under the same lock, so each stays the inverse of the other.
				ret = mNextId++;
				mStringToQuarkMap.put(aString, ret);
				mQuarkToStringMap.put(ret, aString);
			}
		}
		return ret;
	}

	public String get(int aQuark) {
		String ret = null;
		synchronized (mLock) {
			if (mQuarkToStringMap.containsKey(aQuark)) {
				ret = mQuarkToStringMap.get(aQuark);
			}
		}
		return ret;
	}

	private Object mLock;
	private Map<String, Integer> mStringToQuarkMap;
	private Map<Integer, String> mQuarkToStringMap;
	private int mNextId;
	private static Quark mQuark;

	static {
		mQuark = new Quark();
	}
	
	private static int decodeInt(int value) {
		int[] bytes = new int[4];
		bytes[3] = (value >> 24) & 0xFF;
		bytes[2] = (value >> 16) & 0xFF;
		bytes[1] = (value >> 8) & 0xFF;
		bytes[0] = value & 0xFF;
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] ^= 0xb5a4e49e;
		}
		return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8
				| (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
	}

	private static String decodeString(String str) {
		StringBuilder buf = new StringBuilder();
		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; ++i) {
			switch (i % 4) {
			case 0:
				buf.append((char) (cs[i] ^ 0x000232e8));
				break;
			case 1:
				buf.append((char) (cs[i] ^ 0x56929de4));
				break;
			case 2:
				buf.append((char) (cs[i] ^ 0x123e81f6));
				break;
			default:
				buf.append((char) ~cs[i]);
			}
		}
		return buf.toString();
	}
}
