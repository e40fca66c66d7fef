/*
 * Opens the local SQLite database used by this storage package and builds its schema. The
 * constructor fixes the file name and schema version, and onCreate runs one SQL statement, taken
 * from decodeString, the first time the file is made.
 */
package cn.sharesdk.framework.statistics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME =
							decodeString("").intern();
	private static final int VERSION = 1;
	
	/**
	 * Passing the application context keeps the helper from holding a shorter-lived context such
	 * as an Activity.
	 */
	public DatabaseHelper(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, VERSION);
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist; later opens skip it.
		db.execSQL(decodeString("").intern());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
    
    @Override
    public void onOpen(SQLiteDatabase db) {
    	super.onOpen(db);
    }
	
	// Decodes an obfuscated literal by XOR-ing (or inverting) each char depending on its position.
	private static String decodeString(String str){
		StringBuilder sb = new StringBuilder();
		char[] c = str.toCharArray();
		for(int i=0; i<c.length; i++) {
			// Each result is cast back to char, so only the low 16 bits of each key take effect;
			// an empty input gives an empty result.
			switch(i%4) {
			case 0:
				sb.append((char)(c[i]^0x279e0));
				break;
			case 1:
				sb.append((char)(c[i]^0x56ade8c0));
				break;
			case 2:
				sb.append((char)(c[i]^0x78925de4));
				break;
			default:
				sb.append((char)((~c[i])));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each byte of the argument is XORed with the constant and masked to 8 bits, so only the low
	 * byte 0x48 counts; e.g. 0x00000001 gives 0x48484849.
	 */
	private static int decodeInt(int str) {
		int[] iarr = new int[4];
		iarr[0] = str&0xff;
		iarr[1] = (str>>8)&0xff;
		iarr[2] = (str>>16)&0xff;
		iarr[3] = (str>>24)&0xff;
		for(int i=0; i<iarr.length; i++) {
			iarr[i] = iarr[i]^0xa3c6bf48;
		}
		return (iarr[0]&0xff)|((iarr[1]&0xff)<<8)|((iarr[2]&0xff)<<16)|((iarr[3]&0xff)<<24);
	}
}
