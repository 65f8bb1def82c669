/*
 * Zooms the current image page with a pinch, keeping the scaled bitmap's width between the page
 * width and three times that width. Each scale step post-multiplies the page's matrix around the
 * focus point. It then measures the bitmap through the matrix and applies corrective scales and
 * shifts before handing the matrix to the image view. The x and y fields hold the last focus
 * point.
 */
package app.ui;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ImagePageFragment owner;
    public float x = 0.0f;
    public float y = 0.0f;

    public ZoomScaleListener(ImagePageFragment imagePageFragment) {
        this.owner = imagePageFragment;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.x = scaleGestureDetector.getFocusX();
        this.y = scaleGestureDetector.getFocusY();
        // Returning true accepts the gesture; returning false would make the detector ignore the
        // rest of it.
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getFocusX();
        scaleGestureDetector.getFocusY();
        this.x = scaleGestureDetector.getFocusX();
        this.y = scaleGestureDetector.getFocusY();
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        float focusX = this.x;
        float focusY = this.y;
        int pageIndex = this.owner.pageView.fragment.pageIndex;
        ImagePageView imagePageView = (ImagePageView) this.owner.pageView.pages[pageIndex];
        if (imagePageView.bitmap == null) {
            // With no bitmap, the event is still consumed but nothing changes.
            return true;
        }
        imagePageView.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        RectF rectF = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
        imagePageView.bounds = rectF;
        // mapRect rewrites rectF in place, so bounds now holds the bitmap's on-screen rectangle.
        // It is recomputed after every matrix change below.
        imagePageView.matrix.mapRect(rectF);
        int viewHeight = imagePageView.fragment.viewHeight;
        int size = imagePageView.pageWidth;
        // Limit the zoom to three times the view size.
        if (imagePageView.bounds.width() > size * 3.0f) {
            // Example: a page width of 1000 and a scaled width of 3600 give 3000/3600 ≈ 0.833,
            // which brings the width back to exactly 3000, still centred on the focus.
            float width = (size * 3.0f) / imagePageView.bounds.width();
            imagePageView.matrix.postScale(width, width, focusX, focusY);
            RectF rectF2 = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
            imagePageView.bounds = rectF2;
            imagePageView.matrix.mapRect(rectF2);
        }
        float width2 = imagePageView.bounds.width();
        float sizeF = size;
        if (width2 <= sizeF) {
            // At or below the page width, the image is rescaled about the page centre to fill the
            // width exactly; for example, width 800 on a 1000 page scales by 1.25. The left and
            // right edges are then pinned so that no gap shows.
            float width3 = sizeF / imagePageView.bounds.width();
            imagePageView.matrix.postScale(width3, width3, imagePageView.centerX, imagePageView.centerY);
            RectF rectF3 = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
            imagePageView.bounds = rectF3;
            imagePageView.matrix.mapRect(rectF3);
            float left = imagePageView.bounds.left;
            if (left > 0.0f) {
                imagePageView.matrix.postTranslate(-left, 0.0f);
            } else if (imagePageView.bounds.right < size - 1) {
                imagePageView.matrix.postTranslate((size - 1) - imagePageView.bounds.right, 0.0f);
            }
            // An image taller than the view has its top and bottom pinned to the view edges; a
            // shorter one is centred vertically.
            if (imagePageView.bounds.height() >= viewHeight) {
                RectF rectF4 = imagePageView.bounds;
                float top = rectF4.top;
                if (top > 0.0f) {
                    imagePageView.matrix.postTranslate(0.0f, -top);
                } else {
                    float bottom = rectF4.bottom;
                    if (bottom < viewHeight - 1) {
                        imagePageView.matrix.postTranslate(0.0f, (viewHeight - 1) - bottom);
                    }
                }
            } else {
                imagePageView.matrix.postTranslate(0.0f, imagePageView.centerY - imagePageView.bounds.centerY());
            }
            RectF rectF5 = new RectF(0.0f, 0.0f, imagePageView.bitmap.getWidth(), imagePageView.bitmap.getHeight());
            imagePageView.bounds = rectF5;
            imagePageView.matrix.mapRect(rectF5);
        }
        // This holds at every zoom level: a bitmap no taller than the view is kept vertically
        // centred.
        if (imagePageView.bounds.height() <= viewHeight) {
            imagePageView.matrix.postTranslate(0.0f, imagePageView.centerY - imagePageView.bounds.centerY());
        }
        imagePageView.imageView.setImageMatrix(imagePageView.matrix);
        return true;
    }
}
