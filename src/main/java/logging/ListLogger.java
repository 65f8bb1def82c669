package logging;

import android.util.Log;

import java.util.List;

/**
 * Writes a list that the camera reports (picture formats, sizes ...) to the log, one line a value.
 */
public final class ListLogger {

    private ListLogger() {
    }

    public static void dumpValues(List<?> values, String label) {
        if (values == null) {
            Log.d(label, "none");
            return;
        }
        for (Object value : values) {
            Log.d(label, String.valueOf(value));
        }
    }
}
