package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.os.Handler;

import callback.CameraCallback;
import future.ImageFuture;
import niska.sdk.internal.CameraScanner;

/**
 * Base class for a camera mode. It holds the context, preview target, handlers and capture tuning
 * that subclasses share.
 */
public abstract class CameraController {

    /**
     * Defaults to 150 in the constructor.
     */
    public int thumbnailSize;

    /**
     * Context to work
     */
    public final Context context;

    public CameraScanner camera;

    /**
     * Target view to preview
     */
    public CameraPreviewView preview;

    /**
     * Set once the controller is released
     */
    public boolean released;

    /**
     * Callback handler
     */
    public Handler callbackHandler;


    /**
     * Only setHandlers fills this. The constructor leaves it null.
     */
    public Handler cameraHandler;

    public ImageFuture settings;

    /**
     * zoomLevel and exposureCompensation start at 0 because the constructor leaves them unset.
     */
    public float zoomLevel;
    public float exposureCompensation;

    /**
     * Whether a finished autofocus pass is run again after a failure or after a success.
     */
    public boolean refocusOnFailure;
    public boolean refocusOnSuccess;

    /**
     * Construct a new controller
     *
     * @param mContext shared context
     */
    public CameraController(Context mContext) {
        this.context = mContext;
        this.thumbnailSize = 150;
    }

    /**
     * Mode enabled
     *
     * @return boolean
     */
    public abstract boolean isEnabled();

    /**
     * Camera is available
     *
     * @return boolean
     */
    public abstract boolean isAvailable();

    public abstract boolean isRunning();

    /**
     * Logical ID
     * @return String
     */
    public abstract String getTag();

    /**
     * Label
     *
     * @return String
     */
    public abstract String getLabel();

    /**
     * Event listener
     *
     * @param listener a {@link CameraCallback} instance
     */
    public abstract void attachListener(CameraCallback listener);

    /**
     * onStart, onStop and onRelease do nothing by default. Subclasses override only the hooks they
     * need.
     */
    public void onStart() {

    }

    public void onStop() {

    }

    public abstract void release();

    public abstract void capture();

    public abstract void pause();

    public abstract void resume();

    public void onRelease() {

    }

    /**
     * Apply metering
     *
     * @param request ExposureMetering
     * @return boolean
     */
    public abstract boolean applyRequest(ExposureMetering request) throws CameraAccessException;

    /**
     * Set flash with capture
     *
     * @param enabled boolean
     */
    public abstract void setFlashEnabled(boolean enabled);

    /**
     * Set the handlers to work on
     * @param cameraHandler Handler
     * @param callbackHandler Handler
     */
    public abstract void setHandlers(Handler cameraHandler, Handler callbackHandler);
}
