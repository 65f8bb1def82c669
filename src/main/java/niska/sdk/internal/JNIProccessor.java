/*
 * Provides the Java side of a native image processor: a lazily built singleton, the per-scan
 * ProcessorOutput record, a background copy of bundled assets into app storage, and shared static
 * LiveData flags. The first getInstance call initializes JNIProccessorInstanceHolder, which calls
 * attach. On a new processor, attach blocks on LazyCopyHolder.copyAsset, whose class
 * initialization started the copy thread, then constructs the processor and calls _3 and then _13.
 * ProcessorOutput keys both its image file names and its native calls by one 40-character id, and
 * stores per-item locks as UTC timestamps in shared preferences.
 */
package niska.sdk.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import androidx.lifecycle.MutableLiveData;

import app.common.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

import debug.DebugFlags;

import future.ImageFuture;

import app.core.LotInfoRepository;
import app.core.SdkContext;

import app.camera.ParameterObserver;

import product.ProductSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.niska.sdk.PytorchClassifier;

/**
 * Inherits the native entry points and Observable behaviour from JNIProccessorImpl. Callers
 * normally get the instance through getInstance; attach can also reconfigure an existing instance.
 */
public class JNIProccessor extends JNIProccessorImpl {
    public static final ParameterObserver sharedLock = new ParameterObserver();

    /**
     * Plain data object returned by the native _32 call; it has no logic of its own.
     */
    public static class Config {
        public boolean success;
        public boolean suspend;
        public String reason;
        public String country;
    }

    /**
     * The value of each constant equals its name, so a type string can be matched against these
     * with equals.
     */
    public static class ReferenceResultType {
        static final String NOTHING = "NOTHING";
        static final String RETRY = "RETRY";
        static final String DOWNLOADING = "DOWNLOADING";

        static final String AVOID_GLARE = "AVOID_GLARE";
        static final String HOLD_STEADY = "HOLD_STEADY";
        static final String MOVE_CLOSER = "MOVE_CLOSER";
        static final String MOVE_FARTHER = "MOVE_FARTHER";
        static final String PAN_LEFT = "PAN_LEFT";
        static final String PAN_RIGHT = "PAN_RIGHT";
        static final String TILT_DOWN = "TILT_DOWN";
        static final String TILT_UP = "TILT_UP";

        static final String CAPTURE_IMAGE = "CAPTURE_IMAGE";

    }

    /**
     * Passed to the registered Callback through callReferenceSquareDetected.
     */
    public static class ReferenceResult {
        public String referenceResult;
        public String type;

        public float[] points;
        public int squareIndex;
        public boolean capture;
        public int restored_capture_mark_size;
    }

    /**
     * Returned by the native _8 call for a mark id.
     */
    public static class ActiveStatus {
        int status;
        String dimension;
    }

    /**
     * Per-image result returned by _1 and _11 and passed to _12 and _36. The id built in the
     * constructor ties together its files under externalFileDir, its lock entry and its native
     * calls.
     */
    public static class ProcessorOutput {
        public int result;
        public String message;
        public String type;
        public long decodeTime;
        public String markStatus;
        public String barcodeType;
        public String barcodeID;

        public String markID;
        public String subIB;
        public String hasReferenceImage;
        public boolean isHarder;
        public boolean isScreen;

        public boolean isFNC1;
        public boolean ocrResult;
        public String ocrString;
        public boolean containOCR;
        public String s3_suffix;
        public String s3_region;
        public boolean s3_is_china;
        public boolean remote_auth;
        public boolean beta;

        /**
         * Created eagerly so that setDescriptions can add to it without a null check.
         */
        public JSONObject descriptions = new JSONObject();
        public Boolean supported;
        public Boolean calibrated;
        public int sdk_id;
        /**
         * Boxed flags: inactive starts as false, while supported and calibrated stay null until
         * something assigns them.
         */
        public Boolean inactive = false;
        public boolean noWatermark = false;
        public boolean edgeBlur = false;
        public boolean problematic;
        public double edgeBlurValue = 0;
        public String displayMode;
        public String rejectDisplayMode;
        public String remoteInfo;
        public String referenceResult;
        public String wovenType;
        public String rejectReason;
        public boolean sameAsLastDetect;
        public String sizeType;
        public boolean notAuthenticate;
        public String backupFilename;
        public String backupFolderName;

