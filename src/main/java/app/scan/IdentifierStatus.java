/*
 * Lists six identifier states, the argument type NoOpFunction expects.
 */
package app.scan;

public enum IdentifierStatus {
    IdentifierOK, IdentiferNoNetwork, IdentiferExpired,
    AppNotUpdateToDate, AppHasUpdate, Suspended
}
