package result;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Header state of the result page, kept on the navigation back-stack entry: the header colour and the title.
 */
public final class ResultViewModel extends ViewModel {
    public final Lazy<MutableLiveData<Integer>> colorBox = LazyKt.lazy(MutableLiveData::new);
    public final Lazy<MutableLiveData<String>> titleBox = LazyKt.lazy(MutableLiveData::new);
}
