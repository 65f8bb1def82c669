package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped state: progress turns true once launch handling has shown the main screen. */
class MainViewModel : ViewModel() {
    val progress = MutableLiveData<Boolean>()
}
