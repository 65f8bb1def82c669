package app.ui;

import android.app.ProgressDialog;

/**
 * Coroutine block run once per progress value; shows that value as a percentage in the dialog.
 */
public final class DeletionProgressUpdater extends pc.h_2 implements vc.p_2 {
    public float progress;
    public final ProgressDialog $progres;

    public DeletionProgressUpdater(ProgressDialog progressDialog, nc.d continuation) {
        super(2, continuation);
        this.$progres = progressDialog;
    }

    @Override
    public final nc.d a(Object obj, nc.d continuation) {
        DeletionProgressUpdater deletionProgressUpdater = new DeletionProgressUpdater(this.$progres, continuation);
        // Each run gets a fresh instance carrying its own progress value.
        deletionProgressUpdater.progress = ((Number) obj).floatValue();
        return deletionProgressUpdater;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        nc.d continuation = (nc.d) obj2;
        DeletionProgressUpdater deletionProgressUpdater = (DeletionProgressUpdater) a(floatValue, continuation);
        jc.m unit = jc.m.a;
        deletionProgressUpdater.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        s9.k1_2.L(obj);
        float f = this.progress;
        // Scaled then truncated: 0.257 shows "25% Deleted".
        this.$progres.setMessage(((int) (f * 100)) + "% Deleted");
        return jc.m.a;
    }
}
