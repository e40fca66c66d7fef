/*
 * Robolectric tests for the ShareManager that ShareSDKShareManagerFactory builds for a launched
 * NativeActivity. Each share call returns an id and starts a chooser. The chooser wraps a send
 * intent carrying the subject, text and stream. The outcome (complete, error or cancel) reaches
 * the listener only once the main looper runs. The listener set in @Before checks that every
 * report names this activity and this manager and arrives on the main thread. It records each
 * report as a word plus the id in hex.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKShareManagerTest {

    /**
     * Reports in arrival order, each as the outcome word and the hex id; for example, id 0x1000
     * completing gives complete 1000.
     */
    private final List<String> heard = new ArrayList<String>();
    private NativeActivity activity;
    private ShareManager manager;

    @Before
    public void createThroughTheFactory() {
        activity = Engine.launch().get();
        manager = new ShareSDKShareManagerFactory().create(activity);
        manager.setListener(new ShareManager.Listener() {
            public void onShareComplete(Activity a, ShareManager m, int id) {
                hear("complete", a, m, id);
            }

            public void onShareError(Activity a, ShareManager m, int id) {
                hear("error", a, m, id);
            }

            public void onShareCancel(Activity a, ShareManager m, int id) {
                hear("cancel", a, m, id);
            }
        });
    }

    private void hear(String what, Activity a, ShareManager m, int id) {
        // Fails the test from inside the callback if a report names another activity or manager,
        // or arrives off the main looper.
        assertTrue(a == activity && m == manager && Looper.myLooper() == Looper.getMainLooper());
        heard.add(what + " " + Integer.toHexString(id));
    }

    private Intent sent() {
        // Takes the next started activity, which must be a chooser, and unwraps the send intent it
        // carries in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesAPostAndReportsTheShareId() throws Exception {
        File image = new File(activity.getFilesDir(), "score.png");
        new FileOutputStream(image).close();
        ShareManager.Post post = new ShareManager.Post();
        post.title = "New record";
        post.image = image.getPath();
        post.targetURL = "https://game.example/records/1";
        post.content = "I scored 120";

        // Ids start at 0x1000 in a fresh manager.
        assertEquals(0x1000, manager.share(post));
        Intent send = sent();
        assertEquals("New record", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the content, then a newline, then the target URL.
        assertEquals("I scored 120\nhttps://game.example/records/1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Nothing is reported until the main looper runs, so the outcome arrives after share has
        // returned.
        assertTrue(heard.isEmpty());
        Engine.idle();
        assertEquals(Arrays.asList("complete 1000"), heard);
    }

    @Test
    public void endsInErrorOrCancelWithEachShareId() {
        // Ids go up by one per share: 0x1000 for an image file that does not exist, 0x1001 for an
        // empty post, and 0x1002 after onDestroy.
        assertEquals(0x1000, manager.share("look", new File(activity.getFilesDir(), "gone.png").getPath()));
        assertEquals(0x1001, manager.share(new ShareManager.Post()));
        manager.onDestroy();
        assertEquals(0x1002, manager.share("look", ""));
        Engine.idle();
        // The missing image ends in error and the empty post in cancel. The share made after
        // onDestroy still completes.
        assertEquals(Arrays.asList("error 1000", "cancel 1001", "complete 1002"), heard);
    }

    @Test
    public void takesTitleAndLinkFromTheAppMetaDataUnderTheHiddenKey() {
        // Every meta-data key runs as "", so one entry gives the title, the link and the site.
        Engine.putAppMetaData(activity, "", "https://game.example");
        // Shares a text and a 1x1 bitmap, with no title or link of its own.
        manager.share("hello", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Intent send = sent();
        // The subject and the appended link both come from the one meta-data value.
        assertEquals("https://game.example", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hello\nhttps://game.example", send.getStringExtra(Intent.EXTRA_TEXT));
        // The bitmap is never handed to the share.
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
