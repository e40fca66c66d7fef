/*
 * Robolectric tests for the in-app browser in two forms: WebBrowserActivity, which NativeActivity
 * starts for a result, and WebBrowser, which builds the same layout for embedding. The helpers
 * start the browser through NativeActivity.startWebBrowser, check the started intent and request
 * code, and build the activity from that intent. The tests then drive the ShadowWebView history
 * and callbacks. They check the title-bar buttons, the progress bar, the error toast and closing.
 * A custom Activity shadow records finishActivity request codes so that hideWebBrowser can be
 * checked.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The in-app web browser that the engine starts. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /**
     * Loaded in every test; history entries are built from it, with PAGE/2 as the second page.
     */
    private static final String PAGE = "https://example.com/news";

    /** Keeps the request codes an activity asks the system to finish (Robolectric drops them). */
    @Implements(Activity.class)
    public static class ShadowFinishingActivity extends ShadowActivity {
        /**
         * Static, so it collects codes across activities; the one test that uses it clears it
         * first.
         */
        static final List<Integer> finished = new ArrayList<>();

        @Implementation
        protected void finishActivity(int requestCode) {
            // Records the code instead of finishing anything.
            finished.add(requestCode);
        }
    }

    private static NativeActivity launch() {
        return Engine.launch().get();
    }

    /** The engine starts the browser; the activity is then created from the intent it started. */
    private static WebBrowserActivity startBrowser(NativeActivity activity, String title, String referer) {
        assertTrue(activity.startWebBrowser(PAGE, 0, title, referer));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebBrowserActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is Quark.from of the browser class name, and hideWebBrowser later
        // passes this same value to finishActivity.
        assertEquals(Quark.from(WebBrowserActivity.class.getName()), started.requestCode);
        // Builds the browser from the very intent NativeActivity started, so it reads the extras
        // that startWebBrowser wrote.
        return Robolectric.buildActivity(WebBrowserActivity.class, started.intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when the view has a click listener, so this also checks
        // that one is set.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    private static void pressBack(Activity activity) {
        // Sends a down-then-up pair, as a real back press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void browserLoadsItsPageNavigatesShowsProgressAndErrorsAndCloses() {
        // url, options, title and referer all go under one hidden (empty) key: the last one stays
        WebBrowserActivity browser = startBrowser(launch(), "News", PAGE);
        WebView web = browser.findViewById(R.id.webview_web);
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertFalse(enabled(browser, R.id.webview_title_bar_back));
        assertFalse(enabled(browser, R.id.webview_title_bar_advance));
        View progress = browser.findViewById(R.id.webview_title_bar_progress);
        // The progress bar stays hidden until progress is reported.
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries give the WebView a page to go back to. The back button turns on at
        // the next progress update.
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "/2");
        page.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(enabled(browser, R.id.webview_title_bar_back));
        // At 100 the bar hides again.
        page.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        WebViewClient client = page.getWebViewClient();
        click(browser, R.id.webview_title_bar_back);
        assertEquals(PAGE, web.getUrl());
        // Button states follow page finished and page started: after going back, back is off and
        // advance is on; after advancing, the reverse holds.
        client.onPageFinished(web, PAGE);
        assertFalse(enabled(browser, R.id.webview_title_bar_back));
        assertTrue(enabled(browser, R.id.webview_title_bar_advance));
        click(browser, R.id.webview_title_bar_advance);
        assertEquals(PAGE + "/2", web.getUrl());
        client.onPageStarted(web, PAGE + "/2", null);
        assertTrue(enabled(browser, R.id.webview_title_bar_back));
        assertFalse(enabled(browser, R.id.webview_title_bar_advance));
        // Refresh reloads the current page, so that page becomes the last loaded URL.
        click(browser, R.id.webview_title_bar_refresh);
        assertEquals(PAGE + "/2", page.getLastLoadedUrl());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        // The toast joins the error string resource and the description with nothing between them.
        assertEquals(browser.getString(R.string.mobilesdk_webview_error) + "net::ERR_NAME_NOT_RESOLVED",
                ShadowToast.getTextOfLatestToast());

        click(browser, R.id.webview_close);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backKeyGoesBackInTheHistoryAndClosesAtItsStart() {
        WebBrowserActivity browser = startBrowser(launch(), "", PAGE);
        ShadowWebView page = shadowOf((WebView) browser.findViewById(R.id.webview_web));
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "/2");
        // The first back press goes back one page and keeps the browser open. The second, at the
        // start of history, finishes it without another goBack.
        pressBack(browser);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        pressBack(browser);
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void withoutATitleAndRefererTheHiddenKeyHoldsNoPage() {
        NativeActivity activity = launch();
        // Called without a title and referer, the browser built from the resulting intent loads no
        // URL.
        assertTrue(activity.startWebBrowser(PAGE, 0));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        assertNull(shadowOf((WebView) browser.findViewById(R.id.webview_web)).getLastLoadedUrl());
    }

    @Test
    @Config(shadows = ShadowFinishingActivity.class)
    public void hideWebBrowserFinishesTheBrowserItStarted() {
        NativeActivity activity = launch();
        assertTrue(activity.startWebBrowser(PAGE, 0, "", PAGE));
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Cleared after launch, so only the finishActivity calls made by hideWebBrowser are
        // compared.
        ShadowFinishingActivity.finished.clear();
        activity.hideWebBrowser();
        // Exactly one finishActivity call is made, with the code the browser was started with.
        assertEquals(List.of(requestCode), ShadowFinishingActivity.finished);
    }

    @Test
    public void embeddableBrowserShowsTheLayoutAndTellsItsListenerWhenClosed() {
        NativeActivity activity = launch();
        // The embeddable form is built on the activity and takes its page from the Bundle given to
        // onCreate, not from an intent.
        WebBrowser browser = new WebBrowser(activity);
        List<WebBrowser> closed = new ArrayList<>();
        browser.setListener(new WebBrowser.Listener() {
            @Override
            void onClose(WebBrowser b) {
                closed.add(b);
            }
        });
        Bundle state = new Bundle();
        state.putString("", PAGE); // the page is read under a hidden key, which runs as ""
        browser.onCreate(state);
        View view = browser.getView();
        assertEquals(PAGE, shadowOf((WebView) view.findViewById(R.id.webview_web)).getLastLoadedUrl());
        assertFalse(view.findViewById(R.id.webview_title_bar_back).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.webview_title_bar_progress).getVisibility());
        // Closing calls the listener once, passing the browser itself.
        view.findViewById(R.id.webview_close).performClick();
        assertEquals(List.of(browser), closed);

        // After onDestroy, a close click no longer reaches the listener.
        browser.onDestroy();
        view.findViewById(R.id.webview_close).performClick();
        assertEquals(1, closed.size());
        // a load error that comes after destroy is dropped
        WebView web = view.findViewById(R.id.webview_web);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "net::ERR_TIMED_OUT", PAGE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