        public double markSize = 0;
        public double signal = 0;
        public boolean markDetected;
        public String latitude;
        public String longtitude;
        public String cameraID;
        public boolean capturePhoto;
        public double realProb = 0;
        public double fakeProb = 0;
        public String date;
        public float isoExposureProduct;
        public double nss = -1;
        public double nss_threshold = -1;
        public JNIProccessor underlyingProcessor;


        public byte[] src = null;
        public Rect srcRect = null;
        public String screenDetectorImagePath = null;
        /**
         * Stays null until setHasThumbnail is called; the setThumbnail overloads complete it and
         * getThumbnail blocks on it.
         */
        private ImageFuture thumbnailFuture;

        public boolean s3Uploaded = false;
        public File externalFileDir;
        private final String UUID;
        public long requestTime;
        public int squareIndex;

        public boolean suspicious = false;

        // lock result for 1 hour.
        public boolean isLocked() {
            // The debug bypass flag is checked first, so while it is set no item counts as locked.
            if (DebugFlags.bypassLock.get()) return false;
            return isLocked(getLockID());
        }

        /**
         * Unlike getRemoteInfo, this calls _5 with no argument, so it does not use this output's
         * id and caches nothing.
         */
        public String getLastRemoteInfo(JNIProccessor nativeProcessor) {
            return nativeProcessor._5();
        }

        /**
         * Removes six derived files. deleteImageWithPath skips missing paths, and the boolean from
         * File.delete is ignored.
         */
        public void deleteImage() {
            String source = getSnapImagePng();
            String smallSource = getSnapImage();
            List<String> sources = Arrays.asList(source, smallSource, getRestoreImage(), getOCRImage(),
                    getTwistedYarnUserImage(), getTwistedYarnTemplateImage());
            for (String item : sources) {
                deleteImageWithPath(item);
            }
        }

        public void deleteImageWithPath(String path) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        /**
         * Runs on the finalizer thread when the object is collected. It calls _14 and then _4 on
         * the singleton, both keyed by this output's id, and discards the string from _4. If no
         * getInstance call has run yet, this one builds the singleton and waits for the asset
         * copy.
         */
        @Override
        public void finalize() throws Throwable {
            super.finalize();
            ParameterObserver lock = sharedLock;

            // release the native item of this output and query its remote info
            JNIProccessor processor = JNIProccessor.getInstance();
            processor._14(getUUID());
            processor._4(getUUID());

        }

        /**
         * Stores the lock entries: each key is a lock ID and each value is the UTC millisecond
         * time written by lockItem. Intrinsics.checkNotNull throws if the application context has
         * been released.
         */
        public SharedPreferences getLockedItemPrefernces() {
            Reference contextRef = AppContextHolder.contextRef;
            Context ctx = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(ctx);
            return ctx.getSharedPreferences("com.lannovo.sytetix.locked", Context.MODE_PRIVATE);
        }

        public String getFilePath(String name) {
            return getFilePathWithPrefix(name, "");
        }

        /**
         * Joins prefix, id and name into a single file name inside externalFileDir. For example,
         * prefix "" and name ".snap.png" give <externalFileDir>/<id>.snap.png.
         */
        public String getFilePathWithPrefix(String name, String prefix) {
            return new File(externalFileDir,
                    prefix.concat(getUUID()).concat(name)).getAbsolutePath();
        }

