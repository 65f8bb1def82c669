/*
 * Java side of a native image processor, whose methods are bound to the "gallifrey" library.
 * getInstanceWthConfig creates the one shared instance: it first blocks on a one-time background
 * copy of the "SyteTix" asset folder into internal storage, then calls native initalize. Later
 * calls only forward a new config string to updateConfig. Native processPreviewFrame and
 * reAuthenticate return ProcessorOutput objects. Each output carries its own ID, which names its
 * image files, is passed to waitForID and is used to fetch remote info. Static atomic flags and
 * name prefixes are shared by every thread, and lock times persist in SharedPreferences.
 */
package com.lannovo.sytetix.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SyteTixJNIProccessor {
  static {
      // Runs at class load, so the library is bound before any native method below can be called.
      System.loadLibrary("gallifrey");
   }

    /**
     * Status codes kept as plain strings whose value equals the constant name.
     */
    public  static final String InvalidOrientation = "InvalidOrientation";
    public  static final String Lock = "Lock";
    public  static final String NoConnection = "NoConnection";
    public  static final String NoThreshold = "NoThreshold";
    public static final String NotSyteTix = "NotSyteTix";
    public static final String TooBlur = "TooBlur";
    public static final String TooBright = "TooBright";
    public static final String TooCurve = "TooCurve";
    public static final String TooDark = "TooDark";
    public static final String Problematic = "Problematic";

    /**
     * Invoked through callReferenceSquareDetected, and only while a callback is set.
     */
    public interface Callback {
        void onReferenceSquareDetected(ReferenceResult result);
    }

    public static enum BackupType{
        Real,
        Fake,
        Reject,
    };

    public static class ReferenceResult {
        public float[] points;
        public String referenceResult;
        public String type;
        public int squareIndex;
    }

    public static class RejectDisplayMode {
        final static String TOO_DARK = "TOO_DARK";
        final static String TOO_BLUR = "TOO_BLUR";
    }

    public static class ReferenceResultType {
        final static String RETRY = "RETRY";
        final static String DOWNLOADING = "DOWNLOADING";
        final static String HOLD_STEADY = "HOLD_STEADY";
        final static String MOVE_CLOSER = "MOVE_CLOSER";
        final static String MOVE_FARTHER = "MOVE_FARTHER";
        final static String AVOID_GLARE = "AVOID_GLARE";
        final static String TILT_UP = "TILT_UP";
        final static String TILT_DOWN = "TILT_DOWN";
        final static String PAN_LEFT = "PAN_LEFT";
        final static String PAN_RIGHT = "PAN_RIGHT";
    }

    /**
     * Set to true only after native initalize has returned in getInstanceWthConfig.
     */
    private AtomicBoolean initalized = new AtomicBoolean(false);

    /**
     * Passed once to the constructor; getInstanceWthConfig replaces a null config or
     * dynamicConfigVersion with "" before use.
     */
    static class ProcessorConfig {
            public boolean debug;
            public boolean saveImages;
            public boolean supported;
            public String config;
            public String vender;
            public String deviceName;
            public String dynamicConfigVersion;
            public int optimalPixel;
            public int previewWidth;
            public int previewHeight;
            public int captureWidth;
            public int captureHeight;
            public double centerRatio;
            public double centerRatioY;
    }

    /**
     * Result object returned by the native calls. Its methods derive file paths from the
     * per-object ID and derive lock keys from type and markID.
     */
    public  static class ProcessorOutput {
        public  int result;
        public  String message;
        public  byte[] thumbnail;
        public  String descriptions;
        public  String date;
        public  String backupFilename;
        public  String backupFolderName;
        public  String hasReferenceImage;
        public  String snapImage;
        public  String displayMode;
        public  String referenceResult;
        public  String rejectDisplayMode;
        public  String markStatus;
        public  String markID;
        public  String type;
        public  boolean problematic;
        public  boolean containOCR;
        public  String ocrString;
        public  boolean ocrResult;
        public  boolean capturePhoto;
        public  String barcodeID;
        public  String barcodeType;
        public  String latitude;
        public  String longtitude;
        public  String remoteInfo;
        public  Boolean supported;
        public  Boolean calibrated;
        public  String sizeType;
        public  int squareIndex;
        public  boolean notAuthenticate;
        public  float isoExposureProduct;
        public  long decodeTime;

        public  String wovenType;
        public  boolean markDetected;

        public  String subIB;

        public  boolean isFNC1;

        private String UUID;

        /**
         * True only when type is one of the three names in QRCodeType. A null type gives false
         * because the list holds no nulls.
         */
        public Boolean isQRCode(){
            return QRCodeType.contains(type);
        }

        /**
         * The ID is the current epoch milliseconds followed by the first six hex characters of a
         * random UUID with hyphens removed. It is fixed per object, so every derived path stays
         * the same.
         */
        ProcessorOutput() {
            UUID = String.valueOf(System.currentTimeMillis()) + java.util.UUID.randomUUID().toString().replace("-","").substring(0, 6);
        }

        /**
         * Builds the path as external files dir + prefix + ID + suffix. For example, prefix "x_"
         * and suffix ".snap.png" give ".../x_<ID>.snap.png".
         */
        public String getFilePathWithPrefix(String suffix, String prefix) {
            Context context = ContextProvider.Companion.getContext();
            File directory = context.getExternalFilesDir(null);
            return new File(directory, prefix.concat(getUUID()).concat(suffix)).getAbsolutePath();
        }

        public String getFilePath(String suffix) {
            return getFilePathWithPrefix(suffix, "");
        }

        public String getUUID() {
            return UUID;
        }

        /**
         * The five image getters differ only in suffix, and deleteImage removes exactly these five
         * paths.
         */
        public String getSnapImage() {
            return getFilePath(".snap.png");
        }

        public String getTwistedYarnUserImage() {
            return getFilePath(".user.jpeg");
        }

        public String getTwistedYarnTemplateImage() {
            return getFilePath(".template.jpeg");
        }

        public String getOCRImage() {
            return getFilePath(".ocr.bmp");
        }

        public String getRestoreImage() {return getFilePath(".restore.bmp");}

        /**
         * Skips missing files; the boolean result of delete is ignored.
         */
        public void deleteImageWithPath(String path) {
            File file =  new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        /**
         * Builds the list afresh on each call, so it always matches the current suffixes and ID.
         */
        public void deleteImage() {
            List<String> paths = Arrays.asList(getSnapImage(), getRestoreImage(), getOCRImage(),
                    getTwistedYarnUserImage(), getTwistedYarnTemplateImage());
            for (String path: paths) {
                deleteImageWithPath(path);
            }
        }

        public void setThumbnail(byte[] thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * The key joins type and markID with a colon, for example "SuperQR:42". A null field
         * appears as the text "null".
         */
        public String getLockID() {
            return type + ":" + markID;
        }

        /**
         * Every output reads and writes this one private preferences file, so a lock set by one
         * output applies to any output with the same type and markID.
         */
        SharedPreferences getLockedItemPrefernces() {
            Context context = ContextProvider.Companion.getContext();
            return  context.getSharedPreferences("com.lannovo.sytetix.locked", Context.MODE_PRIVATE);
        }

        public boolean isLocked() {
            return isLocked(getLockID());
        }

        /**
         * Locked when the key exists and fewer than 3,600,000 ms (one hour) have passed since the
         * stored UTC millis. A key stored 59 minutes ago is locked; one stored 61 minutes ago is
         * not.
         */
        public boolean isLocked(String lockID) {
            SharedPreferences preference = getLockedItemPrefernces();
            Log.d("SyteTix", "isLocked " + preference.getLong(lockID, 0));
            return preference.contains(lockID) && Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() -  preference.getLong(lockID, 0) <  1000 * 60 * 60;
        }

       /**
        * commit writes synchronously, so an isLocked call made right after this one already sees
        * the new time.
        */
       public void lockItem() {
           Log.d("SyteTix", "lockItem" + getLockID());
           SharedPreferences preference = getLockedItemPrefernces();
           SharedPreferences.Editor editor = preference.edit();
           editor.putLong(getLockID(),Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
           editor.commit();
       }

        /**
         * Takes a parameter, so it overloads rather than replaces Object.wait. It hands this
         * output's ID to native waitForID.
         */
        public void wait(SyteTixJNIProccessor processor) {
            processor.waitForID(getUUID());
        }

        /**
         * Caches the native answer in remoteInfo. A null answer is not cached, so the next call
         * asks native code again.
         */
        public String getRemoteInfo(SyteTixJNIProccessor processor) {
            if (remoteInfo == null) {
                remoteInfo = processor.getRemoteInfo(getUUID());
            }
            return remoteInfo;
        }
    }

    public String getBackupFolderNamePrefix() {
        return backupFolderNamePreifx.get();
    }


    public  String getBackupFilenamePrefix() {
        return backupFilenamePrefix.get();
    }

    /**
     * Names of the types counted as QR codes by isQRCode.
     */
    private static List<String> QRCodeType = Arrays.asList("SuperQR", "MiniSuperQR", "TinySuperQR");

    /**
     * Allocates three bytes per pixel of the dw by dh region, for example 640x480 gives 921,600
     * bytes. The buffer is direct so that native decode_jpeg can write into its memory.
     */
    public static ByteBuffer decodeJpeg(byte[] jpeg, int scale, int dx, int dy, int dw, int dh){
        ByteBuffer buffer = ByteBuffer.allocateDirect(dw * dh * 3);
        decode_jpeg(jpeg, scale, dx, dy, dw, dh, buffer);
        return buffer;
    }

    public static native void decode_jpeg(byte[] jpeg, int scale, int dx, int dy, int dw, int dh, ByteBuffer buffer);

    public static native String decode_init(byte[] jpeg);

    public static native String rsa_encrypt(String key, String content);
    public static native String rsa_decrypt(String key, String content);

    public static native void save_ref_cdn(String url);

    public static native void save_data_cdn(String url);

    /**
     * Called once, by getInstanceWthConfig, after the asset copy has finished or failed.
     */
    native void initalize();

    public native void updateConfig(String config, String dynamicConfigVersion);

    public native ProcessorOutput processPreviewFrame(ImageHolder image, boolean isFrontForFocusCheck);

    public native ProcessorOutput reAuthenticate();

    public native void waitForID(String UUID);

    public native boolean checkOCR(String OCRString, String id);

    public native static float[] getMatrixFrom4Point(float[] point);

    private native String getRemoteInfo(String UUID);

    /**
     * Per-call name suffix: milliseconds plus three hex characters, shorter than ProcessorOutput's
     * six.
     */
    private String getUUID(){
        return String.valueOf(System.currentTimeMillis()) + java.util.UUID.randomUUID().toString().replace("-","").substring(0, 3);
    }

    native void close();

    public static CameraManager getGlobalConfigCameraManager() {
        return manager;
    }

    private static SyteTixJNIProccessor mInstance;

    /**
     * Created at class load and shared by every caller of getGlobalConfigCameraManager.
     */
    private static CameraManager manager = new CameraManager();

    public  ProcessorConfig mConfig;

    /**
     * Private, so getInstanceWthConfig is the only place an instance is built.
     */
    private SyteTixJNIProccessor(ProcessorConfig config){

        mConfig = config;
    }

    /**
     * Holder idiom: copyAsset is initialised on first access to this class, and JVM class
     * initialisation is lazy and runs once. So the copy thread starts at most once per process and
     * its future is reused.
     */
    private static final class LazyCopyHolder {
        static final Future<Object> copyAsset = _asyncCopyAsset();
        static Future<Object> _asyncCopyAsset() {
            final Future<Object> future = new FutureTask<Object>(new Callable<Object>() {
                public Object call() {
                    copyAllAsset();
                    return null;
                }});
            // FutureTask is a Runnable; running it on a new thread executes copyAllAsset and
            // completes the future with null.
            new Thread((Runnable) future).start();
            return future;
        }
    }

    public static final Future<Object> asyncCopyAsset() { return LazyCopyHolder.copyAsset; }

    /**
     * Static atomics: every thread and every instance sees the same flags and prefixes without
     * extra locking.
     */
    private static AtomicBoolean isRejectMode = new AtomicBoolean(false);

    private static AtomicBoolean isPreviewMode = new AtomicBoolean(false);

    private static AtomicReference<String> backupFilenamePrefix = new AtomicReference<String>("");

    private static AtomicReference<String> backupFolderNamePreifx = new AtomicReference<String>("");

    public static void enablePreviewMode(boolean _isPreviewMode) {
        isPreviewMode.set(_isPreviewMode);
    }

    public static boolean getIsPreviewMode() {
        return isPreviewMode.get();
    }

    public static void enableRejectMode(boolean _isRejectMode) {
        isRejectMode.set(_isRejectMode);
    }

    public static void setBackupFilenamePrefix(String prefix) {
        backupFilenamePrefix.set(prefix);
    }

    public static void setBackupFolderNamePrefix(String prefix) {
        backupFolderNamePreifx.set(prefix);
    }

    public static boolean getIsRejectMode() {
        return isRejectMode.get();
    }

    public static SyteTixJNIProccessor getInstance() {
        return mInstance;
    }

    /**
     * Synchronized so that only one thread can build and initialise the instance. On later calls,
     * only config.config (when non-null) and the version reach native code; the other config
     * fields are ignored.
     */
    public static synchronized SyteTixJNIProccessor getInstanceWthConfig(ProcessorConfig config) {
        if(mInstance == null){
            if(config.config == null) config.config = "";
            if(config.dynamicConfigVersion == null) config.dynamicConfigVersion = "";
            mInstance = new SyteTixJNIProccessor(config);
            try {
                // Blocks so that native initalize runs only after the asset folder has been
                // written or the copy has failed. An ExecutionException is logged and
                // initialisation still proceeds.
                asyncCopyAsset().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // After an interrupt, keeps waiting until the copy finishes or fails, swallowing
                // further interrupts.
                while (true) {
                    try {
                        asyncCopyAsset().get();
                        break;
                    } catch (ExecutionException ee) {
                        ee.printStackTrace();
                        break;
                    } catch (InterruptedException ie) {
                        // Keep waiting; the interrupt status is restored below.
                    }
                }
                // Restores the interrupt flag that the first InterruptedException cleared, so the
                // caller can still see it.
                Thread.currentThread().interrupt();
            }
            mInstance.initalize();
            mInstance.initalized.set(true);
            Log.d("SyteTix", "GetInstance Ext Folder" + mInstance.getExternalFolder() + " " + config.config);

        }
        else {
            if(config.dynamicConfigVersion == null) config.dynamicConfigVersion = "";
            // A null config.config leaves the native configuration unchanged.
            if(config.config!=null) mInstance.updateConfig(config.config, config.dynamicConfigVersion);
            Log.d("SyteTix", "GetInstance" + mInstance);
        }
        return mInstance;
    }

    /**
     * Order matters: delete first, then copy into the internal files directory under "SyteTix",
     * the folder getAppFolder points to.
     */
    private static void copyAllAsset() {
        deleteAsset("SyteTix");
        copyAssest("SyteTix");
    }



    /**
     * File.delete removes only files and empty directories, so a populated folder stays and
     * copyAssest then overwrites its files one by one.
     */
    private static void deleteAsset(String dirPath) {
        Context context = ContextProvider.Companion.getContext();
        File file = context.getFilesDir();
        File outFile = new File(file.getAbsolutePath() + File.separator + dirPath);
        outFile.delete();
    }

    /**
     * Copies only the direct entries of the asset folder, with no recursion into subfolders, into
     * the same relative path under internal storage.
     */
    private static void copyAssest(String dirPath) {
        Context context = ContextProvider.Companion.getContext();
        File file = context.getFilesDir();
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(dirPath);
        } catch (IOException e) {
            Log.e(TAG, "Failed to get asset file list.", e);
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                Log.e(TAG, "CopyFile" + filename);
                // An empty dirPath means the asset root, so entries are opened and written without
                // a folder prefix.
                if (dirPath.equals("")) {
                    in = assetManager.open(filename);
                }
                else {
                    in = assetManager.open(dirPath + File.separator + filename);
                }
                // mkdir creates one level only, which is enough because dirPath sits directly
                // under the files directory.
                if (!dirPath.equals("")) {
                    File outFile = new File(file.getAbsolutePath() + File.separator + dirPath);
                    if (!outFile.exists()) {
                        outFile.mkdir();
                    }
                }
                File outFile;
                if (!dirPath.equals("")) {
                    outFile = new File(file.getAbsolutePath() + File.separator + dirPath + File.separator + filename);
                }
                else {
                    outFile = new File(file.getAbsolutePath() + File.separator + filename);
                }
                if (!outFile.exists()) {
                    outFile.createNewFile();
                }
                out = new FileOutputStream(outFile);
                // Streams in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Nulling each stream after closing it stops the finally block from closing it
                // again. On an exception, finally closes whatever is still open and the loop moves
                // on to the next file.
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (IOException e) {
                Log.e(TAG, "Failed to get save file .", e);
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }
    private static final String TAG = SyteTixJNIProccessor.class.getSimpleName();

    /**
     * Ignores null and close errors, so cleanup in a finally block never replaces the original
     * exception.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Name is backup prefix + "_app_" + deviceName + "_" + a fresh ID + ".jpeg". For example,
     * prefix "bk" and device "d1" give ".../bk_app_d1_<ID>.jpeg". Each call yields a new name.
     */
    public String createFileNameForSavingImage() {
        Context context = ContextProvider.Companion.getContext();
        File directory = context.getExternalFilesDir(null);
        return new File(directory, getBackupFilenamePrefix().concat("_app_").concat(mConfig.deviceName).concat("_").concat(getUUID()).concat(".jpeg")).getAbsolutePath();
    }

    String getExternalFolder() {
        Context context = ContextProvider.Companion.getContext();
        File directory = context.getExternalFilesDir(null);

        return directory.getAbsolutePath();
    }

    /**
     * Same folder that copyAllAsset fills; the path ends with a slash.
     */
    public String getAppFolder() {
        Context context = ContextProvider.Companion.getContext();

        File directory = context.getFilesDir();
        return directory.getAbsolutePath() + "/SyteTix/";
    }

    public String getModel() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    public int getOptimalPixel(){
        return mConfig.optimalPixel;
    }

    /**
     * Does nothing when no callback is set, and runs the callback on the caller's thread.
     */
    public void callReferenceSquareDetected(final ReferenceResult referenceResult) {
        if (callback != null) {
            callback.onReferenceSquareDetected(referenceResult);
        }
    }

    public Callback callback;
}
