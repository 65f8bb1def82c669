/*
 * Click handler for the preload confirmation dialog. The positive button hands the processor
 * output and scan record to SyteTixFragmentResultPreloading and navigates to it. Any other button
 * submits the report bundle through the activity's prefs and then runs the resume command. The
 * record and the bundle sit in ObjectRef holders, so the values read are the ones present at click
 * time.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import app.core.ReportService;
import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessor;
import androidx.navigation.NavController;
import wc.i_2;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class PreloadConfirmListener implements DialogInterface.OnClickListener {
    public final NavController navController;
    public final ObjectRef recordHolder;
    public final JNIProccessor.ProcessorOutput internalResult;
    public final SyteTixActivity activity;
    public final ObjectRef bundleHolder;
    public final Runnable resumeCommand;

    public PreloadConfirmListener(NavController navController, ObjectRef holder, JNIProccessor.ProcessorOutput output, SyteTixActivity syteTixActivity, ObjectRef holder2, Runnable runnable) {
        this.navController = navController;
        this.recordHolder = holder;
        this.internalResult = output;
        this.activity = syteTixActivity;
        this.bundleHolder = holder2;
        this.resumeCommand = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ObjectRef holder = this.recordHolder;
        JNIProccessor.ProcessorOutput processorOutput = this.internalResult;
        i_2.f("$internalResult", processorOutput);
        ObjectRef holder2 = this.bundleHolder;
        Runnable runnable = this.resumeCommand;
        i_2.f("$resumeCommand", runnable);
        if (i == DialogInterface.BUTTON_POSITIVE) {
            NavController navController = this.navController;
            i_2.c(navController);
            // Read at click time, not at construction, so a record set after the dialog opened is
            // the one used.
            ScanRecord scanRecord = (ScanRecord) holder.element;
            i_2.f("record", scanRecord);
            // The pending values are set before navigate so the new fragment can pick them up.
            SyteTixFragmentResultPreloading.Companion.setPendingOutput(processorOutput);
            SyteTixFragmentResultPreloading.Companion.setPendingRecord(scanRecord);
            navController.navigate(R.id.action_preload, null, null);
            return;
        }
        SyteTixActivity syteTixActivity = this.activity;
        if (syteTixActivity.prefs != null) {
            // The thumbnail is added to the bundle before submitReport sends it.
            ReportService.putThumbnail(processorOutput, (Bundle) holder2.element);
        }
        syteTixActivity.prefs.submitReport((Bundle) holder2.element);
        // Resume runs only after a non-positive click, once the report has been submitted.
        runnable.run();
    }
}