        /**
         * Requires AppContextHolder to hold a live context; otherwise checkNotNull throws before
         * any field is set.
         */
        public ProcessorOutput() {
            Reference contextRef = AppContextHolder.contextRef;
            Context ctx = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(ctx);
            externalFileDir = ctx.getExternalFilesDir(null);
            String ts = String.valueOf(System.currentTimeMillis());
            // A dashless UUID has 32 hex characters. The code keeps 40 minus the timestamp length
            // of them, then appends the timestamp. A 13-digit millisecond time keeps 27 hex
            // characters, so the id is always 40 characters long while the timestamp has at least
            // 8 digits.
            UUID = java.util.UUID.randomUUID().toString().replace("-", "")
                    .substring(0, 40 - ts.length()) + ts;

            // get timestamp.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Epoch time in seconds. The UTC calendar does not change getTimeInMillis, and the
            // integer division drops the milliseconds.
            requestTime = calendar.getTimeInMillis() / 1000;


            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Formats the truncated second as a UTC day. For example, requestTime 86400 gives
            // "1970-01-02".
            date = dateFormatGmt.format(new Date(requestTime * 1000));

            String productName = ProductSettings.productName;
            // sdk_id is the initId of the repository entry for ProductSettings.productName; when
            // this check skips the lookup, sdk_id keeps its default of 0.
            if (productName != null && productName != "SyteTix") {
                SdkContext[] lotInfos = LotInfoRepository.entries;
                sdk_id = LotInfoRepository.find(ProductSettings.productName).initId;
            }

            beta = false;
        }

        /**
         * Key used by lockItem and isLocked. For example, type "SuperQR" and markID "A1" give
         * "SuperQR:A1", and a null field appears as "null".
         */
        public String getLockID() {
            return type + ":" + markID;
        }

        /**
         * Does nothing unless setHasThumbnail ran first. Any exception from setResult is
         * swallowed.
         */
        public void setThumbnail(byte[] data) {
            if (thumbnailFuture != null) {
                try {
                    thumbnailFuture.setResult(data);
                } catch (Exception e) {

                }
            }
        }

        public void setHasThumbnail() {
            thumbnailFuture = new ImageFuture();
        }

        /**
         * Completes the future with null, so a thread waiting in getThumbnail is released with no
         * data.
         */
        public void setThumbnail() {
            if (thumbnailFuture != null) {
                try {
                    thumbnailFuture.setResult(null);
                } catch (Exception e) {

                }
            }
        }

