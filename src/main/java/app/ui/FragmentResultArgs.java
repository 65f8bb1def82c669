/*
 * Holds arguments in a raw HashMap and exposes its "result" entry as a ScanRecord; equality,
 * hashing and toString all depend on that one entry.
 */
package app.ui;

import java.util.HashMap;

import p.niska.core.ScanRecord;

public final class FragmentResultArgs {
    public final HashMap arguments = new HashMap();

    public ScanRecord getResult() {
        return (ScanRecord) arguments.get("result");
    }

    @SuppressWarnings("all")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FragmentResultArgs that = (FragmentResultArgs) object;

        // Key presence is compared first, so a map holding "result" mapped to null differs from
        // one without the key, though getResult returns null for both.
        if (arguments.containsKey("result") != that.arguments.containsKey("result")) {
            return false;
        }
        if (getResult() != null ? !getResult().equals(that.getResult()) : that.getResult() != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result = 1;
        // Key presence is not hashed, so those two cases both hash to 31 * 1 + 0 = 31.
        result = 31 * result + (getResult() != null ? (((Object) getResult()).hashCode()) : 0);
        return result;
    }

    public String toString() {
        return "SyteTixFragmentResultArgs{"
                + "result="
                + getResult()
                + "}";
    }

}
