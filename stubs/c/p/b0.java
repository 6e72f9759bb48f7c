// Bridge: shrunk name for androidx.lifecycle.ViewModelProvider.KeyedFactory.
// c(key, class) = create(key, class); a(class) is not supported by a keyed factory.
package c.p;

public abstract class b0 extends d0 implements a0 {

    public abstract <T extends y> T c(String key, Class<T> modelClass);

    @Override
    public <T extends y> T a(Class<T> modelClass) {
        throw new UnsupportedOperationException("create(String, Class<?>) must be called on implementations of KeyedFactory");
    }
}
