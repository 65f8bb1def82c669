/*
 * Main activity built on MainActivityBase; construction sets the inherited initialized flag to
 * false.
 */
package com.lannovo.certieyebase;

import android.graphics.Typeface;

import app.ui.MainActivityBase;

public class SyteTixActivity extends MainActivityBase {
    public SyteTixActivity() {
        initialized = false;
        Typeface typeface = Typeface.DEFAULT;
    }
}
