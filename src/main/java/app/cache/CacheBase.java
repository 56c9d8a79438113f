package app.cache;

/** Base of the caches: keyed nodes, each holding a value. */
public abstract class CacheBase<K, V> {
    /** Stores value under key; returns the value already kept there, or null. */
    public abstract V put(K key, V value);

    /** Returns the node kept for key, or null. */
    public abstract CacheNode<K, V> getNode(K key);

    /** Returns the value of the node kept for key, or null; subclasses drop the node. */
    public V remove(K key) {
        CacheNode<K, V> node = getNode(key);
        return node == null ? null : node.value;
    }

    /** Makes the node that holds value under key. */
    public CacheNode<K, V> createNode(K key, V value) {
        return new CacheNode<K, V>(key, value);
    }
}
