/*
 * Receives a scanned text together with maps of extraction data and extras.
 */
package app.ui;

import java.util.HashMap;

public abstract interface ResultCallback {
    public abstract void onResult(String scannedText, HashMap extractionData, HashMap extras);
}
