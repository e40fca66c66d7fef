/*
 * Holds the fields shared by every statistics log record and applies a per-type rate limit to
 * them. Callers ask isReportable before recording and call onReported afterwards, which bumps the
 * subclass's counter. Each subclass supplies the window length, the cap, and the storage for the
 * count and window start through the abstract hooks. toString writes a name prefix and then joins
 * the shared fields with '|', and subclasses append their own fields to that string.
 */
package cn.sharesdk.framework.statistics.records;

import android.content.Context;

/**
 * 所有日志记录的基类
 */
public abstract class BaseRecord {

	public long createTime;
	public String sessionId;
	public int netType;
	public String userId;
	public String packageName;
	public String appKey;
	public String deviceId;
	public String uid;
	public int sdkVersion;

	/** 字符串解码 */
	private static String decodeString(String w) {
		StringBuilder s = new StringBuilder();
		char[] c = w.toCharArray();
		for (int i = 0 ; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				s.append((char) (c[i] ^ 0x00022deb));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x5691cfae));
				break;
			case 2:
				s.append((char) (c[i] ^ 0x10cec960));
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
			b[i] ^= 0x70609dc0;
		}
		return ((b[0] & 0xff)    )
				| ((b[1] & 0xff) << 8 )
				| ((b[2] & 0xff) << 16)
				| ((b[3] & 0xff) << 24);
	}

	/**
	 * 是否还允许增加日志数量， 需要根据指定的统计数量限制来判断，若超过限制则返回false，否则返回true
	 * 
	 * @param context
	 *            Context
	 * @return true剩余日志数量允许 ，false剩余日志数量已被限制死
	 */
	public boolean isReportable(Context context) {
		// 获取统计的间隔限制
		int interval = getInterval();
		// 获取允许统计的最大数
		int maxRecords = getMaxCount();
		// 当前时间
		long nowTime = System.currentTimeMillis();
		// A record is allowed while fewer than getMaxCount records have been counted in the
		// current window. For example, with a 5000 ms interval and a cap of 50: 3000 ms into the
		// window, a count of 49 returns true and a count of 50 returns false. At 5000 ms or later
		// the window restarts.
		if (nowTime - getLastTime() < interval) {
			// 判断当前纪录数是否已达到阈值，没有则允许统计
			return getCount() < maxRecords;
		} else {
			// 开始新的统计区间：重置时间和已统计的数量
			setLastTime(nowTime);
			return true;
		}
	}

	/** 增加已统计的数量 */
	public void onReported(Context context) {
		incrementCount();
	}

	protected abstract String getName();

	protected abstract void setLastTime(long time);

	protected abstract int getInterval();

	protected abstract int getMaxCount();

	protected abstract long getCount();

	protected abstract long getLastTime();

	protected abstract void incrementCount();

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The fields go in this fixed order, separated by '|', and any null object field prints as
		// the text null.
		sb.append(getName()).append(':');
		sb.append(createTime).append('|');
		sb.append(sessionId).append('|');
		sb.append(deviceId).append('|');
		sb.append(appKey).append('|');
		sb.append(netType).append('|');
		sb.append(userId).append('|');
		sb.append(sdkVersion).append('|');
		sb.append(packageName);
		

		return sb.toString();
	}

}
