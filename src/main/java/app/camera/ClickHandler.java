package app.camera;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click listener of the too-bright popup (sytetix TaskRunnable 14, kind 1): a tap anywhere on
 * the popup's layout closes the popup, and its dismiss listener then resumes the scan. Kind 8 is
 * the one button of com.lannovo.certieyebase.FakeUpdateActivity: it ends that screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.kind == 8) {
            ((android.app.Activity) this.target).finish();
            return;
        }
        ((PopupWindow) this.target).dismiss();
    }
}
