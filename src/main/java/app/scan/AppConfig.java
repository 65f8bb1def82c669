/*
 * Holds shared constants: the default region and an analytics tracking identifier.
 */
package app.scan;

public abstract class AppConfig {
    public static final Region2 defaultRegion = Region2.Default;
    public static final String analyticsId = "UA-00000000-0";
}
