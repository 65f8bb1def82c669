/*
 * Overall scan outcomes; ResultPresenter reacts specially only to TooBlur.
 */
package app.scan;

public enum ScanStatus {
    Success, Fail, Unrecognized,
    TooBlur, Expired, NotActivated
}
