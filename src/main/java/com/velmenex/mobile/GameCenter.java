package com.velmenex.mobile;

import android.app.Activity;

import java.util.List;

/**
 * A game-center back end (sign-in, user info, products and payment) as the engine drives it.
 * The engine makes one through a {@link GameCenterFactory} on the running activity.
 */
public interface GameCenter {

    /** What the engine asks to buy. */
    class Payment {
        public String identifier, description, userId, userName;
        public int zoneId;
        public float amount;
    }

    /** A recharge of the platform's own currency. */
    class RechargeArgs {
        public String orderId;
        public int zoneId;
        public float amount;
    }

    /** A product the game center sells, as the engine lists it. */
    class Product {
        public String identifier, detail, currency, source, ext1, ext2;
        public float price;
        public int features, priority;
    }

    /** What the game center tells the engine. */
    interface Listener {
        void onLogin(Activity activity, GameCenter gameCenter);

        void onLogout(Activity activity, GameCenter gameCenter);

        void onLeave(Activity activity, GameCenter gameCenter);

        void onPay(Activity activity, GameCenter gameCenter, int status);
    }

    String getName();

    int getFeatures();

    int getPurchaseFeatures();

    boolean isAvailabe();

    boolean register(String account);

    boolean login();

    boolean login(int type);

    boolean logout();

    boolean switchAccount();

    boolean isLoggedIn();

    int getLoginState();

    String getUserId();

    String getUserName();

    String getUserTag();

    String getUserAvatar();

    String getSessionId();

    String getAuthToken();

    boolean show(String type);

    boolean hide(String type);

    String generateOrderId();

    List<Product> getProducts();

    void queryProducts();

    void reloadProducts();

    boolean isQueryingProducts();

    boolean purchase(Payment payment);

    boolean recharge(RechargeArgs args);

    void setListener(Listener listener);

    String getProperty(String key);

    boolean setProperty(String key, String value);

    boolean hasProperty(String key);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
