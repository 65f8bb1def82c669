package s;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * Stand-in name: the parts of androidx.appcompat.widget.ListPopupWindow that its touch interceptor
 * (app.camera.TouchDispatcher, mode 2) reads: J = the popup window, F = its handler, B = the runnable
 * that resizes the popup. The real class keeps them private; nothing in the app creates one.
 */
public class d2_2 {
    public PopupWindow J;
    public Handler F;
    public Runnable B;
}
