/*
 * Two-argument callback whose kind picks its behaviour. Kinds 0 and 1 both take a View and a
 * number, set a shared BooleanRef flag to true, then run a ControlTask; any other kind throws
 * UnsupportedOperationException.
 */
package app.camera;

import android.view.View;

import java.io.Serializable;

public final class ClickAction extends kotlin.jvm.internal.Lambda<Object> implements vc.p_2 {
    public final int kind;
    public final Serializable firstArg;
    public final Object secondArg;

    public ClickAction(Serializable serializable, Object obj, int kind) {
        super(2);
        this.kind = kind;
        this.firstArg = serializable;
        this.secondArg = obj;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                ((Number) obj2).intValue();
                wc.i_2.f("$this$Action", view);
                ((kotlin.jvm.internal.Ref.BooleanRef) this.firstArg).element = true;
                ((ControlTask) this.secondArg).run();
                return kotlin.Unit.INSTANCE;
            case 1:
                View view2 = (View) obj;
                ((Number) obj2).intValue();
                wc.i_2.f("$this$Action", view2);
                ((kotlin.jvm.internal.Ref.BooleanRef) this.firstArg).element = true;
                ((ControlTask) this.secondArg).run();
                return kotlin.Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("androidx.paging HintHandler internals");
        }
    }
}
