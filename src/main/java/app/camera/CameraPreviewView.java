package app.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.runner.TaskRunnable;
import presenter.SubscriptionPresenter;
import streams.SurfaceTextureObservable;

/**
 * The camera preview on screen. It holds the preview target, keeps the camera frame's aspect
 * ratio, and hands the target's surfaces to the camera through its surface observable.
 */
public final class CameraPreviewView extends FrameLayout {
    public PreviewTarget preview;
    public final SurfaceTextureObservable surfaceTextureObservable = new SurfaceTextureObservable();
    private int frameWidth;
    private int frameHeight;

    public CameraPreviewView(Context context) {
        super(context);
        attachPreview(new CameraPreviewSurface2(context));
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachPreview(new CameraPreviewSurface2(context));
    }

    /** Shows the target below the overlays and lets it publish its surfaces to the camera. */
    private void attachPreview(PreviewTarget target) {
        preview = target;
        addView(target.getView(), new FrameLayout.LayoutParams(-1, -1));
        target.setCallback(new SubscriptionPresenter(surfaceTextureObservable));
    }

    public SurfaceTextureObservable getSurfaceTextureObservable() {
        return surfaceTextureObservable;
    }

    /**
     * Applies the transform to the preview target on the UI thread.
     */
    public void setDisplayRegion(Matrix matrix) {
        post(new TaskRunnable(23, this, matrix));
    }

    /**
     * The frame size as the view shows it, upright: a 1920x1080 camera frame arrives as
     * (1080, 1920).
     */
    public void onChange(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * frameHeight / frameWidth);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
