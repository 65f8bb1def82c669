/*
 * A dialog button handler for MainActivityBase with two modes. Mode 0 dismisses the dialog and
 * tries to open the store URL from prefs in the app whose package is held in packageName. It falls
 * back to the activity's download page when no matching handler is found or anything throws. Any
 * other mode opens ViewSupportedDeviceActivity, passing the activity's notSupportInfo as the
 * "NotSupport" extra.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lannovo.certieyebase.ViewSupportedDeviceActivity;

import java.util.List;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final MainActivityBase activity;

    public DialogActionListener(MainActivityBase activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivityBase activity;
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                activity = this.activity;
                try {
                    String packageName = "com.android.vending";
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.prefs.getStoreUrl()));
                    // Lists only the activities able to handle the view intent. The loop below
                    // checks whether the named package is among them before pinning the intent to
                    // it.
                    List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(goToMarket, PackageManager.MATCH_DEFAULT_ONLY);
                    int i = 0;
                    while (i < list.size()) {
                        if (packageName.equals(list.get(i).activityInfo.packageName)) {
                            goToMarket.setPackage(packageName);
                            activity.resultLauncher.launch(goToMarket);
                            return;
                        }
                        ++i;
                    }
                    // Reached when the loop finds no match, which includes an empty list.
                    activity.openDownloadPage();
                }
                catch (Exception ex) {
                    activity.openDownloadPage();
                }
                return;
            }
            default: {
                activity = this.activity;
                // Unlike mode 0, this branch starts the new screen without dismissing the dialog.
                Intent notSupportIntent = new Intent(activity, ViewSupportedDeviceActivity.class);
                notSupportIntent.putExtra("NotSupport", activity.prefs.notSupportInfo);
                activity.startActivity(notSupportIntent);
                return;
            }
        }
    }
}
