// Bridge: shrunk name for androidx.lifecycle.MutableLiveData. g(value) = setValue.
package c.p;

import androidx.lifecycle.MutableLiveData;

public class p<T> extends MutableLiveData<T> {

    public void g(T value) {
        setValue(value);
    }
}
