// Bridge: shrunk name for androidx.lifecycle.ViewModelProvider.Factory. a(class) = create.
package c.p;

public interface a0 {

    <T extends y> T a(Class<T> modelClass);
}
