package com.velmenex.mobile.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "";
    private static final int MAX_RETRY_TIME = 3;

    private boolean mIsHttpPost;
    private ArrayList<NameValuePair> mKeyValueArray;
    private HttpEntity mHttpEntity;
    private HttpContext mHttpContext;

    private int mStatusCode;
    private int mRetryCount;

    private HttpListener mListener;
    private Context mContext;
    private boolean mUnsafe = false;

    public HttpTask(Context context) {
        mContext = context;
        mStatusCode = 0;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Http->get request
     *
     * @param listener The listener unit
     * @param url      url should have more parameter like ...?id=client
     */
    public void doGet(HttpListener listener,String url) {
        mListener = listener;
        mIsHttpPost = false;
        mRetryCount = 0;
        execute(url);
    }

    /**
     * Http->get request
     *
     * @param listener The listener unit
     * @param url      url should have more parameter like ...?id=client
     * @param context  http context like cookie and header
     */
    public void doGet(HttpListener listener,String url, HttpContext context) {
        mListener = listener;
        mHttpContext = context;
        mIsHttpPost = false;
        mRetryCount = 0;
        execute(url);
    }

    /**
     * Use key&value set as data, Http->post request
     *
     * @param listener The listener unit
     * @param keyvalue key-value array as the post data
     * @param url      The request address
     */
    public void doPost(HttpListener listener,ArrayList<NameValuePair> keyvalue, String url) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = keyvalue;
        mRetryCount = 0;
        execute(url);
    }

    /**
     * Use key&value set as data, Http->post request
     *
     * @param listener The listener unit
     * @param keyvalue key-value array as the post data
     * @param url      The request address
     * @param unsafe   unsafe flag forwarded to HttpUtils.post
     */
    public void doPost(HttpListener listener,ArrayList<NameValuePair> keyvalue, String url,
                       boolean unsafe) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = keyvalue;
        mRetryCount = 0;
        mUnsafe = unsafe;
        execute(url);
    }

    /**
     * Use http entity as data, Http->post request
     *
     * @param listener   The listener unit
     * @param httpEntity http entity as the post data
     * @param url        The request address
     */
    public void doPost(HttpListener listener,HttpEntity httpEntity, String url) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = null;
        mHttpEntity = httpEntity;
        mRetryCount = 0;
        execute(url);
    }

    /**
     * Use http entity as data, Http->post request
     *
     * @param listener   The listener unit
     * @param httpEntity http entity as the post data
     * @param url        The request address
     * @param unsafe     stored in the task; entity posts don't use it
     */
    public void doPost(HttpListener listener,HttpEntity httpEntity, String url,
                       boolean unsafe) {
        mListener = listener;
        mIsHttpPost = true;
        mKeyValueArray = null;
        mHttpEntity = httpEntity;
        mRetryCount = 0;
        mUnsafe = unsafe;
        execute(url);
    }

    /**
     * Get the http status code of the operation
     *
     * @return status code of the http operation. Default is 0
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    public boolean isOnline() {
        if (mContext != null) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext
                    .getSystemService(decodeString("").intern());
            try {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null
                        && networkInfo.isConnectedOrConnecting()) {
                    return true;
                }
                return false;
            } catch (SecurityException ex) {
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        // Without a context the network state is unknown, so assume online
        return true;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mListener != null) {
            Log.d(TAG, this.toString() + decodeString("").intern());
            mListener.onCancelled();
            mListener = null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        if (mListener != null && !isCancelled()) {
            Log.d(TAG, this.toString() + decodeString("").intern());
            mListener.onResponse(response);
            mListener = null;
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        String response = null;
        while (response == null && mRetryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                response = null;
                break;
            }
            try {
                String url = urls[0];
                Log.d(TAG, this.toString() + decodeString("").intern() + mRetryCount);
                Log.d(TAG, this.toString() + decodeString("").intern() + url);
                if (!isOnline()) {
                    mRetryCount = MAX_RETRY_TIME;
                    throw new IOException(decodeString("").intern());
                }
                HttpResponse httpResponse = executeHttp(mContext, url);
                if (httpResponse != null && !isCancelled()) {
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    Log.d(TAG, this.toString() + decodeString("").intern() + statusCode);
                    mStatusCode = statusCode;
                    HttpEntity entity = httpResponse.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        if (instream != null) {
                            String result = convertStreamToString(instream);
                            response = result;
                        }
                    }
                } else if (httpResponse != null) {
                    // A cancelled task still releases its connection, or the thread's client
                    // refuses every later request.
                    EntityUtils.consumeQuietly(httpResponse.getEntity());
                }
            } catch (SSLHandshakeException certException) {
                certException.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(TAG, this.toString() + decodeString("").intern() + response);
            mRetryCount++;
        }
        return response;
    }

    private HttpResponse executeHttp(Context context, String url)
            throws SSLHandshakeException, ClientProtocolException, IOException {
        HttpResponse httpResponse = null;
        try {
            if (mIsHttpPost) {
                if (mHttpEntity != null) {
                    httpResponse = HttpUtils.post(context, url, mHttpEntity);
                } else {
                    httpResponse = HttpUtils.post(context, url,
                            mKeyValueArray, mUnsafe);
                }
            } else {
                httpResponse = HttpUtils.get(context, url,
                        mHttpContext);
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return httpResponse;
    }

    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static String decodeString(String src) {
        StringBuilder dest = new StringBuilder();
        char[] myStr = src.toCharArray();
        for (int i = 0; i < myStr.length; i++) {
            switch (i % 4) {
                case 0: {
                    dest.append((char) (myStr[i] ^ 0x44169));
                    break;
                }
                case 1: {
                    dest.append((char) (myStr[i] ^ 0x5873a9c6));
                    break;
                }
                case 2: {
                    dest.append((char) (myStr[i] ^ 0x8778efb7));
                    break;
                }
                default: {
                    dest.append((char) (~myStr[i]));
                    break;
                }
            }
        }
        return dest.toString();
    }

    private static int xorInt(int a) {
        int[] n = new int[4];
        n[3] = 0xff & (a >> 24);
        n[2] = 0xff & (a >> 16);
        n[1] = 0xff & (a >> 8);
        n[0] = 0xff & a;
        for (int i = 0; i < n.length; i++) {
            n[i] = n[i] ^ 0xe2cdc62e;
        }
        return (0xff & n[0]) | ((0xff & n[1]) << 8) | ((0xff & n[2]) << 16)
                | ((0xff & n[3]) << 24);
    }

}
