// Bridge: shrunk name for androidx.lifecycle.ViewModelStore, whose map (field a) the code reads
// and writes itself. One e0 is kept per owner inside the owner's real ViewModelStore (see
// c.m.b.m_2.i()), so it lives as long as the real store and is cleared with it.
package c.p;

import java.util.HashMap;

import androidx.lifecycle.ViewModel;

/**
 * Unlike ViewModelStore, this store is itself a ViewModel, and onCleared clears its models.
 */
public class e0 extends ViewModel {

    /** Key -> view model. */
    public final HashMap<String, y> a = new HashMap<>();

    @Override
    protected void onCleared() {
        for (y model : a.values()) {
            model.a();
        }
        a.clear();
    }
}
