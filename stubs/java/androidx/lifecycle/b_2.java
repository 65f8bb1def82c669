package androidx.lifecycle;

/** Stand-in name: androidx MutableLiveData under an obfuscated name; d() is getValue. */
public class b_2<T> extends MutableLiveData<T> {
    public T d() {
        return getValue();
    }
}
