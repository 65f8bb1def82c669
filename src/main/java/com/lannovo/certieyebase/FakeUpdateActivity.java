/*
 * Shows one Button filling the activity and hands its clicks to a ClickHandler built with the code
 * 8 and this activity. The content is set only in the two-argument onCreate that also receives a
 * PersistableBundle.
 */
package com.lannovo.certieyebase;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Button;

import l.ActivityScope;

import app.camera.ClickHandler;

public final class FakeUpdateActivity extends ActivityScope {
    public static final int DEFAULT_VALUE = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Button button = new Button(this);
        button.setOnClickListener(new ClickHandler(8, this));
        setContentView(button);
    }
}
