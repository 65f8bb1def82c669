/*
 * One page of an image pager: an ImageView drawn through a Matrix, whose bitmap is loaded on
 * demand and then fitted and centred in the page. loadImage hands decoding to ImageLoadTask on a
 * background thread, which posts back to the UI thread to display the bitmap and call applyScale.
 * onResult does the same decode inline, first showing a full-size preview of the file.
 * ImagePagerView pans the current page by translating this view's matrix, and resets it with
 * applyScale when the page changes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;

import app.base.HistoryViewBinding;
import app.core.ReportService;
import util.LocationChecks;

public final class ImagePageView extends FrameLayout implements ResultCallback {
    public Matrix matrix;
    public RectF bounds;
    public final ImagePageFragment fragment;
    public ImageView imageView = null;
    /** Published after matrix, so a UI-thread reader that sees the bitmap also sees its matrix. */
    public volatile Bitmap bitmap = null;
    /**
     * Width the image is scaled to fill, the fragment's view width less 10; centerX is half of it
     * and centerY half the view height, and both are the pivot for centring and scaling.
     */
    public final int pageWidth;
    public final int centerX;
    public final int centerY;
    public final int index;

    public ImagePageView(ImagePageFragment imagePageFragment, Context context, int i) {
        super(context);
        this.fragment = imagePageFragment;
        this.pageWidth = imagePageFragment.viewWidth - 10;
        this.centerX = (imagePageFragment.viewWidth - 10) / 2;
        this.centerY = imagePageFragment.viewHeight / 2;
        this.index = i;
        ImageView imageView = new ImageView(context);
        this.imageView = imageView;
        imageView.setLayoutParams(imagePageFragment.matchParent);
        this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(this.imageView);
    }

    /**
     * Rebuilds the matrix from scratch: translates the bitmap so its middle sits on (centerX,
     * centerY), then scales about that point so it spans pageWidth times f. Example: pageWidth
     * 700, a 1400-wide bitmap and f 1 give a scale of 0.5. The matrix must already be set whenever
     * a bitmap is, which both load paths ensure.
     */
    public final void applyScale(float f) {
        if (this.bitmap == null) {
            return;
        }
        RectF rectF = new RectF(0.0f, 0.0f, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.bounds = rectF;
        this.matrix.mapRect(rectF);
        // The old matrix maps the bitmap's bounds to their displayed size; if that is already at
        // least pageWidth * f wide, the requested factor is dropped and the page goes back to a
        // plain fit to width.
        if (this.bounds.width() >= this.pageWidth * f) {
            f = 1.0f;
        }
        this.matrix = new Matrix();
        this.matrix.postTranslate(this.centerX - (this.bitmap.getWidth() / 2), this.centerY - (this.bitmap.getHeight() / 2));
        float width = (this.pageWidth * f) / this.bitmap.getWidth();
        this.matrix.postScale(width, width, this.centerX, this.centerY);
        this.imageView.setImageMatrix(this.matrix);
    }

    /**
     * Starts a load only when no bitmap is set and the index is within the fragment's history;
     * otherwise nothing happens.
     */
    public final void loadImage() {
        if (this.bitmap != null) {
            return;
        }
        if (this.index < this.fragment.history.size()) {
            new Thread(new ImageLoadTask(this, 0)).start();
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        requestLayout();
        super.onMeasure(i, i2);
        this.imageView.measure(i, i2);
    }

    @Override
    public final void onResult(String str, HashMap hashMap, HashMap hashMap2) {
        int i = ReportService.DEFAULT_STATE;
        ImagePageFragment imagePageFragment = this.fragment;
        HistoryViewBinding historyViewBinding = imagePageFragment.activity;
        wc.i_2.f("_actinst", historyViewBinding);
        String str2 = imagePageFragment.title;
        wc.i_2.f("b", str2);
        File file = new File(str2);
        HistoryViewBinding historyViewBinding2 = imagePageFragment.activity;
        wc.i_2.f("_actinst", historyViewBinding2);
        wc.i_2.f("b", str2);
        File file2 = new File(str2);
        ImageView imageView = this.imageView;
        try {
            if (file2.exists()) {
                Bitmap decodeFile = BitmapFactory.decodeFile(file2.getAbsolutePath());
                if (imageView != null) {
                    historyViewBinding2.unbindDrawables(imageView);
                }
                imageView.setImageBitmap(decodeFile);
            }
        } catch (Exception e) {
            // A failed preview does not stop the scaled load below.
        }
        String path = file.getPath();
        this.matrix = new Matrix();
        this.bitmap = LocationChecks.decodeScaled(this.pageWidth * 2, path);
        // After this delete, a later ImageLoadTask for the same title finds no file and fetches it
        // again.
        file.delete();
        this.fragment.activity.handler.post(new ImageLoadTask(this, 1));
    }
}
