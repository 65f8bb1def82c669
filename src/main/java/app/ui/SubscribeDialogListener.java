/*
 * Button handler for the unsubscribe confirmation in ReceivedNotificationFragment. It sends the
 * fragment's brand_owner_id as brand_id, with a mode and an empty limit, through the fragment's
 * presenter.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.HashMap;

public final class SubscribeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ReceivedNotificationFragment fragment;

    public SubscribeDialogListener(ReceivedNotificationFragment receivedNotificationFragment, int i) {
        this.kind = i;
        this.fragment = receivedNotificationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index i is ignored; the kind chosen at construction decides. The
        // fragment uses 0 for OK and 1 for Cancel.
        int i2 = this.kind;
        ReceivedNotificationFragment receivedNotificationFragment = this.fragment;
        // kind 0 sends mode "0" (unsubscribe), any other kind sends mode "1" (subscribe)
        switch (i2) {
            case 0:
                HashMap hashMap = new HashMap();
                hashMap.put("brand_id", receivedNotificationFragment.arguments.getString("brand_owner_id"));
                hashMap.put("mode", "0");
                // The map matches the one the fragment sends for a direct subscribe and differs
                // only in mode.
                hashMap.put("limit", "");
                receivedNotificationFragment.presenter.send(hashMap);
                return;
            default:
                HashMap hashMap2 = new HashMap();
                hashMap2.put("brand_id", receivedNotificationFragment.arguments.getString("brand_owner_id"));
                hashMap2.put("mode", "1");
                hashMap2.put("limit", "");
                receivedNotificationFragment.presenter.send(hashMap2);
                return;
        }
    }
}
