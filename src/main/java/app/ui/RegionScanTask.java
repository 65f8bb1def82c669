/*
 * Worker task that crops a rectangle from an image file, runs it through the shared native
 * processor, and posts the outcome to resultHandler. After the file checks it decodes the region,
 * builds a camera controller whose scanner uses both handlers, and puts the processor in whole
 * mode. It then processes the bitmap as one frame and turns the output into a FullResult using the
 * activity's prefs. On success it deletes the image and the page's mark-src entries before posting
 * ResultRunnable code 13. A missing file posts OfflineErrorRunnable code 1, and any thrown error
 * posts code 0.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import com.lannovo.certieyebase.SyteTixFragmentResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.CameraConfig;
import app.camera.CameraController;
import app.camera.FrameHolder;
import factory.CameraFactory;
import app.scan.DebugFlags;
import niska.sdk.internal.CameraScanner;
import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.ResultFactory;
import app.scan.FullResult;
import tasks.ResultRunnable;

public final class RegionScanTask implements Runnable {
    public final SyteTixFragmentResult resultFragment;
    public final String imagePath;
    public final Rect region;
    public final Handler progressHandler;
    public final Handler resultHandler;
    public final ProgressDialog progressDialog;

    /**
     * handler is the progress handler and handler2 the result handler that receives every outcome.
     */
    public RegionScanTask(SyteTixFragmentResult framework, String str, Rect rect, Handler handler, Handler handler2, ProgressDialog progressDialog) {
        this.resultFragment = framework;
        this.imagePath = str;
        this.region = rect;
        this.progressHandler = handler;
        this.resultHandler = handler2;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        SyteTixFragmentResult framework = this.resultFragment;
        Handler handler = this.resultHandler;

        String str = this.imagePath;
        // A null path or a file that is not there skips decoding entirely and reports error code
        // 1.
        if (str != null && new File(str).exists()) {
            File file = new File(str);
            try {
                FileInputStream in = new FileInputStream(str);
                byte[] buffer = new byte[(int) file.length()];
                in.read(buffer);
                in.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Full-resolution, unscaled decoding keeps the bitmap's pixels aligned with the
                // region's coordinates in the source image.
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                options.inPreferQualityOverSpeed = false;
                options.inScaled = false;
                BitmapRegionDecoder newInstance = BitmapRegionDecoder.newInstance(str, false);
                Bitmap bitmap;
                try {
                    bitmap = newInstance.decodeRegion(this.region, options);
                } finally {
                    // recycle runs in finally so the decoder is freed even when decodeRegion
                    // throws; the exception still reaches the outer catch and reports code 0.
                    newInstance.recycle();
                }
                CameraController configureCameraScanner = CameraFactory.create(framework.lastActivity, "0");
                // The config is keyed by device brand and model; calibrated below is true only
                // when that key is not "default".
                CameraConfig config = new CameraConfig(framework.lastActivity, Build.BRAND + " " + Build.MODEL);
                configureCameraScanner.camera = new CameraScanner(this.progressHandler, handler, "SyteTix", config);
                configureCameraScanner.setHandlers(this.progressHandler, handler);

                JNIProccessor jniProcessor = JNIProccessor.getInstance();
                // This changes the shared singleton's config, so whole mode stays set for later
                // users of the processor.
                jniProcessor.mConfig.whole = true;
                JNIProccessor.getInstance()._10();
                JNIProccessor.getInstance()._13();
                JNIProccessor processor = JNIProccessor.getInstance();
                FrameHolder frameholder = new FrameHolder(this, bitmap);
                final JNIProccessor.ProcessorOutput jniResult = processor._1(frameholder, true, false);
                jniResult.supported = JNIProccessor.getInstance().mConfig.supported;
                jniResult.calibrated = !config.key.equals("default");
                AtomicBoolean debugEnabled = DebugFlags.enabled;
                Objects.toString(jniResult.descriptions);
                final FullResult parsedResult = ResultFactory.createResult(jniResult, "SyteTix", false, framework.activity.prefs);
                // Cleanup has its own catch so a failed delete or a missing content map does not
                // stop the parsed result from being posted.
                try {
                    new File(str).delete();
                    framework.scanRecord.getContent().remove("mark-src-image");
                    framework.scanRecord.getContent().remove("mark-src-rect-l");
                    framework.scanRecord.getContent().remove("mark-src-rect-r");
                    framework.scanRecord.getContent().remove("mark-src-rect-t");
                    framework.scanRecord.getContent().remove("mark-src-rect-b");
                    framework.resultBundle.remove("mark-is-offline-scan");
                } catch (Exception unused) {
                }
                handler.post(new ResultRunnable(13, this, parsedResult));
            } catch (Throwable th) {
                th.printStackTrace();
                handler.post(new OfflineErrorRunnable(this, 0));
            }
        } else {
            handler.post(new OfflineErrorRunnable(this, 1));
        }
    }
}
