/*
 * Gives the program one shared gateway to the database built by DatabaseHelper. getInstance
 * creates the single manager, and each access method opens the database through the helper and
 * runs one operation on a table the caller names. Failures inside the try blocks are logged and
 * turned into default results instead of exceptions. query hands its open cursor to the caller,
 * while queryCount closes its own.
 */
package cn.sharesdk.framework.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.sharesdk.framework.utils.ErrorLogger;

public class DatabaseManager {
	private DatabaseHelper helper;
	private Context context;
	private static DatabaseManager instance = null;
	
	private DatabaseManager(Context context) {
		this.context = context.getApplicationContext();
		helper = new DatabaseHelper(this.context);
	}
	
	/**
	 * Synchronized so concurrent first calls build only one manager; the context of any later call
	 * is ignored.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
		return instance;
	}

	public int queryCount(String table) {
		int count = 0;

		// getWritableDatabase sits outside the try, so a failure to open the database reaches the
		// caller instead of returning 0.
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = null;
		try {
			// The table name is appended as raw SQL text; the count is the first column of the
			// first row, and 0 is returned when no row comes back or the query fails.
			c = db.rawQuery(decodeString("").intern() + table, null);
			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			ErrorLogger.logThrowable(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}
	
	public int delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int ret = 0;
		try {
			// Returns the number of rows removed, or 0 after a logged exception.
			ret = db.delete(table, whereClause, whereArgs);
			ErrorLogger.log(decodeString("").intern(), ret, table);
		} catch (Exception e) {
			ErrorLogger.log(e, decodeString("").intern(), table);
		}
		return ret;
	}
	
	public long replace(String table, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = -1;
		try {
			// replace removes any row that clashes on a unique key and inserts the new one; the
			// result is the new row id, or -1 on an SQLite error or a caught exception.
			id = db.replace(table, null, values);
		} catch (Exception e) {
			ErrorLogger.log(e, decodeString("").intern(), table);
		}
		return id;
	}
	
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		Cursor cursor = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		ErrorLogger.log(decodeString("").intern(), table);
		try {
			// No grouping or having clause is passed. The caller must close the returned cursor,
			// which is null when the query throws.
			cursor = db.query(table, columns, selection, selectionArgs, null, null, orderBy);			
		} catch (Exception e) {
			ErrorLogger.log(e, decodeString("").intern(), table);
		}
		return cursor;
	}
	
	// Decodes an obfuscated literal by XOR-ing (or inverting) each char depending on its position.
	private static String decodeString(String str){
		StringBuilder sb = new StringBuilder();
		char[] c = str.toCharArray();
		for(int i=0; i<c.length; i++) {
			switch(i%4) {
			case 0:
				sb.append((char)(c[i]^0x40147));
				break;
			case 1:
				sb.append((char)(c[i]^0x5862c8e0));
				break;
			case 2:
				sb.append((char)(c[i]^0x50d14016));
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
			iarr[i] = iarr[i]^0x48db9b5b;
		}
		return (iarr[0]&0xff)|((iarr[1]&0xff)<<8)|((iarr[2]&0xff)<<16)|((iarr[3]&0xff)<<24);
	}
}
