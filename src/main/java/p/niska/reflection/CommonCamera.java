package p.niska.reflection;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The legacy camera as seen through a proxy over android.hardware.Camera or a vendor camera class.
 * Nested types keep the nested names of the camera class, so getInstanceType maps them by suffix.
 */
public interface CommonCamera extends ClassInterface {

    void setPreviewCallback(PreviewCallback callback);

    void setPreviewCallbackWithBuffer(PreviewCallback callback);

    void addCallbackBuffer(byte[] buffer);

    void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException;

    void setPreviewDisplay(SurfaceHolder holder) throws IOException;

    void startPreview();

    void stopPreview();

    void setDisplayOrientation(int degrees);

    void reconnect() throws IOException;

    void unlock();

    void release();

    Parameters getParameters();

    void setParameters(Parameters parameters);

    void autoFocus(AutoFocusCallback callback);

    void cancelAutoFocus();

    void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback jpeg);

    boolean enableShutterSound(boolean enabled);

    int getFocusValue();

    void setCameraSensorDataListener(CameraSensorDataListener listener);

    void setCameraSensorDataListenerEnabled(boolean enabled);

    void setPhaseAutoFocusCallback(PhaseAutoFocusCallback callback);

    void setPhaseAFCallback(PhaseAFCallback callback);

    void setOnPafResultListener(OnPafResultListener listener);

    void enablePafReuslt(boolean enabled);

    interface Static {
        CommonCamera open();

        CommonCamera openLegacy(int cameraId, int halVersion);
    }

    interface Parameters extends ClassInterface {
        String get(String key);

        void set(String key, String value);

        void set(String key, int value);

        String flatten();

        String getFocusMode();

        void setFocusMode(String value);

        String getFlashMode();

        void setFlashMode(String value);

        List<String> getSupportedFlashModes();

        List<String> getSupportedFocusModes();

        List<String> getSupportedSceneModes();

        void setSceneMode(String value);

        void setWhiteBalance(String value);

        void setJpegQuality(int quality);

        int getExposureCompensation();

        void setExposureCompensation(int value);

        int getMaxExposureCompensation();

        int getMinExposureCompensation();

        float getExposureCompensationStep();

        void getFocusDistances(float[] output);

        int getPreviewFrameRate();

        void setPreviewFrameRate(int fps);

        void setPreviewSize(int width, int height);

        void setPictureSize(int width, int height);

        List<Size> getSupportedPictureSizes();

        List<Integer> getSupportedPictureFormats();

        int getPreviewFormat();

        int getPictureFormat();

        void setZoom(int value);

        int getMaxNumFocusAreas();

        List<Area> getFocusAreas();

        void setFocusAreas(List<? extends Area> areas);

        int getMaxNumMeteringAreas();

        List<Area> getMeteringAreas();

        void setMeteringAreas(List<? extends Area> areas);
    }

    /**
     * Read through the proxy's getter fallback from the public fields of the camera's Size.
     */
    interface Size extends ClassInterface {
        int getWidth();

        int getHeight();
    }

    /**
     * Rebuilt as the camera's Area through its (Rect, int) constructor from these fields, in this
     * order (ObjectInterface, which the proxy's getInstance reads).
     */
    final class Area implements ObjectInterface {
        public Rect rect;
        public int weight;

        public Area(Rect rect, int weight) {
            this.rect = rect;
            this.weight = weight;
        }

        @Override
        public Class<?>[] constructorFields() {
            return new Class<?>[]{Rect.class, int.class};
        }

        @Override
        public Object[] fieldValues() {
            return new Object[]{rect, weight};
        }
    }

    interface AutoFocusCallback {
        void onAutoFocus(boolean success, CommonCamera camera);

        void onAutoFocus(int state, CommonCamera camera);
    }

    interface ShutterCallback {
        void onShutter();
    }

    interface PictureCallback {
        void onPictureTaken(byte[] data, CommonCamera camera);
    }

    interface PreviewCallback {
        void onPreviewFrame(byte[] data, CommonCamera camera);
    }

    interface CameraSensorDataListener {
        void onCameraSensorData(CameraSensorData data);
    }

    interface CameraSensorData {
        int getDriverResolution();

        int getLensPositionCurrent();

        int getLensPositionMax();

        int getLensPositionMin();

        long getExposureTime();

        int getExposureValue();

        int getIso();
    }

    interface PhaseAutoFocusCallback {
        void onPhaseAutoFocus(short state, short position, short offset, short range, short confidence);
    }

    interface PhaseAFCallback {
        void onPhaseAF(short state, short position, short offset, short range, short confidence);
    }

    interface OnPafResultListener {
        void onPafResult(short mode, short position, short offset, short range, short confidence);
    }
}
