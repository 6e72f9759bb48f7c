// Bridge: shrunk name for androidx.collection.ArrayMap.
package c.e;

import androidx.collection.ArrayMap;

public class a<K, V> extends ArrayMap<K, V> {
}
