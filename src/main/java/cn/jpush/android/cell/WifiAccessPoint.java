/*
 * Wraps one scanned Wi-Fi access point as an immutable value holding BSSID, signal level and SSID,
 * built either from an Android ScanResult or from raw values. A static initializer fills a
 * three-entry string table once at class load, and toJson uses those entries as its keys.
 * Instances order by descending signal level. Equality depends on BSSID and level, and hashCode is
 * built from the same two fields.
 */
package cn.jpush.android.cell;

import android.net.wifi.ScanResult;

import cn.jpush.android.util.Logger;

import org.json.JSONObject;

/**
 * A wireless access point seen in a scan. Equality and hash code use the BSSID and signal level.
 */
public final class WifiAccessPoint implements Comparable {

    private static final String[] strings;

    static {
        // XOR-decodes the string table; the first character of each entry is always decoded.
        String[] table = new String[3];
        // Each entry is produced on its own: its chars are XORed with a key cycling through five
        // values by position, then the result is interned.
        for (int index = 0; index < table.length; index++) {
            char[] chars = decodeString("").intern().toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 125;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 49;
                        break;
                    default:
                        key = 34;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            table[index] = new String(chars).intern();
        }
        strings = table;
    }

	final WifiScanner scanner;

    /**
     * The BSSID for this access point.
     */
	public final String bssid;

    /**
     * The signal level for this access point. See {@link android.net.wifi.ScanResult#level}.
     */
    public final int level;

    /**
     * The SSID for this access point. See {@link android.net.wifi.ScanResult#SSID}.
     */
    public final String ssid;

	/*
	 * Constructor wrapping android.net.wifi.ScanResult
	 */
	public WifiAccessPoint(final WifiScanner scanner, final ScanResult result) {
        this.scanner = scanner;
        // The three fields are copied at construction, so this object keeps these values even if
        // the ScanResult is later changed.
        this.bssid = result.BSSID;
        this.level = result.level;
        this.ssid  = result.SSID;
	}

	/*
	 * Constructor which takes all needed info directly
	 */
	public WifiAccessPoint(final WifiScanner scanner, final String bssid, final int level, final String ssid) {
        this.scanner = scanner;
        this.bssid = bssid;
        this.level = level;
        this.ssid = ssid;
	}

	/**
	 * Writes the BSSID under the first key, the level under the second and a constant 0 under the
	 * third. If a put throws, the error is logged and the possibly partial object is still
	 * returned, never null.
	 */
	public final JSONObject toJson() {
		final JSONObject json = new JSONObject();
		try {
			json.put(strings[0], this.bssid);
			json.put(strings[1], this.level);
			json.put(strings[2], 0);
		} catch (Exception e) {
			Logger.logError();
		}
		return json;
	}

	/*
	 * Sorts stronger signals first.
	 */
    @Override
	public final int compareTo(final Object anotherInstance) {
		// Worked example: this.level is -70 and the other is -50, giving -50 - (-70) = 20. That is
		// positive, so the weaker point sorts after the stronger one. A non-WifiAccessPoint
		// argument makes the cast throw ClassCastException.
		return ((WifiAccessPoint)anotherInstance).level - this.level;
	}

    @Override
	public final boolean equals(final Object object) {
		if (object == this) {
			return true;
		}

        if (object instanceof WifiAccessPoint) {
			final WifiAccessPoint ap = (WifiAccessPoint)object;
			// The SSID is ignored, so two points with the same BSSID and level are equal even if
			// their SSIDs differ.
			return ap.level == this.level && ap.bssid.equals(this.bssid);
		}

        return false;
	}

    @Override
	public final int hashCode() {
		// Uses the same two fields as equals, so equal objects always get equal hash codes.
		return this.bssid.hashCode() ^ this.level;
	}

    /**
     * XORs chars at positions 0, 1 and 2 mod 4 with separate keys, keeping each key's low 16 bits,
     * and complements every fourth char.
     */
    private static String decodeString(String input) {
        StringBuilder sb = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (chars[i] ^ 0x1e9eb));
                    break;
                }

                case 1: {
                    sb.append((char) (chars[i] ^ 0x5676eea8));
                    break;
                }

                case 2: {
                    sb.append((char) (chars[i] ^ 0xabcb793e));
                    break;
                }

                default: {
                    sb.append((char) ~chars[i]);
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * Reassembles the four bytes after XORing each with the key; the 0xff masks leave only the
     * key's low byte in effect.
     */
    private static int decodeInt(int input) {
        int[] result = new int[4];

        result[3] = (input >> 24) & 0xff;
        result[2] = (input >> 16) & 0xff;
        result[1] = (input >> 8) & 0xff;
        result[0] = input & 0xff;

        for (int i = 0; i < result.length; i++) {
            result[i] = (result[i] ^ 0x110660a);
        }

        return (result[0] & 0xff) |
               ((result[1] & 0xff) << 8) |
               ((result[2] & 0xff) << 16) |
               ((result[3] & 0xff) << 24);
    }
}
