package shawn.UploadManager;

import app.core.CallbackDatabase;

import upload.Store;

/**
 * The queue of files still to upload, table {@code upload_records}; UploadRecordsDB_Impl supplies
 * the open helper and the table tracker.
 */
public abstract class UploadRecordsDB extends CallbackDatabase {

    public abstract Store store();

}
