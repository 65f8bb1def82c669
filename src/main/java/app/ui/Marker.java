/*
 * An interface with no members, so implementing it adds only the type and no methods.
 */
package app.ui;

public interface Marker {
}
