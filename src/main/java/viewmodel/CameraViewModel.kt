package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped camera state: SyteTixFragmentLazyCamera adds the camera fragment once [state] holds true.
 * MainActivityBase sets it, as app.viewmodel.MainViewModel's progress, when launch handling has shown
 * the main screen.
 */
class CameraViewModel : ViewModel() {
    @JvmField
    val state: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    val progress: MutableLiveData<Boolean>
        get() = state.value
}
