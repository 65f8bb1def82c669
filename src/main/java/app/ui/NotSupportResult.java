/*
 * Navigation action for the not_support_result destination, carrying an optional ScanRecord under
 * the "result" key. getArguments turns the map into a Bundle, choosing Parcelable or Serializable
 * storage from ScanRecord's class. equals and hashCode compare only that one entry, so two actions
 * with equal records are interchangeable as navigation targets.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.lannovo.sytetix.R;

import java.io.Serializable;
import java.util.HashMap;

import app.navigation.NavigationAction;

import p.niska.core.ScanRecord;

public final class NotSupportResult implements NavigationAction {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        // The "result" key is always written: when the map lacks it, a null Serializable is stored
        // so the destination still finds the key.
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("result")) {
            ScanRecord scanRecord = (ScanRecord) map.get("result");
            // This test is on the class, not the instance, so a Parcelable ScanRecord always takes
            // this branch, and a null record does too whatever its class.
            if (Parcelable.class.isAssignableFrom(ScanRecord.class) || scanRecord == null) {
                bundle.putParcelable("result", (Parcelable) Parcelable.class.cast(scanRecord));
            } else {
                if (!Serializable.class.isAssignableFrom(ScanRecord.class)) {
                    throw new UnsupportedOperationException(ScanRecord.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("result", (Serializable) Serializable.class.cast(scanRecord));
            }
        } else {
            bundle.putSerializable("result", null);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.not_support_result;
    }

    public final ScanRecord getResult() {
        return (ScanRecord) this.arguments.get("result");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NotSupportResult other = (NotSupportResult) obj;

        // An absent key and a key mapped to null count as different, even though both make
        // getResult() return null.
        if (this.arguments.containsKey("result") != other.arguments.containsKey("result")) return false;

        return getResult() != null ? getResult().equals(other.getResult()) : other.getResult() == null;
    }

    @Override
    public final int hashCode() {
        // With a null result this gives (0 + 31) * 31 + id, that is 961 plus the action id.
        return ((getResult() != null ? getResult().hashCode() : 0) + 31) * 31 + R.id.not_support_result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotSupportResult(actionId=");
        sb.append(R.id.not_support_result);
        sb.append("){result=");
        sb.append(getResult());
        sb.append("}");
        return sb.toString();
    }
}
