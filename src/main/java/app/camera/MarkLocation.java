/*
 * Value type for a mark's center point, size and rotation, with equality and hashing over all
 * three. The no-argument constructor gives a point at (0, 0) with zero size and zero rotation.
 */
package app.camera;

import android.graphics.PointF;
import wc.i_2;

public final class MarkLocation {
    public final PointF center;
    public final float size;
    public final float rotation;

    public MarkLocation(PointF pointF, float f, float f2) {
        this.center = pointF;
        this.size = f;
        this.rotation = f2;
    }

    public MarkLocation() {
        this(new PointF(0.0f, 0.0f), 0.0f, 0.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkLocation)) {
            return false;
        }
        MarkLocation markLocation = (MarkLocation) obj;
        if (!i_2.a(this.center, markLocation.center)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // stays consistent with floatToIntBits in hashCode.
        if (Float.compare(this.size, markLocation.size) != 0) {
            return false;
        }
        return Float.compare(this.rotation, markLocation.rotation) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToIntBits(this.size) + (this.center.hashCode() * 31)) * 31) + Float.floatToIntBits(this.rotation);
    }

    @Override
    public final String toString() {
        return "MarkLocation(center=" + this.center + ", size=" + this.size + ", rotation=" + this.rotation + ")";
    }
}
