/*
 * Holds a name and a list of strings as public fields that callers read and write directly; items
 * starts as an empty list, while name stays null until set.
 */
package cn.sharesdk.framework.statistics.storage;

import java.util.ArrayList;

public class NamedList {
	public String name;
	public ArrayList<String> items = new ArrayList<String>();
	// Decodes an obfuscated literal by XOR-ing (or inverting) each char depending on its position.
	private static String decodeString(String str){
		StringBuilder sb = new StringBuilder();
		char[] c = str.toCharArray();
		for(int i=0; i<c.length; i++) {
			switch(i%4) {
			case 0:
				sb.append((char)(c[i]^0x2e535));
				break;
			case 1:
				sb.append((char)(c[i]^0x56cd58ca));
				break;
			case 2:
				sb.append((char)(c[i]^0xe2b3bb82));
				break;
			default:
				sb.append((char)((~c[i])));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Each byte of the argument is XORed with the constant and masked back to 8 bits, so only the
	 * low byte 0x3f counts; e.g. 0x00000001 maps to 0x3f3f3f3e.
	 */
	private static int decodeInt(int str) {
		int[] iarr = new int[4];
		iarr[0] = str&0xff;
		iarr[1] = (str>>8)&0xff;
		iarr[2] = (str>>16)&0xff;
		iarr[3] = (str>>24)&0xff;
		for(int i=0; i<iarr.length; i++) {
			iarr[i] = iarr[i]^0xcdebe23f;
		}
		return (iarr[0]&0xff)|((iarr[1]&0xff)<<8)|((iarr[2]&0xff)<<16)|((iarr[3]&0xff)<<24);
	}
}
