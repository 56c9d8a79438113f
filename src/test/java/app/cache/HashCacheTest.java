/*
 * Checks that put keeps a key's first value and returns it instead of replacing it, until remove
 * frees the key.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HashCacheTest {
    @Test
    public void putKeepsFirstValueUntilRemoved() {
        HashCache<String, Integer> cache = new HashCache<String, Integer>();
        assertNull(cache.put("a", 1));
        // The second put returns the kept value 1, and the next asserts show that 2 was not
        // stored.
        assertEquals(Integer.valueOf(1), cache.put("a", 2));
        assertEquals("a", cache.getEntry("a").getKey());
        assertEquals(Integer.valueOf(1), cache.getEntry("a").getValue());

        assertEquals(Integer.valueOf(1), cache.remove("a"));
        assertNull(cache.getEntry("a"));
        assertNull(cache.remove("a"));
        assertNull(cache.put("a", 3));
        assertEquals(Integer.valueOf(3), cache.getEntry("a").getValue());
    }
}
