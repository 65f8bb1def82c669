package app.image;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lannovo.sytetix.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback of a result image: a loaded image shows its status view; a failed one falls
 * back to the authenticated image without a status, as an image-less result does.
 */
public final class StatusImageCallback implements Callback {
    public final int kind;
    public final ImageView image;
    public final ImageView status;

    public StatusImageCallback(int kind, ImageView image, ImageView status) {
        this.kind = kind;
        this.image = image;
        this.status = status;
    }

    @Override
    public void onSuccess() {
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        image.setImageResource(R.drawable.authenticated);
        image.setBackgroundColor(Color.TRANSPARENT);
        status.setVisibility(View.GONE);
    }
}
