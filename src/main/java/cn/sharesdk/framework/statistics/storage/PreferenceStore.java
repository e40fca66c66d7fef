/*
 * Wraps one private SharedPreferences file as a process-wide store. getInstance builds it once,
 * typed setters write a single key and commit at once, and getters fall back to 0 or an empty
 * string when a key is absent. Several methods work on fixed keys taken from decodeString, and
 * compareStatus and the two boolean readers interpret strings stored under them.
 */
package cn.sharesdk.framework.statistics.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	private SharedPreferences sp;
	private Context context;
	private static PreferenceStore instance;
	private PreferenceStore(Context context) {
		this.context = context.getApplicationContext();
		sp = this.context.getSharedPreferences(decodeString("").intern(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards; later context
	 * arguments are ignored.
	 */
	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context.getApplicationContext());
		}
		return instance;
	}
	
	public void setInt(String key, int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes synchronously before returning; its success flag is discarded.
		editor.commit();
	}
	
	public int getInt(String key) {
		return sp.getInt(key, 0);
	}
	
	/**
	 * The boxed Long is unboxed for putLong, so a null value throws a NullPointerException.
	 */
	public void setLong(String key, Long value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void setString(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public String getString(String key) {
		return sp.getString(key, "");
	}
	
	public void setPrefixedString(String prefix, String value) {
		// The key is a fixed prefix followed by the argument, built the same way in
		// getPrefixedString, so the two read and write the same entry.
		String key = decodeString("").intern() + prefix;
		setString(key, value);
	}
	
	public String getPrefixedString(String prefix) {
		String key = decodeString("").intern() + prefix;
		return getString(key);
	}
	
	public void setStatus(String value) {
		setString(decodeString("").intern(), value);
	}
	
	public void setMode(String value) {
		setString(decodeString("").intern(), value);
	}
	
	public void setState(String value) {
		setString(decodeString("").intern(), value);
	}
	
	/**
	 * Returns 1 when the stored string equals the first constant, -1 when it equals the second,
	 * and 0 otherwise; a missing key reads as the fallback value and goes through the same tests.
	 */
	public int compareStatus() {
		String status = sp.getString(decodeString("").intern(), decodeString("").intern());
		if(decodeString("").intern().equals(status)) {
			return 1;
		}
		if(decodeString("").intern().equals(status)) {
			return -1;
		}
		return 0;
	}
	
	public long getStoredLong() {
		long time = sp.getLong(decodeString("").intern(), 0);
		return time;
	}
	
	public long getLong(String key) {
		return sp.getLong(key, 0);
	}
	
	public boolean getBoolean() {
		// The value is kept as a string and parsed: only "true" in any letter case gives true, so
		// "TRUE" yields true, while "yes" or null yields false.
		String ret = sp.getString(decodeString("").intern(), decodeString("").intern());
		return Boolean.parseBoolean(ret);
	}
	
	public boolean getBooleanFlag() {
		String ret = sp.getString(decodeString("").intern(), decodeString("").intern());
		return Boolean.parseBoolean(ret);
	}
	
	// Decodes an obfuscated literal by XOR-ing (or inverting) each char depending on its position.
	private static String decodeString(String str) {
		StringBuilder sb = new StringBuilder();
		char[] c = str.toCharArray();
		for(int i=0; i<c.length; i++) {
			switch(i%4) {
			case 0:
				sb.append((char)(c[i]^0x35eaa));
				break;
			case 1:
				sb.append((char)(c[i]^0x582990c6));
				break;
			case 2:
				sb.append((char)(c[i]^0x4f03a27e));
				break;
			default:
				sb.append((char)((~c[i])));
			}
		}
		return sb.toString();
	}
	
	private static int decodeInt(int str) {
		int[] iarr = new int[4];
		iarr[0] = str&0xff;
		iarr[1] = (str>>8)&0xff;
		iarr[2] = (str>>16)&0xff;
		iarr[3] = (str>>24)&0xff;
		for(int i=0; i<iarr.length; i++) {
			iarr[i] = iarr[i]^0x882e3543;
		}
		return (iarr[0]&0xff)|((iarr[1]&0xff)<<8)|((iarr[2]&0xff)<<16)|((iarr[3]&0xff)<<24);
	}
}
