/*
 * Drives the ImagePicker that AndroidImagePickerFactory builds for the engine activity. pick
 * starts an activity for result, and the answer fed back through Robolectric ends in an
 * onPickComplete or onPickError call, recorded in heard. A gallery pick copies the content to
 * config.path. A camera pick writes a photo file, which is copied into the external files dir and
 * then deleted. Cropping starts a further request.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidImagePickerTest {

    /**
     * This is the content served for GALLERY_IMAGE, and the tests compare each copied file with it
     * byte for byte.
     */
    private static final byte[] IMAGE = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
    private static final Uri GALLERY_IMAGE = Uri.parse("content://media/external/images/media/7");

    /**
     * Records listener calls in order, as "complete <path>" or "error".
     */
    private final List<String> heard = new ArrayList<String>();
    private NativeActivity activity;
    private ImagePicker picker;
    private ImagePicker.Config config = new ImagePicker.Config();

    @Before
    public void createThroughTheFactory() {
        activity = Engine.launch().get();
        picker = new AndroidImagePickerFactory().create(activity);
        picker.setListener(new ImagePicker.Listener() {
            public void onPickComplete(Activity a, ImagePicker p, String path) {
                // Each callback must receive this activity and this picker; a mismatch fails the
                // test from inside the callback.
                assertTrue(a == activity && p == picker);
                heard.add("complete " + path);
            }

            public void onPickError(Activity a, ImagePicker p) {
                assertTrue(a == activity && p == picker);
                heard.add("error");
            }
        });
        config.path = new File(activity.getFilesDir(), "avatar.jpg").getPath();
        shadowOf(activity.getContentResolver()).registerInputStream(GALLERY_IMAGE, new ByteArrayInputStream(IMAGE));
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult request, int result, Intent data) {
        shadowOf(activity).receiveResult(request.intent, result, data);
    }

    @Test
    public void copiesThePickedImageToTheConfigPath() throws Exception {
        assertTrue(picker.pick(config));
        ShadowActivity.IntentForResult request = started();
        // The request code comes from Quark.from applied to the picker's class name.
        assertEquals(Quark.from(AndroidImagePicker.class.getName()), request.requestCode);
        answer(request, Activity.RESULT_OK, new Intent().setData(GALLERY_IMAGE));
        assertEquals(Arrays.asList("complete " + config.path), heard);
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(config.path).toPath()));
    }

    @Test
    public void takesAPhotoWithTheCameraIntoItsOwnFile() throws Exception {
        config.path = "";
        // source = 2 sends the pick to the camera, and with path empty the result lands in a file
        // the picker names itself.
        config.source = 2;
        picker.pick(config);
        ShadowActivity.IntentForResult request = started();
        // The output extra's hidden key runs as "".
        File photo = new File(((Uri) request.intent.getParcelableExtra("")).getPath());
        // The test plays the camera: it writes the bytes to the output URI's file before
        // answering, and the answer's intent carries no data.
        Files.write(photo.toPath(), IMAGE);
        answer(request, Activity.RESULT_OK, new Intent());
        String path = heard.get(0).substring("complete ".length());
        assertEquals(activity.getExternalFilesDir(null), new File(path).getParentFile());
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(path).toPath()));
        // Once copied, the camera's temporary file is removed.
        assertFalse(photo.exists());
    }

    @Test
    public void reportsAnErrorWhenNothingIsPicked() {
        picker.pick(config);
        // A cancel and an unreadable URI each give one error, and neither writes anything at
        // config.path.
        answer(started(), Activity.RESULT_CANCELED, null);
        picker.pick(config);
        answer(started(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none")));
        assertEquals(Arrays.asList("error", "error"), heard);
        assertFalse(new File(config.path).exists());
    }

    @Test
    public void cropsWhenAskedButTheHiddenRequestCodesRestartTheCrop() {
        config.cropEnabled = true;
        config.cropWidth = 640;
        config.cropHeight = 480;
        picker.pick(config);
        answer(started(), Activity.RESULT_OK, new Intent().setData(GALLERY_IMAGE));
        ShadowActivity.IntentForResult crop = started();
        assertEquals(Quark.from(AndroidImagePicker.class.getName()), crop.requestCode);
        // The crop request's data is a file URI rather than the gallery's content URI.
        assertEquals("file", crop.intent.getData().getScheme());
        // Pick, take and crop share one request code, so the crop's answer starts another crop.
        answer(crop, Activity.RESULT_OK, new Intent().setData(GALLERY_IMAGE));
        assertEquals(crop.intent.getData(), started().intent.getData());
        // No listener call has happened yet, because the flow is still inside the crop.
        assertTrue(heard.isEmpty());
    }
}
