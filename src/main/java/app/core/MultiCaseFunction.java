/*
 * Packs several unrelated one-argument callbacks into one Function1. caseIndex, fixed at
 * construction, picks the branch, and target is the object that branch acts on, cast to the type
 * it needs. The argument's type also depends on the branch: a Number for case 0, a String for
 * cases 2 and 3, and paging load states for case 13. Kotlin callers go through invoke, and apply
 * sends a String through the same switch.
 */
package app.core;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.location.Address;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovo.sytetix.R;
import app.camera.CameraFeature;
import com.lannovo.certieyebase.SyteTixFragmentScannedMarkHistoryWithListView;



/**
 * One-argument function whose behaviour is chosen by {@code caseIndex}, applied to {@code target}.
 */
public final class MultiCaseFunction extends Lambda implements Function1 {
    /**
     * Picks the branch. target's runtime type must fit that branch's cast, or a ClassCastException
     * is thrown.
     */
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(int i, Object obj) {
        super(1);
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return ((Address) this.target).getAddressLine(intValue).toString();
            case 1:
                throw new UnsupportedOperationException("Kotlin AbstractCollection toString internals");
            case 2:
                String text = (String) obj;
                // A null string skips the upload but still returns Unit, so the caller gets the
                // same result either way.
                if (text != null) {
                    // The body is the text with media type text/text, uploaded under the file name
                    // email.txt with an empty third argument.
                    RequestBody body = RequestBody.create(text, MediaType.parse("text/text"));
                    CameraFeature option = CameraFeature.PROBE_7;
                    ((niska.sdk.internal.FileUploader) this.target).upload(body, "email.txt", "", option);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                ((TextView) this.target).setText("Calibration\n(" + ((String) obj) + ")");
                return kotlin.Unit.INSTANCE;
            case 4:
                throw new UnsupportedOperationException("coroutines internals");
            case 5:
                throw new UnsupportedOperationException("navigation NavDeepLink internals");
            case 6:
                throw new UnsupportedOperationException("ActivityThread handler-hook library internals");
            case 7:
                throw new UnsupportedOperationException("navigation FragmentNavigator internals");
            case 8:
                throw new UnsupportedOperationException("DataStore internals");
            case 9:
                throw new UnsupportedOperationException("paging load-state dispatch internals");
            case 10:
                throw new UnsupportedOperationException("paging CachedPageEventFlow internals");
            case 11:
                throw new UnsupportedOperationException("coroutines channel internals");
            case 12:
                throw new UnsupportedOperationException("library internals");
            case 13:
                CombinedLoadStates progressState = (CombinedLoadStates) obj;
                wc.i_2.f("it", progressState);
                View view = ((SyteTixFragmentScannedMarkHistoryWithListView) this.target).getView();
                // getView is null while the fragment has no view, and the update is then skipped.
                if (view != null) {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id_2.progress);
                    if (progressBar != null) {
                        // 0 and 8 are View.VISIBLE and View.GONE. The bar shows only while refresh
                        // is Loading, and otherwise takes no layout space; loading from append or
                        // prepend leaves it hidden.
                        progressBar.setVisibility(progressState.getRefresh() instanceof LoadState.Loading ? 0 : 8);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("OkHttp DiskLruCache internals");
        }
    }

    /** invoke, as the calibration dialog's listener calls it with the entered text. */
    public final Object apply(String text) {
        // The text passes through the same switch, so the effect depends on caseIndex: 3 sets the
        // label, and 2 uploads the text.
        return invoke(text);
    }
}
