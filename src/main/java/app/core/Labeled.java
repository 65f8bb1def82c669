package app.core;

/**
 * The app's identity as ReportService sends it: a name and the push-notification token.
 */
public interface Labeled {
    String name();

    String token();
}
