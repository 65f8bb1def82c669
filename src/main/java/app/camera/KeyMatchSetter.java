/*
 * Two-argument function that sets a SelectableItem's selected flag to whether its key string
 * equals the stored key. It clears the flag on a mismatch rather than leaving it unchanged.
 */
package app.camera;

import app.selection.SelectableItem;
import kotlin.Unit;
import vc.p_2;
import wc.i_2;
import kotlin.jvm.internal.Lambda;

public final class KeyMatchSetter extends Lambda<Object> implements p_2 {
    public final int kind;
    public final String key;

    public KeyMatchSetter(String str, int i) {
        // The arity passed to Lambda is 2, matching j, which takes a key and an item.
        super(2);
        this.kind = i;
        this.key = str;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        // All branches do the same work, so kind does not change the outcome. For example, with
        // key "auto", j("auto", item) sets item.selected to true, j("off", item) sets it to false,
        // and both return Unit. A null stored key never matches.
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                SelectableItem item = (SelectableItem) obj2;
                i_2.f("k", str);
                i_2.f("v", item);
                item.selected = str.equals(this.key);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                SelectableItem item2 = (SelectableItem) obj2;
                i_2.f("k", str2);
                i_2.f("v", item2);
                item2.selected = str2.equals(this.key);
                return Unit.INSTANCE;
            default:
                String str3 = (String) obj;
                SelectableItem item3 = (SelectableItem) obj2;
                i_2.f("k", str3);
                i_2.f("v", item3);
                item3.selected = str3.equals(this.key);
                return Unit.INSTANCE;
        }
    }
}
