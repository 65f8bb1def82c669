package app.core;

import java.io.IOException;

/**
 * Reports the call's outcome as a Boolean into result. It is true only for HTTP status 200 and
 * false on an I/O failure. Both variants behave the same.
 */
public final class ResultCallback implements td.k_2 {
    public final int variant;
    public final wc.r_2 result;

    public ResultCallback(wc.r_2 result, int i) {
        this.variant = i;
        this.result = result;
    }

    @Override
    public final void e(td.j call, td.g0_2 response) {
        switch (variant) {
            case 0:
                wc.i_2.f("call", call);
                ((b9.t_2) this.result.k).l(Boolean.valueOf(response.n == 200));
                return;
            default:
                wc.i_2.f("call", call);
                ((b9.t_2) this.result.k).l(Boolean.valueOf(response.n == 200));
                return;
        }
    }

    @Override
    public final void j(td.j call, IOException e) {
        switch (variant) {
            case 0:
                wc.i_2.f("call", call);
                ((b9.t_2) this.result.k).l(Boolean.FALSE);
                // The false result is always delivered first. The exception is passed on only when
                // if_.k_2.n0 is set.
                if (if_.k_2.n0 != null) {
                    e2.b_2.n(e);
                    return;
                }
                return;
            default:
                wc.i_2.f("call", call);
                ((b9.t_2) this.result.k).l(Boolean.FALSE);
                if (if_.k_2.n0 != null) {
                    e2.b_2.n(e);
                    return;
                }
                return;
        }
    }
}
