package env;

/** Which of the vendor's server groups the app talks to; Default means not chosen yet. */
public enum ServerMode {
    Global,
    China,
    Default
}
