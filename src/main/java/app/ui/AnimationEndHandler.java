package app.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * When the animation ends, this moves the target fragment on to its pending state.
 */
public class AnimationEndHandler extends FragmentStateController.WrappedAnimationListener {

    public final FragmentStateController owner;
    public final ViewGroup container;
    public final Fragment target;

    public AnimationEndHandler(FragmentStateController owner, Animation.AnimationListener listener, ViewGroup container, Fragment target) {
        super(listener);
        this.owner = owner;
        this.container = container;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The wrapped listener, if there is one, is notified before the state change is posted.
        if (wrappedListener != null) wrappedListener.onAnimationEnd(animation);
        // The state change is posted rather than run inline, so it happens after this end callback
        // has returned, on the container's UI thread.
        container.post(new Runnable() {
            // Reverses the per-position XOR/NOT encoding of an obfuscated string
            private static String decodeString(String src) {
                StringBuilder sb = new StringBuilder();
                char[] charArray = src.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    // Only the low 16 bits of each mask count, and decoding twice returns the
                    // input.
                    switch (i % 4) {
                        case 0: sb.append((char)(charArray[i] ^ 0x36c83));
                        break;
                        case 1: sb.append((char)(charArray[i] ^ 0x582b4ffe));
                        break;
                        case 2: sb.append((char)(charArray[i] ^ 0x50d20289));
                        break;
                        default: sb.append((char)~charArray[i]);
                        break;
                    }
                }
                return sb.toString();
            }

            // Decodes an obfuscated int constant byte by byte
            private static int decodeInt(int src) {
                int[] ns = new int[]{
                        src >>  0 & 0xFF,
                        src >>  8 & 0xFF,
                        src >> 16 & 0xFF,
                        src >> 24 & 0xFF};

                // Only the low byte of the mask takes effect.
                for (int i = 0; i < ns.length; i++) {
                    ns[i] ^= 0x77a05ab;
                }

                int result = 0;
                result |= (ns[0] & 0xFF);
                result |= (ns[1] & 0xFF) << 8;
                result |= (ns[2] & 0xFF) << 16;
                result |= (ns[3] & 0xFF) << 24;
                return result;
            }

            @Override
            public void run() {
                // If the animating view is already null, the state change is skipped.
                if (target.getAnimatingView() != null) {
                    // The view is cleared first, so a second posted run finds null and does
                    // nothing.
                    target.setAnimatingView(null);
                    owner.moveToState(target, target.getNextState(), 0, 0, false);
                }
            }
        });
    }

    // Reverses the per-position XOR/NOT encoding of an obfuscated string
    private static String decodeString(String src) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Chars are decoded independently by index mod 4. Only the low 16 bits of each mask
            // count.
            switch (i % 4) {
                case 0: sb.append((char)(charArray[i] ^ 0x4228b));
                break;
                case 1: sb.append((char)(charArray[i] ^ 0x58700a8d));
                break;
                case 2: sb.append((char)(charArray[i] ^ 0x83d7e017));
                break;
                default: sb.append((char)~charArray[i]);
                break;
            }
        }
        return sb.toString();
    }

    // Decodes an obfuscated int constant byte by byte
    private static int decodeInt(int src) {
        int[] ns = new int[]{
                src >>  0 & 0xFF,
                src >>  8 & 0xFF,
                src >> 16 & 0xFF,
                src >> 24 & 0xFF};

        // Each element is cut to 8 bits, so only the mask's low byte matters.
        for (int i = 0; i < ns.length; i++) {
            ns[i] ^= 0x38bcc010;
        }

        int result = 0;
        result |= (ns[0] & 0xFF);
        result |= (ns[1] & 0xFF) << 8;
        result |= (ns[2] & 0xFF) << 16;
        result |= (ns[3] & 0xFF) << 24;
        return result;
    }

}
