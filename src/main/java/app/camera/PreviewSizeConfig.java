/*
 * Supplies a preview size choice as a fixed ratio plus two lists of android.util.Size converted
 * into Resolution values. getSizes reads an array held in a Ref.ObjectRef, and getPreviewSizes
 * reads a plain list. The kind field changes only isEnabled, which is false for kind 0 and true
 * for every other kind; the other methods return the same result for any kind.
 */
package app.camera;

import android.util.Size;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PreviewSizeConfig extends PreviewSizeBase {
    public final int kind;
    /**
     * Read on each getPreviewSizes call, so entries added to the list after construction appear in
     * later results.
     */
    public final ArrayList<Size> it;
    /**
     * Its element is read at call time, so replacing the array in the holder changes what later
     * getSizes calls return.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef sizes;
    public final float value;

    public PreviewSizeConfig(ArrayList arrayList, kotlin.jvm.internal.Ref.ObjectRef sizesHolder, float ratio, int kind) {
        this.kind = kind;
        this.it = arrayList;
        this.sizes = sizesHolder;
        // Stored as float and widened to double by getRatio, so a ratio of 1.3333334f comes back
        // as about 1.33333337, not exactly 4/3.
        this.value = ratio;
    }

    @Override // app.camera.PreviewSizeBase
    public final double getRatio() {
        switch (this.kind) {
            case 0:
                return this.value;
            default:
                return this.value;
        }
    }

    @Override // app.camera.PreviewSizeBase
    public final ArrayList getSizes() {
        switch (this.kind) {
            case 0:
                // sizes.element must hold an array of Size. The array is copied, so the returned list of
                // Resolution does not follow later changes to it.
                Object value = this.sizes.element;
                List asList = Arrays.asList(Arrays.copyOf((Object[]) value, ((Object[]) value).length));
                wc.i_2.e("asList(...)", asList);
                Iterable iterable = (Iterable) asList;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Size size = (Size) it.next();
                    wc.i_2.f("size", size);
                    arrayList.add(new Resolution(size.getWidth(), size.getHeight()));
                }
                return arrayList;
            default:
                // A holder whose element is not an Object array makes the cast throw
                // ClassCastException, and a null element throws NullPointerException.
                Object value2 = this.sizes.element;
                List asList2 = Arrays.asList(Arrays.copyOf((Object[]) value2, ((Object[]) value2).length));
                wc.i_2.e("asList(...)", asList2);
                Iterable iterable2 = (Iterable) asList2;
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    Size size2 = (Size) it2.next();
                    wc.i_2.f("size", size2);
                    arrayList2.add(new Resolution(size2.getWidth(), size2.getHeight()));
                }
                return arrayList2;
        }
    }

    @Override // app.camera.PreviewSizeBase
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override // app.camera.PreviewSizeBase
    public final ArrayList getPreviewSizes() {
        switch (this.kind) {
            case 0:
                ArrayList<Size> arrayList = this.it;
                wc.i_2.f("it", arrayList);
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Size size = (Size) it.next();
                    wc.i_2.f("size", size);
                    arrayList2.add(new Resolution(size.getWidth(), size.getHeight()));
                }
                return arrayList2;
            default:
                ArrayList<Size> arrayList3 = this.it;
                wc.i_2.f("it", arrayList3);
                ArrayList arrayList4 = new ArrayList();
                Iterator it2 = arrayList3.iterator();
                while (it2.hasNext()) {
                    Size size2 = (Size) it2.next();
                    wc.i_2.f("size", size2);
                    arrayList4.add(new Resolution(size2.getWidth(), size2.getHeight()));
                }
                return arrayList4;
        }
    }
}
