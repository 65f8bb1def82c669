package app.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.RelativeLayout;

import app.sytetix.task.ScanFileRunnable;
import app.core.ScannerClient;
import java.io.File;
import java.util.List;
import l.ActivityScope;
import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.ScanParams;
import niska.sdk.internal.ScanTask;
import p6.RoomCoroutines;
import td.DatabaseHolder;
import td.RecordSource;
import td.RequestHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One Function0 whose behaviour depends on kind; first, second and third are cast to different
 * types for each kind. Every kind except the default returns Unit.
 */
public final class TaskAction extends Lambda<Object> implements Function0<Object> {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TaskAction(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        jc.Unit unit = jc.Unit.INSTANCE;
        switch (this.kind) {
            // first is the ScanTask, second its parameters, third the file. The scan runs on the
            // task's handler.
            case 0:
                ScanTask scanTask = (ScanTask) this.first;
                scanTask.handler.post(new ScanFileRunnable((ScanParams) this.second, scanTask, (File) this.third, 13));
                return unit;
            case 1:
                // Report.zip goes in the app's external files root. The name suffix is added only
                // when settings exist and cameraKit is on. The archive is built on a new thread,
                // so invoke returns immediately.
                Context activityScope = (ActivityScope) this.first;
                File reportFile = new File(activityScope.getExternalFilesDir((String) null), "Report.zip");
                StringBuilder sb = new StringBuilder();
                sb.append(CameraDefaults.defaultIntOne.value);
                sb.append("/");
                sb.append((String) CameraDefaults.defaultZeroText.value);
                ScannerClient client = ((AbstractCameraFragment) this.second).getSettings();
                CameraConfig cameraConfig;
                String reportName = Intrinsics.stringPlus(sb.toString(), (client == null || (cameraConfig = client.cameraConfig) == null || !cameraConfig.cameraKit) ? "" : "+superclera");
                new Thread(new CameraTask2(reportFile, (AbstractCameraFragment) this.second, reportName, activityScope, (ProgressDialog) this.third, 1)).start();
                return unit;
            case 2:
                // The host scope must be non-null. The layout may be null, which skips clearing
                // and attaching; the completion callback in third runs either way.
                AbstractCameraFragment abstractCameraFragment = (AbstractCameraFragment) this.first;
                ActivityScope scope = abstractCameraFragment.getHost().getScope();
                Intrinsics.checkNotNull(scope);
                abstractCameraFragment.delegate.setValue(new ScanTask(scope, abstractCameraFragment));
                RelativeLayout relativeLayout = (RelativeLayout) this.second;
                if (relativeLayout != null) {
                    relativeLayout.removeAllViews();
                }
                if (relativeLayout != null) {
                    CameraFeatureControl co = (CameraFeatureControl) abstractCameraFragment.delegate.getValue();
                    if (co != null) {
                        co.attachTo(relativeLayout);
                    }
                }
                ((Function0) ((Lambda) this.third)).invoke();
                return unit;
            default:
                // Returns the query's result rather than Unit.
                RoomCoroutines roomCoroutines = ((DatabaseHolder) this.first).coroutines;
                Intrinsics.checkNotNull(roomCoroutines);
                List list = ((RecordSource) this.second).getAll();
                return roomCoroutines.runQuery(((RequestHolder) this.third).request.key, list);
        }
    }

    /**
     * Shortcut for kind 2. onDone must be a Lambda, or the cast throws.
     */
    public TaskAction(AbstractCameraFragment fragment, RelativeLayout layout, Function0 onDone) {
        super(0);
        this.kind = 2;
        this.first = fragment;
        this.second = layout;
        this.third = (Lambda) onDone;
    }

    /** invoke, as the calibration dialogs' buttons call it. */
    public final Object onDialogClick() {
        return invoke();
    }

    public final Object proceed() {
        return invoke();
    }
}
