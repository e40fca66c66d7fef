/*
 * Limits duration records to 5 per 5000 ms window and keeps the counter and window start in
 * PreferenceStore, so the quota carries across process restarts. isReportable loads both values
 * from the store before running the base check, and onReported writes them back after
 * incrementing. Callers must use the two in that order to keep the stored state current. toString
 * adds the uid and the duration in whole seconds.
 */
package cn.sharesdk.framework.statistics.records;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.statistics.storage.PreferenceStore;

public class TimeRecord extends BaseRecord {

	public long durationMillis;

	private static int count;
	private static long lastTime;

	/** 按字节异或还原整数 */
	private static int unmaskInt(int masked) {
		int[] b = new int[4];
		b[3] = masked >> 24 & 0xff;
		b[2] = masked >> 16 & 0xff;
		b[1] = masked >> 8 & 0xff;
		b[0] = masked & 0xff;
		for (int i = 0; i < b.length; i++) {
			b[i] ^= 0x3465d598;
		}
		return ((b[0] & 0xff)    )
				| ((b[1] & 0xff) << 8 )
				| ((b[2] & 0xff) << 16)
				| ((b[3] & 0xff) << 24);
	}

	/** 字符串解码 */
	private static String decodeString(String w) {
		StringBuilder s = new StringBuilder();
		char[] c = w.toCharArray();
		for (int i = 0 ; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				s.append((char) (c[i] ^ 0x000339e0));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x581bde64));
				break;
			case 2:
				s.append((char) (c[i] ^ 0x1bdcc308));
				break;
			default:
				s.append((char) (~c[i]));
				break;
			}
		}
		return s.toString();
	}

	@Override
	protected String getName() {
		return decodeString("").intern();
	}

	@Override
	protected void setLastTime(long time) {
		lastTime = time;
		count = 0;
	}

	@Override
	public boolean isReportable(Context context) {
		PreferenceStore preference = PreferenceStore.getInstance(context);

		// 从本地存储读取计数与上次统计时间
		count = preference.getInt(decodeString("").intern());
		lastTime = preference.getLong(decodeString("").intern());
		return super.isReportable(context);
	}

	@Override
	protected int getInterval() {
		return 5000;
	}

	@Override
	public void onReported(Context context) {
		super.onReported(context);

		// 保存计数与上次统计时间
		PreferenceStore preference = PreferenceStore.getInstance(context);
		preference.setLong(decodeString("").intern(), lastTime);
		preference.setInt(decodeString("").intern(), count);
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
		StringBuilder ret = new StringBuilder(super.toString());
		ret.append('|');
		if (!TextUtils.isEmpty(uid)) {
			ret.append(uid);
		}
		// Integer division truncates, so 2999 ms prints as 2.
		ret.append('|').append(durationMillis / 1000);
		return ret.toString();
	}

}
