/*
 * Limits upload records to 5 per 5000 ms window using static, in-memory counters, and builds an
 * extended log line. After the base fields it appends the retry count and the report key. Then
 * come the payload, encrypted with a key taken from the session id and Base64 encoded, followed by
 * the uid and extra, each behind a '|'. The separators are always written, so an empty payload,
 * uid or extra leaves an empty slot and the field positions stay fixed.
 */
package cn.sharesdk.framework.statistics.records;

import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.utils.CryptoUtils;
import cn.sharesdk.framework.utils.ErrorLogger;

/**
 * 日志记录类，输出时加密附带的数据
 */
public class UploadRecord extends BaseRecord {

	public int retryCount;
	public String reportKey;
	public String encryptedData;
	public String extra;

	private static int count;
	private static long lastTime;

	/** 字符串解码 */
	private static String decodeString(String w) {
		StringBuilder s = new StringBuilder();
		char[] c = w.toCharArray();
		for (int i = 0 ; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				s.append((char) (c[i] ^ 0x000409c8));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x5863b8ca));
				break;
			case 2:
				s.append((char) (c[i] ^ 0x525818db));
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
			b[i] ^= 0xe407139f;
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

		ret.append('|').append(retryCount);
		ret.append('|').append(reportKey);

		ret.append('|');
		if (!TextUtils.isEmpty(encryptedData)) {
			try {
				// Base64编码加密后的数据
				String sKey = sessionId.substring(0, 16);
				byte[] encrypted = CryptoUtils.encrypt(sKey, encryptedData);
				String encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
				// When the encoded text contains the first decoded string, every occurrence of the
				// second decoded string is removed before the text is appended.
				if (encoded.contains(decodeString("").intern())) {
					String pattern = decodeString("").intern();
					encoded = encoded.replace(pattern, "");
				}
				ret.append(encoded);
			} catch (Throwable t) {
				ErrorLogger.logError(t);
			}
		}

		ret.append('|');
		if (!TextUtils.isEmpty(uid)) {
			ret.append(uid);
		}

		ret.append('|');
		if (!TextUtils.isEmpty(extra)) {
			ret.append(extra);
		}

		return ret.toString();
	}

}
