package app.camera;

import android.content.res.Resources;

import com.google.android.material.snackbar.Snackbar;
import com.lannovo.sytetix.R;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final CameraHintView host;

    public DelayedTask(CameraHintView host, int kind) {
        this.kind = kind;
        this.host = host;

    }

    /**
     * Kind 0 hides the hints. Any other kind dismisses the previous host.callback, shows the
     * slow-network text with 20000, and stores the new message in host.callback.
     */
    @Override public final void run() {
        CameraHintView host = this.host;
        switch (kind) {
            case 0:
                host.hideHints();
                break;
            default:
                Snackbar bar = host.callback;
                if (bar != null) {
                    bar.dismiss();
                }

                Resources resources = host.getResources();
                CharSequence text = resources.getText(R.string.n4sk_network_slow);
                Snackbar message = Snackbar.make(host, text, 20000);
                message.show();
                host.callback = message;

                break;
        }
    }
}