        /**
         * Blocks until a setThumbnail overload completes the future. Every failure is printed and
         * returns null, including the NullPointerException raised when setHasThumbnail was never
         * called.
         */
        public byte[] getThumbnail() {
            try {
                return (byte[]) thumbnailFuture.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }

        /**
         * Caches the first non-empty result of _4. A null or empty result leaves remoteInfo null,
         * so the next call asks again. The return value is never null; it is "" when no info is
         * known.
         */
        public String getRemoteInfo(JNIProccessor processor) {
            if (remoteInfo == null) {
                String info = processor._4(getUUID());
                if (info != null && info.length() > 0) {
                    remoteInfo = info;
                }
            }
            return remoteInfo == null ? "" : remoteInfo;
        }

        public String getTwistedYarnUserImage() {
            return getFilePath(".user.jpeg");
        }

        public String getTwistedYarnTemplateImage() {
            return getFilePath(".template.jpeg");
        }

        /**
         * Like the other image getters, this only builds a path and creates no file. This path is
         * not in deleteImage's list.
         */
        public String getSrcImage() {
            return getFilePath(".src.jpeg");
        }

        public String getOCRImage() {
            return getFilePath(".ocr.bmp");
        }

        public String getRestoreImage() {
            return getFilePath(".restore.bmp");
        }

        public String getSnapImagePng() {
            return getFilePath(".snap.png");
        }

        public String getSnapImage() {
            return getFilePath(".snap.webp");
        }

        /**
         * commit writes synchronously, so a following isLocked on the same key sees the new time.
         * The returned boolean is ignored.
         */
        public void lockItem() {
            getLockID();
            AtomicBoolean debug = DebugFlags.bypassLock;
            SharedPreferences prefs = getLockedItemPrefernces();
            SharedPreferences.Editor editor = prefs.edit();
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            editor.putLong(getLockID(), calendar.getTimeInMillis());
            editor.commit();
        }

        public String getUUID() {
            return UUID;
        }

        /**
         * An absent key means unlocked. Otherwise the item stays locked while less than 3600 *
         * 1000 ms (one hour) has passed. For example, a lock stored at 10:00:00 holds at 10:59:59
         * and expires at 11:00:00. A stored time in the future gives a negative difference, which
         * counts as locked.
         */
        public boolean isLocked(String id) {
            SharedPreferences prefs = getLockedItemPrefernces();
            long last = prefs.getLong(id, 0);
            AtomicBoolean debug = DebugFlags.bypassLock;

            if (!prefs.contains(id)) {
                return false;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            long now = calendar.getTimeInMillis();

            boolean locked = now - prefs.getLong(id, 0) < 3600 * 1000;
            return locked;

        }

        /**
         * Each line becomes one array element under "description", replacing any earlier array.
         * "A\nB" gives ["A","B"], and because String.split drops trailing empty strings, "A\n"
         * gives ["A"]. A null argument throws NullPointerException, which this catch does not
         * handle.
         */
        public void setDescriptions(String ocrString) {
            try {
                JSONArray array = new JSONArray();
                String[] lines = ocrString.split("\n");
                for (String line : lines) {
                    array.put(line);
                }
                descriptions.put("description", array);
            } catch (JSONException e) {
            }
        }

        public String remoteAuthenticate(String tid) {
            return "";
        }

        /**
         * This is an overload with a parameter, not Object.wait, so it needs no monitor. It only
         * calls _14 with this output's id.
         */
        public void wait(JNIProccessor processor) {
            processor._14(getUUID());
        }

        /**
         * True only for the three names in qrTypes. A null type gives false, because
         * Arrays.asList's contains accepts null.
         */
        public Boolean isQRCode() {
            return qrTypes.contains(type);
        }

    }

    public static class RejectDisplayMode {
        static final String TOO_BLUR = "TOO_BLUR";
        static final String TOO_DARK = "TOO_DARK";
    }

    /**
     * Set through setStatus, which also notifies observers.
     */
    public String status;
    public static final AtomicReference backupFilenamePrefix = new AtomicReference<>("");
    public static final AtomicReference backupFolderNamePrefix = new AtomicReference<>("");


    /**
     * Held only weakly through callbackRef.
     */
    public interface Callback {
        void onReferenceSquareDetected(ReferenceResult result) throws CloneNotSupportedException;
    }

    // the singleton instance
    public static class JNIProccessorInstanceHolder {
        /**
         * JVM class initialization runs this once, on the first getInstance call; concurrent
         * callers wait for it. If attach throws here, later getInstance calls fail with
         * NoClassDefFoundError.
         */
        static final JNIProccessor mInstance = JNIProccessor.attach(null, getProcessingConfig());

        private JNIProccessorInstanceHolder() {
        }

        /**
         * Only zoom is set; every other field keeps its Java default of 0, false or null.
         */
        private static ProcessorConfig getProcessingConfig() {
            ProcessorConfig config = new ProcessorConfig();
            config.zoom = 1;
            return config;
        }
    }

    public static class ProcessorConfig {

        public int previewHeight;
        public int previewWidth;
        public int captureHeight;
        public int captureWidth;
        public boolean debug;
        public int captureScale;
        public boolean use_tflite;

        public boolean saveImages;
        public boolean screen_detector_mode;
        public int screen_detector_ratio;
        public boolean relax_mark_ratio;
        public boolean relax_max_ratio;
        public boolean relax_mark_ratio_color;
        public boolean try_remote_auth;
        public float zoom;
        public double centerRatio;
        public double centerRatioY;
        public String s3_suffix;
        public String s3_region;
        public boolean s3_is_china;
        public boolean abnormal_capture;
        public boolean restrict_minimal_distance;

        public String deviceName;
        public boolean infoOnly;
        public boolean whole;
        public boolean skip_detection;
        public int calculatedOptimalPixel;
        public int estimatedOptimalPixel;
        public String vender;
        public double hardcode_min_pixel_ratio;
        public double hardcode_max_pixel_ratio;
        public String hardcode_device_name;
        public int hardcode_optimal_pixel;
        public int hardcode_optimal_preview_pixel;
        public boolean supported = false;
        public String remote_host;
        public boolean skip_barcode;
        public boolean save_high_quality_preview_image;
        public boolean save_superqr_preview_image;
        public String mark_status;
        public boolean disableSD;
    }

    public enum BackupType {
        Real,
        Fake,
        Reject
    }


    /**
     * Only stores the config. Native setup happens in attach through _3 and _13.
     */
    public JNIProccessor(ProcessorConfig config) {
        mConfig = config;
    }

    @Keep
    public ProcessorConfig mConfig;

    /**
     * Held weakly so the processor does not keep the callback alive. Once the referent is
     * collected, callbacks are dropped silently.
     */
    public WeakReference callbackRef;
    public static final List<String> qrTypes = Arrays.asList("SuperQR", "MiniSuperQR", "TinySuperQR");
    public static final String logTag = "JNIProccessor";

    /**
     * attach sets this to true after _3 on a new processor; reusing an existing one leaves it
     * unchanged.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holder idiom: the copy thread starts on the first access to copyAsset, not when
     * JNIProccessor itself loads.
     */
    public static class LazyCopyHolder {
        static final Future<Object> copyAsset;

        /**
         * Runs copyAllAsset on a new thread, and the future completes with null. copyAllAsset
         * catches its own Exceptions, so get reports an ExecutionException only for errors that
         * escape its catch.
         */
        public static Future<Object> _asyncCopyAsset() {
            Callable<Object> callback = new Callable<Object>() {
                @Override
                public Object call() {
                    copyAllAsset();
                    return null;
                }
            };
            FutureTask<Object> future = new FutureTask<>(callback);
            new Thread(future).start();
            return future;
        }

        static {
            copyAsset = _asyncCopyAsset();
        }

        private LazyCopyHolder() {
        }

        /**
         * Deletes the target folder under filesDir and then copies it again, so each process start
         * that triggers the holder replaces the files. On failure, a dialog is shown on the UI
         * thread, but only if the held context is an Activity.
         */
        public static void copyAllAsset() {
            try {
                deleteAsset("Gallifrey");
                copyAssest("Gallifrey");
            } catch (Exception ex) {
                Reference contextRef = AppContextHolder.contextRef;
                final Context ctx = contextRef != null ? (Context) contextRef.get() : null;
                Intrinsics.checkNotNull(ctx);
                if (ctx instanceof Activity) {
                    final Context dialogContext = ctx;
                    // only display error dialogs on error
                    ((Activity) ctx).runOnUiThread(new Runnable() {
                        public void run() {
                            new AlertDialog.Builder(dialogContext).setMessage(
                                    "Cant write file with this application, probably not enough free storage, please delete some files and try again")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                        }
                    });
                }
            }
        }

        /**
         * Only entries named "templates" under a non-empty path are recursed into; every other
         * entry is opened as a file. Output files are overwritten with the asset's bytes.
         */
        public static void copyAssest(String path) throws IOException {
            Reference contextRef = AppContextHolder.contextRef;
            Context context = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(context);
            File file = context.getFilesDir();
            AssetManager assetManager = context.getAssets();
            String[] files = null;
            try {
                // If listing fails, files stays null and the loop below throws a
                // NullPointerException, which copyAllAsset's catch turns into the error dialog.
                files = assetManager.list(path);
            } catch (IOException e) {
                Log.e(logTag, "Failed to get asset file list.", e);
            }

            for (String filename : files) {
                InputStream in = null;
                if (path.equals("")) {
                    in = assetManager.open(filename);
                } else {
                    if (filename.equals("templates")) {
                        copyAssest(path + File.separator + "templates");
                        continue;
                    } else in = assetManager.open(path + File.separator + filename);
                }

                if (!path.equals("")) {
                    File d = new File(file.getAbsolutePath() + File.separator + path);
                    if (!d.exists()) d.mkdir();
                }

                File outputFile;
                // cache.db goes to the cache folder and an existing copy is kept
                if ("cache.db".equals(filename)) {
                    // The copy in the cache folder is kept if it already exists; the input stream
                    // is closed before skipping it.
                    outputFile = new File(getCacheFolder() + File.separator + filename);
                    if (outputFile.exists()) {
                        in.close();
                        continue;
                    }
                } else if (!path.equals("")) {
                    outputFile = new File(file.getAbsolutePath() + File.separator + path + File.separator + filename);
                } else {
                    outputFile = new File(file.getAbsolutePath() + File.separator + filename);
                }
                if (!outputFile.exists()) outputFile.createNewFile();

                try (InputStream source = in; OutputStream out = new FileOutputStream(outputFile)) {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, and only the len bytes read are written
                    // from the 1024-byte buffer.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.flush();
                    out.close();
                }
            }
        }

        /**
         * Removes filesDir/<path> with everything under it.
         */
        public static void deleteAsset(String path) {
            Reference contextRef = AppContextHolder.contextRef;
            Context context = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(context);
            File file = context.getFilesDir();
            File d = new File(file.getAbsolutePath() + File.separator + path);
            deleteFolder(d);
        }

        /**
         * Children are deleted first because File.delete fails on a non-empty directory.
         */
        static public void deleteFolder(File element) {
            if (element.isDirectory()) {
                for (File sub : element.listFiles()) {
                    deleteFolder(sub);
                }
                element.delete();
            } else {
                element.delete();
            }
        }

        /**
         * The returned path ends with "/" and the folder is created if it is missing; mkdir makes
         * only this one level inside the cache directory.
         */
        public static String getCacheFolder() {
            Reference contextRef = AppContextHolder.contextRef;
            Context context = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(context);
            String targetFolder = context.getCacheDir().getAbsolutePath() + "/Gallifrey/";
            File targetDir = new File(targetFolder);
            if (!targetDir.exists()) targetDir.mkdir();
            return targetFolder;
        }


    }

    /**
     * Reading the field forces LazyCopyHolder to initialize, which starts the copy thread. This
     * method does not wait for the copy to finish.
     */
    public static void ensureAssetsCopied() {
        Future<Object> object = LazyCopyHolder.copyAsset;
    }

    public static JNIProccessor getInstance() {
        return JNIProccessorInstanceHolder.mInstance;
    }

    /**
     * A null processor takes the build path: it forces whole to false on the caller's config,
     * waits for the asset copy, constructs the processor and calls _3. A non-null processor only
     * gets the new config and a call to _10. Both paths end with _13. A null processor together
     * with a null config throws at config.whole.
     */
    public static JNIProccessor attach(JNIProccessor processor, ProcessorConfig config) {

        if (processor == null) {
            config.whole = false;

            try {
                // must wait for copy asset to succeed
                LazyCopyHolder.copyAsset.get();
            } catch (ExecutionException e) {
                // A failed copy is only logged; construction goes on.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt still waits for the copy, then is kept for the caller.
                while (true) {
                    try {
                        LazyCopyHolder.copyAsset.get();
                        break;
                    } catch (ExecutionException ee) {
                        ee.printStackTrace();
                        break;
                    } catch (InterruptedException ie) {
                    }
                }
                Thread.currentThread().interrupt();
            }
            processor = new JNIProccessor(config);
            processor._3();
            processor.initialized.set(true);
        } else {
            processor.mConfig = config;
            processor._10();
        }
        processor._13();
        return processor;
    }

    /**
     * Returns the directory under filesDir that copyAllAsset fills.
     */
    @Keep
    public static String getAppFolder() {
        Reference contextRef = AppContextHolder.contextRef;
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        Intrinsics.checkNotNull(context);
        return context.getFilesDir().getAbsolutePath() + "/Gallifrey/";
    }

    /**
     * Unboxes the LiveData value, so storing null in previewMode would make this throw.
     */
    @Keep
    public static boolean getIsPreviewMode() {
        return (Boolean) previewMode.getValue();
    }

    @Keep
    public static boolean getIsRejectMode() {
        return (Boolean) rejectMode.getValue();
    }

    /**
     * Blocks until the copy thread finishes. Every exception, including an interruption, is
     * ignored.
     */
    @Keep
    public static void syncCopyAsset() {
        try {
            LazyCopyHolder.copyAsset.get();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if no callback is registered or if its referent has been collected.
     */
    @Keep
    public void callReferenceSquareDetected(ReferenceResult result) throws CloneNotSupportedException {
        if (callbackRef != null) {
            Callback callback = (Callback) callbackRef.get();
            if (callback != null) callback.onReferenceSquareDetected(result);
        }
    }

    /**
     * getIsPreviewMode and getIsRejectMode read the first two defaults here; the others start as
     * null, "auto", "" or false.
     */
    public static final MutableLiveData rejectMode = new MutableLiveData<>(false);
    public static final MutableLiveData previewMode = new MutableLiveData<>(false);
    public static final MutableLiveData autoMode = new MutableLiveData<>("auto");

    public static final MutableLiveData cachedMark = new MutableLiveData<>(null);
    public static final MutableLiveData cachedSquare = new MutableLiveData<>(null);
    public static final MutableLiveData cachedType = new MutableLiveData<>("");
    public static final MutableLiveData cachedStatus = new MutableLiveData<>("");
    public static final MutableLiveData rejectFlag = new MutableLiveData<>(false);
    public static final MutableLiveData pendingResult = new MutableLiveData<>(null);

    // The same values under the names that the debug drawer observes (MainActivityBase) and that
    // its text fields set (primary: Remark, secondary: lightmode).
    public static final MutableLiveData resultType = autoMode;
    public static final MutableLiveData capsType = pendingResult;
    public static final MutableLiveData retryMode = rejectMode;
    public static final MutableLiveData localServer = rejectFlag;
    /**
     * remark and primary are one object, and so are lightMode and secondary, so a value set
     * through one name is seen through the other.
     */
    public static final MutableLiveData remark = cachedStatus;
    public static final MutableLiveData primary = cachedStatus;
    public static final MutableLiveData lightMode = cachedType;
    public static final MutableLiveData secondary = cachedType;

    public final void setStatus(String stat) {
        this.status = stat;
        // Observable.notifyObservers does nothing unless setChanged was called first. Observers
        // receive a null argument and read status directly.
        this.setChanged();
        this.notifyObservers();
    }

    @Keep
    public String getBackupFilenamePrefix() {
        return (String) backupFilenamePrefix.get();
    }


    @Keep
    public String getBackupFolderNamePrefix() {
        return (String) backupFolderNamePrefix.get();
    }


    /**
     * Returns the same cache subfolder as LazyCopyHolder.getCacheFolder, creating it if needed.
     */
    @Keep
    public String getCacheFolder() {
        Reference contextRef = AppContextHolder.contextRef;
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        Intrinsics.checkNotNull(context);
        String targetFolder = context.getCacheDir().getAbsolutePath() + "/Gallifrey/";
        File targetDir = new File(targetFolder);
        if (!targetDir.exists()) targetDir.mkdir();
        return targetFolder;
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable, and getAbsolutePath
     * would then throw.
     */
    @Keep
    public String getExternalFolder() {
        Reference contextRef = AppContextHolder.contextRef;
        Context ctx = contextRef != null ? (Context) contextRef.get() : null;
        Intrinsics.checkNotNull(ctx);
        return ctx.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Joins brand and model with a dash. For example, brand "brandA" and model "M1" give
     * "brandA-M1".
     */
    @Keep
    public String getModel() {
        return Build.BRAND + "-" + Build.MODEL;
    }

    public PytorchClassifier classifier = null;

    /**
     * Built on the first call from the held context and reused afterwards.
     */
    @Keep
    public PytorchClassifier getPytorchClassifier() {
        if (classifier == null) {
            Reference contextRef = AppContextHolder.contextRef;
            Context context = contextRef != null ? (Context) contextRef.get() : null;
            Intrinsics.checkNotNull(context);
            classifier = new PytorchClassifier(context);
        }
        return classifier;
    }

    @Keep
    public long handle = 0;
}
