// Bridge: shrunk name for com.google.android.gms.common.internal.Preconditions
// (i = checkNotNull, f = checkNotEmpty, b = checkArgument).
package d.f.a.b.c;

import com.google.android.gms.common.internal.Preconditions;

public final class a {
    private a() {
    }

    public static <T> T i(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static String f(String string, Object errorMessage) {
        return Preconditions.checkNotEmpty(string, errorMessage);
    }

    public static void b(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }
}
