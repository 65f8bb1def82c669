package app.camera;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import flex.ByteArrayBuffer;
import flex.EncodedValue;
import sorting.ValueComparator;
import room.schema.RoomOpenCallback;

/**
 * Comparator with three behaviours selected by kind. The type of target depends on the kind.
 */
public final class ButtonComparator implements Comparator {
    public final int kind;

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // Kind 0 compares the tuples' first fields. A null tuple passes null to the value
                // comparator.
                Tuple buttonTuple = (Tuple) first;
                Tuple buttonTuple2 = (Tuple) second;
                Object fir = (buttonTuple != null) ? buttonTuple.first : null;
                Object sec = (buttonTuple2 != null) ? buttonTuple2.first : null;

                return ((ValueComparator) (target)).compare(fir, sec);
            }
            case 1: {
                int idxFirst = ((EncodedValue) first).offset;
                int idxSecond = ((EncodedValue) second).offset;

                // compares the zero-terminated byte strings starting at both offsets
                while (true) {
                    byte c1 = ((ByteArrayBuffer) (
                            ((RoomOpenCallback) target).buffer)).bytes[idxFirst];
                    byte c2 = ((ByteArrayBuffer) (
                            ((RoomOpenCallback) target).buffer)).bytes[idxSecond];
                    // Stops at the first difference or at a zero byte in the first string, and
                    // returns the signed byte difference ('a' 97 vs 'c' 99 gives -2). Bytes are
                    // signed, so values above 127 sort before ASCII.
                    if (c1 != 0 && c1 == c2) {
                        idxFirst++;
                        idxSecond++;
                    } else {
                        return c1 - c2;
                    }
                }
            }
            default: {
                MaterialButton b1 = (MaterialButton) (first);
                MaterialButton b2 = (MaterialButton) (second);


                // Default kind orders by the x flag, then by pressed state, then by position in
                // the toggle group. false sorts before true at each step.
                int res = Boolean.valueOf(b1.x)
                        .compareTo(Boolean.valueOf(b2.x));
                if (res == 0) {

                    res = Boolean.valueOf(b1.isPressed())
                            .compareTo(Boolean.valueOf(b2.isPressed()));
                    if (res == 0) {
                        ViewGroup viewGroup = (MaterialButtonToggleGroup) (target);

                        res = Integer.valueOf(viewGroup.indexOfChild(b1))
                                .compareTo(Integer.valueOf(viewGroup.indexOfChild(b2)));
                    }
                }

                return res;


            }
        }
    }

    public ButtonComparator(final int kind, final Object object) {
        this.kind = kind;
        this.target = object;
    }

    public final Object target;
}
