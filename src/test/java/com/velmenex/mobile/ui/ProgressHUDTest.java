package com.velmenex.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressHUDTest {

    @Test
    public void showsAMessageThatCanChangeUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressHUD hud = ProgressUtil.show(activity, "Wait", true);
        assertTrue(hud.isShowing());
        assertTrue(((ProgressBar) hud.findViewById(R.id.progresshud_progressBar)).isIndeterminate());
        // ProgressUtil's HUDs are never cancelable: the back key leaves them up.
        hud.onBackPressed();
        assertTrue(hud.isShowing());

        ProgressUtil.setText(hud, null, "Still waiting", null);
        assertEquals("Still waiting", ((TextView) hud.findViewById(R.id.message)).getText().toString());
        ProgressUtil.dismiss(hud);
        assertFalse(hud.isShowing());
        ProgressUtil.dismiss(hud);
    }
}
