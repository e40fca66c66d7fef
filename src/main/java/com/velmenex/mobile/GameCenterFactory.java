package com.velmenex.mobile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the game center the engine drives. This one makes a game center without a platform,
 * which signs nobody in, sells nothing and only keeps the properties it is given.
 */
public class GameCenterFactory {

    public GameCenter create(Activity activity) {
        return new DefaultGameCenter();
    }

    public static class DefaultGameCenter implements GameCenter {

        private final Map<String, String> mProperties = new HashMap<String, String>();

        public DefaultGameCenter() {
        }

        @Override
        public String getName() {
            return "default";
        }

        @Override
        public int getFeatures() {
            return 0;
        }

        @Override
        public int getPurchaseFeatures() {
            return 0;
        }

        @Override
        public boolean isAvailabe() {
            return false;
        }

        @Override
        public boolean register(String account) {
            return false;
        }

        @Override
        public boolean login() {
            return false;
        }

        @Override
        public boolean login(int type) {
            return false;
        }

        @Override
        public boolean logout() {
            return false;
        }

        @Override
        public boolean switchAccount() {
            return false;
        }

        @Override
        public boolean isLoggedIn() {
            return false;
        }

        @Override
        public int getLoginState() {
            return 0;
        }

        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getUserTag() {
            return "";
        }

        @Override
        public String getUserAvatar() {
            return "";
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public String getAuthToken() {
            return "";
        }

        @Override
        public boolean show(String type) {
            return false;
        }

        @Override
        public boolean hide(String type) {
            return false;
        }

        @Override
        public String generateOrderId() {
            return "";
        }

        @Override
        public List<Product> getProducts() {
            return new ArrayList<Product>();
        }

        @Override
        public void queryProducts() {
        }

        @Override
        public void reloadProducts() {
        }

        @Override
        public boolean isQueryingProducts() {
            return false;
        }

        @Override
        public boolean purchase(Payment payment) {
            return false;
        }

        @Override
        public boolean recharge(RechargeArgs args) {
            return false;
        }

        @Override
        public void setListener(Listener listener) {
        }

        @Override
        public String getProperty(String key) {
            return mProperties.get(key);
        }

        @Override
        public boolean setProperty(String key, String value) {
            mProperties.put(key, value);
            return true;
        }

        @Override
        public boolean hasProperty(String key) {
            return mProperties.containsKey(key);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
