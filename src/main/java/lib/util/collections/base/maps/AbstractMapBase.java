/*
 * Raw Map base with no members; every Map method is left to subclasses.
 */
package lib.util.collections.base.maps;

import java.util.Map;

public abstract class AbstractMapBase <K, V> implements Map {}
