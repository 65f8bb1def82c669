package format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date and time texts of a scan's request_time, given in seconds since the epoch, in local time. */
public final class RoomCoroutines {
    private RoomCoroutines() {
    }

    public static String formatDate(long seconds) {
        return format("dd-MM-yyyy", seconds);
    }

    public static String formatTime(long seconds) {
        return format("HH:mm:ss", seconds);
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(seconds * 1000));
    }
}
