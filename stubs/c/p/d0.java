// Bridge: shrunk name for androidx.lifecycle.ViewModelProvider.OnRequeryFactory.
// b(model) = onRequery: called when a stored view model is handed out again; nothing to redo for
// view models without saved state.
package c.p;

public class d0 {

    public void b(y model) {
    }
}
