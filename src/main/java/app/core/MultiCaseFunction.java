package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.location.Address;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import u2.e3_2;

/**
 * One-argument function whose behaviour is chosen by {@code caseIndex}, applied to {@code target}.
 */
public final class MultiCaseFunction extends wc.j implements vc.l_2 {
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(int i, Object obj) {
        super(1);
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object k(Object obj) {
        switch (this.caseIndex) {
            case 0:
                int intValue = ((Number) obj).intValue();
                // Maps an index to that line of the target address.
                return ((Address) this.target).getAddressLine(intValue).toString();
            case 1:
                // Prints the collection's self-reference as a marker, so a collection holding
                // itself does not recurse.
                return obj == ((kc.c_2) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 2:
                String text = (String) obj;
                // A null text skips the upload and still returns unit.
                if (text != null) {
                    Pattern pattern = td.y_2.d;
                    td.e0 body = ce.m.i(text, r8.b_2.o("text/text"));
                    lf.i_2 option = lf.i_2.s;
                    ((niska.sdk.internal.FileUploader) this.target).upload(body, "email.txt", "", option);
                }
                return jc.m.a;
            case 3:
                ((TextView) this.target).setText("Calibration\n(" + ((String) obj) + ")");
                return jc.m.a;
            case 4:
                Throwable cause = (Throwable) obj;
                ((nd.h_2) this.target).b();
                return jc.m.a;
            case 5:
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "key");
                q2.s_2 state = (q2.s_2) this.target;
                ArrayList baseArguments = state.d;
                Iterable queryParams = (Iterable) ((Map) ((jc.d) state.h).getValue()).values();
                ArrayList queryArguments = new ArrayList<>();
                for (q2.p_2 param : (Iterable<q2.p_2>) queryParams) {
                    kc.o_2.O(queryArguments, param.b);
                }
                // True only when key appears in none of the base arguments, the query parameters'
                // b lists, or the list held by k.
                return !kc.i_2.a0(kc.i_2.a0(baseArguments, queryArguments), (Iterable) (List) ((jc.d) state.k).getValue()).contains(key);
            case 6:
                Handler.Callback callback = (Handler.Callback) obj;
                ActionLambda action = new ActionLambda(2, this, callback);
                ((qd.n_2) this.target).e = action;
                return new qd.l_2(this, callback);
            case 7:
                q2.g_2 entry = (q2.g_2) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                return new s2.i_2((s2.f_2) this.target, entry);
            case 8:
                Throwable failure = (Throwable) obj;
                t1.o0_2 holder = (t1.o0_2) this.target;
                if (failure != null) {
                    holder.g.J(new t1.p0_2(failure));
                }
                if (holder.i.l != jc.l_2.a) {
                    ((v1.j) holder.i.getValue()).close();
                }
                return jc.m.a;
            case 9:
                u2.t_2 loadState = (u2.t_2) obj;
                Intrinsics.checkNotNullParameter(loadState, "loadState");
                u2.i_2 dispatcher = (u2.i_2) this.target;
                // When c reports true, delivery is posted to the handler instead of run inline.
                // Removing the pending runnable first means only the newest state gets delivered.
                if (!((Boolean) dispatcher.c.j()).booleanValue()) {
                    // The copy-on-write list lets listeners be added or removed during this loop.
                    for (vc.l_2 listener : (CopyOnWriteArrayList<vc.l_2>) dispatcher.g) {
                        listener.k(loadState);
                    }
                } else {
                    Handler handler = (Handler) dispatcher.i.getValue();
                    kd.i_2 dispatchRunnable = dispatcher.j;
                    handler.removeCallbacks(dispatchRunnable);
                    ((AtomicReference) dispatchRunnable.l).set(loadState);
                    handler.post(dispatchRunnable);
                }
                return jc.m.a;
            case 10:
                Throwable cancelCause = (Throwable) obj;
                ((id.z0_2) ((SwitchedHolder) this.target).key).q(null);
                return jc.m.a;
            case 11:
                Throwable closeCause = (Throwable) obj;
                ((e3_2) this.target).k.i(null, false);
                return jc.m.a;
            case 12:
                if (((Boolean) obj).booleanValue()) {
                    ((ub.j0_2) this.target).b();
                }
                return jc.m.a;
            case 13:
                u2.t_2 progressState = (u2.t_2) obj;
                Intrinsics.checkNotNullParameter(progressState, "it");
                View view = ((SyteTixFragmentScannedMarkHistoryWithListView) this.target).k0;
                if (view != null) {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id_2.progress);
                    if (progressBar != null) {
                        // 0 is VISIBLE and 8 is GONE. A missing view or bar leaves nothing to
                        // change.
                        progressBar.setVisibility(progressState.a instanceof u2.j0_2 ? 0 : 8);
                    }
                }
                return jc.m.a;
            default:
                IOException exception = (IOException) obj;
                Intrinsics.checkNotNullParameter(exception, "it");
                byte[] emptyBytes = ud.b_2.a;
                ((vd.f_2) this.target).t = true;
                return jc.m.a;
        }
    }
}
