package niska.sdk.internal;

import app.camera.CameraFeature;
import app.camera.TaskAction;
import app.core.UploadRequestBody;

import ce.m;

import java.io.File;

import td.e0;

public final class SnapshotUploadTask implements Runnable {
    public final String json;
    public final SnapshotUploader uploader;
    public final String index;
    public final ScanParams output;

    public SnapshotUploadTask(String json, SnapshotUploader uploader, String index, final ScanParams output) {
        this.json = json;
        this.uploader = uploader;
        this.index = index;
        this.output = output;
    }

    @Override
    public final void run() {
        // The JSON part is always sent first, under the name "json", before any image.
        uploader.upload(
                m.i(this.json, r8.b_2.o("application/json")),
                "json",
                this.index,
                CameraFeature.PROBE_7
        );

        // Called for every task, whether or not image data exists.
        JNIProccessor.JNIProccessorInstanceHolder.mInstance._14(this.output.output.getUUID());

        File file = new File(this.output.output.getSnapImage());

        // A missing snap image file skips this part. Only this upload gets a TaskAction, which
        // holds the file.
        if (file.exists()) {
            uploader.upload(
                    new UploadRequestBody(
                            r8.b_2.o("image/webp"),
                            new File(this.output.output.getSnapImage())
                    ),
                    "c.webp",
                    this.index,
                    new TaskAction(
                            uploader,
                            output,
                            file,
                            0
                    )
            );
        }

        // The thumbnail is sent from memory, not from a file. A null thumbnail skips this part.
        // Offset 0 and the full length cover the whole array.
        byte[] thumbnail = this.output.output.getThumbnail();
        if (thumbnail != null) {
            ud.b_2.c(thumbnail.length, 0, thumbnail.length);
            uploader.upload(
                    new e0(
                            r8.b_2.o("image/webp"),
                            thumbnail.length,
                            thumbnail,
                            0
                    ),
                    "p.webp",
                    this.index,
                    CameraFeature.PROBE_7
            );
        }
    }
}
