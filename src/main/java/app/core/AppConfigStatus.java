/*
 * Holds an immutable snapshot of three loaded flags and an AppConfig, with value-style equality,
 * hashing and a copy helper. copy builds a new instance that takes each flag either from its
 * argument or from the original, chosen by a bit mask. equals and hashCode cover all four fields,
 * so two snapshots holding the same values compare equal.
 */
package app.core;

/**
 * This class represent the app config status.
 * */
public final class AppConfigStatus {
    public final boolean thresholdVersionLoaded;
    public final boolean modelVersionLoaded;
    public final boolean screenVersionLoaded;
    public final AppConfig config;

    public AppConfigStatus(boolean thresholdVersionLoaded, boolean modelVersionLoaded, boolean screenVersionLoaded, AppConfig config) {
        this.thresholdVersionLoaded = thresholdVersionLoaded;
        this.modelVersionLoaded = modelVersionLoaded;
        this.screenVersionLoaded = screenVersionLoaded;
        this.config = config;
    }

    /**
     * Bit 1 of i keeps the original threshold flag, bit 2 the model flag and bit 4 the screen
     * flag; a clear bit uses the argument instead. The config argument is always used. For
     * example, i = 5 keeps threshold and screen from the original and takes model from the
     * argument.
     */
    public static AppConfigStatus copy(AppConfigStatus appConfigStatus, boolean thresholdVersionLoaded, boolean modelVersionLoaded, boolean screenVersionLoaded, AppConfig config, int i) {
        if ((i & 1) != 0) {
            thresholdVersionLoaded = appConfigStatus.thresholdVersionLoaded;
        }
        if ((i & 2) != 0) {
            modelVersionLoaded = appConfigStatus.modelVersionLoaded;
        }
        if ((i & 4) != 0) {
            screenVersionLoaded = appConfigStatus.screenVersionLoaded;
        }
        // getClass throws NullPointerException on a null original even when i is 0 and no field of
        // it was read.
        appConfigStatus.getClass();
        return new AppConfigStatus(thresholdVersionLoaded, modelVersionLoaded, screenVersionLoaded, config);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfigStatus)) {
            return false;
        }
        AppConfigStatus configStatus = (AppConfigStatus) obj;
        if (this.thresholdVersionLoaded != configStatus.thresholdVersionLoaded) {
            return false;
        }
        if (this.modelVersionLoaded != configStatus.modelVersionLoaded) {
            return false;
        }
        if (this.screenVersionLoaded != configStatus.screenVersionLoaded) {
            return false;
        }
        // Fields are compared in declaration order and the first mismatch returns false, with
        // config compared last.
        if (!wc.i_2.a(this.config, configStatus.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int v;
        // 1231 and 1237 are the hash codes Boolean uses for true and false; with all three flags
        // true, ((1231*31+1231)*31+1231)*31 gives 37893873, and the config's hash is added to
        // that.
        v = (((this.thresholdVersionLoaded ? 1231 : 1237) * 31 + (this.modelVersionLoaded ? 1231 : 1237)) * 31 + (this.screenVersionLoaded ? 1231 : 1237)) * 31;
        return this.config.hashCode() + v;
    }

    @Override
    public final String toString() {
        return "AppConfigStatus(threshold_version_loaded=" + this.thresholdVersionLoaded + ", model_version_loaded=" + this.modelVersionLoaded + ", screen_verison_loaded=" + this.screenVersionLoaded + ", config=" + this.config + ")";
    }
}
