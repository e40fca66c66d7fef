/*
 * Holds a payment, a parameter map and a signature for an order, and builds an order from a JSON
 * response. parseJson fills in only the signature, so payment and params stay null until the
 * caller sets them. A null result means the input was empty or invalid JSON, lacked the required
 * integer field, or that field was non-zero.
 */
package com.velmenex.mobile.util;

import android.text.TextUtils;

import com.velmenex.mobile.GameCenter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	private GameCenter.Payment payment;
	private Map<String, String> params;
	private String sign;

	public static OrderInfo parseJson(String str) {
		OrderInfo order = null;
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				// Only a value of zero creates an order: for example, a value of 1 returns null
				// even though the JSON parsed.
				if (json.getInt(decodeString("").intern()) == 0) {
					order = new OrderInfo();
					// A missing signature field is stored as the empty string rather than left
					// null.
					if (json.has(decodeString("").intern())) {
						order.setSign(json.getString(decodeString("").intern()));
					} else {
						order.setSign("");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	public Map<String, String> getParams() {
		return params;
	}
	
	public GameCenter.Payment getPayment() {
		return payment;
	}

	public String getSign() {
		return sign;
	}
	
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	public void setPayment(GameCenter.Payment payment) {
		this.payment = payment;
	}
	
	public void setSign(String sign) {
		this.sign = sign;
	}
	// XORs each byte of the value with a fixed mask.
	private static int decodeInt(int encoded) {
		// The & 0xFF keeps only the low byte 0xc3 of the mask, so each byte is XORed with 0xc3,
		// and applying the method twice gives back the input.
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0x7b0c66c3;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}

	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			switch (i % 4) {
				case 0: {
					int key = 0x405b7;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x586343ee;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0x522dd5f4;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				default:
					builder.append((char) ~encoded.charAt(i));
			}
		}
		return builder.toString();
	}
}
