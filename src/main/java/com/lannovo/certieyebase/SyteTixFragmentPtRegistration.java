/*
 * Collects a person's details on a registration form and uploads them together with values from a
 * scan record passed in the fragment arguments. onCreate reads the record from the arguments.
 * onCreateView inflates the form, builds the binding and the ordered fields array, and attaches
 * listeners to the submit button and the occupation field. validateAndSubmit checks the fields,
 * builds a JSON payload, escapes it for XML and starts a background upload with a progress dialog
 * showing. binding and fields are only set in onCreateView, so validateAndSubmit must not run
 * before the view exists.
 */
package com.lannovo.certieyebase;

import util.Loggers;

import log.Logger;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

import com.lannovo.sytetix.R;

import strings.StringExt;

import upload.RegistrationUpload;

import java.io.Serializable;
import java.util.HashMap;

import async.BackgroundScope;
import async.Launcher;

import fragment.BaseFragment;

import dialogs.DialogClickListener;

import org.json.JSONObject;

import p.niska.core.ScanRecord;
import p.niska.layout.AutoMaterialButton;

import lifecycle.LifecycleScopes;

import listeners.ViewClickListener;

import forms.RegistrationBinding;

import views.ViewLookup;

import ui.EditorSubmitListener;
import ui.PtRegistrationArgs;
import ui.PtRegistrationCompanion;
import ui.RegistrationTask;
import ui.ResultArgs;

import xml.XmlEscapers;

import xmltext.TextEscapers;

