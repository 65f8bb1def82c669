package binding;

import android.view.LayoutInflater;
import android.view.View;

import com.lannovo.sytetix.R;

/**
 * The result page's "auth big" success page (layout result_auth_big, display mode 2).
 */
public final class ResultBinding {
    private final View root;

    private ResultBinding(View root) {
        this.root = root;
    }

    public static ResultBinding inflate(LayoutInflater inflater) {
        return new ResultBinding(inflater.inflate(R.layout.result_auth_big, null, false));
    }

    public View getRoot() {
        return root;
    }
}
