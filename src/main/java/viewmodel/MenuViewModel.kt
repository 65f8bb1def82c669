package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Per-destination state of the bottom menu: true asks for the normal menu to be rebuilt. */
class MenuViewModel : ViewModel() {
    @JvmField
    val menuReset = lazy { MutableLiveData<Boolean>() }
}
