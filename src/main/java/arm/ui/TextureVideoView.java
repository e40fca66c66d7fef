package arm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A dialog's video background: the framework's VideoView plays it.
 */
public class TextureVideoView extends VideoView {
    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
