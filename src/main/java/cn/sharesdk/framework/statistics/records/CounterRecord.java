/*
 * Counter record that limits how often it reports by supplying its window settings to BaseRecord:
 * an interval of 5000 and a maximum count of 5. It keeps a static count and last time shared by
 * every instance. isReportable reloads both values from PreferenceStore before running the base
 * check. onReported writes them back after the base handling. setLastTime starts a new window by
 * storing the time and zeroing the count.
 */
package cn.sharesdk.framework.statistics.records;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.statistics.storage.PreferenceStore;

/** 计数记录 */
public class CounterRecord extends BaseRecord {
	/**
	 * Static, so all CounterRecord instances share one counter; each isReportable call overwrites
	 * it with the stored value.
	 */
	private static int count;
	private static long lastTime;

	@Override
	protected String getName() {
		return unscramble("").intern();
	}

	@Override
	protected void setLastTime(long time) {
		lastTime = time;
		count = 0;
	}

	@Override
	public boolean isReportable(Context context) {
		PreferenceStore preference = PreferenceStore.getInstance(context);
		// Loading before super.isReportable lets the base check see the persisted count and time
		// instead of this process's last values.
		count = preference.getInt(unscramble("").intern());
		lastTime = preference.getLong(unscramble("").intern());
		return super.isReportable(context);
	}

	@Override
	protected int getInterval() {
		return 5000;
	}

	@Override
	public void onReported(Context context) {
		super.onReported(context);
		PreferenceStore preference = PreferenceStore.getInstance(context);
		// Saving after super.onReported means any change the base call makes through the
		// overridden hooks is what gets stored.
		preference.setLong(unscramble("").intern(), lastTime);
		preference.setInt(unscramble("").intern(), count);
	}

	@Override
	protected int getMaxCount() {
		return 5;
	}

	@Override
	protected long getCount() {
		return count;
	}

	@Override
	protected long getLastTime() {
		return lastTime;
	}

	@Override
	protected void incrementCount() {
		count++;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());

		sb.append('|');
		// A null or empty uid leaves the trailing '|' as the last character.
		if (!TextUtils.isEmpty(uid)) {
			sb.append(uid);
		}

		return sb.toString();
	}

	/**
	 * Maps each char by its index mod 4. Positions 0, 1 and 2 are XORed with their own constants
	 * and position 3 is bitwise-inverted, with the char cast keeping the low 16 bits. Empty input
	 * yields an empty string.
	 */
	private static String unscramble(String str) {
		StringBuilder out = new StringBuilder();
		char[] arr = str.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			switch (i % 4) {
				case 0: {
					out.append((char)(arr[i] ^ 0x4ede5));
				} break;
				case 1: {
					out.append((char)(arr[i] ^ 0x59dfa87d));
				} break;
				case 2: {
					out.append((char)(arr[i] ^ 0xae538341));
				} break;
				default: {
					out.append((char)(~arr[i]));
				} break;
			}
		}
		return out.toString();
	}

	/**
	 * Splits v into four bytes, XORs each with the constant and rebuilds them in the same order;
	 * only the constant's low byte survives the mask, so v = 0 gives 0x0c0c0c0c.
	 */
	private static int xorInt(int v) {
		int[] arr = new int[4];
		arr[3] = (v >> 24) & 0xFF;
		arr[2] = (v >> 16) & 0xFF;
		arr[1] = (v >> 8) & 0xFF;
		arr[0] = v & 0xFF;

		for (int i = 0; i < arr.length; i++) {
			arr[i] ^= 0x5b41640c;
		}

		return ((0xFF & arr[0]) | ((0xFF & arr[1]) << 8) | ((0xFF & arr[2]) << 16) | ((0xFF & arr[3]) << 24));
	}
}
