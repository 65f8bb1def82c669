/*
 * Reacts to layout changes of a camera view by comparing its height-to-width ratio with 4:3. When
 * the view is relatively wider than that, it stores a zoom factor in the owning fragment and
 * pushes the factor into that fragment's alignment overlay.
 */
package app.camera;

import android.util.Log;
import android.view.View;

import niska.sdk.internal.AbstractCameraFragment;
import niska.sdk.internal.AlignmentDeviceView;
import kotlin.jvm.internal.Intrinsics;

public final class AlignmentLayoutListener implements View.OnLayoutChangeListener {

    public AlignmentLayoutListener(AbstractCameraFragment abstractCameraFragment) {
        this.owner = abstractCameraFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top,
                                     int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        float width = right - left;
        float height = bottom - top;

        Log.i("mCameraView", width + " " + height);

        // Example: width 1080 and height 1200 give 1.11, which is below 1.33, so zoomValue becomes
        // 0.833 and the center ratio 0.5. A zero width gives Infinity or NaN; both fail the test
        // and leave zoomValue unchanged.
        float ratio = height / width;
        float ratioToScale = 4.0F / 3.0F;
        if (ratio < ratioToScale) {
            owner.zoomValue = ratio / ratioToScale;
            AlignmentDeviceView alignView = owner.alignmentView;
            if (alignView != null) {
                alignView.setCenterRatio(owner.zoomValue * 0.6F);
            }

            alignView = owner.alignmentView;
            if (alignView != null) {
                alignView.setCenterScale(owner.zoomValue);
            }
        }

    }

    public final AbstractCameraFragment owner;
}
