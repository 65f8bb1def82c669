/*
 * Click listener for the result screen that calls SyteTixFragmentResult.showBackDoor with the two
 * layouts it holds. Kind 0 passes true and any other kind passes false, so one class serves both
 * buttons.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.lannovo.certieyebase.SyteTixFragmentResult;

public final class ResultToggleClickListener implements View.OnClickListener {
    public final LinearLayout firstLayout;
    public final SyteTixFragmentResult fragment;
    public final LinearLayout secondLayout;
    /**
     * Only 0 is matched; every other value acts like the false case.
     */
    public final int kind;

    public ResultToggleClickListener(SyteTixFragmentResult fragment, LinearLayout first, LinearLayout second, int index) {
        this.kind = index;
        this.fragment = fragment;
        this.firstLayout = first;
        this.secondLayout = second;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                LinearLayout second = this.secondLayout;
                SyteTixFragmentResult.showBackDoor(this.fragment, this.firstLayout, second, true);
                return;
            }
            default: {
                LinearLayout second = this.secondLayout;
                SyteTixFragmentResult.showBackDoor(this.fragment, this.firstLayout, second, false);
                return;
            }
        }
    }
}
