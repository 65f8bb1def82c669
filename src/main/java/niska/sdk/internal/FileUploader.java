package niska.sdk.internal;

import kotlin.jvm.functions.Function0;

import okhttp3.RequestBody;

/**
 * Uploads one part: body under the file name name, for the upload named by index ("" for none).
 * done is the completion callback that the caller hands in.
 */
public interface FileUploader {
    void upload(RequestBody body, String name, String index, Function0 done);
}
