/*
 * Navigation directions for one action that carries an optional ScanRecord under the key "result".
 * Callers put the record straight into the public arguments map. getArguments copies it into a
 * Bundle, as a Parcelable when ScanRecord is Parcelable or the value is null, and as a
 * Serializable otherwise. getActionId names the destination action, and equals, hashCode and
 * toString look only at that one entry.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.lannovo.sytetix.R;

import java.io.Serializable;
import java.util.HashMap;

import p.niska.core.ScanRecord;

public final class ActionRecordToResult implements androidx.navigation.NavDirections {
    /**
     * A raw map that callers fill directly, since there is no setter; only the "result" key is
     * ever read.
     */
    public final HashMap arguments = new HashMap();

    public ActionRecordToResult() {
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("result")) {
            ScanRecord record = (ScanRecord) this.arguments.get("result");
            // Because of the null test, a missing record goes through putParcelable whatever
            // ScanRecord implements, since casting null always succeeds.
            if (Parcelable.class.isAssignableFrom(ScanRecord.class) || record == null) {
                result.putParcelable("result", (Parcelable)Parcelable.class.cast(record));
            } else {
                if (!Serializable.class.isAssignableFrom(ScanRecord.class)) {
                    throw new UnsupportedOperationException(ScanRecord.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                result.putSerializable("result", (Serializable)Serializable.class.cast(record));
            }
        } else {
            // With no entry at all, the bundle still gets a null "result", so the destination
            // always finds the key.
            result.putSerializable("result", null);
        }

        return result;
    }

    @Override
    public final int getActionId() {
        return R.id_2.action_action_record_to_action_result;
    }

    public final ScanRecord getResult() {
        return (ScanRecord) this.arguments.get("result");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            if (ActionRecordToResult.class == other.getClass()) {
                ActionRecordToResult that = (ActionRecordToResult) other;
                // An absent key and a key mapped to null both make getResult return null, so only
                // this check tells them apart.
                if (this.arguments.containsKey("result") != that.arguments.containsKey("result")) {
                    return false;
                }

                if (this.getResult() != null) {
                    return this.getResult().equals(that.getResult());
                }

                if (that.getResult() != null) {
                    return false;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = 31 * result + (this.getResult() != null ? this.getResult().hashCode() : 0);
        // Mixes in the same constant that toString shows as actionId. With no result the hash is
        // 31 * 31 + 0, that is 961 plus that constant.
        result = 31 * result + 2131296343;
        return result;
    }

    @Override
    public final String toString() {
        return "ActionActionRecordToActionResult(actionId=2131296343){result=" + this.getResult() + "}";
    }
}
