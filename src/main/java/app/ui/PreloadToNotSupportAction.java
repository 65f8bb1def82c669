/*
 * Navigation directions for the preload-to-not-supported action, carrying one optional ScanRecord
 * under the key "result". getArguments packs it into a Bundle as a Parcelable or Serializable
 * value. Two instances are equal, and hash alike, when both hold or both lack the key and their
 * results are equal.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.lannovo.sytetix.R;

import java.io.Serializable;
import java.util.HashMap;

import p.niska.core.ScanRecord;

public final class PreloadToNotSupportAction implements androidx.navigation.NavDirections {
    /**
     * Only the "result" entry is read; an absent key and an explicit null are told apart by equals
     * but give the same Bundle.
     */
    public final HashMap arguments = new HashMap();

    @Override // NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        if (hashMap.containsKey("result")) {
            ScanRecord scanRecord = (ScanRecord) hashMap.get("result");
            // Parcelable is tried first, and a null value also takes this branch because casting
            // null succeeds whatever ScanRecord implements.
            if (Parcelable.class.isAssignableFrom(ScanRecord.class) || scanRecord == null) {
                bundle.putParcelable("result", (Parcelable) Parcelable.class.cast(scanRecord));
            } else if (Serializable.class.isAssignableFrom(ScanRecord.class)) {
                bundle.putSerializable("result", (Serializable) Serializable.class.cast(scanRecord));
            } else {
                throw new UnsupportedOperationException(ScanRecord.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            // With no result set, the key is still written with a null value, so the Bundle holds
            // "result" in every case.
            bundle.putSerializable("result", null);
        }
        return bundle;
    }

    @Override // NavDirections
    public final int getActionId() {
        return R.id.preload_to_not_support;
    }

    public final ScanRecord getResult() {
        return (ScanRecord) this.arguments.get("result");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PreloadToNotSupportAction.class == obj.getClass()) {
            PreloadToNotSupportAction preloadToNotSupportAction = (PreloadToNotSupportAction) obj;
            HashMap hashMap = this.arguments;
            boolean containsKey = hashMap.containsKey("result");
            HashMap hashMap2 = preloadToNotSupportAction.arguments;
            if (containsKey != hashMap2.containsKey("result")) {
                return false;
            }
            // Results are compared with equals, and a null result matches only another null.
            if (getResult() == null ? preloadToNotSupportAction.getResult() != null : !getResult().equals(preloadToNotSupportAction.getResult())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the result's hash with the constant that toString labels actionId; e.g. a null
        // result gives 31 * 31 + 2131296910 = 2131297871, and larger hashes wrap around in int
        // arithmetic.
        return (((getResult() != null ? getResult().hashCode() : 0) + 31) * 31) + 2131296910;
    }

    @Override
    public final String toString() {
        return "PreloadToNotSupport(actionId=2131296910){result=" + getResult() + "}";
    }
}
