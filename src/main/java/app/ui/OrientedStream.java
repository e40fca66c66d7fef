package app.ui;

import com.bumptech.glide.load.data.ExifOrientationStream;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A JPEG stream whose header carries the given EXIF orientation (1 to 8). */
public class OrientedStream extends FilterInputStream {
    public OrientedStream(InputStream in, int orientation) {
        super(new ExifOrientationStream(in, orientation));
    }
}
