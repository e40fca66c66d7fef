/*
 * Loads in-app product configuration from XML, either from an asset path or from a remote config
 * request, and turns it into a ProductCfg that holds a list of ProductConfig entries plus the raw
 * attributes. queryProducts and reloadProducts start a ConfigInfoTask with parameters built from
 * package info and properties, using the test URL only when test mode is on and that URL is set.
 * The task calls back onGotConfigInfo, which parses the XML with loadProductCfg and passes the
 * result to the onProductCfg hook. mConfigInfoTask is the shared in-flight marker: while it is
 * non-null new queries are ignored, and it is cleared on the callback or when test mode changes.
 * The account and login methods return fixed defaults for subclasses to override.
 */
package com.velmenex.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.velmenex.mobile.util.ConfigInfoListener;
import com.velmenex.mobile.util.ConfigInfoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Takes property handling from the factory's default game center and receives config responses as
 * the ConfigInfoListener of the task it starts.
 */
public class BaseGameCenter extends GameCenterFactory.DefaultGameCenter implements ConfigInfoListener
{
    private final static String TAG = decodeString("").intern();
    /**
     * When mProductCfgSource equals one particular decoded value, queryProducts skips the remote
     * query; mTestProductCfgURL is only used while mTestMode is true.
     */
    protected String       mTestProductCfgURL, mProductCfgURL, mProductCfgSource;
    protected boolean      mTestMode = false;
    protected Context      mContext;
    /**
     * Non-null exactly while a request is outstanding; isQueryingProductCfg reports this, and
     * queryProductCfg refuses to start a second request.
     */
    protected ConfigInfoTask mConfigInfoTask;

    /**
     * Parsed configuration: mExtras receives every attribute of the first header element,
     * including the ones also copied into the named fields.
     */
    public static class ProductCfg {
        public String mSource="", mProvider="", mCustomerService="", mAppName="";
        public ArrayList<ProductConfig> mProducts = new ArrayList<ProductConfig>();
        public Map<String, String> mExtras = new HashMap<String, String>();

        private static String decodeString(String s) {
            StringBuilder cbuf = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i=0; i<chars.length; ++i) {
                switch (i%4) {
                    case 0: cbuf.append((char)(chars[i]^0x4ec92)); break;
                    case 1: cbuf.append((char)(chars[i]^0x59df4dea)); break;
                    case 2: cbuf.append((char)(chars[i]^0xae35efc2)); break;
                    default: cbuf.append((char)~chars[i]); break;
                }
            }
            return cbuf.toString();
        }

        private static int decodeInt(int c) {
            int[] bytes = new int[4];
            bytes[3] = (c >> 24) & 0xff;
            bytes[2] = (c >> 16) & 0xff;
            bytes[1] = (c >> 8) & 0xff;
            bytes[0] = (c & 0xff);
            for (int i=0; i<bytes.length; ++i) {
                bytes[i] ^= 0xf504ec28;
            }
            return (bytes[0] & 0xff)  | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
        }

