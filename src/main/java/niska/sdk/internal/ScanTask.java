package niska.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;

import app.core.ReportService;
import app.core.SwitchedHolder;
import app.camera.ScanDetails;
import app.camera.ScanFeature;
import app.scan.FullResult;
import app.scan.ScanStatus;
import kotlin.jvm.functions.Function0;
import l.ActivityScope;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import widget.ResultBar;

/**
 * The calibration run, the scan screen's camera feature once the user starts calibration
 * (TaskAction kind 2): it puts the progress bar and the two charts over the preview, and keeps
 * every scan (CalibrationTask plots it first), counting it, sending it to the vendor
 * (SnapshotUploadTask: its JSON, snapshot and thumbnail, under the scan's number) and resuming the
 * scan.
 */
public final class ScanTask implements ScanFeature, SnapshotUploader {
    public final ActivityScope scope;
    public final AbstractCameraFragment fragment;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ScanTask(ActivityScope scope, AbstractCameraFragment fragment) {
        this.scope = scope;
        this.fragment = fragment;
    }

    @Override
    public void attachTo(RelativeLayout parent) {
        ResultBar bar = new ResultBar(scope);
        b5.a_2 left = new b5.a_2(scope);
        b5.a_2 right = new b5.a_2(scope);
        right.setId(View.generateViewId());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(-1, 300);
        leftParams.addRule(RelativeLayout.ABOVE, right.getId());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(-1, 300);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(bar, new RelativeLayout.LayoutParams(-1, -2));
        parent.addView(right, rightParams);
        parent.addView(left, leftParams);
        fragment.resultBar = bar;
        fragment.chartLeft = left;
        fragment.chartRight = right;
        fragment.lensTabs = new LinkedHashMap();
        fragment.cameraTabs = new LinkedHashMap();
        fragment.channelTabs = new LinkedHashMap();
        if (fragment.sensorTabs == null) {
            fragment.sensorTabs = new LinkedHashMap();
        }
    }

    /** Keeps the scan: counts it, extends or ends the run of successes, and scans on. */
    @Override
    public boolean startCalibration(CameraScanner scanner, FullResult result, Runnable resume, Runnable fallback) {
        ScanDetails.scanCount++;
        ScanDetails.streak = result.result == ScanStatus.Success ? ScanDetails.streak + 1 : 0;
        new Thread(new SnapshotUploadTask(result.info.output.descriptions.toString(), this,
                String.valueOf(ScanDetails.scanCount), result.info)).start();
        resume.run();
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isRunning() {
        return !ScanDetails.passed;
    }

    @Override
    public boolean isCalibrated() {
        return ScanDetails.passed;
    }

    @Override
    public Float getOffset() {
        return null;
    }

    @Override
    public Float getScore() {
        return null;
    }

    @Override
    public Float getMinValue() {
        return (float) ScanDetails.minCount;
    }

    @Override
    public Float getMaxValue() {
        return (float) ScanDetails.maxCount;
    }

    @Override
    public boolean hasResult() {
        return ScanDetails.passed || ScanDetails.almost;
    }

    @Override
    public void applyResult(CameraScanner scanner) {
        scanner.calibrated = ScanDetails.passed;
    }

    @Override
    public String getStatusText() {
        return fragment.resultBar == null ? null : fragment.resultBar.getText().toString();
    }

    /**
     * Sends one part to the scan API's upload (a multipart POST: the upload's index, then the part
     * under its file name); done runs once the server has taken it.
     */
    @Override
    public void upload(RequestBody body, String name, String index, Function0 done) {
        ReportService service = fragment.getSettings();
        SwitchedHolder request = new SwitchedHolder(9);
        request.setUrl((service.getPostUrl() != null ? service.getPostUrl() : service.getDefaultPostUrl()) + "upload");
        request.setMethod("POST", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("index", index).addFormDataPart("file", name, body).build());
        service.getHttpClient().newCall(request.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                android.util.Log.w("ScanTask", "upload of " + name + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    done.invoke();
                }
            }
        });
    }
}
