package wb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Scan-screen state kept on the navigation back-stack entry; [statusText] is the status line under the scanner.
 */
class ScanViewModel : ViewModel() {
    val statusText: Lazy<MutableLiveData<String>> = lazy { MutableLiveData<String>() }
}
