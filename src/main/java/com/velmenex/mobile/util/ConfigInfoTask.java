/*
 * Builds a GET URL from a prefix and a parameter map, runs it through an HttpTask and passes the
 * response to a ConfigInfoListener. mHttpTask holds the current request: a new doRequest cancels
 * any earlier one, and both callbacks clear the field once they have notified the listener.
 * getStatusCode and doCancel read the same field, so once a request has finished they return 0 and
 * false.
 */
package com.velmenex.mobile.util;

import android.content.Context;
import android.util.Log;

import com.velmenex.mobile.http.HttpListener;
import com.velmenex.mobile.http.HttpTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class ConfigInfoTask {
	private static final String TAG = "";

	/**
	 * The current request, or null when none is held; doRequest, both callbacks, doCancel and
	 * getStatusCode all read or write it.
	 */
	private HttpTask mHttpTask;

	public static ConfigInfoTask newInstance() {
		return new ConfigInfoTask();
	}

	public boolean doCancel() {
		return mHttpTask != null ? mHttpTask.cancel(true) : false;
	}

	public void doRequest(Context context, String urlPrefix, Map<String, String> parameters, final ConfigInfoListener listener) {
		StringBuilder builder = new StringBuilder();
		builder.append(urlPrefix);
		// With a null or empty map the URL is the prefix unchanged. Otherwise a separator is
		// appended, then the entries in the map's iteration order, so a HashMap gives no fixed
		// parameter order.
		if (parameters != null && !parameters.isEmpty()) {
			builder.append(decodeString("").intern());
			int index = 0;
			Set<Map.Entry<String, String>> entrySet = parameters.entrySet();
			for (Map.Entry<String, String> param : entrySet) {
				// Keys are appended without URL encoding. A null value yields "key=" with nothing
				// after it, and an encoding failure is printed and likewise leaves the value
				// empty.
				builder.append(param.getKey()).append('=');
				try {
					if (param.getValue() != null) {
						builder.append(URLEncoder.encode(param.getValue(), decodeString("").intern()));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Comparing the counter with the set size puts '&' between entries but not after
				// the last: with two entries, index becomes 1 (append '&') and then 2 (stop).
				if (++index != entrySet.size()) {
					builder.append('&');
				}
			}
		}

		String url = builder.toString();

		// Cancels any earlier request before the field is replaced by the new task.
		if (mHttpTask != null) {
			mHttpTask.cancel(true);
		}
		mHttpTask = new HttpTask(context);
		mHttpTask.doGet(new HttpListener() {
			// XORs each byte of the value with a fixed mask.
			private int decodeListenerInt(int encoded) {
				int[] cipher = new int[4];
				cipher[3] = (encoded >> 24) & 0xff;
				cipher[2] = (encoded >> 16) & 0xff;
				cipher[1] = (encoded >> 8) & 0xff;
				cipher[0] = encoded & 0xff;
				for (int i = 0; i < cipher.length; i++) {
					cipher[i] = cipher[i] ^ 0x8b6d94ee;
				}
				return (cipher[0] & 0xFF)
						| ((cipher[1] & 0xFF) << 8)
						| ((cipher[2] & 0xFF) << 16)
						| ((cipher[3] & 0xFF) << 24);
			}

			// Undoes the position-dependent character masking of stored strings.
			private String decodeListenerString(String encoded) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < encoded.length(); ++i) {
					switch (i % 4) {
						case 0: {
							int key = 0x41876;
							builder.append((char) (encoded.charAt(i) ^ key));
						} break;
						case 1: {
							int key = 0x58658246;
							builder.append((char) (encoded.charAt(i) ^ key));
						} break;
						case 2: {
							int key = 0x77f4009a;
							builder.append((char) (encoded.charAt(i) ^ key));
						} break;
						default:
							builder.append((char) ~encoded.charAt(i));
					}
				}
				return builder.toString();
			}

			// Reports cancellation as a null response, which the listener has to tell apart from a
			// real body.
			@Override
			public void onCancelled() {
				listener.onGotConfigInfo(null);
				mHttpTask = null;
			}

			@Override
			public void onResponse(String response) {
				Log.d(decodeListenerString("").intern(), new StringBuilder(decodeListenerString("").intern()).append(response).toString());
				listener.onGotConfigInfo(response);
				// The field is cleared only after the listener returns, so getStatusCode still
				// reports this request inside onGotConfigInfo and returns 0 afterwards.
				mHttpTask = null;
			}
		}, url);
		// The URL is logged after doGet has been called.
		Log.d(decodeString("").intern(), new StringBuilder(decodeString("").intern()).append(url).toString());
	}

	/**
	 * 0 means no request is currently held; otherwise the HttpTask's own status code is returned.
	 */
	public int getStatusCode() {
		return mHttpTask == null ? 0 : mHttpTask.getStatusCode();
	}
	// Undoes the position-dependent character masking of stored strings.
	private static String decodeString(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < encoded.length(); ++i) {
			switch (i % 4) {
				case 0: {
					int key = 0x41795;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 1: {
					int key = 0x586577f6;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				case 2: {
					int key = 0x77f2b205;
					builder.append((char) (encoded.charAt(i) ^ key));
				} break;
				default:
					builder.append((char) ~encoded.charAt(i));
			}
		}
		return builder.toString();
	}

	// XORs each byte of the value with a fixed mask.
	private static int decodeInt(int encoded) {
		int[] cipher = new int[4];
		cipher[3] = (encoded >> 24) & 0xff;
		cipher[2] = (encoded >> 16) & 0xff;
		cipher[1] = (encoded >> 8) & 0xff;
		cipher[0] = encoded & 0xff;
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = cipher[i] ^ 0x7dbdf73a;
		}
		return (cipher[0] & 0xFF)
				| ((cipher[1] & 0xFF) << 8)
				| ((cipher[2] & 0xFF) << 16)
				| ((cipher[3] & 0xFF) << 24);
	}
}
