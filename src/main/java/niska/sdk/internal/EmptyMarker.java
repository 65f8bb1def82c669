/*
 * Declares a final class with no fields, methods or constructors.
 */
package niska.sdk.internal;

public final class EmptyMarker {}
