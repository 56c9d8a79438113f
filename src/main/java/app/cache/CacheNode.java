package app.cache;

import java.util.AbstractMap;
import java.util.Map;

/** One cached value with its key/value entry. */
public class CacheNode<K, V> {
    public V value;
    public Map.Entry<K, V> entry;

    public CacheNode(K key, V value) {
        this.value = value;
        this.entry = new AbstractMap.SimpleImmutableEntry<K, V>(key, value);
    }
}
