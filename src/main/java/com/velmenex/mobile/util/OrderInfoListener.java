package com.velmenex.mobile.util;

/** Told the outcome of an {@link OrderInfoTask}: the order, or null when none was made. */
public interface OrderInfoListener {
	void onGotOrderInfo(OrderInfo orderInfo);
}
