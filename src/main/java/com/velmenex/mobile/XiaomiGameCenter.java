/*
 * Connects a game to the Xiaomi game center SDK for login, logout, product listing and purchases.
 * initPlatform reads the app id and key from manifest metadata, initialises MiCommplatform once on
 * the thread that built the object, creates the login, logout and pay callbacks, and loads the
 * product configuration. SDK callbacks are reposted through mHandler, so account state and
 * listener calls change on the handler's thread. A purchase either goes straight to miUniPay
 * through buy or, when an order URL is set, first posts order data through OrderInfoTask and calls
 * buy from onGotOrderInfo. A purchase made while logged out is held in mPayment and replayed after
 * a successful login.
 */
package com.velmenex.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.velmenex.mobile.ui.ProgressHUD;
import com.velmenex.mobile.ui.ProgressUtil;
import com.velmenex.mobile.util.OrderInfo;
import com.velmenex.mobile.util.OrderInfoListener;
import com.velmenex.mobile.util.OrderInfoTask;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the base game center to the Xiaomi SDK and receives order-server replies as an
 * OrderInfoListener.
 */
public class XiaomiGameCenter extends BaseGameCenter implements OrderInfoListener {

    /**
     * Transforms each character by its index modulo 4: indexes 0, 1 and 2 are XORed with a
     * constant whose low 16 bits survive the char cast, and index 3 is bitwise-complemented. For
     * example, index 5 falls into case 1. XOR and complement each undo themselves, so applying the
     * method twice returns the input. An empty input yields an empty string.
     */
    private static String decodeString(String str) {
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char encodeChar = chars[i];
            switch (i%4) {
                case 0: {
                    encodeChar = (char)(encodeChar ^ 0x3207e);
                    sb.append(encodeChar);
                }
                break;

                case 1: {
                    encodeChar = (char)(encodeChar ^ 0x580f36c7);
                    sb.append(encodeChar);
                }
                break;

                case 2: {
                    encodeChar = (char)(encodeChar ^ 0xe90e6b01);
                    sb.append(encodeChar);
                }
                break;

                default: {
                    encodeChar = (char)~encodeChar;
                    sb.append(encodeChar);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Splits the int into four bytes, XORs each with a constant and masks it back to 8 bits, so
     * only the constant's low byte has any effect. It then reassembles the bytes in the same
     * order. For example, 0x00000000 becomes 0x03030303.
     */
    private static int decodeInt(int intData) {
        int[] t1 = new int[4];
        t1[3] = (intData >> 24) & 0xFF;
        t1[2] = (intData >> 16) & 0xFF;
        t1[1] = (intData >> 8) & 0xFF;
        t1[0] = (intData & 0xFF);
        for (int i = 0; i < t1.length; i++) {
            t1[i] = t1[i] ^ 0xb9a0e903;
        }
        return (t1[0] & 0xFF) | ((t1[1] & 0xFF) << 8) | ((t1[2] & 0xFF) << 16) | ((t1[3] & 0xFF) << 24);
    }


    static final String TAG = "";

    /**
     * Typed as NativeActivity for its metadata, device and version helpers. The constructor's cast
     * throws ClassCastException for any other Activity.
     */
    private NativeActivity mActivity;
    private ProgressHUD mProgressHUD;
    /**
     * Non-null exactly while a user is logged in; isLoggedIn and every user getter depend on it.
     */
    private MiAccountInfo mAccountInfo;
    /**
     * A purchase waiting for login; only one can wait, and purchase refuses a second one.
     */
    private GameCenter.Payment mPayment;
    private OrderInfoTask mOrderInfoTask;
    private GameCenter.Listener mListener;

    /**
     * Captured when the object is built; initPlatform does nothing on any other thread.
     */
    private Thread mMainThread = Thread.currentThread();
    private boolean mPlatformInited = false;
    /**
     * Created without an explicit Looper, so it binds to the constructing thread's Looper and runs
     * every posted callback there.
     */
    private Handler mHandler = new Handler();

    private String mAppId = "";
    private String mAppKey = "";
    private String mOrderURL = "";
    private ArrayList<ProductConfig> mProducts = new ArrayList<ProductConfig>();

    private OnLoginProcessListener mOnLoginProcessListener;
    private OnLoginProcessListener mOnLogoutProcessListener;
    private OnPayProcessListener mOnPayProcessListener;

    /**
     * Set only when the app id and key were found and the SDK was initialised; purchase refuses to
     * run without it.
     */
    private boolean mInited = false;

    public XiaomiGameCenter(Activity activity) {
        super(activity);
        // initPlatform is called here and again from most public methods; mPlatformInited makes
        // every call after the first return at once.
        mActivity = (NativeActivity) activity;
        initPlatform();
    }

    private String getIpAddress() {
        return NetworkInfoHelper.getIpAddress(mActivity);
    }

    /**
     * Returns false and leaves mProducts untouched when the config cannot be loaded; a successful
     * load also records where the config came from.
     */
    private boolean load(String configFile, Context context) {
        Log.i(TAG, decodeString(""));
        ProductCfg cfg = loadProductCfg(configFile, context);
        if (cfg != null) {
            mProducts = cfg.mProducts;
            setProductCfgSource(cfg.mSource);
            return true;
        }

        return false;
    }

    /**
     * Signals that the SDK flow is over and control returns to the game; it is skipped when no
     * listener is set.
     */
    private void onLeave() {
        if (mListener != null) {
            mListener.onLeave(mActivity, this);
        }
    }

    @Override
    public void reloadProducts() {
        // The list is emptied first, so a failed load leaves no products until queryProducts or
        // onProductCfg supplies new ones.
        mProducts.clear();
        load(decodeString(""), mActivity);

        queryProducts();
    }

    @Override
    protected void onProductCfg(ProductCfg cfg) {
        // A null config keeps the current product list rather than clearing it.
        if (cfg == null) {
            return;
        }

        mProducts = cfg.mProducts;
    }

    @Override
    public String generateOrderId() {
        // Prefixes a random UUID with the device's Android id, so ids differ per call and per
        // device.
        return mActivity.getAndroidId() + decodeString("") + UUID.randomUUID().toString();
    }

    public String getName() {
        return decodeString("");
    }

    public String getUserId() {
        initPlatform();

        if (!isLoggedIn()) {
            return "";
        }

        // The SDK's numeric uid is turned into text; callers get an empty string while logged out.
        return String.valueOf(mAccountInfo.getUid());
    }

    public String getAuthToken() {
        initPlatform();

        if (!isLoggedIn()) {
            return "";
        }

        // This returns the same session id as getSessionId.
        return mAccountInfo.getSessionId();
    }

    public String getSessionId() {
        initPlatform();

        if (!isLoggedIn()) {
            return "";
        }

        return mAccountInfo.getSessionId();
    }

    public String getUserName() {
        initPlatform();

        if (!isLoggedIn()) {
            return "";
        }

        return mAccountInfo.getNikename();
    }

    public String getUserTag() {
        return decodeString("");
    }

    public boolean isAvailabe() {
        return true;
    }

    public int getFeatures() {
        return 25;
    }

    @Override
    public List<GameCenter.Product> getProducts() {
        ArrayList<GameCenter.Product> list = new ArrayList<GameCenter.Product>();
        // Builds a fresh list on each call, so callers cannot change mProducts through it; detail
        // carries the configured amount as text.
        for (ProductConfig cfg : mProducts) {
            GameCenter.Product product = new GameCenter.Product();
            product.identifier = cfg.id;
            product.price = cfg.price;
            product.detail = String.valueOf(cfg.amount);
            product.currency = cfg.currency;
            product.source = getName();
            product.features = getPurchaseFeatures();
            product.priority = cfg.priority;
            product.ext1 = cfg.ext1;
            product.ext2 = cfg.ext2;
            list.add(product);
        }
        return list;
    }

    void initPlatform() {

        // This runs only once and only on the constructing thread; calls from other threads return
        // without setting anything up.
        if (Thread.currentThread() != mMainThread || mPlatformInited) {
            return;
        }

        // The flag is set before the metadata check, so a missing id or key is not retried and
        // mInited stays false for good.
        mPlatformInited = true;

        String appId = mActivity.getAppMetaData(decodeString(""), "");
        String appKey = mActivity.getAppMetaData(decodeString(""), "");
        mAppId = appId.replace(decodeString(""), "");
        mAppKey = appKey;
        Log.v(TAG, decodeString("") + mAppId);
        // Without both values the SDK is not initialised and no callbacks are created, so later
        // login calls pass null listeners.
        if (mAppId.isEmpty() || mAppKey.isEmpty()) {
            Log.e(TAG, decodeString(""));
            return;
        }

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(mAppId);
        appInfo.setAppKey(mAppKey);
        MiCommplatform.Init(mActivity, appInfo);

        mOnLoginProcessListener = new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                Log.i(TAG, decodeString("") + code + decodeString("") + info);
                // Only codes 0, -102, -12 and -18006 are acted on; any other login result is
                // ignored.
                switch (code) {
                    case 0: {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, decodeString("") + info);
                                // The account is stored on the handler thread before the listener
                                // runs, so onLogin already sees isLoggedIn true.
                                mAccountInfo = info;
                                Log.v(TAG, decodeString("") + mAccountInfo.getNikename() + decodeString("") + mAccountInfo.getUid());

                                if (mListener != null) {
                                    mListener.onLogin(mActivity, XiaomiGameCenter.this);
                                }

                                // A purchase held back during login is replayed now that an
                                // account exists.
                                handlePendingPayment();

                                onLeave();
                            }
                        });
                    }
                    break;

                    case -102:
                    case -12: {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAccountInfo = null;
                                // A failed or cancelled login reports any held purchase as failed
                                // with status 1 and drops it.
                                clearPendingPayment();
                                onLeave();
                            }
                        });
                    }
                    break;

                    // Only returns control to the game; the account and any pending purchase are
                    // kept.
                    case -18006: {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onLeave(mActivity, XiaomiGameCenter.this);
                                }
                            }
                        });
                    }
                    break;

                    default:
                        break;
                }
            }
        };

        mOnLogoutProcessListener = new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                // Only code -104 counts as a completed logout; other codes leave the account in
                // place.
                switch (code) {
                    case -104: {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAccountInfo = null;
                                if (mListener != null) {
                                    mListener.onLogout(mActivity, XiaomiGameCenter.this);
                                }
                                clearPendingPayment();
                                onLeave();
                            }
                        });
                    }
                    break;

                    default:
                        break;
                }
            }
        };

        // Recharge results are not forwarded to the listener.
        mOnPayProcessListener = new OnPayProcessListener() {
            @Override
            public void finishPayProcess(final int code) {
            }
        };

        mInited = true;

        // Product loading runs last, after the SDK and its callbacks are ready.
        setupProductCfgURL(decodeString(""));
        reloadProducts();
    }

    public boolean isLoggedIn() {
        return mAccountInfo != null;
    }


    public boolean login() {
        Log.i(TAG, decodeString(""));

        initPlatform();

        // Login is asynchronous: true only means the request was made, and the result arrives in
        // mOnLoginProcessListener.
        MiCommplatform.getInstance().miLogin(mActivity, mOnLoginProcessListener);
        return true;
    }

    public boolean logout() {
        Log.i(TAG, decodeString(""));

        initPlatform();
        // As with login, the logout outcome arrives later in mOnLogoutProcessListener.
        MiCommplatform.getInstance().miLogout(mOnLogoutProcessListener);
        return true;
    }

    public boolean show(String type) {
        initPlatform();

        // Only the empty type opens the SDK entrance page, and only when the SDK allows it; a null
        // type throws NullPointerException.
        if (type.equals("")) {
            if (MiCommplatform.getInstance().canOpenEntrancePage()) {
                Intent intent = new Intent();
                intent.setAction(decodeString(""));
                mActivity.startActivity(intent);
            }

            return true;
        }

        return false;
    }

    public boolean hide(String type) {
        initPlatform();

        // Nothing can be hidden; the result is false after making sure the platform is set up.
        return false;
    }

    public void clearPendingPayment() {
        // The listener hears a failure only when a purchase was actually waiting.
        if (mPayment != null) {
            onPayResult(1);
        }
        mPayment = null;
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

    @Override
    public void setListener(GameCenter.Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean purchase(GameCenter.Payment param) {
        Log.v(TAG, decodeString("") + param.amount + decodeString("") + param.description);

        // Before the SDK is set up, even a logged-out purchase is refused instead of being held
        // for login.
        if (!mInited) {
            return false;
        }

        if (isLoggedIn()) {
            boolean useOrder = !TextUtils.isEmpty(mOrderURL);
            String extraData = null;

            // Player id, zone, optional description and product id are packed as JSON and then
            // Base64-encoded. If the JSON step throws before extraData is assigned, or the
            // encoding fails, extraData stays null and the purchase continues without it.
            JSONObject jObj = new JSONObject();
            try {
                jObj.put(decodeString(""), param.userId);
                jObj.put(decodeString(""), param.zoneId);
                if (!TextUtils.isEmpty(param.description)) {
                    jObj.put(decodeString(""), param.description);
                }
                jObj.put(decodeString(""), param.identifier);
                extraData = jObj.toString();

                try {
                    extraData = Base64.encodeToString(extraData.getBytes(decodeString("")), Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    extraData = null;
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String platformCode = "";
            float amount = param.amount;
            String productName = "";
            String priceDesc = "";
            // The first config whose id matches supplies the pay code, price and name; without a
            // match the code, name and price stay empty and the amount is unchanged.
            for (ProductConfig cfg : mProducts) {
                if (cfg.id.equals(param.identifier)) {
                    // A pay code equal to the product id is treated as absent, so buy then sends
                    // no product code.
                    if (!cfg.payCode.equals(cfg.id)) {
                        platformCode = cfg.payCode;
                    }
                    // Quantity only scales the amount when above 1: amount 6 with quantity 10
                    // gives 60, while quantity 1 keeps 6.
                    if (cfg.quantity > 1.0f) {
                        amount = param.amount * cfg.quantity;
                    }
                    productName = cfg.description;
                    priceDesc = String.valueOf(cfg.price);
                    break;
                }
            }

            Log.v(TAG, decodeString("") + productName + decodeString("") + priceDesc + decodeString("") + platformCode);

            if (useOrder) {
                String orderId = generateOrderId();
                // The order id is cut to its first 16 characters, taken from the front of
                // generateOrderId's result.
                if (orderId.length() > 16) {
                    orderId = orderId.substring(0, 16);
                }
                order(orderId, platformCode, priceDesc, productName, (int) amount, extraData, param);
            } else {
                String orderId = generateOrderId();
                // The SDK amount is the payment amount truncated to an int, while count is the
                // amount scaled by quantity; 6.9 with quantity 10 gives amount 6 and count 69.
                buy(platformCode, Float.valueOf(param.amount).intValue(), (int) amount, orderId, param.userId, param.userName, extraData);
            }
            return true;
        }

        // Only one purchase can wait for login; a second is refused until the first is replayed or
        // cleared.
        if (mPayment != null) return false;

        mPayment = param;
        login();

        return true;
    }

    @Override
    public boolean recharge(RechargeArgs params) {

        initPlatform();

        if (!isLoggedIn()) {
            return false;
        }
        MiCommplatform instance = MiCommplatform.getInstance();
        MiBuyInfoOnline mMiBuyInfoOnline = new MiBuyInfoOnline();
        mMiBuyInfoOnline.setCpOrderId(params.orderId);
        mMiBuyInfoOnline.setCpUserInfo(getUserId());
        // Amounts above 1 are truncated to whole units, so 1.5 gives 1; an amount of 1 or less
        // falls back to 10.
        if (params.amount > 1) {
            mMiBuyInfoOnline.setMiBi((int) params.amount);
        } else {
            mMiBuyInfoOnline.setMiBi(10);
        }
        Bundle mBundle = new Bundle();
        mBundle.putString(decodeString(""), String.valueOf(params.zoneId));
        instance.miUniPayOnline(mActivity, mMiBuyInfoOnline, mBundle, mOnPayProcessListener);

        return true;
    }

    protected void order(String orderId, String productCode, String productPrice, String productName, int count, String userInfo, GameCenter.Payment payment) {

        Log.i(TAG, String.format(decodeString(""), orderId, productCode, count));

        // The task is kept so the progress dialog's cancel action can stop it; onGotOrderInfo
        // clears it.
        mOrderInfoTask = OrderInfoTask.newInstance();

        mProgressHUD = ProgressUtil.show(mActivity, com.velmenex.mobile.mi.R.string.mi_ordering, false,
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (mOrderInfoTask != null) {
                            mOrderInfoTask.doCancel();
                        }
                    }
                });


        // English locale keeps the formatted time independent of the device language.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(decodeString(""), Locale.ENGLISH);
        String orderTime = formatter.format(now);

        String gameName = mActivity.getString(mActivity.getApplicationInfo().labelRes);
        //for order task
        Map<String, String> postData = new HashMap<String, String>();
        postData.put(decodeString(""), payment.identifier);
        postData.put(decodeString(""), orderId);
        postData.put(decodeString(""), productCode);
        postData.put(decodeString(""), productPrice);
        postData.put(decodeString(""), productName);
        postData.put(decodeString(""), String.valueOf(count));
        postData.put(decodeString(""), payment.userId);
        postData.put(decodeString(""), payment.userName);
        // The order request carries product, price, count and player data plus device MAC, IP,
        // device id, app id, time, game label and version. The server's reply reaches
        // onGotOrderInfo.
        postData.put(decodeString(""), mActivity.getMacAddress().replace(decodeString(""), ""));
        postData.put(decodeString(""), getIpAddress());
        postData.put(decodeString(""), mAppId);
        postData.put(decodeString(""), mActivity.getDeviceId_2());
        postData.put(decodeString(""), orderTime);
        postData.put(decodeString(""), gameName);
        postData.put(decodeString(""), mActivity.getVersionName());
        postData.put(decodeString(""), userInfo);
        mOrderInfoTask.doRequest(mActivity, mOrderURL, postData, payment, this);
    }

    void buy(String productCode, int amount, int count, String orderId, String userId, String userName, String userInfo) {
        Log.i(TAG, decodeString("") + productCode + decodeString("") + amount + decodeString("") + count + decodeString("") + orderId + decodeString("")
                + userInfo);

        MiBuyInfo miBuy = new MiBuyInfo();
        miBuy.setAmount(amount);
        miBuy.setCount(count);
        miBuy.setCpOrderId(orderId);
        if (!TextUtils.isEmpty(productCode)) {
            miBuy.setProductCode(productCode);
        }
        miBuy.setCpUserInfo(userInfo);
        Bundle mBundle = new Bundle();
        // The result listener maps SDK codes to a payment status and reports it on the handler
        // thread.
        MiCommplatform.getInstance().miUniPay(mActivity, miBuy, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(final int code) {
                // Map the SDK result code to the listener's payment status.
                int status;
                switch (code) {
                    // 0 maps to success, -12 and -18004 map to -1, and every other code maps to 1.
                    case 0:
                        status = 0;
                        break;
                    case -12:
                    case -18004:
                        status = -1;
                        break;

                    default:
                        status = 1;
                        break;
                }
                final int pStatus = status;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onPay always comes before onLeave, and each call checks for a listener.
                        if (mListener != null) {
                            mListener.onPay(mActivity, XiaomiGameCenter.this, pStatus);
                        }
                        if (mListener != null) {
                            mListener.onLeave(mActivity, XiaomiGameCenter.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onGotOrderInfo(OrderInfo orderInfo) {
        // The dialog and task are cleared first on both paths, so a later order starts fresh.
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
        }
        mProgressHUD = null;
        mOrderInfoTask = null;

        // A null reply counts as a failed payment with status 1, and the user is also shown a
        // short error toast.
        if (orderInfo == null) {
            if (mListener != null) {
                mListener.onPay(mActivity, XiaomiGameCenter.this, 1);
            }
            if (mListener != null) {
                mListener.onLeave(mActivity, XiaomiGameCenter.this);
            }
            Toast.makeText(mActivity, com.velmenex.mobile.mi.R.string.mi_order_error, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> orderData = orderInfo.getParams();
            String productCode = orderData.get(decodeString(""));
            // A missing or non-numeric amount or count throws here, and buy is never reached.
            int amount = Float.valueOf(orderData.get(decodeString(""))).intValue();
            int count = Integer.valueOf(orderData.get(decodeString(""))).intValue();
            String orderId = orderData.get(decodeString(""));
            String userId = orderData.get(decodeString(""));
            String userName = orderData.get(decodeString(""));
            String userInfo = orderData.get(decodeString(""));

            // The reply's values, not the locally computed ones, are passed on to the SDK
            // purchase.
            buy(productCode, amount, count, orderId, userId, userName, userInfo);
        }
    }

    public void onPayResult(int status) {
        if (mListener != null) {
            mListener.onPay(mActivity, XiaomiGameCenter.this, status);
        }
    }

    public void handlePendingPayment() {
        if (mPayment != null) {
            // The pending field is cleared before purchase runs, so purchase does not treat it as
            // a second held payment. If the user is no longer logged in, the payment is dropped
            // without any report.
            Payment payment = mPayment;
            mPayment = null;
            if (isLoggedIn()) {
                purchase(payment);
            }
        }
    }

    @Override
    public boolean switchAccount() {
        Log.i(TAG, decodeString(""));

        // Logout and login are both asynchronous, so the result is login's, which is always true.
        logout();
        return login();
    }
}
