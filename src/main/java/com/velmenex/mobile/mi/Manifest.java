/*
 * Holds a single public permission-name string constant in the nested permission class, next to
 * private helpers that transform strings per character position and integers per byte. The
 * constant is a compile-time literal, so code that reads it gets the value inlined and does not
 * depend on those helpers.
 */
package com.velmenex.mobile.mi;

public final class Manifest {

	private static int decodeInt(int enc) {
		int a[] = new int[4];
		a[3] = (enc >> 24) & 0xff;
		a[2] = (enc >> 16) & 0xff;
		a[1] = (enc >>  8) & 0xff;
		a[0] = enc & 0xff;
		for (int i = 0; i < a.length; i++) {
			a[i] ^= 0x1d8dbdd;
		}
		return (a[0] & 0xff) | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16
				| (a[3] & 0xff) << 24;
	}

	private static String decodeString(String enc) {
		StringBuilder decode = new StringBuilder();
		char[] c = enc.toCharArray();
		for (int i = 0; i < c.length; i++) {
			switch (i % 4) {
			case 0:
				decode.append((char) (c[i] ^ 0x349c9));
				break;
			case 1:
				decode.append((char) (c[i] ^ 0x581db0bc));
				break;
			case 2:
				decode.append((char) (c[i] ^ 0x1dad6289));
				break;
			default:
				decode.append((char) ~c[i]);
				break;
			}
		}
		return decode.toString();
	}
	
	/**
	 * Groups permission names so callers refer to them as Manifest.permission.NAME.
	 */
	public static final class permission {
		private static String decodeString(String enc) {
			StringBuilder decode = new StringBuilder();
			char[] c = enc.toCharArray();
			for (int i = 0; i < c.length; i++) {
				switch (i % 4) {
				case 0:
					decode.append((char) (c[i] ^ 0x2f437));
					break;
				case 1:
					decode.append((char) (c[i] ^ 0x56d8af22));
					break;
				case 2:
					decode.append((char) (c[i] ^ 0x13e6a167));
					break;
				default:
					decode.append((char) ~c[i]);
					break;
				}
			}
			return decode.toString();
		}		
		
		private static int decodeInt(int enc) {
			int a[] = new int[4];
			a[3] = (enc >> 24) & 0xff;
			a[2] = (enc >> 16) & 0xff;
			a[1] = (enc >>  8) & 0xff;
			a[0] = enc & 0xff;
			for (int i = 0; i < a.length; i++) {
				a[i] ^= 0xe27abcab;
			}
			return (a[0] & 0xff) | (a[1] & 0xff) << 8 | (a[2] & 0xff) << 16
					| (a[3] & 0xff) << 24;
		}		
		/**
		 * Being static final with a literal value, this is a compile-time constant: referencing
		 * classes copy the string at compile time and must be recompiled if it changes.
		 */
		public static final String JPUSH_MESSAGE = "com.velmenex.justsingxm.permission.JPUSH_MESSAGE";
	}
}
