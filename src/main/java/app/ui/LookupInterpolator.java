/*
 * Maps an input in [0, 1] by linear interpolation over a table of evenly spaced samples supplied
 * by the subclass. The table needs at least two entries, because baseStep divides by length minus
 * 1.
 */
package app.ui;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] table;
    public final float baseStep;

    public LookupInterpolator(float[] table) {
        this.table = table;
        this.baseStep = 1.0f / (table.length - 1);
    }

    // Linear interpolation between the two table entries around the input.
    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0, 1) clamp to exactly 0 or 1, not to the first or last table value.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Example: with 5 entries, baseStep is 0.25; input 0.6 gives position 2, diff 0.1 and
        // weight 0.4, so the result is table[2] + 0.4 * (table[3] - table[2]). The min keeps
        // position + 1 in range.
        int position = Math.min((int) (input * (table.length - 1)), table.length - 2);
        float quantizedValue = position * baseStep;
        float diff = input - quantizedValue;
        float weight = diff / baseStep;
        return table[position] + weight * (table[position + 1] - table[position]);
    }
}
