/*
 * Checks that ListOrderedMap keeps keys in first-insertion order through put, replace, remove,
 * Java serialization and writes made through the entry iterator. Each test builds its own map, so
 * the tests share no state.
 */
package lib.util.collections.base.maps;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class ListOrderedMapTest {

    @Test
    public void keepsInsertionOrderThroughPutReplaceAndRemove() {
        ListOrderedMap<String, Integer> map = new ListOrderedMap<>();
        map.put("b", 1);
        map.put("a", 2);
        map.put("c", 3);
        // Replacing "b" keeps its first place, so the order stays b, a, c with b now 4; removing
        // "a" then leaves b, c, which toString, keySet and values must all agree on.
        map.put("b", 4);
        map.remove("a");
        assertEquals("{b=4, c=3}", map.toString());
        assertEquals(Arrays.asList("b", "c"), new ArrayList<>(map.keySet()));
        assertEquals(Arrays.asList(4, 3), new ArrayList<>(map.values()));
    }

    @Test
    public void serializedMapReadsBackInOrder() throws Exception {
        ListOrderedMap<String, Integer> map = new ListOrderedMap<>();
        map.put("b", 1);
        map.put("a", 2);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        }
        // The object read back from the bytes is separate from the original, and its toString must
        // still list b before a, so the order itself survives serialization, not only the pairs.
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("{b=1, a=2}", copy.toString());
    }

    @Test
    public void entryIteratorWritesAndRemovesThroughTheMap() {
        ListOrderedMap<String, Integer> map = new ListOrderedMap<>();
        map.put("x", 1);
        map.put("y", 2);
        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        Map.Entry<String, Integer> first = it.next();
        // setValue on the entry must write through to the map, and it.remove() must drop the entry
        // last returned, "x", from both the key order and the values.
        first.setValue(10);
        assertEquals(Integer.valueOf(10), map.get("x"));
        it.remove();
        assertEquals("{y=2}", map.toString());
    }
}
