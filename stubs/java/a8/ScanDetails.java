package a8;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.internal.ToolbarUtils;

/** Stand-in name: material's ToolbarUtils under an obfuscated name; i is getTitleTextView. */
public final class ScanDetails {
    private ScanDetails() {
    }

    @SuppressLint("RestrictedApi")
    public static TextView i(Toolbar toolbar) {
        return ToolbarUtils.getTitleTextView(toolbar);
    }
}
