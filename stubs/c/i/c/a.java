// Bridge: shrunk name for androidx.core.content.ContextCompat (its static getDrawable, getColor,
// checkSelfPermission are inherited as they are).
package c.i.c;

import androidx.core.content.ContextCompat;

public class a extends ContextCompat {
}
