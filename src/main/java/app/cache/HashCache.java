/*
 * Keeps cache nodes in a HashMap keyed by cache key; lookups and containment checks read that map,
 * and removal also lets the base class handle the node.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class HashCache<K, V> extends CacheBase<K, V> {
    public HashMap<K, CacheNode<K, V>> entries =
        new HashMap<K, CacheNode<K, V>>();

    @Override
    public V put(K key, V value) {
        // An existing key keeps its old node and value; the stored value is returned and the new
        // one is dropped.
        CacheNode<K, V> node = getNode(key);
        if (node != null)
            return node.value;

        node = createNode(key, value);
        entries.put(key, node);

        return null;
    }

    @Override
    public V remove(K key) {
        V value = super.remove(key);
        entries.remove(key);
        return value;
    }

    public Map.Entry<K, V> getEntry(K key) {
        return contains(key) ?
            entries.get(key).entry : null;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    public CacheNode<K, V> getNode(K key) {
        return entries.get(key);
    }
}
