package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.lannovo.certieyebase.C2DMReceiver;

import app.core.BundleCodec;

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

    /**
     * The scan history's record of a mark: the newest row of the history database whose stored bundle has
     * this "id", or null when there is none (or no database yet). Read directly, so it may run on any thread.
     */
    public static Bundle findRecord(String id) {
        File file = C2DMReceiver.appContext.getDatabasePath("com.lannovo.sytetix.history");
        if (id == null || !file.exists()) {
            return null;
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = database.rawQuery("SELECT content FROM sytetix_scan_records ORDER BY id DESC", new String[0])) {
            while (cursor.moveToNext()) {
                Bundle record = BundleCodec.decodeBundle(cursor.getString(0));
                if (record != null && id.equals(record.getString("id"))) {
                    return record;
                }
            }
        } finally {
            database.close();
        }
        return null;
    }
}
