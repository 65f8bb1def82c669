/*
 * Declares a final receiver subclass of C2DMBaseReceiver that adds no members of its own.
 */
package com.lannovo.certieyebase;

public final class AlternativeC2DMReceiver extends C2DMBaseReceiver {
}
