/*
 * Pairs the scan parameters with the overall ScanStatus. equals compares info with equals and
 * result by identity, and hashCode is info's hash times 31 plus result's hash.
 */
package app.scan;

import niska.sdk.internal.ScanParams;

public final class FullResult {
    public final ScanParams info;
    public final ScanStatus result;

    public FullResult(ScanParams info, ScanStatus result) {
        this.info = info;
        this.result = result;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FullResult)) return false;
        FullResult other = (FullResult) o;
        if (!this.info.equals(other.info)) return false;
        if (this.result != other.result) return false;
        return true;
    }

    /**
     * Both fields are dereferenced here, so neither may be null when hashing.
     */
    public final int hashCode() {
        int result = this.info.hashCode();
        result = result * 31 + this.result.hashCode();
        return result;
    }

    public final String toString() {
        return "FullResult(info=" + this.info + ", result=" + this.result + ")";
    }
}
