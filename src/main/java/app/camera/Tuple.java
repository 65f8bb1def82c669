/*
 * Mutable pair of a value and a Resolution; toString joins the two with no separator.
 */
package app.camera;

public final class Tuple {
    public Tuple() {
    }

    public Object first;

    public Resolution second;

    @Override
    public final String toString() {
        return "tuple(" + this.first + this.second + ")";
    }

}
