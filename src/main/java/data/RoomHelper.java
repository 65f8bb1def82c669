package data;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Where a scan's picture comes from, for Picasso.
 */
public final class RoomHelper {
    private RoomHelper() {
    }

    /**
     * The mark's picture from the server ("image", read from mark/mark_img) when the record has
     * one, else the thumbnail saved with the record ("mark-thumbnail") as a file URI when that file
     * exists, else null, which the image loaders show as "no image".
     */
    public static String resolveUrl(Bundle bundle) {
        String image = bundle.getString("image");
        if (image != null && !image.isEmpty()) {
            return image;
        }
        String thumbnail = bundle.getString("mark-thumbnail");
        if (thumbnail != null && new File(thumbnail).exists()) {
            return Uri.fromFile(new File(thumbnail)).toString();
        }
        return null;
    }
}
