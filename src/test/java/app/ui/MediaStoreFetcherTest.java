/*
 * Robolectric tests of a fetcher that loads an image through its thumbnail. A fake content
 * provider registered under the media authority answers thumbnail queries with one row, for image
 * 7, and records what it was asked; the image's own bytes come from an input-stream supplier
 * registered on the content resolver. Each test loads a content URI through the fetcher's callback
 * and checks whether the stream carries the image's orientation, is the plain thumbnail, or is
 * absent.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreFetcherTest {
    /** A JPEG header whose EXIF says orientation 6 (rotate 90). */
    static final byte[] ROTATED = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
        'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
        0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};
    static final byte[] THUMBNAIL = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    /** The media store's thumbnail table: one row, for image 7. */
    public static class Media extends ContentProvider {
        /**
         * Static so a test can swap the file the provider reports between loads; asked keeps the
         * last query's URI, projection, selection and arguments as strings for the assertions.
         */
        static File thumbnail;
        static String[] asked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            asked = new String[] {uri.toString(), Arrays.toString(projection), selection, Arrays.toString(args)};
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image id 7 gets a row; any other id gives an empty cursor, which the fetcher
            // turns into no stream.
            if (args[0].equals("7")) {
                cursor.addRow(new Object[] {thumbnail.getPath()});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The bytes streamed for image 7; a test may change this before loading, because the supplier
     * reads the field each time it is called.
     */
    private byte[] image = ROTATED;

    @Before
    public void setUp() throws IOException {
        Robolectric.buildContentProvider(Media.class).create("media");
        Media.thumbnail = write("thumb.jpg", THUMBNAIL);
        // Only image 7's URI has a supplier.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/7"),
            () -> new ByteArrayInputStream(image));
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private Object load(String id) {
        // A one-slot array lets the anonymous callback hand back its result; the slot is read as
        // soon as fetcher.load returns, so this relies on the fetcher calling back before
        // returning. Errors and streams land in the same slot, which stays null if nothing was
        // delivered.
        Object[] result = new Object[1];
        MediaStoreFetcher fetcher = MediaStoreFetcher.create(context, Uri.parse("content://media/external/images/media/" + id),
            new MediaStoreFetcher.ImageQueryResolver(context.getContentResolver()));
        fetcher.load(Priority.NORMAL, new Loader.LoadCallback<InputStream>() {
            @Override public void onError(Exception e) { result[0] = e; }
            @Override public void onResult(InputStream stream) { result[0] = stream; }
        });
        return result[0];
    }

    @Test
    public void opensTheThumbnailWithTheImagesOrientation() throws IOException {
        InputStream stream = (InputStream) load("7");
        byte[] bytes = stream.readAllBytes();
        // The orientation read from the result must be the image's while its tail must match the
        // thumbnail's, so the fetcher joins the image's orientation to the thumbnail data.
        assertEquals(6, new DefaultImageHeaderParser().getOrientation(new ByteArrayInputStream(bytes), new ArrayPool()));
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD9}, Arrays.copyOfRange(bytes, bytes.length - 2, bytes.length));
        // The projection column and the selection are hidden strings, empty as given.
        assertEquals("content://media/external/images/thumbnails", Media.asked[0]);
        assertEquals("[]", Media.asked[1]);
        assertEquals("", Media.asked[2]);
        // The query's single argument is the image id from the end of the requested URI.
        assertEquals("[7]", Media.asked[3]);
    }

    @Test
    public void noThumbnailRowOrAnEmptyFileGivesNoStream() throws IOException {
        assertNull(load("8"));
        // A zero-length thumbnail file is treated like a missing row.
        Media.thumbnail = write("thumb.jpg", new byte[0]);
        assertNull(load("7"));
    }

    @Test
    public void anImageWithoutOrientationGivesThePlainThumbnail() throws IOException {
        // When the image carries no orientation, the thumbnail comes back byte for byte with
        // nothing added.
        image = THUMBNAIL;
        InputStream stream = (InputStream) load("7");
        assertArrayEquals(THUMBNAIL, stream.readAllBytes());
    }
}