public final class SyteTixFragmentPtRegistration extends BaseFragment {
    public static final PtRegistrationCompanion Companion = new PtRegistrationCompanion();
    /**
     * Shared logger created with this class's name as its tag.
     */
    public static final Logger logger = Loggers.create("SyteTixFragmentPtRegistration", null, 14);
    /**
     * Read from the "result" argument in onCreate and used when submitting; it stays null when
     * that argument is absent.
     */
    public ScanRecord scanRecord;
    /**
     * Set once in onCreateView; every later access throws UninitializedPropertyAccessException if
     * it is still null.
     */
    public RegistrationBinding binding;
    /**
     * Ordered firstName, lastName, phone, email, age, occupation; validateAndSubmit walks the
     * fields in this order to find the first blank one.
     */
    public EditText[] fields;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = requireArguments();
        PtRegistrationArgs fromBundle = new PtRegistrationArgs();
        // The class loader must be set before any value is read, so that a Parcelable ScanRecord
        // can be unmarshalled from the bundle.
        arguments.setClassLoader(PtRegistrationArgs.class.getClassLoader());
        boolean containsKey = arguments.containsKey("result");
        HashMap argumentMap = fromBundle.arguments;
        if (containsKey) {
            // Only a Parcelable or Serializable type can be stored in a Bundle, so any other
            // record type fails here with UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(ScanRecord.class)
                    && !Serializable.class.isAssignableFrom(ScanRecord.class)) {
                throw new UnsupportedOperationException(ScanRecord.class.getName()
                        .concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            argumentMap.put("result", (ScanRecord) arguments.get("result"));
        } else {
            // A missing "result" key is stored as null rather than rejected, so scanRecord ends up
            // null and only submitting fails later.
            argumentMap.put("result", null);
        }
        this.scanRecord = fromBundle.getResult();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated with no parent and attachToRoot set to false; its root must be a
        // ScrollView for the cast at the binding step to succeed.
        View inflate = getLayoutInflater().inflate(R.layout.pt_registration, (ViewGroup) null, false);
        // missingId always holds the ID being looked up, so the final exception names the first
        // view that is missing. For example, if the email view is absent, the message names
        // R.id.email.
        int missingId = R.id.age;
        EditText ageField = (EditText) ViewLookup.findById(inflate, R.id.age);
        if (ageField != null) {
            missingId = R.id.email;
            EditText emailField = (EditText) ViewLookup.findById(inflate, R.id.email);
            if (emailField != null) {
                missingId = R.id.firstName;
                EditText firstNameField = (EditText) ViewLookup.findById(inflate, R.id.firstName);
                if (firstNameField != null) {
                    missingId = R.id.lastName;
                    EditText lastNameField = (EditText) ViewLookup.findById(inflate, R.id.lastName);
                    if (lastNameField != null) {
                        missingId = R.id.occupation;
                        EditText occupationField = (EditText) ViewLookup.findById(inflate, R.id.occupation);
                        if (occupationField != null) {
                            missingId = R.id.phone;
                            EditText phoneField = (EditText) ViewLookup.findById(inflate, R.id.phone);
                            if (phoneField != null) {
                                missingId = R.id.submit;
                                AutoMaterialButton autoMaterialButton = (AutoMaterialButton) ViewLookup.findById(inflate, R.id.submit);
                                if (autoMaterialButton != null) {
                                    // The binding is built only when all seven views are found;
                                    // otherwise control falls through to the exception at the end.
                                    RegistrationBinding registrationBinding =
                                        new RegistrationBinding((ScrollView) inflate, ageField, emailField, firstNameField, lastNameField, occupationField, phoneField, autoMaterialButton);
                                    this.binding = registrationBinding;
                                    autoMaterialButton.setOnClickListener(new ViewClickListener(8, this));
                                    RegistrationBinding fieldsBinding = this.binding;
                                    if (fieldsBinding != null) {
                                        // The array is filled from the binding and not from the
                                        // locals, so the two always refer to the same views.
                                        this.fields = new EditText[]{(EditText) fieldsBinding.firstName, (EditText) fieldsBinding.lastName, (EditText) fieldsBinding.phone, (EditText) fieldsBinding.email, (EditText) fieldsBinding.age, (EditText) fieldsBinding.occupation};
                                        Launcher.launch(LifecycleScopes.scopeOf(this), null, 0, new RegistrationTask(this, null, 0), 3);
                                        RegistrationBinding listenerBinding = this.binding;
                                        if (listenerBinding != null) {
                                            ((EditText) listenerBinding.occupation).setOnEditorActionListener(new EditorSubmitListener(this));
                                            RegistrationBinding rootBinding = this.binding;
                                            if (rootBinding != null) {
                                                return (ScrollView) rootBinding.root;
                                            }
                                        }
                                    }
                                    // Reached only if binding is null here, which throws
                                    // UninitializedPropertyAccessException. The same pattern
                                    // follows every other binding read below.
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup above returned null; missingId identifies which one.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public final void validateAndSubmit() {
        // Every throwable, including the uninitialized-property errors, is caught below and
        // rethrown unchanged through sneakyThrow.
        try {
            EditText editText;
            EditText[] editTextArr = this.fields;
            if (editTextArr != null) {
                int length = editTextArr.length;
                int index = 0;
                // Find the first field left blank
                while (true) {
                    if (index >= length) {
                        editText = null;
                        break;
                    }
                    editText = editTextArr[index];
                    // A field counts as blank when its trimmed text is empty, so a field holding
                    // only spaces stops the search here.
                    if (StringExt.trim(editText.getText().toString()).toString().length() == 0) {
                        break;
                    }
                    index++;
                }
                // Only the first blank field is reported. If phone and age are both blank, phone
                // gets focus, and with a hint of "Phone" the dialog reads "Phone can not be
                // empty!".
                if (editText != null) {
                    editText.requestFocus();
                    new AlertDialog.Builder(getContext()).setMessage(((Object) editText.getHint()) + " can not be empty!").setPositiveButton("OK", new DialogClickListener(11)).create().show();
                    return;
                }
                RegistrationBinding emailBinding = this.binding;
                if (emailBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (!Patterns.EMAIL_ADDRESS.matcher(((EditText) emailBinding.email).getText()).matches()) {
                    RegistrationBinding focusBinding = this.binding;
                    if (focusBinding != null) {
                        ((EditText) focusBinding.email).requestFocus();
                        new AlertDialog.Builder(getContext()).setMessage("Please input a valid email address!").setPositiveButton("OK", new DialogClickListener(12)).create().show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (editText == null) {
                    Launcher.launch(LifecycleScopes.scopeOf(requireActivity()), null, 0, new RegistrationTask(this, null, 1), 3);
                    ResultArgs resultArgs = new ResultArgs();
                    resultArgs.arguments.put("result", this.scanRecord);
                    // Each value put is the field's Editable, which JSONObject writes as its
                    // quoted text, so age is sent as a string such as "42".
                    JSONObject jSONObject = new JSONObject();
                    RegistrationBinding firstNameBinding = this.binding;
                    if (firstNameBinding != null) {
                        jSONObject.put("firstName", ((EditText) firstNameBinding.firstName).getText());
                        RegistrationBinding lastNameBinding = this.binding;
                        if (lastNameBinding != null) {
                            jSONObject.put("lastName", ((EditText) lastNameBinding.lastName).getText());
                            RegistrationBinding mailBinding = this.binding;
                            if (mailBinding != null) {
                                jSONObject.put("email", ((EditText) mailBinding.email).getText());
                                RegistrationBinding phoneBinding = this.binding;
                                if (phoneBinding != null) {
                                    jSONObject.put("phone", ((EditText) phoneBinding.phone).getText());
                                    RegistrationBinding occupationBinding = this.binding;
                                    if (occupationBinding != null) {
                                        jSONObject.put("occupation", ((EditText) occupationBinding.occupation).getText());
                                        RegistrationBinding ageBinding = this.binding;
                                        if (ageBinding != null) {
                                            jSONObject.put("age", ((EditText) ageBinding.age).getText());
                                            Bundle bundle = new Bundle();
                                            // These six string values are copied from the scan
                                            // record's content into the upload bundle under the
                                            // same keys.
                                            String[] keys = {"log_id", "mark-s3-upload-id", "mark-s3-suffix", "mark-s3-ap", "mark-s3-is-china", "request_time"};
                                            for (int keyIndex = 0; keyIndex < 6; keyIndex++) {
                                                String str = keys[keyIndex];
                                                ScanRecord currentRecord = this.scanRecord;
                                                // Throws NullPointerException if no record was
                                                // passed in the arguments, which stops the submit
                                                // after the dialog-free checks have already passed.
                                                Intrinsics.checkNotNull(currentRecord);
                                                bundle.putString(str, currentRecord.getContent().getString(str));
                                            }
                                            String json = jSONObject.toString();
                                            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                                            String escaped;
                                            // Try each available XML escaper in turn
                                            escape: {
                                                try {
                                                    escaped = XmlEscapers.primary.escape(json);
                                                    Intrinsics.checkNotNull(escaped);
                                                } catch (Throwable e) {
                                                    try {
                                                        json = TextEscapers.primary.escape(json);
                                                    } catch (Throwable e1) {
                                                        try {
                                                            json = XmlEscapers.secondary.escape(json);
                                                        } catch (Throwable e2) {
                                                            try {
                                                                json = TextEscapers.secondary.escape(json);
                                                            } catch (Throwable e3) {
                                                                escaped = "can not escape xml";
                                                                break escape;
                                                            }
                                                        }
                                                    }
                                                    // Any fallback escaper that succeeds leaves its
                                                    // output in json, which becomes the escaped value.
                                                    escaped = json;
                                                    Intrinsics.checkNotNull(escaped);
                                                }
                                            }
                                            // The escaped JSON goes into the bundle under "data",
                                            // next to the six copied record values.
                                            bundle.putString("data", escaped);
                                            // Indeterminate dialog with an empty title; the
                                            // dialog, the bundle and the result arguments are
                                            // handed to the background upload below.
                                            ProgressDialog show = ProgressDialog.show(getContext(), "", getString(R.string.n4sk_result_fail_upload), true);
                                            show.show();
                                            // Launched on a background scope rather than the
                                            // lifecycle scope used in onCreateView, so it is not
                                            // tied to this fragment's view lifecycle.
                                            Launcher.launch(BackgroundScope.INSTANCE, null, 0, new RegistrationUpload(this, bundle, show, resultArgs, null), 3);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    return;
                }
            } else {
                // Reached when validateAndSubmit runs before onCreateView has filled fields.
                Intrinsics.throwUninitializedPropertyAccessException("fields");
                throw null;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable itself, without wrapping it, so callers see the same
            // exception type.
            throw sneakyThrow(thrown);
        }
	}

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, is thrown as is
        // while the method's signature declares no checked exception.
        throw (T) thrown;
    }
}
