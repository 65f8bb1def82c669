package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixActivity;
import com.lannovo.certieyebase.SyteTixFragmentResultPreloading;

import app.core.SyteTixClient;
import p.niska.core.ScanRecord;
import niska.sdk.internal.JNIProccessor;
import q2.b0_2;
import wc.i_2;
import wc.r_2;

/**
 * Handles the preload prompt: the positive button opens the preload screen, any other button saves
 * the bundle and resumes.
 */
public final class PreloadConfirmListener implements DialogInterface.OnClickListener {
    public final b0_2 navController;
    public final r_2 recordHolder;
    public final JNIProccessor.ProcessorOutput internalResult;
    public final SyteTixActivity activity;
    public final r_2 bundleHolder;
    public final Runnable resumeCommand;

    public PreloadConfirmListener(b0_2 navController, r_2 holder, JNIProccessor.ProcessorOutput output, SyteTixActivity syteTixActivity, r_2 holder2, Runnable runnable) {
        this.navController = navController;
        this.recordHolder = holder;
        this.internalResult = output;
        this.activity = syteTixActivity;
        this.bundleHolder = holder2;
        this.resumeCommand = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        r_2 holder = this.recordHolder;
        JNIProccessor.ProcessorOutput processorOutput = this.internalResult;
        i_2.f("$internalResult", processorOutput);
        r_2 holder2 = this.bundleHolder;
        Runnable runnable = this.resumeCommand;
        i_2.f("$resumeCommand", runnable);
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (i == -1) {
            b0_2 navController = this.navController;
            i_2.c(navController);
            ScanRecord scanRecord = (ScanRecord) holder.k;
            i_2.f("record", scanRecord);
            // Both fields are set before navigating, so they are in place when the action runs.
            SyteTixFragmentResultPreloading.internalResult = processorOutput;
            SyteTixFragmentResultPreloading.record = scanRecord;
            navController.n(R.id_2.action_preload, null, null);
            return;
        }
        // Negative or neutral: save the thumbnail and bundle, then resume scanning through
        // resumeCommand.
        SyteTixActivity syteTixActivity = this.activity;
        if (syteTixActivity.prefs != null) {
            SyteTixClient.putThumbnail(processorOutput, (Bundle) holder2.k);
        }
        syteTixActivity.prefs.save((Bundle) holder2.k);
        // Runs only after saving, on this path alone.
        runnable.run();
    }
}
