/*
 * Base class for the game-center tests. create launches the activity, replaces the app's meta-data
 * with the given bundle, builds a game center through the factory and attaches a listener that
 * records each callback in events by name, with a payment's status appended. appId and payment
 * build the inputs the tests pass in, and clear empties the SDK's recorded calls before each test.
 */
package com.velmenex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Plays the engine: launches the game, gives the app its meta-data and makes the game center. */
abstract class GameCenterTestCase {

    static final String APP_ID = "2882303761517";
    /**
     * Masking with 0xffffffffL reads the 32-bit hash as unsigned, so UID is a decimal string from
     * 0 to 4294967295 even when hashCode is negative.
     */
    static final String UID = String.valueOf(APP_ID.hashCode() & 0xffffffffL);

    /**
     * Shared by the listener and the tests; it is not cleared between calls of create.
     */
    final List<String> events = new ArrayList<String>();
    NativeActivity activity;

    final GameCenter.Listener listener = new GameCenter.Listener() {
        @Override
        public void onLogin(Activity activity, GameCenter gameCenter) {
            events.add("onLogin");
        }

        @Override
        public void onLogout(Activity activity, GameCenter gameCenter) {
            events.add("onLogout");
        }

        @Override
        public void onLeave(Activity activity, GameCenter gameCenter) {
            events.add("onLeave");
        }

        @Override
        public void onPay(Activity activity, GameCenter gameCenter, int status) {
            events.add("onPay " + status);
        }
    };

    /** Launches the game and plays the engine: the app's meta-data, then the factory. */
    GameCenter create(Bundle metaData) {
        Context context = RuntimeEnvironment.getApplication();
        activity = Engine.launch().get();
        // The bundle is swapped in after the launch and before the factory runs, so the factory
        // reads it while the activity's startup did not.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        GameCenter gameCenter = new XiaomiGameCenterFactory().create(activity);
        gameCenter.setListener(listener);
        return gameCenter;
    }

    /** The app id and key are both read under the hidden (empty) meta-data key. */
    static Bundle appId() {
        Bundle metaData = new Bundle();
        metaData.putString("", APP_ID);
        return metaData;
    }

    static GameCenter.Payment payment(float amount) {
        GameCenter.Payment payment = new GameCenter.Payment();
        payment.identifier = "gold";
        payment.description = "Gold";
        payment.userId = "u1";
        payment.amount = amount;
        return payment;
    }

    @Before
    public void clear() {
        // The recorded calls are static and outlive each test, so they are emptied before each
        // one.
        MiCommplatform.calls.clear();
    }
}
