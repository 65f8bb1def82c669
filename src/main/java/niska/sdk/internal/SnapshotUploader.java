package niska.sdk.internal;

/**
 * The uploader as SnapshotUploadTask names it: a FileUploader (the calibration run, ScanTask, whose
 * TaskAction kind 0 deletes a sent snapshot).
 */
public interface SnapshotUploader extends FileUploader {
}
