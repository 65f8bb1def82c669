/*
 * On dialog dismissal, copies the typed contact email into the report bundle, saves a non-empty
 * address to preferences, and then hands the bundle to ReportService.reportAsync with the listener
 * and activity given at construction.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;


public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final Bundle bundle;
    public final EditText emailInput;
    public final ReportService client;
    public final ReportListener listener;
    public final Activity activity;

    public DialogDismissListener(Bundle bundle, EditText editText, ReportService client, ReportListener listener, Activity signRecognition) {
        this.bundle = bundle;
        this.emailInput = editText;
        this.client = client;
        this.listener = listener;
        this.activity = signRecognition;
    }

    @Override
    public final void onDismiss(DialogInterface b) {
        Bundle bundle = this.bundle;
        wc.i_2.f("$b", bundle);
        EditText editText = this.emailInput;
        ReportService client = this.client;
        wc.i_2.f("this$0", client);
        ReportListener listener = this.listener;
        Activity signRecognition = this.activity;
        wc.i_2.f("$activity", signRecognition);
        // Stored even when empty, so the bundle always carries this key; only the preference write
        // below depends on the text being non-empty.
        bundle.putString("contact_email", editText.getText().toString());
        if (editText.getText().toString().length() > 0) {
            String email = editText.getText().toString();
            SharedPreferences.Editor editor = client.getContext().getSharedPreferences("com.lannovo.sytetix.control", 0).edit();
            // commit writes synchronously, so the address is saved before the report starts; mode
            // 0 keeps the preference file private to the app.
            editor.putString("email", email).commit();
        }
        client.reportAsync(bundle, listener, signRecognition);
    }
}
