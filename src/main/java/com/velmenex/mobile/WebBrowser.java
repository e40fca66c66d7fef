/*
 * Builds an in-app browser panel from a layout inflated through the host activity, wiring a
 * WebView to close, back, forward and refresh buttons and a progress bar. onCreate takes an
 * optional start URL from saved state and passes it to setupWebView, which creates mView, so
 * getView returns null until onCreate has run. Page events from the WebViewClient and
 * WebChromeClient call updateButtons and updateProgress, which look the widgets up again through
 * mActivity and skip all work once onDestroy has cleared it. The close button reaches the
 * registered Listener through onClose.
 */
package com.velmenex.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class WebBrowser 
{
	/**
	 * Supplies the inflater, strings, widget lookups and activity launches; the null checks in the
	 * page callbacks depend on onDestroy clearing it.
	 */
	private Activity mActivity = null;
	/**
	 * Stays null until setupWebView inflates the layout.
	 */
	private View mView = null;
	private Listener mListener = null;

	public WebBrowser(Activity activity)
	{
		mActivity = activity;
	}
	/**
	 * Does nothing when no listener has been set or after onDestroy has cleared it.
	 */
	void onClose()
	{
		if (mListener != null)
			mListener.onClose(this);
	}
	/**
	 * The browser passes itself to onClose, so one listener can serve several browsers.
	 */
	public abstract static class Listener {
		abstract void onClose(WebBrowser browser);
	};
	void setListener(Listener listener)
	{
		mListener = listener;
	}
	Listener getListener()
	{
		return mListener;
	}
	public View getView() { return mView; }
	/**
	 * With a null bundle or without the key from decodeString, url stays null and setupWebView
	 * builds the panel without loading a page.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		String url = null;
		if (savedInstanceState != null && savedInstanceState.containsKey(
				decodeString("")
				.intern()))
			 url = savedInstanceState.getString(decodeString(
					"")
					.intern()).toString();
		setupWebView(url);
	}
	public void onStart() {
		
	}
	public void onResume() {
		
	}
	public void onPause() {
		
	}
	public void onStop() {
		
	}
	/**
	 * Clearing both references makes later WebView callbacks skip their toast and widget updates,
	 * and makes onClose a no-op.
	 */
	public void onDestroy() {
		mActivity = null;
		mListener = null;
	}
	@SuppressLint("SetJavaScriptEnabled")
	void setupWebView(String url)
	{
		// Inflated without a parent; the caller attaches it through getView.
		mView = mActivity.getLayoutInflater().inflate(R.layout.mobilesdk_web_view, null);
		
		WebView webview = (WebView)mView.findViewById(R.id.webview_web);
		Button close = (Button)mView.findViewById(R.id.webview_close);
		Button back = (Button)mView.findViewById(R.id.webview_title_bar_back);
		Button next = (Button)mView.findViewById(R.id.webview_title_bar_advance);
		Button refresh = (Button)mView.findViewById(R.id.webview_title_bar_refresh);
		ProgressBar progress = (ProgressBar)mView.findViewById(R.id.webview_title_bar_progress);
		
        WebSettings webSettings = webview.getSettings();
        // JavaScript runs for every page this WebView loads, including those reached by links.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webview.setWebViewClient(new WebViewClient() {
        	// Same position-based scheme as the outer decodeString, but with this client's own
        	// keys.
        	private static String decodeString(final String string)
        	{
        		StringBuilder str = new StringBuilder();
        		final int key1 = 0x4032a;
        		final int key2 = 0x5862db6a;
        		final int key3 = 0x50dd0986;
        		char[] chars = string.toCharArray();
        		for (int i = 0; i < chars.length; i++)
        		{
        			switch (i%4)
        			{
        			case 0:
        				str.append((char)(chars[i]^key1));
        				break;
        			case 1:
        				str.append((char)(chars[i]^key2));
        				break;
        			case 2:
        				str.append((char)(chars[i]^key3));
        				break;
        			case 3:
        				str.append((char)(~chars[i]));
        				break;
        			}
        		}
        		return str.toString();
        	}
        	@Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        		if (mActivity != null)
        		{
        			// The resource text is joined directly to the WebView's description, with no
        			// separator added here.
        			String error = mActivity.getText(R.string.mobilesdk_webview_error) + description;
        			Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        		}
        	}
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // URLs ending in the suffix from decodeString go to another activity through an
                // intent whose action also comes from decodeString; every other URL is loaded in
                // this same WebView, and both branches return true to report the URL as handled.
                if (url.endsWith(
                		decodeString("")
                		.intern())) 
                {
                	Uri uri = Uri.parse(url);
                	Intent intent = new Intent(
                			decodeString("")
                			.intern(), 
                			uri);
                	mActivity.startActivity(intent);
                	return true;
                } else {
                	webview.loadUrl(url);
                	// Refreshes the buttons at once; onPageStarted and onPageFinished refresh them
                	// again as the load goes on.
                	updateButtons();
                	return true;
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	super.onPageStarted(view, url, favicon);
            	updateButtons();
            }
            @Override
            public void onPageFinished(WebView view, String url) 
            {
            	updateButtons();
            }        	
        });
        
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int progress) {
            	// Each progress step updates both the bar and the back and forward buttons.
            	updateProgress(progress);
            	updateButtons();
            }
        });
        
        // Both start disabled because the history is empty before the first load.
        back.setEnabled(false);
        next.setEnabled(false);
        
        close.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		onClose();
            }
        });
        
        back.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		webview.goBack();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		webview.goForward();
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
            	// Refreshes by loading the current URL again.
            	webview.loadUrl(webview.getUrl());
            }
        });
        
        // Hidden until updateProgress sees a value between 0 and 100.
        progress.setVisibility(ProgressBar.GONE);
        
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url))
        	webview.loadUrl(url);
	}
	
	/**
	 * Finds the widgets by id through the activity, not through mView, and sets each button's
	 * enabled state from the WebView history.
	 */
	void updateButtons()
	{
		if (mActivity != null)
		{
			WebView webview = (WebView)mActivity.findViewById(R.id.webview_web);
			Button back = (Button)mActivity.findViewById(R.id.webview_title_bar_back);
			Button next = (Button)mActivity.findViewById(R.id.webview_title_bar_advance);
			
        	if (webview.canGoBack())
        		back.setEnabled(true);
        	else
        		back.setEnabled(false);
        	if (webview.canGoForward())
        		next.setEnabled(true);
        	else
        		next.setEnabled(false);
		}
	}
	void updateProgress(int progress)
	{
		if (mActivity != null)
		{
			ProgressBar progressBar = (ProgressBar)mActivity.findViewById(R.id.webview_title_bar_progress);
			// For progress 0 nothing changes, for 50 the bar is shown if it was not already
			// visible, and for 100 it is hidden.
			if (progress > 0 && progress < 100 && progressBar.getVisibility() != ProgressBar.VISIBLE)
				progressBar.setVisibility(ProgressBar.VISIBLE);
			if (progress == 100)
				progressBar.setVisibility(ProgressBar.GONE);
		}		
	}
	
	/**
	 * Each char is XORed with key1, key2 or key3, or bitwise-inverted, chosen by its position mod
	 * 4, so positions 0 to 4 use key1, key2, key3, inversion, key1; the cast to char keeps only
	 * the low 16 bits of each result.
	 */
	private static String decodeString(final String string)
	{
		StringBuilder str = new StringBuilder();
		final int key1 = 0x45485;
		final int key2 = 0x587f77a3;
		final int key3 = 0xb8cca6c2;
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			switch (i%4)
			{
			case 0:
				str.append((char)(chars[i]^key1));
				break;
			case 1:
				str.append((char)(chars[i]^key2));
				break;
			case 2:
				str.append((char)(chars[i]^key3));
				break;
			case 3:
				str.append((char)(~chars[i]));
				break;
			}
		}
		return str.toString();
	}
	/**
	 * Splits val into four bytes, XORs each with keydec1 and reassembles them; the 0xff masks mean
	 * only the key's low byte 0x89 matters, so a zero byte becomes 0x89 in the same position.
	 */
	private static int decodeInt(final int val)
	{
		int keydec1 = 0x1918c489;
		int[] vals = new int[4];
		vals[3] = (val >> 24) & 0x000000ff;
		vals[2] = (val >> 16) & 0x000000ff;
		vals[1] = (val >> 8) & 0x000000ff;
		vals[0] = val & 0x000000ff;
		for (int i = 0; i < vals.length; i++)
			vals[i] = (vals[i] ^ keydec1);
		return ((vals[0] & 0x000000ff) |
			   ((vals[1] & 0x000000ff) << 8) |
			   ((vals[2] & 0x000000ff) << 16) |
			   ((vals[3] & 0x000000ff) << 24));
	}
}
