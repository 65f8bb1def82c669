/*
 * Immutable value holding six reference-square measurements, with equality, hashing and text form
 * over all six fields.
 */
package app.camera;

public final class ReferenceSquareSpec {
    public final double size;
    public final int bigSquareSize;
    public final int squareSize;
    public final int bigInnerSquareSize;
    public final int gridSize;
    public final int shift;

    /**
     * Arguments are taken in the order gridSize, squareSize, bigSquareSize, size,
     * bigInnerSquareSize, shift, which is also the order equals, hashCode and toString use.
     */
    public ReferenceSquareSpec(int gridSize, int squareSize, int bigSquareSize, double size, int bigInnerSquareSize, int shift) {
        this.gridSize = gridSize;
        this.squareSize = squareSize;
        this.bigSquareSize = bigSquareSize;
        this.size = size;
        this.bigInnerSquareSize = bigInnerSquareSize;
        this.shift = shift;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceSquareSpec)) {
            return false;
        }
        ReferenceSquareSpec referenceSquareSpec = (ReferenceSquareSpec) obj;
        // size is compared with Double.compare, so two NaN sizes count as equal while 0.0 and -0.0
        // do not, matching hashCode, which uses the bits of the double.
        if (this.gridSize != referenceSquareSpec.gridSize || this.squareSize != referenceSquareSpec.squareSize || this.bigSquareSize != referenceSquareSpec.bigSquareSize || Double.compare(this.size, referenceSquareSpec.size) != 0 || this.bigInnerSquareSize != referenceSquareSpec.bigInnerSquareSize || this.shift != referenceSquareSpec.shift) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in constructor order with factor 31; the double contributes its 64
        // bits xor-folded into 32, so equal specs always hash alike.
        int i = ((((this.gridSize * 31) + this.squareSize) * 31) + this.bigSquareSize) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.size);
        return ((((i + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.bigInnerSquareSize) * 31) + this.shift;
    }

    @Override
    public final String toString() {
        return "ReferenceSquareSpec(gridSize=" + this.gridSize + ", squareSize=" + this.squareSize + ", bigSquareSize=" + this.bigSquareSize + ", size=" + this.size + ", bigInnerSquareSize=" + this.bigInnerSquareSize + ", shift=" + this.shift + ")";
    }
}
