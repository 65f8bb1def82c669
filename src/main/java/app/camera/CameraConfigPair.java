/*
 * Immutable value holding a camera API number, a camera id and a superClear flag. Equality,
 * hashing and the text form are each built from all three fields.
 */
package app.camera;

import wc.i_2;

public final class CameraConfigPair {
    public final int api;
    public final String cameraId;
    public final boolean superClear;

    public CameraConfigPair(String str, int i, boolean z) {
        i_2.f("id", str);
        this.api = i;
        this.cameraId = str;
        this.superClear = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraConfigPair)) {
            return false;
        }
        CameraConfigPair cameraConfigPair = (CameraConfigPair) obj;
        if (this.api != cameraConfigPair.api) {
            return false;
        }
        if (!i_2.a(this.cameraId, cameraConfigPair.cameraId)) {
            return false;
        }
        return this.superClear == cameraConfigPair.superClear;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme, and a null id adds 0. For example, with api 2 and
        // an id whose hash is h, this gives (62 + h) * 31, then adds 1231 when superClear is true
        // or 1237 when false (the Boolean.hashCode values).
        int i = ((this.api * 31) + (this.cameraId != null ? this.cameraId.hashCode() : 0)) * 31;
        return (this.superClear ? 1231 : 1237) + i;
    }

    @Override
    public final String toString() {
        return "CameraConfigPair(api=" + this.api + ", id=" + this.cameraId + ", superClear=" + this.superClear + ")";
    }
}
