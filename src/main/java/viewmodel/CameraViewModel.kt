package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped camera state: SyteTixFragmentLazyCamera adds the camera fragment once [state] holds true.
 */
class CameraViewModel : ViewModel() {
    @JvmField
    val state: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }
}
