// Bridge: shrunk name for androidx.palette.graphics.Target; b = Target.VIBRANT,
// c = Target.DARK_VIBRANT (the two the code reads from a palette).
package c.t.a;

import androidx.palette.graphics.Target;

import java.util.Arrays;
import java.util.List;

public final class c_2 {
    public static final c_2 b = new c_2(Target.VIBRANT);
    public static final c_2 c = new c_2(Target.DARK_VIBRANT);

    public final Target target;

    private c_2(Target target) {
        this.target = target;
    }

    static List<c_2> named() {
        return Arrays.asList(b, c);
    }
}
