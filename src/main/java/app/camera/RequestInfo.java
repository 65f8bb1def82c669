/*
 * Immutable value holding a reconfigure flag, a zoom-mode flag and a start time. Equality and
 * hashing use all three fields.
 */
package app.camera;

public final class RequestInfo {

    public final boolean reconfigureCamera;

    public final boolean zoomMode;

    public final long startTime;

    public RequestInfo(boolean reconfigureCamera, boolean zoomMode, long startTime) {
        this.reconfigureCamera = reconfigureCamera;
        this.zoomMode = zoomMode;
        this.startTime = startTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RequestInfo)) return false;
        boolean reconfigure = this.reconfigureCamera;

        RequestInfo other = (RequestInfo) obj;
        if (reconfigure != other.reconfigureCamera) return false;

        if (this.zoomMode != other.zoomMode) return false;
        return this.startTime == other.startTime;
    }

    public final int hashCode() {
        // Uses the Boolean.hashCode constants 1231 and 1237 and the Long.hashCode folding. For
        // example, true, false and 0 give (1231*31+1237)*31 = 1221338, plus 0 for the time.
        int result = ((reconfigureCamera ? 1231 : 1237) * 31 + (zoomMode ? 1231 : 1237)) * 31;
        long value = startTime;

        return result + (int) (value >>> 32 ^ value);
    }

    public final String toString() {
        return "RequestInfo(reconfigureCamera=" + reconfigureCamera + ", zoomMode=" + zoomMode + ", startTime=" + startTime + ")";
    }

}
