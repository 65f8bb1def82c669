package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap decoding for the image pager pages. */
public final class LocationChecks {
    private LocationChecks() {
    }

    /**
     * Decodes the image file at path, halving its resolution while the width stays above
     * maxWidth. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeScaled(int maxWidth, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
