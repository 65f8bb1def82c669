package p.niska.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the scan history table sytetix_scan_records: the row id and the scan's result
 * bundle (stored as encoded text by the DAO). Parcelable, so it can travel as a navigation argument.
 */
public final class ScanRecord implements Parcelable {
    public final int id;
    public final Bundle content;

    public ScanRecord(int id, Bundle content) {
        this.id = id;
        this.content = content;
    }

    public final Bundle getContent() {
        return this.content;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeBundle(this.content);
    }

    public static final Parcelable.Creator<ScanRecord> CREATOR = new Parcelable.Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel source) {
            return new ScanRecord(source.readInt(), source.readBundle(ScanRecord.class.getClassLoader()));
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };
}
