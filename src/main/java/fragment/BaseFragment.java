package fragment;

import androidx.fragment.app.Fragment;

/** The androidx Fragment under the name SyteTixFragmentPtRegistration derives from (it overrides the real members). */
public abstract class BaseFragment extends Fragment {
}
