/*
 * Static one-line adapters over platform and java.util APIs. Callers get an OutputConfiguration
 * for a Surface, a system PointerIcon, an unchecked wrapper for an IOException, spliterator and
 * stream conversions, a plain StringJoiner and a no-op.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.params.OutputConfiguration;
import android.view.PointerIcon;
import android.view.Surface;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringJoiner;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class ApiCompat {
    public static OutputConfiguration createOutputConfiguration(Surface surface) {
        return new OutputConfiguration(surface);
    }

    public static PointerIcon createSystemPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1002);
    }

    public static UncheckedIOException toUnchecked(IOException iOException) {
        return new UncheckedIOException(iOException);
    }

    public static Spliterator toSpliterator(Iterator it) {
        return Spliterators.spliteratorUnknownSize(it, 16);
    }

    /**
     * Prefix and suffix are empty, so joining "a" and "b" with "," gives "a,b".
     */
    public static StringJoiner newJoiner(String str) {
        return new StringJoiner(str, "", "");
    }

    public static Stream toStream(Spliterator spliterator) {
        // The false argument makes the stream sequential.
        return StreamSupport.stream(spliterator, false);
    }

    public static void noop() {
    }
}
