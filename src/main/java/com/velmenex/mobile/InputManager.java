package com.velmenex.mobile;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Input for the engine. Android's key and motion events are translated into these plain events,
 * which NativeInputManager hands to the engine.
 */
public interface InputManager {

    class KeyInputEvent {
        public int action;
        public int keyCode;
        public int metaState;
        public int repeatCount;
        public int unicodeChar;
        public long eventTime;

        public static KeyInputEvent translate(KeyEvent event) {
            KeyInputEvent input = new KeyInputEvent();
            input.action = event.getAction();
            input.keyCode = event.getKeyCode();
            input.metaState = event.getMetaState();
            input.repeatCount = event.getRepeatCount();
            input.unicodeChar = event.getUnicodeChar();
            input.eventTime = event.getEventTime();
            return input;
        }
    }

    class PointerEvent {
        public int action;
        public int actionIndex;
        public int[] ids;
        public float[] xs;
        public float[] ys;
        public long eventTime;

        public static PointerEvent translate(MotionEvent event) {
            PointerEvent input = new PointerEvent();
            int count = event.getPointerCount();
            input.action = event.getActionMasked();
            input.actionIndex = event.getActionIndex();
            input.ids = new int[count];
            input.xs = new float[count];
            input.ys = new float[count];
            for (int i = 0; i < count; i++) {
                input.ids[i] = event.getPointerId(i);
                input.xs[i] = event.getX(i);
                input.ys[i] = event.getY(i);
            }
            input.eventTime = event.getEventTime();
            return input;
        }
    }

    class JoystickEvent {
        public int deviceId;
        public float x;
        public float y;
        public float z;
        public float rz;
        public float hatX;
        public float hatY;
        public long eventTime;

        public static JoystickEvent translate(MotionEvent event) {
            JoystickEvent input = new JoystickEvent();
            input.deviceId = event.getDeviceId();
            input.x = event.getAxisValue(MotionEvent.AXIS_X);
            input.y = event.getAxisValue(MotionEvent.AXIS_Y);
            input.z = event.getAxisValue(MotionEvent.AXIS_Z);
            input.rz = event.getAxisValue(MotionEvent.AXIS_RZ);
            input.hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
            input.hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
            input.eventTime = event.getEventTime();
            return input;
        }
    }
}
