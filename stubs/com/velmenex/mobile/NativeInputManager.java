package com.velmenex.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's input entry points (the engine library can't be had here): it keeps
 * each event the engine is handed in {@link #events}, in order.
 */
public final class NativeInputManager {

    public static final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());

    private NativeInputManager() {
    }

    public static void onKeyInputEventNative(long handle, InputManager manager,
            InputManager.KeyInputEvent event) {
        events.add(event);
    }

    public static void onJoystickEventNative(long handle, InputManager manager,
            InputManager.JoystickEvent event) {
        events.add(event);
    }

    public static void onTouchEventNative(long handle, InputManager manager,
            InputManager.PointerEvent event) {
        events.add(event);
    }
}
