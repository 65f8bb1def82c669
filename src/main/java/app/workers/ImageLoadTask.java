package app.workers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lannovo.certieyebase.SyteTixFragmentResult;

/**
 * Runs on a worker thread for the result page's debug listing: decodes the image file whose path
 * the result holds under key and shows it in imageView on the UI thread. A file that does not
 * decode leaves the view empty.
 */
public final class ImageLoadTask implements Runnable {
    public final SyteTixFragmentResult fragment;
    public final String key;
    public final ImageView imageView;

    public ImageLoadTask(SyteTixFragmentResult fragment, String key, ImageView imageView) {
        this.fragment = fragment;
        this.key = key;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = BitmapFactory.decodeFile(this.fragment.resultBundle.getString(this.key));
        if (bitmap != null) {
            this.imageView.post(() -> this.imageView.setImageBitmap(bitmap));
        }
    }
}
