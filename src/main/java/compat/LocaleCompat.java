package compat;

import android.os.LocaleList;

import java.util.Locale;

/** LocaleList creation for API 24 and up (androidx LocaleListCompat's platform path). */
public final class LocaleCompat {
    private LocaleCompat() {
    }

    /** Nothing to set up on the platform path. */
    public static void prepare() {
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
