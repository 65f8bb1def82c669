package app.core;

import java.io.IOException;

/**
 * Kind 0 forwards the failure or response to target. Any other kind calls b on both outcomes and
 * drops the exception and response.
 */
public final class CallbackAdapter implements td.k_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // td.k_2
    public final void j(td.j call, IOException exception) {
        switch (this.kind) {
            case 0:
                wc.i_2.f("call", call);
                ((b9.t_2) this.target).k(exception);
                return;
            default:
                wc.i_2.f("call", call);
                ((vc.a_2) this.target).b();
                return;
        }
    }

    @Override // td.k_2
    public final void e(td.j call, td.g0_2 response) {
        switch (this.kind) {
            case 0:
                wc.i_2.f("call", call);
                ((b9.t_2) this.target).l(response);
                return;
            default:
                wc.i_2.f("call", call);
                ((vc.a_2) this.target).b();
                return;
        }
    }
}
