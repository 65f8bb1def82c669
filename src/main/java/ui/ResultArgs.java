package ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lannovo.sytetix.R;

import java.util.HashMap;

import p.niska.core.ScanRecord;

/** Navigation to the result page (action_result) with the scan record under "result". */
public final class ResultArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", (ScanRecord) this.arguments.get("result"));
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_result;
    }
}
