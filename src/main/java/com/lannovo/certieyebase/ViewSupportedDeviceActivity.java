package com.lannovo.certieyebase;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import p.niska.layout.SupportedDeviceFragment;

/**
 * The supported-device list, opened from the unsupported-device dialog. The "NotSupport" extra
 * (why this device is not supported) is the screen's title.
 */
public class ViewSupportedDeviceActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String notSupport = getIntent().getStringExtra("NotSupport");
        if (notSupport != null) {
            setTitle(notSupport);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), new SupportedDeviceFragment())
                    .commit();
        }
    }
}
