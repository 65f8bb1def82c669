package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import app.flags.i4_2;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final Bundle bundle;
    public final EditText emailInput;
    public final SyteTixClient client;
    public final i4_2 listener;
    public final Activity activity;

    public DialogDismissListener(Bundle bundle, EditText editText, SyteTixClient client, i4_2 listener, Activity signRecognition) {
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
        SyteTixClient client = this.client;
        wc.i_2.f("this$0", client);
        i4_2 listener = this.listener;
        Activity signRecognition = this.activity;
        wc.i_2.f("$activity", signRecognition);
        // The bundle always gets the email, even when empty. It is saved to preferences only when
        // non-empty, so a blank entry does not overwrite a saved address.
        bundle.putString("contact_email", editText.getText().toString());
        if (editText.getText().toString().length() > 0) {
            String email = editText.getText().toString();
            SharedPreferences.Editor editor = client.context.getSharedPreferences("com.lannovo.sytetix.control", 0).edit();
            // commit writes synchronously on the calling thread.
            editor.putString("email", email).commit();
        }
        // The request runs on every dismissal, whatever was typed.
        client.executeAsync(bundle, listener, signRecognition);
    }
}
