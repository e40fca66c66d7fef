package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentProviderClient;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import arm.LicenceServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest extends ModuleTestBase {
    static final String AUTHORITY = "com.velmenex.justsingxm";

    ProgressDialog clickDownload() throws Exception {
        launch();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = LoadingManager.getInstance().dialog.get();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        assertEquals(100, progress.getMax());
        settle();
        return progress;
    }

    @Test
    public void theDownloadFetchesTheUpdateAndAsGivenFailsToWriteIt() throws Exception {
        serveFlags(17, data -> { });
        ProgressDialog progress = clickDownload();
        assertEquals("/update", lastRequest());
        assertFalse(progress.isShowing());
        assertEquals("", toast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aConnectionErrorClosesTheProgressDialog() throws Exception {
        serveFlags(17, data -> part(data, "softUpdate").addProperty("updateUrl", "http://127.0.0.1:1/update"));
        ProgressDialog progress = clickDownload();
        assertFalse(progress.isShowing());
        assertEquals("", toast());
    }

    @Test
    public void aWrittenDownloadGoesToTheInstallerThroughTheFileProvider() throws Exception {
        serveFlags(17, data -> { });
        ProgressDialog progress = clickDownload();
        progress.setProgress(0);
        progress.show();
        // The controller's own listener: the download it starts can't write its hidden file name.
        ProgressController listener = (ProgressController) Class.forName("app.ui.SoftUpdateController$1")
                .getDeclaredConstructor(SoftUpdateController.class).newInstance(controller);
        File own = new File(activity.getFilesDir(), "update.apk");
        ParsedUrl.Builder url = new ParsedUrl.Builder();
        url.parse(null, controller.softInfo.get().getData().getSoftUpdate().getUpdateUrl());
        // A client of its own, so its one thread starts with this download.
        AppHolder.instance = new AppHolder();
        new HttpCall(AppHolder.instance.store, new DownloadRequest.Builder().url(url.build()).build(), false)
                .enqueue(new DownloadTask(AppHolder.instance, listener, own));
        settle();
        assertArrayEquals(Files.readAllBytes(new File("stubs/arm/update.bin").toPath()), Files.readAllBytes(own.toPath()));
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("content://" + AUTHORITY), install.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        assertEquals(Uri.parse("content://" + AUTHORITY + "/update.apk"),
                FileProvider.getPathStrategy(activity, AUTHORITY).getUriForFile(own));
    }

    @Test
    public void theFileProviderServesOnlyTheAppsFiles() throws Exception {
        serveFlags(1, data -> { });
        launch();
        try {
            FileProvider.getPathStrategy(activity, AUTHORITY).getUriForFile(activity.getCacheDir());
            throw new AssertionError("a file outside the files directory got an address");
        } catch (IllegalArgumentException expected) {
        }
        try (ContentProviderClient provider = activity.getContentResolver().acquireContentProviderClient(AUTHORITY)) {
            provider.openFile(Uri.parse("content://" + AUTHORITY + "/../shared_prefs/x.xml"), "r");
            throw new AssertionError("a file outside the files directory was opened");
        } catch (FileNotFoundException expected) {
        }
    }
}
