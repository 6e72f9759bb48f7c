// Bridge: shrunk name for androidx.lifecycle.ViewModel. a() = clear: runs onCleared().
package c.p;

import androidx.lifecycle.ViewModel;

public class y extends ViewModel {

    /**
     * Unlike ViewModel.clear, only onCleared runs here, and closeables attached to the model stay
     * open.
     */
    public void a() {
        onCleared();
    }
}
