package upload;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.core.SwitchedHolder;

import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentPtRegistration;
import com.lannovo.sytetix.R;

import common.UploadClient;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.FormBody;
import okhttp3.Response;

import ui.ResultArgs;

/**
 * Sends a product registration to the vendor: the bundle's fields (the scan's log id, upload ids and
 * time, and "data", the form as escaped JSON) as a form with request=pt_registration to the vendor's
 * request endpoint, through the program's request builder and HTTP client. Then, on the main thread,
 * the progress dialog closes and the result page opens; if the vendor did not take it, a message says so.
 */
public final class RegistrationUpload implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SyteTixFragmentPtRegistration fragment;
    public final Bundle bundle;
    public final ProgressDialog dialog;
    public final ResultArgs resultArgs;
    public final Continuation continuation;

    public RegistrationUpload(SyteTixFragmentPtRegistration fragment, Bundle bundle, ProgressDialog dialog,
            ResultArgs resultArgs, Continuation continuation) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.dialog = dialog;
        this.resultArgs = resultArgs;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        FragmentActivity activity = fragment.requireActivity();
        FormBody.Builder form = new FormBody.Builder().add("request", "pt_registration");
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null) {
                form.add(key, value);
            }
        }
        SwitchedHolder builder = new SwitchedHolder(9);
        builder.setUrl(UploadClient.requestUrl());
        builder.setMethod("POST", form.build());
        boolean sent;
        try (Response response = ((SyteTixActivity) activity).prefs.getHttpClient().newCall(builder.buildRequest()).execute()) {
            sent = response.isSuccessful();
        } catch (IOException e) {
            sent = false;
        }
        boolean done = sent;
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (done) {
                NavHostFragment.findNavController(fragment).navigate(resultArgs);
            } else {
                Toast.makeText(activity, R.string.n4sk_result_fail_upload, Toast.LENGTH_LONG).show();
            }
        });
        return Unit.INSTANCE;
    }
}
