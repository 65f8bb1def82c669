/*
 * Three region choices; AppConfig uses Default as the default region.
 */
package app.scan;

public enum Region2 {
    China,
    Global,
    Default
}
