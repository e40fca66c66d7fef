/*
 * Stores serialized log lines in one database table through DatabaseManager and reads them back in
 * batches. insert stores a line together with its type. loadAll returns every stored line grouped
 * into NamedList batches of at most 100, each named after an id list. deleteAll removes rows by a
 * list of ids. All public methods are static and synchronized on the class, so inserts, loads and
 * deletes never interleave within the process.
 */
package cn.sharesdk.framework.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class StatisticsStore {
	
	public  static int TYPE_NORMAL = 0;
	public  static int TYPE_RETRY = 1;
	public  static int TYPE_FAILED = 2;
	
	
	/** 插入记录 */
	public static synchronized long insert(Context context, String text,
			long type) {
		// Null, empty or whitespace-only text is rejected with -1, and nothing is written.
		if (text == null || text.trim().length() == 0) {
			return -1;
		}
		// insert record
		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		ContentValues values = new ContentValues();
		values.put(decodeString("").intern(), type);
		values.put(decodeString("").intern(), text);
		return dbManager.replace(decodeString("").intern(),
				values);
	}
	/**
	 * 删除多条日志
	 * @param context  Context
	 * @param idList  日志列表
	 * @return 删除操作的返回值
	 */
	public static synchronized long deleteAll(Context context,  ArrayList<String> idList) {
		StringBuilder ids = new StringBuilder();
		for(int i=0;i<idList.size();i++) {
			ids.append(decodeString("").intern()).append(idList.get(i)).append(decodeString("").intern()).append(decodeString("").intern());
		}
		// This drops the final character of the joined ids. An empty idList makes the end index
		// -1, which throws StringIndexOutOfBoundsException.
		String strId = ids.toString().substring(0, ids.length() - 1);
		
		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		return dbManager.delete(decodeString("").intern(),
				decodeString("").intern() + strId + decodeString("").intern(), null);
	}
	/** 加载数据 */
	public static synchronized ArrayList<NamedList> loadAll(Context context) {
		DatabaseManager dbm = DatabaseManager.getInstance(context);
		// Counting first lets an empty table return a fresh empty list without running the full
		// query.
		long count = dbm.queryCount(decodeString("").intern());
		if (count > 0) {
			return query(context, null, null);
		} else {
			return new ArrayList<NamedList>();
		}
	}
	/** 查询数据 */
	private static synchronized ArrayList<NamedList> query(Context context, String selection, String[] selectionArgs) {
		ArrayList<NamedList> namedLists = new ArrayList<NamedList>();
		NamedList batch = new NamedList();
		StringBuilder ids = new StringBuilder();
		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		String table = decodeString("").intern();
		String columns[] = new String[] { decodeString("").intern(),
				decodeString("").intern(),
				decodeString("").intern()};
		Cursor c = dbManager.query(table, columns, selection, selectionArgs,
				null);

		while (c != null && c.moveToNext()) {
			// Column 0 fills the batch items, and column 2 supplies the text used in the batch
			// name.
			batch.items.add(c.getString(0));
			// For example, 250 rows produce batches of 100, 100 and 50. A full batch's name has no
			// trailing separator, because its 100th entry is appended without one. The final
			// partial batch instead has one trailing character cut off after the loop.
			if (batch.items.size() == 100) {
				batch.name = ids.append(c.getString(2)).toString();
				namedLists.add(batch);
				batch = new NamedList();
				ids = new StringBuilder();
			} else {
				ids.append(c.getString(2)).append(decodeString("").intern());
			}

		}
		if (c != null) {
			c.close();
		}

		if (batch.items.size() != 0) {
			batch.name = ids.toString().substring(0, ids.length() - 1);
			namedLists.add(batch);
		}

		return namedLists;
	}
	
	/** 按字节异或还原整数 */
	private static int unmaskInt(int masked) {
		int[] b = new int[4];
		
		b[3] = (int)masked >> 24 & 0xff;
		b[2] = (int)masked >> 16  & 0xff;
		b[1] = (int)masked >> 8  & 0xff;
		b[0] = (int)masked  & 0xff;
		
		for (int i = 0; i < b.length; i++) {
			b[i] ^= 0x8d21e9f6; 
		}
		return  ((b[0] & 0xff)    )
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
				s.append((char) (c[i] ^ 0x00030723));
				break;
			case 1:
				s.append((char) (c[i] ^ 0x56daf086));
				break;
			case 2:
				s.append((char) (c[i] ^ 0x15d724cc));
				break;
			default:
				s.append((char) (~c[i]));
				break;
			}
			
		}
		
		return s.toString();
	}
	
}
