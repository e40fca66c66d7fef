package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpAndImageTest {
    @Test
    public void onlyHttpAddressesWithAHostParse() {
        ParsedUrl.Builder builder = new ParsedUrl.Builder();
        assertEquals(ParsedUrl.Builder.ParseResult.INVALID, builder.parse(null, "ftp://host/file"));
        assertEquals(ParsedUrl.Builder.ParseResult.INVALID, builder.parse(null, "/update"));
        assertEquals(ParsedUrl.Builder.ParseResult.INVALID, builder.parse(null, "http:///update"));
        assertEquals(ParsedUrl.Builder.ParseResult.SUCCESS, builder.parse(null, "https://host/a/b"));
        ParsedUrl base = builder.build();
        assertEquals(ParsedUrl.Builder.ParseResult.SUCCESS, builder.parse(base, "../update"));
        assertEquals("https://host/update", builder.build().toString());
    }

    @Test
    public void cacheControlReadsItsDirectivesInAnyCase() {
        CacheControl control = CacheControl.parse(Collections.singletonMap("Cache-Control", "No-Store, max-age=\"60\", PUBLIC"));
        assertTrue(control.noStore && control.isPublic && !control.isPrivate);
        assertEquals(60, control.maxAgeSeconds);
        CacheControl none = new DownloadRequest.Builder().url(new ParsedUrl(null)).build().cacheControl();
        assertFalse(none.noStore || none.isPublic || none.isPrivate);
        assertEquals(-1, none.maxAgeSeconds);
    }

    @Test
    public void anImageLoadsFromBytesIntoAView() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageRequest<?> request = ImageLoader.with(view.getContext()).asBitmap().build();
        request.load(png.toByteArray()).into(view);
        assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
