/*
 * When a view's removal animation ends, tells the parent that the child's transition is over,
 * detaches itself from the animator and hides the fragment's view if it has one. Two private
 * helpers XOR bytes and characters with fixed keys.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener extends AnimatorListenerAdapter {

    /**
     * Only the key's low byte, 0x26, survives the & 0xFF masks. Each of the four bytes is XORed
     * with 0x26 and put back in the same order, so byte 0x00 becomes 0x26.
     */
    private static int decodeInt(int encoded) {
        int k3 = (encoded >> 24) & 0xFF;
        int k2 = (encoded >> 16) & 0xFF;
        int k1 = (encoded >> 8) & 0xFF;
        int k0 = encoded & 0xFF;

        int[] parts = new int[]{k0, k1, k2, k3};
        int k = 0x3218C626;

        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] ^ k;
        }

        return (parts[0] & 0xFF)
                | ((parts[1] & 0xFF) << 8)
                | ((parts[2] & 0xFF) << 16)
                | ((parts[3] & 0xFF) << 24);
    }

    /**
     * Position mod 4 picks the rule. The char cast keeps 16 bits of each key (0xBF88, 0xFE1F,
     * 0x3E82), and every fourth character is inverted. XOR and NOT each undo themselves, so
     * running it twice gives back the input.
     */
    private static String decodeString(String encoded) {
        StringBuilder result = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x0003BF88));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5847FE1F));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x0FB03E82));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        return result.toString();
    }

    public final Fragment fragment;

    public final View child;

    public final ViewGroup parent;

    public TransitionEndListener(FragmentStateController fragmentManager, ViewGroup parent, View child, Fragment fragment) {
        this.parent = parent;

        this.child = child;

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Ending the transition lets the parent drop the child it kept drawing for the animation.
        parent.endViewTransition(child);

        // Removing itself keeps a reused animator from calling back into this fragment again.
        animator.removeListener(this);

        View view = fragment.view;

        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

}
