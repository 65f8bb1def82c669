package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Per-destination toolbar state: its colour (also the status bar's) and its title. */
class AppBarViewModel : ViewModel() {
    @JvmField
    val color = lazy { MutableLiveData<Int>() }

    @JvmField
    val title = lazy { MutableLiveData<String>() }
}
