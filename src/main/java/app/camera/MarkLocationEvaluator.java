/*
 * Interpolates between two MarkLocation values for property animation, returning a new
 * MarkLocation for fraction f. The center uses PointFEvaluator, the size uses FloatEvaluator, and
 * the rotation uses AngleEvaluator.interpolateAngle.
 */
package app.camera;

import android.animation.FloatEvaluator;
import android.animation.PointFEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.PointF;
import wc.i_2;

public final class MarkLocationEvaluator implements TypeEvaluator {
    public final FloatEvaluator floatEvaluator = new FloatEvaluator();
    public final PointFEvaluator pointEvaluator = new PointFEvaluator();

    public final AngleEvaluator rotationEvaluator = new AngleEvaluator();

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        MarkLocation markLocation = (MarkLocation) obj;
        MarkLocation markLocation2 = (MarkLocation) obj2;
        i_2.f("ml1", markLocation);
        i_2.f("ml2", markLocation2);
        // A PointFEvaluator built without a reuse point returns a fresh PointF on each call, so
        // the result never shares either input's center object.
        PointF point = this.pointEvaluator.evaluate(f, markLocation.center, markLocation2.center);
        i_2.e("evaluate(...)", point);
        // Linear blend of the sizes: for example, f = 0.25 between sizes 40 and 80 gives 40 + 0.25
        // × 40 = 50.
        Number number = this.floatEvaluator.evaluate(f, Float.valueOf(markLocation.size), Float.valueOf(markLocation2.size));
        i_2.e("evaluate(...)", number);
        float floatValue = number.floatValue();
        this.rotationEvaluator.getClass();
        return new MarkLocation(point, floatValue, AngleEvaluator.interpolateAngle(f, markLocation.rotation, markLocation2.rotation));
    }
}
