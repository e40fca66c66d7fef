package arm.ui.CardView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.RoundRectOutlineSetup;
import app.ui.ShadowRoundRectDrawable;

/**
 * A frame on a white rounded card, raised by its elevation.
 */
public class CardView extends FrameLayout {
    private final ShadowRoundRectDrawable background = new ShadowRoundRectDrawable(Color.WHITE);
    private float radius;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundRectOutlineSetup().setupRoundRect();
        setBackground(background);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        background.setRadius(radius);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    /**
     * With prevent, the content is inset so that it keeps clear of the rounded corners.
     */
    public void setPreventCornerOverlap(boolean prevent) {
        int inset = prevent ? (int) Math.ceil(radius * (1 - Math.cos(Math.PI / 4))) : 0;
        setPadding(inset, inset, inset, inset);
    }
}
