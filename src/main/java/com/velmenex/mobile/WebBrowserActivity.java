/*
 * Shows a web page inside this activity's WebView, with close, back, forward and refresh buttons
 * and a progress bar. The start URL and an optional orientation come from intent extras, read in
 * onCreate and again in onNewIntent. setupWebView wires a WebViewClient that loads some URLs in
 * place and hands others to another activity through an Intent. Page and progress callbacks keep
 * the progress bar and the enabled state of back and forward in step with the WebView history.
 * Each created instance is added to a static list of weak references so that popAll can finish all
 * live ones, and onDestroy takes the instance out again and prunes collected entries.
 */
package com.velmenex.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebBrowserActivity extends Activity {

	private final String TAG = decodeString("").intern();

	// Used to detect and shut down all WebBrowserActivity instances.
	private static ArrayList<WeakReference<WebBrowserActivity>> mActivities = new ArrayList<WeakReference<WebBrowserActivity>>();

	/**
	 * Walks the list backwards so that removing an entry does not shift the indices still to be
	 * visited; only entries whose referent has been garbage-collected are dropped.
	 */
	private static void removeCollectedActivities() {
		if (!mActivities.isEmpty()) {
			for (int i = mActivities.size() - 1; i >= 0; i--) {
				WeakReference<WebBrowserActivity> ref = mActivities.get(i);
				if (ref.get() == null)
					mActivities.remove(i);
			}
		}
	}

	/**
	 * Starts from the current configuration's orientation, lets two extra values force landscape
	 * or portrait, then requests a fixed orientation only for a non-empty value that differs from
	 * a third value; a null or empty value leaves the requested orientation unchanged.
	 */
	private void setupOrientation(String orientation) {
		boolean isLandscape;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			isLandscape = true;
		else
			isLandscape = false;
		if (!TextUtils.isEmpty(orientation)
				&& orientation.equalsIgnoreCase(decodeString("").intern()))
			isLandscape = true;
		else if (!TextUtils.isEmpty(orientation)
				&& orientation.equalsIgnoreCase(decodeString("").intern()))
			isLandscape = false;

		// When the value matches neither override, isLandscape still holds the current
		// configuration, so the screen is locked to whatever orientation it shows now.
		if (!TextUtils.isEmpty(orientation)
				&& (!orientation.equalsIgnoreCase(decodeString("").intern()))) {
			if (isLandscape)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Returns true when at least one activity resolves the intent; flags of 0 add no extra
	 * filtering to the query.
	 */
	public boolean canOpenIntent(Intent intent) {

		PackageManager pkMgr = getPackageManager();
		List<ResolveInfo> acts = pkMgr.queryIntentActivities(intent, 0);
		if (acts.size() > 0)
			return true;

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	

		// The layout must contain every view looked up by id below, because setupWebView and
		// updateButtons use them without null checks.
		setContentView(R.layout.mobilesdk_web_view);

		// Extract url and orientation from intent parameters
		Bundle extras = getIntent().getExtras();
		String url = null;

		if (extras != null) {
			if (extras.containsKey(decodeString("").intern())) {
				url = extras.getString(decodeString("").intern()).toString();
			}
			if (extras.containsKey(decodeString("").intern())) {
				String orientation = extras.getString(decodeString("")
						.intern());
				setupOrientation(orientation);
			}

		}

		// A missing extra leaves an empty URL, which setupWebView does not load, so the view
		// starts blank.
		if (url == null)
			url = "";// default
		Log.i(TAG, decodeString("").intern() + url);

		setupWebView(url); // Initialize and load webpage

		// The weak reference lets this activity be collected even while the static list still
		// holds an entry for it.
		mActivities.add(new WeakReference<WebBrowserActivity>(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this instance first, then prunes references to other instances that were already
		// collected.
		removeFromActivityList();
		// Collect all dead references
		removeCollectedActivities();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		WebView wv = (WebView) this.findViewById(R.id.webview_web);
		if (wv == null) {
			handled = super.onKeyDown(keyCode, event);
		}
		// if the back key is pressed and the webview can go back a page,
		// let it go back.
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && (wv.canGoBack())) {
			wv.goBack();
			handled = true;
		} else {
			// for everything else, just let the default happen
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Unlike onCreate, the URL is not checked for emptiness: the new intent's URL replaces the
		// page in the existing WebView.
		String url = "";
		// Extract url and orientation from intent parameters
		Bundle extras = intent.getExtras();

		if (extras != null) {
			if (extras.containsKey(decodeString("").intern())) {
				url = extras.getString(decodeString("").intern()).toString();
			}
			if (extras.containsKey(decodeString("").intern())) {
				String orientation = extras.getString(decodeString("")
						.intern());
				setupOrientation(orientation);
			}
		}

		WebView wv = (WebView) this.findViewById(R.id.webview_web);
		if (wv != null)
			wv.loadUrl(url);
	}

	/**
	 * Finishes each instance whose reference is still live, this one included if it is registered;
	 * entries are not removed here, since each finished activity removes itself in onDestroy.
	 */
	public void popAll() {
		WeakReference<WebBrowserActivity> wr;

		for (int i = 0; i < mActivities.size(); i++) {
			wr = mActivities.get(i);
			if (wr.get() != null)
				wr.get().finish();
		}
	}

	/**
	 * Compares referents by identity and stops at the first match, since onCreate adds each
	 * instance once.
	 */
	void removeFromActivityList() {
		for (int i = 0; i < mActivities.size(); i++) {
			WeakReference<WebBrowserActivity> wr = mActivities.get(i);
			if (wr.get() == this) {
				mActivities.remove(i);
				break;
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	void setupWebView(String url) {

		final WebView webView = (WebView) this.findViewById(R.id.webview_web);
		Button close = (Button) this.findViewById(R.id.webview_close);
		Button back = (Button) this
				.findViewById(R.id.webview_title_bar_back);
		Button next = (Button) this
				.findViewById(R.id.webview_title_bar_advance);
		Button refresh = (Button) this
				.findViewById(R.id.webview_title_bar_refresh);

		final ProgressBar progressBar = (ProgressBar) this
				.findViewById(R.id.webview_title_bar_progress);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// Decodes the obfuscated strings used by this client; same scheme
			// as decodeString but with its own keys.
			private String decodeClientString(String ciphered) {
				int eil0 = 0x00042a49;
				int eil1 = 0x5870f30f;
				int eil2 = 0x842c5a98;
				final StringBuilder sb = new StringBuilder();

				final char[] prepared = ciphered.toCharArray();
				for (int i = 0; i < prepared.length; i++) {
					switch (i % 4) {
					case 0: {
						sb.append((char) (eil0 ^ prepared[i]));
						break;
					}
					case 1: {
						sb.append((char) (eil1 ^ prepared[i]));
						break;
					}
					case 2: {
						sb.append((char) (eil2 ^ prepared[i]));
						break;
					}
					default: {
						sb.append((char) (~prepared[i]));
						break;
					}
					}
				}
				return sb.toString();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Button state is refreshed at both the start and the end of each page load.
				updateButtons();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				updateButtons();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The resource text is followed directly by the WebView's description; the toast
				// does not replace the page.
				String message = getText(R.string.mobilesdk_webview_error)
						+ "" + description;
				Toast.makeText(WebBrowserActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The method always returns true, so the WebView never loads the URL on its own;
				// each branch either loads it explicitly, hands it to another activity, or drops
				// it.
				boolean override = true;

				Log.i(TAG, decodeClientString("").intern() + url);

				Uri uri = Uri.parse(url);

				String scheme = uri.getScheme();

				// A URL whose scheme is none of the four listed values goes to an activity built
				// from an action and the URI; if none resolves, the URL is ignored because
				// override is still true.
				if (!scheme.equals(decodeClientString("").intern())
						&& !scheme.equals(decodeClientString("").intern())
						&& !scheme.equals(decodeClientString("").intern())
						&& !scheme.equals(decodeClientString("").intern())) {
					// System handles all unknown schemes

					Intent myIntent;

					myIntent = new Intent(decodeClientString("").intern());
					myIntent.setData(uri);

					if (WebBrowserActivity.this.canOpenIntent(myIntent)) {

						Log.i(TAG, decodeClientString("").intern());

						startActivity(myIntent);
					}
				} else if (url.endsWith(decodeClientString("").intern())) {
					Intent myIntent;
					myIntent = new Intent(decodeClientString("").intern(), uri);
					startActivity(myIntent);

				} else {
					// All remaining URLs load in this WebView, and the buttons are updated right
					// away as well as from the page callbacks.
					view.loadUrl(url);
					updateButtons();
				}
				return override;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 as reported by the WebView.
				updateProgress(newProgress); // Update progress bar
				updateButtons(); // Update buttons
			}
		});

		// Both stay disabled until a callback reports history to move through.
		back.setEnabled(false);
		next.setEnabled(false);

		// Setup close and navigation action listeners
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.goBack();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.goForward();
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refresh loads the current URL again instead of calling reload.
				webView.loadUrl(webView.getUrl());
			}
		});

		// Hidden at first; updateProgress shows it while a load is under way.
		progressBar.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);

	}

	void updateButtons() {
		WebView webView = (WebView) this.findViewById(R.id.webview_web);
		Button back = (Button) this
				.findViewById(R.id.webview_title_bar_back);
		Button next = (Button) this
				.findViewById(R.id.webview_title_bar_advance);

		// The enabled state mirrors the WebView history on every call, so calling it from several
		// callbacks is harmless.
		if (webView.canGoBack()) {
			back.setEnabled(true);
		} else {
			back.setEnabled(false);
		}

		if (webView.canGoForward()) {
			next.setEnabled(true);
		} else {
			next.setEnabled(false);
		}
	}

	void updateProgress(int progress) {
		final ProgressBar progressBar = (ProgressBar) this
				.findViewById(R.id.webview_title_bar_progress);

		// Visible only strictly between 0 and 100: 45 shows the bar, 100 hides it, and 0 leaves it
		// as it was.
		if (progress > 0 && progress < 100) {
			if (progressBar.getVisibility() != View.VISIBLE)
				progressBar.setVisibility(View.VISIBLE);
		}

		if (progress == 100) {
			progressBar.setVisibility(View.GONE);
		}
	}

	   /**
	    * Decodes an obfuscated string: each char is XORed with a key chosen by
	    * its position, every fourth char is bitwise inverted.
	    * 
	    * @param ciphered
	    *           encoded string
	    * @return decoded string
	    */
	   private static String decodeString(String ciphered) {
	      // The key follows the position modulo 4: for a five-char input, positions 0 to 4 use
	      // eil0, eil1, eil2, inversion, then eil0 again. XOR and inversion each undo themselves,
	      // so applying the method twice returns the input.
	      int eil0 = 0x00055938;
	      int eil1 = 0x5a08a465;
	      int eil2 = 0x9eba9da4;
	      final StringBuilder sb = new StringBuilder();

	      final char[] prepared = ciphered.toCharArray();
	      for (int i = 0; i < prepared.length; i++) {
	         switch (i % 4) {
	         case 0: {
	            final char eil0$char = (char)((eil0 ^ prepared[i]));
	            sb.append(eil0$char);
	            break;
	         }
	         case 1: {
	            final char eil1$char = (char)((eil1 ^ prepared[i]));
	            sb.append(eil1$char);
	            break;
	         }
	         case 2: {
	            final char a = (char)((eil2 ^ prepared[i]));
	            sb.append(a);
	            break;
	         }
	         default: {
	            sb.append((char)(~prepared[i]));
	            break;
	         }
	         }
	      }
	      return sb.toString();
	   }

	   // Decodes an obfuscated int by XORing each of its bytes with the key.
	   private static int decodeInt(int ciphered) {
	      // Each byte is XORed with the whole key, but the masks on the return line keep only its
	      // low 8 bits, so every byte is in effect XORed with the same key byte; applying the
	      // method twice returns the input.
	      final int eil0 = 0xed7259ae;

	      final int[] bytes = new int[4];
	      bytes[3] = (ciphered >> 24) & 0xff;
	      bytes[2] = (ciphered >> 16) & 0xff;
	      bytes[1] = (ciphered >> 8) & 0xff;
	      bytes[0] = ciphered & 0xff;
	      for (int i = 0; i < bytes.length; i++) {
	         bytes[i] ^= eil0;
	      }

	      return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
	   }
}
