package fragments;

import androidx.fragment.app.FragmentManager;

/** The fragment manager a dialog of the scan screen is shown in. */
public final class FragmentHolder {
    public final FragmentManager manager;

    public FragmentHolder(FragmentManager manager) {
        this.manager = manager;
    }
}
