/*
 * Limits event records to 30 per 5000 ms window and extends the base record string with the event
 * ids, the event count and the extra text. The counter and window start are static and kept only
 * in memory, separate from those of the other record types, so all EventRecord instances draw on
 * one shared quota.
 */
package cn.sharesdk.framework.statistics.records;

public class EventRecord extends BaseRecord {

	public String eventIds;
	public int eventCount;
	/**
	 * Starts as an empty string, so toString prints nothing rather than null when no extra text
	 * has been set.
	 */
	public String extra = "";

	/**
	 * This is a class-wide counter: onReported increments it through incrementCount, and
	 * setLastTime clears it.
	 */
	private static int count;
	private static long lastTime;

	/** 字符串解码 */
	private static String decodeString(String w) {
		StringBuilder s = new StringBuilder();
		char[] c = w.toCharArray();
		for (int i = 0 ; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				s.append((char) (c[i] ^ 0x000418fc));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x5865867d));
				break;
			case 2:
				s.append((char) (c[i] ^ 0x77f4787b));
				break;
			default:
				s.append((char) (~c[i]));
				break;
			}
		}
		return s.toString();
	}

	/** 按字节异或还原整数 */
	private static int unmaskInt(int masked) {
		int[] b = new int[4];
		b[3] = masked >> 24 & 0xff;
		b[2] = masked >> 16 & 0xff;
		b[1] = masked >> 8 & 0xff;
		b[0] = masked & 0xff;
		for (int i = 0; i < b.length; i++) {
			b[i] ^= 0x8917a7c5;
		}
		return ((b[0] & 0xff)    )
				| ((b[1] & 0xff) << 8 )
				| ((b[2] & 0xff) << 16)
				| ((b[3] & 0xff) << 24);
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
	protected int getInterval() {
		return 5000;
	}

	@Override
	protected int getMaxCount() {
		return 30;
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
		ret.append('|').append(eventIds);
		ret.append('|').append(eventCount);
		ret.append('|').append(extra);
		return ret.toString();
	}

}
