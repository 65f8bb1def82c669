package app.camera;

import c2.DialogDismisser;
import l.ActivityScope;
import q1.BaseTask;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the QualityTabUpdater to the UI thread through a DialogDismisser. kind 0 uses dismisser
 * kind 12; any other kind uses 13. target must be a QualityTabUpdater.
 */
public final class UiThreadTask extends BaseTask {

    public final Lambda target;
    public final ActivityScope activity;
    public final int kind;

    public UiThreadTask(ActivityScope activityScope, Lambda qualityTabUpdater, int i) {
        super();
        this.kind = i;
        this.activity = activityScope;
        this.target = qualityTabUpdater;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QualityTabUpdater qualityTabUpdater = (QualityTabUpdater) this.target;
                DialogDismisser dialogDismisser = new DialogDismisser(12, qualityTabUpdater);
                this.activity.runOnUiThread(dialogDismisser);
                return;
            default:
                QualityTabUpdater qualityTabUpdater2 = (QualityTabUpdater) this.target;
                DialogDismisser dialogDismisser2 = new DialogDismisser(13, qualityTabUpdater2);
                this.activity.runOnUiThread(dialogDismisser2);
        }
    }
}
