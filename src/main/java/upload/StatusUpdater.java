package upload;

import app.upload.FtpUploader;

import util.Checks;

public final class StatusUpdater implements Runnable {
    public final int kind;
    public final FtpUploader owner;
    public StatusUpdater(FtpUploader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 moves one item from remaining to completed and refreshes the view; other kinds
        // only add one to remaining.
        switch (kind) {
            case 0:
                FtpUploader uploader = owner;
                Checks.checkNotNull("this$0", uploader);
                // Assumes rttSample holds a Status.
                Status status = ((Status) uploader.rttSample);
                ++status.completed;
                --status.remaining;
                uploader.updateView();
                return;
            default:
                ((Status) owner.rttSample).remaining++;
                return;
        }
    }
}
