/*
 * Angle animation: evaluate casts both Number endpoints to float and calls interpolateAngle, which
 * normalizes them with AngleMath and moves the shorter way around a quarter turn (π/2).
 */
package app.camera;

import android.animation.TypeEvaluator;

import geometry.AngleMath;

public final class AngleEvaluator implements TypeEvaluator {

    // Interpolates between two angles that repeat every quarter turn, crossing the wrap when that way is shorter.
    public static Float interpolateAngle(float fraction, float startAngle, float endAngle) {
        float normalizedEnd = AngleMath.normalize(endAngle);
        float normalizedStart = AngleMath.normalize(startAngle);
        float result;
        if (normalizedEnd > normalizedStart) {
            float delta = normalizedEnd - normalizedStart;
            // Wrap distance is π/2 - end + start; e.g. start 0.1, end 1.4 gives delta 1.3 against
            // 0.27, so it moves down, reaching 0.1 - 0.27 = -0.17 at fraction 1, not renormalized.
            result = delta > 1.5707963267948966 - normalizedEnd + normalizedStart ? normalizedStart - (1.5707964F - normalizedEnd + normalizedStart) * fraction : fraction * delta + normalizedStart;
        } else {
            float delta = normalizedStart - normalizedEnd;
            // Mirror case crossing the wrap upward; equal angles give delta 0, so the result stays
            // at start.
            result = delta > 1.5707963267948966 - normalizedStart + normalizedEnd ? (1.5707964F - normalizedStart + normalizedEnd) * fraction + normalizedStart : normalizedStart - fraction * delta;
        }
        return result;
    }

    @Override
    public Object evaluate(float animeVal, Object startObj, Object endObj) {

        float startAngle = ((Number)startObj).floatValue();
        float endAngle = ((Number)endObj).floatValue();
            return interpolateAngle(animeVal, startAngle, endAngle);
    }
}
