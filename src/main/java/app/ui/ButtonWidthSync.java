/*
 * A global-layout listener that, once layout has sized one button, sets another button's layout
 * width to half of it. Mode 0 measures the unsubscribed right button and resizes the subscribed
 * left button. Any other mode measures the unsubscribed left button and resizes the subscribed
 * right button. On the first callback it unregisters itself through the measured button's view
 * tree observer, so the resize happens once per registration.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lannovo.sytetix.R;

public final class ButtonWidthSync implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final ViewGroup root;

    public ButtonWidthSync(ViewGroup root, int mode) {
        this.mode = mode;
        this.root = root;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ViewGroup view = this.root;
                ((Button) view.findViewById(R.id_2.btnNotificationSettingsUnsubscribedRightButton)).getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                int width = ((Button) view.findViewById(R.id_2.btnNotificationSettingsUnsubscribedRightButton)).getWidth();
                RelativeLayout.LayoutParams lpTemp = (RelativeLayout.LayoutParams) ((Button) view.findViewById(R.id_2.btnNotificationSettingsSubscribedLeftButton)).getLayoutParams();
                // Integer division: a measured width of 301 px gives 150 px. The cast assumes the
                // resized button sits in a RelativeLayout; any other parent throws
                // ClassCastException.
                lpTemp.width = width / 2;
                ((Button) view.findViewById(R.id_2.btnNotificationSettingsSubscribedLeftButton)).setLayoutParams((ViewGroup.LayoutParams) lpTemp);
                return;
            }
            default: {
                ViewGroup view = this.root;
                ((Button) view.findViewById(R.id_2.btnNotificationSettingsUnsubscribedLeftButton)).getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                int width = ((Button) view.findViewById(R.id_2.btnNotificationSettingsUnsubscribedLeftButton)).getWidth();
                RelativeLayout.LayoutParams lpTemp = (RelativeLayout.LayoutParams) ((Button) view.findViewById(R.id_2.btnNotificationSettingsSubscribedRightButton)).getLayoutParams();
                // The same halving as mode 0, mirrored to the other pair of buttons.
                lpTemp.width = width / 2;
                ((Button) view.findViewById(R.id_2.btnNotificationSettingsSubscribedRightButton)).setLayoutParams((ViewGroup.LayoutParams) lpTemp);
                return;
            }
        }
    }
}
