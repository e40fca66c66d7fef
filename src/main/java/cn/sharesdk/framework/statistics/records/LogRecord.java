/*
 * Log record whose toString builds a pipe-separated line: the base fields, then type, key, tag,
 * the joined values, the encrypted payload, uid and the encrypted content. The nested Payload
 * collects title, tags, optional labels and extras into a map serialized by MapSerializer.
 * LogRecord encrypts that text and the content with CryptoUtils, keyed by the first 16 characters
 * of sessionId, then Base64-encodes the result. A static count and last time are shared across
 * instances; setLastTime resets them and incrementCount raises the count, with an interval of 5000
 * and a maximum of 30.
 */
package cn.sharesdk.framework.statistics.records;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.utils.CryptoUtils;
import cn.sharesdk.framework.utils.ErrorLogger;
import cn.sharesdk.framework.utils.MapSerializer;

import java.util.ArrayList;
import java.util.HashMap;

/** 日志记录 */
public class LogRecord extends BaseRecord {
	/**
	 * Shared by all instances; unlike the counter record, this class never reads or writes them
	 * through PreferenceStore.
	 */
	private static int count;
	private static long lastTime;

	/**
	 * Only title, tags, labels and extras enter the serialized form; texts, bitmaps and mark are
	 * not written by toString.
	 */
	public static class Payload {
		public String mark = "";
		public String title;
		public ArrayList<String> tags = new ArrayList<String>();
		public ArrayList<String> labels = new ArrayList<String>();
		public ArrayList<String> texts = new ArrayList<String>();
		public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		public HashMap<String, Object> extras;

		@Override
		public String toString() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Title and tags are always put, even when null or empty. Labels are added only when
			// non-empty, and extras only when non-null, as a nested serialized string.
			map.put(unscramble("").intern(), title);
			map.put(unscramble("").intern(), tags);
			if (labels != null && labels.size() > 0) {
				map.put(unscramble("").intern(), labels);
			}
			if (extras != null) {
				map.put(unscramble("").intern(),
						new MapSerializer().serialize(extras));
			}
			return new MapSerializer().serialize(map);
		}

		/**
		 * Same index-mod-4 scheme as the outer unscramble, but with this class's own constants.
		 */
		private static String unscramble(String str) {
			StringBuilder out = new StringBuilder();
			char[] arr = str.toCharArray();
			for (int i = 0; i < arr.length; i++) {
				switch (i % 4) {
					case 0: {
						out.append((char)(arr[i] ^ 0x39cbb));
					} break;
					case 1: {
						out.append((char)(arr[i] ^ 0x583a5ea0));
					} break;
					case 2: {
						out.append((char)(arr[i] ^ 0xdc8b9ddc));
					} break;
					default: {
						out.append((char)(~arr[i]));
					} break;
				}
			}
			return out.toString();
		}

		/**
		 * Same byte-wise XOR as the outer xorInt; the low byte here is 0x4e, so v = 0 gives
		 * 0x4e4e4e4e.
		 */
		private static int xorInt(int v) {
			int[] arr = new int[4];
			arr[3] = (v >> 24) & 0xFF;
			arr[2] = (v >> 16) & 0xFF;
			arr[1] = (v >> 8) & 0xFF;
			arr[0] = v & 0xFF;

			for (int i = 0; i < arr.length; i++) {
				arr[i] ^= 0x5dc354e;
			}

			return ((0xFF & arr[0]) | ((0xFF & arr[1]) << 8) | ((0xFF & arr[2]) << 16) | ((0xFF & arr[3]) << 24));
		}
	}

	/** 记录类型 */
	public int type;

	/** 分类键 */
	public String key;

	/** 分类 */
	public String tag;

	/** 标签集合 */
	public String[] values;

	/** 记录内容 */
	public Payload payload = new Payload();

	/** 正文 */
	public String content;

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
		StringBuilder sb = new StringBuilder(super.toString());

		sb.append('|');
		sb.append(type);

		sb.append('|');
		// A null key is appended as the text "null", while a null or empty tag becomes an empty
		// field.
		sb.append(key);

		sb.append('|');
		sb.append(TextUtils.isEmpty(tag) ? "" : tag);

		String vals = "";
		// A non-empty array is joined with a separator and wrapped in a prefix and suffix, all
		// three produced by unscramble; a null or empty array leaves the field empty.
		if (values != null && values.length > 0) {
			vals = unscramble("").intern() + TextUtils.join(unscramble("").intern(), values) + unscramble("").intern();
		}
		sb.append('|');
		sb.append(vals);

		sb.append('|');
		if (payload != null) {
			String str = payload.toString();
			try {
				// substring(0, 16) throws if sessionId is null or shorter than 16 characters. The
				// catch logs the error and leaves this field empty, while the following '|' is
				// still appended, so the field count is kept.
				str = Base64.encodeToString(CryptoUtils.encrypt(sessionId.substring(0, 16), str), Base64.DEFAULT);
				// Every occurrence of the unscrambled token is removed from the Base64 text before
				// it is appended.
				if (str.contains(unscramble("").intern())) {
					str = str.replace(unscramble("").intern(), "");
				}
				sb.append(str);
			} catch (Throwable t) {
				ErrorLogger.log(t);
			}
		}

		sb.append('|');
		if (!TextUtils.isEmpty(uid)) {
			sb.append(uid);
		}

		sb.append('|');
		// Content is encrypted with the same key and cleanup only when it is non-empty; a failure
		// leaves the last field empty.
		if (!TextUtils.isEmpty(content)) {
			try {
				String str = Base64.encodeToString(CryptoUtils.encrypt(sessionId.substring(0, 16), content), Base64.DEFAULT);
				if (str.contains(unscramble("").intern())) {
					str = str.replace(unscramble("").intern(), "");
				}
				sb.append(str);
			} catch (Throwable t) {
				ErrorLogger.log(t);
			}
		}

		return sb.toString();
	}

	/**
	 * Same index-mod-4 character mapping as the other classes, with its own three XOR constants.
	 */
	private static String unscramble(String str) {
		StringBuilder out = new StringBuilder();
		char[] arr = str.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			switch (i % 4) {
				case 0: {
					out.append((char)(arr[i] ^ 0x498a5));
				} break;
				case 1: {
					out.append((char)(arr[i] ^ 0x59c297fd));
				} break;
				case 2: {
					out.append((char)(arr[i] ^ 0x4639f8c4));
				} break;
				default: {
					out.append((char)(~arr[i]));
				} break;
			}
		}
		return out.toString();
	}

	/**
	 * Byte-wise XOR whose effective key byte is 0xc4, so v = 0 gives 0xc4c4c4c4.
	 */
	private static int xorInt(int v) {
		int[] arr = new int[4];
		arr[3] = (v >> 24) & 0xFF;
		arr[2] = (v >> 16) & 0xFF;
		arr[1] = (v >> 8) & 0xFF;
		arr[0] = v & 0xFF;

		for (int i = 0; i < arr.length; i++) {
			arr[i] ^= 0x6df159c4;
		}

		return ((0xFF & arr[0]) | ((0xFF & arr[1]) << 8) | ((0xFF & arr[2]) << 16) | ((0xFF & arr[3]) << 24));
	}
}
