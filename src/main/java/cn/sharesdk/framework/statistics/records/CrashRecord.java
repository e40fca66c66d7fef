/*
 * Limits crash log records to 50 per 5000 ms window and appends the error code and detail to the
 * base record string. The count and window start are static and held only in memory, so every
 * CrashRecord instance in the process shares one window, and both start from 0 again when the
 * process restarts.
 */
package cn.sharesdk.framework.statistics.records;

/**
 * 日志记数器，用来限制日志的数量
 */
public class CrashRecord extends BaseRecord {

	public int code;
	public String detail;

	/**
	 * Shared by all instances and reset to 0 by setLastTime whenever a new window opens.
	 */
	private static int count = 0;
	private static long lastTime = 0;

	/** 字符串解码 */
	private static String decodeString(String w) {
		StringBuilder s = new StringBuilder();
		char[] c = w.toCharArray();
		for (int i = 0 ; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				s.append((char) (c[i] ^ 0x00050789));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x59e278c5));
				break;
			case 2:
				s.append((char) (c[i] ^ 0xd582858b));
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
			b[i] ^= 0x6caaf48e;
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
		return 50;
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
		// code and detail follow the base fields, each after a '|'; a null detail prints as null.
		ret.append('|').append(code);
		ret.append('|').append(detail);
		return ret.toString();
	}

}
