/*
 * Immutable row value with an id, a file path and a folder, with equality, hashing and text form
 * over all three fields; a null path or folder is allowed.
 */
package upload;

import kotlin.jvm.internal.Intrinsics;

/**
 * A row of the {@code upload_records} table.
 */
public final class UploadRecord {
    public final int id;
    public final String path;
    public final String folder;

    /**
     * Parameter order is path, id, folder, which differs from the field order and the column
     * order, so callers must not swap path and folder by position.
     */
    public UploadRecord(String path, int id, String folder) {
        this.id = id;
        this.path = path;
        this.folder = folder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof UploadRecord) {
            UploadRecord record = (UploadRecord) other;
            if (id != record.id)
                return false;
            if (!Intrinsics.areEqual(path, record.path))
                return false;
            return Intrinsics.areEqual(folder, record.folder);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null path or folder adds 0; for example, id 1 with both null gives (1*31+0)*31+0 =
        // 961.
        return (id * 31 + (path == null ? 0 : path.hashCode())) * 31 + (folder == null ? 0 : folder.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UploadRecord(id=");
        builder.append(id);
        builder.append(", path=");
        builder.append(path);
        builder.append(", folder=");
        builder.append(folder);
        builder.append(')');
        return builder.toString();
    }
}
