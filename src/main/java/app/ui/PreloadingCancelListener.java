/*
 * When the preloading dialog is cancelled rather than closed by its button, this switches the
 * host's main fragment to bar item bar3_01.
 */
package app.ui;

import android.content.DialogInterface;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

public final class PreloadingCancelListener implements DialogInterface.OnCancelListener {
    public final SyteTixFragmentResultPreloading preloading;

    public PreloadingCancelListener(SyteTixFragmentResultPreloading preloading) {
        this.preloading = preloading;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SyteTixFragmentResultPreloading preloading = this.preloading;
        MainActivityBase appBase = preloading.hostActivity;
        MainFragment mainFragment = appBase.mainFragment;
        mainFragment.selectItem(R.id.bar3_01);
    }
}
