package app.ui;

import com.lannovo.sytetix.R;
import com.lannovo.certieyebase.SyteTixCameraFragment;
import com.lannovo.certieyebase.SyteTixFragmentLazyCamera;

/**
 * Lazy camera helpers selected by kind.
 */
public final class LazyCameraInit extends wc.j implements vc.a_2 {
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
                h2.q0_2 parentFragmentManager = this.camera.k();
                h2.a_2 transaction = new h2.a_2(parentFragmentManager);
                transaction.g(R.id_2.lazy_camera_fragment_container, new SyteTixCameraFragment(), "Camera", 1);
                return transaction.e(true);
            }
            // Kinds 1 to 3 return values reached through camera.S().
            case 1: {
                l2.w0_2 store = this.camera.S().d();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            }
            case 2: {
                return this.camera.S().c();
            }
            default: {
                l2.u0_2 factory = this.camera.S().i();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        }
    }
}
