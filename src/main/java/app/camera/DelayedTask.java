package app.camera;

import android.content.res.Resources;

import com.lannovo.sytetix.R;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final CameraHintView host;

    public DelayedTask(CameraHintView host, int kind) {
        this.kind = kind;
        this.host = host;

    }

    /**
     * Kind 0 hides the hints. Any other kind calls a(3) on the previous host.callback, shows the
     * slow-network text with 20000, and stores the new message in host.callback.
     */
    @Override public final void run() {
        CameraHintView host = this.host;
        switch (kind) {
            case 0:
                host.hideHints();
                break;
            default:
                k8.i_2 bar = host.callback;
                if (bar != null) {
                    bar.a(3);
                }

                int[] attrs = k8.j.C;

                Resources resources = host.getResources();
                CharSequence text = resources.getText(R.string.n4sk_network_slow);
                k8.j message = k8.j.g(host, text, 20000);
                message.h();
                host.callback = message;

                break;
        }
    }
}
