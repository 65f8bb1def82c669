package app.camera;

/**
 * Value type: two instances are equal when they have the same direction reference and the same
 * average. hashCode throws if direction is null.
 */
public final class ExposureMetering {

    public final int average;
    public final ChangeKind direction;
    /** average, as ImageProcessTask reads it. */
    public final int value;

    public ExposureMetering(ChangeKind change, int average) {
        this.direction = change;
        this.average = average;
        this.value = average;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExposureMetering)) {
            return false;
        }
        ExposureMetering exposureMetering = (ExposureMetering) obj;
        ChangeKind change = exposureMetering.direction;
        if (this.direction != change) {
            return false;
        }
        int average = exposureMetering.average;
        return this.average == average;
    }

    @Override
    public final int hashCode() {
        return (this.direction.hashCode() * 31) + this.average;
    }

    @Override
    public final String toString() {
        return "ExposureMetering(direction=" + this.direction + ", average=" + this.average + ")";
    }
}
