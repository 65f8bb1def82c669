/*
 * A zero-argument function over a lazy camera fragment, where kind selects a single job. Kind 0
 * adds the camera child fragment. Kinds 1 and 2 return the hosting activity's view-model store and
 * creation extras. Any other kind returns the default view-model factory. Every branch but kind 0
 * calls requireActivity, which throws IllegalStateException when the fragment is not attached.
 */
package app.ui;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixCameraFragment;
import com.lannovo.certieyebase.SyteTixFragmentLazyCamera;

public final class LazyCameraInit extends kotlin.jvm.internal.Lambda<Object> implements vc.a_2 {
    public final int kind;

    public final SyteTixFragmentLazyCamera camera;

    public LazyCameraInit(SyteTixFragmentLazyCamera camera, int p1) {
        super(0);
        this.kind = p1;
        this.camera = camera;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            // Kind 0 puts a new SyteTixCameraFragment, tagged "Camera", into
            // lazy_camera_fragment_container.
            case 0: {
                androidx.fragment.app.FragmentManager childFragmentManager = this.camera.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.add(R.id.lazy_camera_fragment_container, new SyteTixCameraFragment(), "Camera");
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // though it may then be lost if the activity is rebuilt. Its int result becomes
                // the boxed return value.
                return transaction.commitAllowingStateLoss();
            }
            // Kinds 1 to 3 return values reached through camera.requireActivity().
            case 1: {
                androidx.lifecycle.ViewModelStore store = this.camera.requireActivity().getViewModelStore();
                wc.i_2.e("requireActivity().viewModelStore", store);
                return store;
            }
            case 2: {
                return this.camera.requireActivity().getDefaultViewModelCreationExtras();
            }
            default: {
                androidx.lifecycle.ViewModelProvider.Factory factory = this.camera.requireActivity().getDefaultViewModelProviderFactory();
                wc.i_2.e("requireActivity().defaultViewModelProviderFactory", factory);
                return factory;
            }
        }
    }
}
