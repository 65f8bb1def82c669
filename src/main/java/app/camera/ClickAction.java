package app.camera;

import android.view.View;

import java.io.Serializable;

/**
 * Two-argument function whose behaviour is picked by kind. firstArg and secondArg are cast
 * differently per kind, so constructor arguments must match the kind.
 */
public final class ClickAction extends wc.j implements vc.p_2 {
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
            // Kinds 0 and 1 behave the same. The flag k is set to true before the ControlTask
            // runs, so the task already sees it set.
            case 0:
                View view = (View) obj;
                ((Number) obj2).intValue();
                wc.i_2.f("$this$Action", view);
                ((wc.o_2) this.firstArg).k = true;
                ((ControlTask) this.secondArg).run();
                return jc.m.a;
            case 1:
                View view2 = (View) obj;
                ((Number) obj2).intValue();
                wc.i_2.f("$this$Action", view2);
                ((wc.o_2) this.firstArg).k = true;
                ((ControlTask) this.secondArg).run();
                return jc.m.a;
            default:
                u2.h0_2 prependHint = (u2.h0_2) obj;
                u2.h0_2 appendHint = (u2.h0_2) obj2;
                wc.i_2.f("prependHint", prependHint);
                wc.i_2.f("appendHint", appendHint);
                u2.n0_2 prepend = u2.n0_2.PREPEND;
                u2.n0_2 loadType = (u2.n0_2) this.firstArg;
                u2.p3_2 hint = (u2.p3_2) this.secondArg;
                // Any load type other than PREPEND updates the append hint. A null hint clears the
                // field without calling q.
                if (loadType == prepend) {
                    prependHint.a = hint;
                    if (hint != null) {
                        prependHint.b.q(hint);
                    }
                } else {
                    appendHint.a = hint;
                    if (hint != null) {
                        appendHint.b.q(hint);
                    }
                }
                return jc.m.a;
        }
    }
}
