/*
 * Click listener for the unsupported-device fragment. Kind 0 sends the fragment's scanRecord to
 * the not-supported result screen inside a NotSupportResult action, while any other kind navigates
 * to action_supported_device without arguments.
 */
package app.ui;

import android.view.View;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentUnsupportedDevice;

import app.camera.NavLookup;
import kotlin.jvm.internal.Intrinsics;
import app.util.ImageUtils;

public final class UnsupportedDeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final SyteTixFragmentUnsupportedDevice fragment;

    public UnsupportedDeviceClickListener(SyteTixFragmentUnsupportedDevice fragment, int index) {
        this.kind = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                SyteTixFragmentUnsupportedDevice fragment = this.fragment;
                // Fails immediately if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NotSupportResult action = new NotSupportResult();
                // The key is always present, so the resulting bundle holds this record, or null
                // when the fragment has none.
                action.arguments.put("result", fragment.scanRecord);
                NavLookup.findController(fragment).navigateTo(action);
                return;
            }
            default: {
                SyteTixFragmentUnsupportedDevice fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ImageUtils.findNavigation(fragment).navigate(R.id.action_supported_device, null, null);
                return;
            }
        }
    }
}
