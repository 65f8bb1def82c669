package niska.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;

import app.camera.CameraFeatureControl;
import app.camera.ScanDetails;
import app.camera.ScanFeature;
import app.scan.FullResult;
import app.scan.ScanStatus;
import l.ActivityScope;
import widget.ResultBar;

/**
 * The calibration run, the scan screen's camera feature once the user starts calibration
 * (TaskAction kind 2): it puts the progress bar and the two charts over the preview, and keeps
 * every scan (CalibrationTask plots it first), counting it and resuming the scan.
 */
public final class ScanTask implements ScanFeature {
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
}
