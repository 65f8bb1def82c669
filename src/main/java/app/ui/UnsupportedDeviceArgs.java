/*
 * Holds an optional ScanRecord under "result" and compares instances by that entry alone. Key
 * presence must match, then the records are compared with equals. Unlike NotSupportResult it has
 * no action id, so a null result hashes to 31.
 */
package app.ui;

import java.util.HashMap;

import p.niska.core.ScanRecord;

public final class UnsupportedDeviceArgs {
    public final HashMap arguments = new HashMap();

    public final ScanRecord getResult() {
        return (ScanRecord) arguments.get("result");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        UnsupportedDeviceArgs other = (UnsupportedDeviceArgs) obj;
        // A missing key and a null value are treated as different.
        if (arguments.containsKey("result") != other.arguments.containsKey("result")) return false;
        return getResult() != null ? getResult().equals(other.getResult()) : other.getResult() == null;
    }

    @Override
    public final int hashCode() {
        return 31 + (getResult() != null ? getResult().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SyteTixFragmentUnsupportedDeviceArgs{result=");
        sb.append(getResult());
        sb.append("}");
        return sb.toString();
    }
}
