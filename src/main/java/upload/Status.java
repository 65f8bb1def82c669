/*
 * Holds a snapshot of upload progress: image counts, progress and status text, memory text, mark
 * size, six QS counters and the last saved image. Two renderers turn it into display text, and
 * equals, hashCode and toString treat it by value. StatusUpdater changes remaining and completed
 * in place, so a Status used as a hash key or set element must not be mutated while stored there.
 */
package upload;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class was used to group up useful status information for later retrieval.
 */
public final class Status {
    /**
     * The four strings come from the constructor. equals dereferences memory and lastSavedImage,
     * hashCode all four, so pass non-null strings before comparing or hashing.
     */
    public String memory, uploadProgress, uploadStatus, lastSavedImage;
    /**
     * The QS counters are plain ints with no range checks; the names only label the six display
     * lines.
     */
    public int remaining, completed, markSize, qsCountNeg2, qsCountNeg1, qsCount0, qsCount1, qsCount2, qsCount3;

    /**
     * Arguments come in the order of equals and toString.
     */
    public Status(int remaining, int completed, String uploadProgress, String uploadStatus, String memory, int markSize,
                  int qsCountNeg2, int qsCountNeg1, int qsCount0, int qsCount1, int qsCount2, int qsCount3,
                  String lastSavedImage) {
        this.remaining = remaining;
        this.completed = completed;
        this.uploadProgress = uploadProgress;
        this.uploadStatus = uploadStatus;
        this.memory = memory;
        this.markSize = markSize;
        this.qsCountNeg2 = qsCountNeg2;
        this.qsCountNeg1 = qsCountNeg1;
        this.qsCount0 = qsCount0;
        this.qsCount1 = qsCount1;
        this.qsCount2 = qsCount2;
        this.qsCount3 = qsCount3;
        this.lastSavedImage = lastSavedImage;
    }

    public final String toSummaryString() {
        // String concatenation prints null fields as "null". For example, memory "120", remaining
        // 5, completed 3, progress "40%" and status "OK" give
        // "Ram:120MB\nremaining:5\ndone:3\n40%/OK".
        return "Ram:" + memory + "MB\n"
                + "remaining:" + remaining + "\n"
                + "done:" + completed + "\n"
                + uploadProgress + '/' + uploadStatus;
    }

    public final String toDetailString() {
        // The text starts with a newline, so appending it to the summary puts Last on its own
        // line.
        return "\nLast:" + lastSavedImage +
                "\nMarkSize:" + markSize + "\n" +
                "QS-2: " + qsCountNeg2 + ")\n" +
                "QS-1: " + qsCountNeg1 + ")\n" +
                "QS+0: " + qsCount0 + "\n" +
                "QS+1: " + qsCount1 + "\n" +
                "QS+2: " + qsCount2 + "\n" +
                "QS+3: " + qsCount3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (other instanceof Status) {
            Status status = (Status) other;
            if (remaining != status.remaining)
                return false;
            if (completed != status.completed)
                return false;
            // Both sides are the literal null, so this check always passes; the internet-connected
            // state has no field to compare.
            if (!Intrinsics.areEqual((Object) null, null))
                return false;
            // Intrinsics.areEqual accepts null on either side, so a null progress or status only
            // equals another null.
            if (!Intrinsics.areEqual(uploadProgress, status.uploadProgress))
                return false;
            if (!Intrinsics.areEqual(uploadStatus, status.uploadStatus))
                return false;
            if (!memory.equals(status.memory))
                return false;
            if (markSize != status.markSize)
                return false;
            if (qsCountNeg2 != status.qsCountNeg2)
                return false;
            if (qsCountNeg1 != status.qsCountNeg1)
                return false;
            if (qsCount0 != status.qsCount0)
                return false;
            if (qsCount1 != status.qsCount1)
                return false;
            if (qsCount2 != status.qsCount2)
                return false;
            if (qsCount3 != status.qsCount3)
                return false;
            return lastSavedImage.equals(status.lastSavedImage);
        }
        return false;
    }

    /**
     * Fields are combined in the same order that equals compares them, so equal objects hash
     * equally. Intermediate products may overflow int and wrap, which is harmless for hashing. A
     * null uploadProgress or uploadStatus throws NullPointerException here, even though equals
     * tolerates it.
     */
    @Override
    public final int hashCode() {
        // 961 = 31 * 31: the always-null internet state contributes 0
        return (((((((((((remaining * 31 + completed) * 961
                + uploadProgress.hashCode()) * 31 + uploadStatus.hashCode()) * 31 + memory.hashCode()) * 31 + markSize) * 31
                + qsCountNeg2) * 31 + qsCountNeg1) * 31 + qsCount0) * 31 + qsCount1) * 31 + qsCount2) * 31
                + qsCount3) * 31 + lastSavedImage.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Status(numberOfImageRemaining=");
        builder.append(remaining);
        builder.append(", numberOfImageCompleted=");
        builder.append(completed);
        builder.append(", isInternetConnected=");
        // Always appends the text null, matching the always-passing comparison in equals.
        builder.append((String) null);
        builder.append(", currentUploadProgress=");
        builder.append(uploadProgress);
        builder.append(", currentUploadStatus=");
        builder.append(uploadStatus);
        builder.append(", currentMemory=");
        builder.append(memory);
        builder.append(", currentMarkSize=");
        builder.append(markSize);
        builder.append(", qsCountNeg2=");
        builder.append(qsCountNeg2);
        builder.append(", qsCountNeg1=");
        builder.append(qsCountNeg1);
        builder.append(", qsCount0=");
        builder.append(qsCount0);
        builder.append(", qsCount1=");
        builder.append(qsCount1);
        builder.append(", qsCount2=");
        builder.append(qsCount2);
        builder.append(", qsCount3=");
        builder.append(qsCount3);
        builder.append(", lastSavedImage=");
        builder.append(lastSavedImage);
        builder.append(')');
        return builder.toString();
    }
}
