/*
 * Adjusts the Status counters of an FtpUploader. Kind 0 moves one image from remaining to
 * completed and refreshes the view; any other kind adds one to remaining.
 */
package upload;

import app.upload.FtpUploader;

import kotlin.jvm.internal.Intrinsics;

public final class StatusUpdater implements Runnable {
    public final int kind;
    public final FtpUploader owner;
    public StatusUpdater(FtpUploader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FtpUploader uploader = owner;
                // Throws a NullPointerException when owner is null, before any counter changes.
                Intrinsics.checkNotNullParameter(uploader, "this$0");
                                Status status = uploader.status;
                ++status.completed;
                --status.remaining;
                uploader.updateView();
                return;
            default:
                owner.status.remaining++;
                return;
        }
    }
}