        /**
         * Uses containsKey rather than a null check, so a key stored with a null value returns
         * null instead of defaultValue.
         */
        public String get(String key, String defaultValue) { return mExtras.containsKey(key) ? mExtras.get(key) : defaultValue; }
        public void put(String key, String value) {
            mExtras.put(key, value);
        }
    }

    static class ProductConfig {
        public String id="", currency="", payCode="", ext1="", ext2="", url="", image="", name="", description="";
        public Map<String, String> extras = new HashMap<String, String>();
        /**
         * quantity starts at 0 here, but both constructors set it to 1.
         */
        public float    price=0, amount=0, quantity=0.0f;
        public int      priority=0, itemCount=1;

        /**
         * Float.valueOf throws NumberFormatException on empty or non-numeric text, and DOM
         * getAttribute returns an empty string for a missing attribute, so a product element
         * without price or amount makes loadProductCfg throw.
         */
        public ProductConfig(String id, String price, String amount, String description, String currency) {
            this.id             = id;
            this.price          = Float.valueOf(price);
            this.amount         = Float.valueOf(amount);
            this.description    = description;
            this.currency       = currency;
            this.payCode        = "";
            this.quantity       = 1.0f;
        }

        /**
         * Unlike the string constructor, this one leaves currency as an empty string.
         */
        public ProductConfig(String id, float price, float amount, String description) {
            this.id             = id;
            this.price          = price;
            this.amount         = amount;
            this.description    = description;
            this.payCode      = "";
            this.quantity       = 1.0f;
        }

        private static String decodeString(String s) {
            StringBuilder cbuf = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i=0; i<chars.length; ++i) {
                switch (i%4) {
                    case 0: cbuf.append((char)(chars[i]^0x44b7c)); break;
                    case 1: cbuf.append((char)(chars[i]^0x587e836b)); break;
                    case 2: cbuf.append((char)(chars[i]^0xb74f2ddb)); break;
                    default: cbuf.append((char)~chars[i]); break;
                }
            }
            return cbuf.toString();
        }

        private static int decodeInt(int c) {
            int[] bytes = new int[4];
            bytes[3] = (c >> 24) & 0xff;
            bytes[2] = (c >> 16) & 0xff;
            bytes[1] = (c >> 8) & 0xff;
            bytes[0] = (c & 0xff);
            for (int i=0; i<bytes.length; ++i) {
                bytes[i] ^= 0xf8867f8d;
            }
            return (bytes[0] & 0xff)  | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
        }

        public String get(String key, String defaultValue) { return extras.containsKey(key) ? extras.get(key) : defaultValue; }
        public void put(String key, String value) {
            extras.put(key, value);
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String s) {
        // Each char is transformed by its index mod 4: indexes 0 to 2 are XORed with a constant
        // and cast back to char, keeping only the low 16 bits, and index 3 is bitwise
        // complemented.
        StringBuilder cbuf = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i=0; i<chars.length; ++i) {
            switch (i%4) {
                case 0: cbuf.append((char)(chars[i]^0x020e28)); break;
                case 1: cbuf.append((char)(chars[i]^0x56849a41)); break;
                case 2: cbuf.append((char)(chars[i]^0xdefb068b)); break;
                default: cbuf.append((char)~chars[i]); break;
            }
        }
        return cbuf.toString();
    }

    /**
     * Splits the int into four bytes, XORs each with the constant (only its low 8 bits survive the
     * mask), and reassembles them in the same byte order.
     */
    private static int decodeInt(int c) {
        int[] bytes = new int[4]; 
        bytes[3] = (c >> 24) & 0xff;
        bytes[2] = (c >> 16) & 0xff; 
        bytes[1] = (c >> 8) & 0xff; 
        bytes[0] = (c & 0xff);
        for (int i=0; i<bytes.length; ++i) {
            bytes[i] ^= 0x368af72d;
        }
        return (bytes[0] & 0xff)  | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 24);
    }

    public BaseGameCenter(Context context) {
        mContext = context;
    }

    /**
     * Request parameters: package name, version code (0 if the package lookup fails), version
     * name, two values read through getProperty, and getName(); put overwrites any value the
     * caller already placed under the same key.
     */
    protected void fillProductCfgParams(Map<String, String> params) {
        params.put(decodeString("").intern(), mContext.getPackageName());
        params.put(decodeString("").intern(), String.valueOf(getVersionCode()));
        params.put(decodeString("").intern(), getVersionName());
        params.put(decodeString("").intern(), getProperty(decodeString("").intern()));
        params.put(decodeString("").intern(), getProperty(decodeString("").intern()));
        params.put(decodeString("").intern(), getName());
    }

    public String getProductCfgSource() { return mProductCfgSource; }

    public String getProductCfgURL() {
        return mProductCfgURL;
    }

    public String getTestProductCfgURL() {
        return mTestProductCfgURL;
    }

    /**
     * Returns null when the asset cannot be loaded or parsed; mSource is taken from the loader's
     * first pair element only when a configuration was built.
     */
    protected ProductCfg loadProductCfg(String path, Context context)
    {
        Pair<String, Document> pair = AssetLoader.loadXMLDocumentAndSource(path, context);
        if (pair==null || pair.second==null) return null;
        ProductCfg cfg = loadProductCfg(pair.second);
        if (cfg != null) {
            cfg.mSource = pair.first;
        }
        return cfg;
    }

    /**
     * Hook for subclasses; with false, items whose compound value is above 1 are dropped during
     * parsing.
     */
    protected boolean isCompoundItemAllowed() {
        return false;
    }

    /**
     * Only the first element with the header tag is read for header fields. Every element with the
     * product tag then becomes a ProductConfig, kept in document order unless skipped.
     */
    protected ProductCfg loadProductCfg(Document doc) {
        if (doc == null) return null;
        ProductCfg cfg = new ProductCfg();
        NodeList nl = doc.getElementsByTagName(decodeString("").intern());
        if (nl!=null && nl.getLength()!=0) {
            Element e = (Element) nl.item(0);
            if (e.hasAttribute(decodeString("").intern())) cfg.mCustomerService = e.getAttribute(decodeString("").intern());
            if (e.hasAttribute(decodeString("").intern())) cfg.mProvider = e.getAttribute(decodeString("").intern());
            if (e.hasAttribute(decodeString("").intern())) cfg.mAppName = e.getAttribute(decodeString("").intern());

            NamedNodeMap attrs = e.getAttributes();
            if (attrs != null) {
                for (int i=0; i<attrs.getLength(); ++i) {
                    Node attr = attrs.item(i);
                    cfg.put(attr.getNodeName(), attr.getNodeValue());
                }
            }
        }

        nl = doc.getElementsByTagName(decodeString("").intern());
        if (nl!=null && nl.getLength()!=0) {
            // These locals are declared once and reassigned on each pass; quantity and payCode are
            // reset per element so one element's optional value cannot carry over to the next.
            String id="",price="",amount="",description="",currency="",priority="",ext1="", ext2="",url="",image="",name="",itemCount="",quantity=decodeString("").intern(),payCode="",ext="";
            for (int i=0; i<nl.getLength(); ++i) {
                Element e = (Element) nl.item(i);
                id = e.getAttribute(decodeString("").intern());
                price = e.getAttribute(decodeString("").intern());
                amount = e.getAttribute(decodeString("").intern());
                description = e.getAttribute(decodeString("").intern());
                currency = e.getAttribute(decodeString("").intern());
                priority = e.getAttribute(decodeString("").intern());
                ext1 = e.getAttribute(decodeString("").intern());
                ext2 = e.getAttribute(decodeString("").intern());
                url = e.getAttribute(decodeString("").intern());
                image = e.getAttribute(decodeString("").intern());
                name = e.getAttribute(decodeString("").intern());
                itemCount = e.getAttribute(decodeString("").intern());
                quantity = decodeString("").intern();
                if (e.hasAttribute(decodeString("").intern())) {
                    quantity = e.getAttribute(decodeString("").intern());
                }
                // payCode falls back to the product id unless the element carries its own pay code
                // attribute.
                payCode = id;
                if (e.hasAttribute(decodeString("").intern())) {
                    payCode = e.getAttribute(decodeString("").intern());
                }
                // Compound items are skipped unless allowed
                if (e.hasAttribute(decodeString("").intern()) && e.hasAttribute(decodeString("").intern())) {
                    ext = e.getAttribute(decodeString("").intern());
                    if (!isCompoundItemAllowed() && Float.valueOf(ext) > 1) {
                        Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(id).append(decodeString("").intern()).append(price).append(decodeString("").intern()).append(amount).toString());
                        continue;
                    }
                }
                Log.i(TAG, new StringBuilder().append(id).append(decodeString("").intern()).append(price).append(decodeString("").intern()).append(amount).toString());
                ProductConfig pcfg = new ProductConfig(id, price, amount, description, currency);
                pcfg.payCode = payCode;
                // quantity defaults to the decoded constant when the attribute is absent, and
                // Float.valueOf throws if that text is not numeric.
                pcfg.quantity = Float.valueOf(quantity);
                // priority and itemCount are parsed with Integer.valueOf, so a value such as "1.5"
                // throws, while empty values keep the defaults 0 and 1.
                if (!TextUtils.isEmpty(priority)) {
                    pcfg.priority = Integer.valueOf(priority);
                }
                if (!TextUtils.isEmpty(ext1)) {
                    pcfg.ext1 = ext1;
                }
                if (!TextUtils.isEmpty(ext2)) {
                    pcfg.ext2 = ext2;
                }
                if (!TextUtils.isEmpty(url)) {
                    pcfg.url = url;
                }
                if (!TextUtils.isEmpty(image)) {
                    pcfg.image = image;
                }
                if (!TextUtils.isEmpty(name)) {
                    pcfg.name = name;
                }

                if (!TextUtils.isEmpty(itemCount)) {
                    pcfg.itemCount = Integer.valueOf(itemCount);
                }

                // Every attribute is also stored raw in extras, including the ones parsed above,
                // so get() returns the original strings.
                NamedNodeMap attrs = e.getAttributes();
                if (attrs != null) {
                    Log.i(TAG, decodeString("").intern());
                    for (int j=0; j<attrs.getLength(); ++j) {
                        Node attr = attrs.item(j);
                        pcfg.put(attr.getNodeName(), attr.getNodeValue());
                        Log.i(TAG, String.format(decodeString("").intern(), attr.getNodeName(), attr.getNodeValue()));
                    }
                }
                // Skipped compound items never reach this line, so mProducts holds only the kept
                // elements.
                cfg.mProducts.add(pcfg);
            }
        }
        return cfg;
    }

    /**
     * Empty hook that receives each remotely loaded configuration; subclasses apply products here.
     */
    protected void onProductCfg(ProductCfg cfg) {
    }

    public String getSessionId() {
        return "";
    }


    public String getUserId() {
        return "";
    }
    public String getUserName() {
        return "";
    }
    public String getUserTag() {
        return "";
    }
    public String getUserAvatar() {
        return "";
    }
    public String getAuthToken() {
        return "";
    }
    public boolean isLoggedIn() {
        return false;
    }
    public boolean register(String account) {
        return false;
    }
    public boolean login() {
        return false;
    }
    public boolean login(int type) {
        return this.login();
    }
    public boolean switchAccount() {
        return false;
    }
    public boolean logout() {
        return false;
    }
    /**
     * Maps isLoggedIn to 1 or 0, so overriding isLoggedIn alone also changes this result.
     */
    public int getLoginState() {
        return isLoggedIn() ? 1 : 0;
    }

    /**
     * The test-mode key is answered from mTestMode as "true" or "false" and never reaches the
     * superclass.
     */
    public String getProperty(String key) {
        return key.equals(decodeString("").intern()) ? String.valueOf(mTestMode) :  super.getProperty(key);
    }

    /**
     * Boolean.valueOf treats any text other than a case-insensitive "true" as false. Returns true
     * for the test-mode key even when the value did not change.
     */
    public boolean setProperty(String key, String value) {
        Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(key).append(decodeString("").intern()).append(value).toString());
        if (key.equals(decodeString("").intern())) {
            boolean testMode = mTestMode;
            mTestMode = Boolean.valueOf(value);
            if (testMode != mTestMode) {
                Log.i(TAG, decodeString("").intern());
                // The task must be cancelled and cleared first, because queryProductCfg returns at
                // once while mConfigInfoTask is non-null, and the reload would otherwise be
                // ignored.
                if (mConfigInfoTask != null) {
                    mConfigInfoTask.doCancel();
                    mConfigInfoTask = null;
                }
                reloadProducts();
            }
            return true;
        }
        return super.setProperty(key, value);
    }

    public boolean hasProperty(String key) {
        // Claims the test-mode key unconditionally, matching getProperty and setProperty.
        return key.equals(decodeString("").intern()) ? true : super.hasProperty(key);
    }

    public boolean isQueryingProducts() {
        return isQueryingProductCfg();
    }

    public boolean isQueryingProductCfg() {
        return mConfigInfoTask!=null;
    }

    /**
     * Builds a fresh parameter map on each call, so values such as version and test mode are read
     * at query time.
     */
    public void queryProductCfg() {
        Map<String, String> params = new HashMap<String, String>();
        fillProductCfgParams(params);
        queryProductCfg(params);
    }

    /**
     * Example: with test mode on and an empty test URL, the production URL is used; if both are
     * empty, no task is created and mConfigInfoTask stays null.
     */
    public void queryProductCfg(Map<String, String> params)
    {
        if (mConfigInfoTask != null) return;
        Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(mProductCfgURL).toString());
        Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(mTestProductCfgURL).toString());
        String url = mProductCfgURL;
        if (mTestMode && !TextUtils.isEmpty(mTestProductCfgURL)) {
            url = mTestProductCfgURL;
        }
        if (!TextUtils.isEmpty(url)) {
            mConfigInfoTask = ConfigInfoTask.newInstance();
            mConfigInfoTask.doRequest(mContext, url, params, this);
        }
    }

    public void reloadProducts() {
        queryProducts();
    }

    /**
     * A null source always triggers a remote query; only the one matching source value suppresses
     * it.
     */
    @Override
    public void queryProducts() {
        if (mProductCfgSource==null || !mProductCfgSource.equals(decodeString("").intern())) {
            queryProductCfg();
        }
    }

    public void setProductCfgSource(String source) {
        mProductCfgSource = source;
    }

    @Override
    public void onGotConfigInfo(String xml) {
        // The marker is cleared first so a new query can start even when xml is null or parsing
        // yields nothing.
        mConfigInfoTask = null;
        if (xml==null) return;

        Document doc = AssetLoader.getDomElement(xml);
        if (doc != null) {
            ProductCfg cfg = loadProductCfg(doc);
            if (cfg != null) {
                // Remote results get a fixed source value, while asset loads take theirs from the
                // loader, so mSource tells the two apart.
                cfg.mSource = decodeString("").intern();
                onProductCfg(cfg);
            }
        }
    }

    /**
     * Returns 0 when the package manager cannot find this app's package.
     */
    public int getVersionCode() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns an empty string when the package lookup fails; a found package may still report a
     * null versionName.
     */
    public String getVersionName() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void setProductCfgURL(String url) {
        mProductCfgURL = url;
    }

    public void setTestProductCfgURL(String url) {
        mTestProductCfgURL = url;
    }

    /**
     * Derives the test key by replacing a substring of urlkey; when that substring is absent the
     * test key is empty, so the test URL is left unchanged.
     */
    public void setupProductCfgURL(String urlkey) {
        if (!TextUtils.isEmpty(urlkey)) {
            setupProductCfgURL(urlkey, urlkey.contains(decodeString("").intern()) ? urlkey.replace(decodeString("").intern(), decodeString("").intern()) : "");
        }
    }

    /**
     * Reads both URLs from app metadata with an empty default; the test URL is overwritten only
     * when testUrlKey is non-empty, so an earlier value survives otherwise.
     */
    public void setupProductCfgURL(String urlkey, String testUrlKey) {
        if (!TextUtils.isEmpty(urlkey)) {
            setProductCfgURL(MetadataHelper.getAppMetaData(mContext, urlkey, ""));
            if (!TextUtils.isEmpty(testUrlKey)) {
                setTestProductCfgURL(MetadataHelper.getAppMetaData(mContext, testUrlKey, ""));
            }
            Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(mProductCfgURL).toString());
            Log.i(TAG, new StringBuilder().append(decodeString("").intern()).append(mTestProductCfgURL).toString());
        }
    }
}
