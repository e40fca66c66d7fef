package com.velmenex.mobile.util;

import android.content.Context;

import com.velmenex.mobile.GameCenter;
import com.velmenex.mobile.http.HttpListener;
import com.velmenex.mobile.http.HttpTask;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the order server for an order: posts the order's fields as a form, parses the answer into
 * an {@link OrderInfo} that keeps the posted fields and the payment, and tells the listener (null
 * when the request failed, was cancelled or the server made no order).
 */
public class OrderInfoTask {

	private HttpTask mHttpTask;

	public static OrderInfoTask newInstance() {
		return new OrderInfoTask();
	}

	public boolean doCancel() {
		return mHttpTask != null ? mHttpTask.cancel(true) : false;
	}

	public void doRequest(Context context, String url, final Map<String, String> post,
			final GameCenter.Payment payment, final OrderInfoListener listener) {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : post.entrySet()) {
			form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}

		if (mHttpTask != null) {
			mHttpTask.cancel(true);
		}
		mHttpTask = new HttpTask(context);
		mHttpTask.doPost(new HttpListener() {
			@Override
			public void onCancelled() {
				listener.onGotOrderInfo(null);
				mHttpTask = null;
			}

			@Override
			public void onResponse(String response) {
				OrderInfo order = OrderInfo.parseJson(response);
				if (order != null) {
					order.setParams(post);
					order.setPayment(payment);
				}
				listener.onGotOrderInfo(order);
				mHttpTask = null;
			}
		}, form, url);
	}
}
