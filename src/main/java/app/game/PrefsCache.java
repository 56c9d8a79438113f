package app.game;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides helper methods to access preferences.
 */
public final class PrefsCache {
	/** Reference to game context */
	public GameContext host;
	/** Cache for unsaved in-memory vars */
	public Map<String, Object> cache = new HashMap<>();
	/** Preferences manager */
	public SharedPreferences prefs;
	/** Settings editor, when available */
	public SharedPreferences.Editor editor;

	/** Initializes a new preferences cache instance */
	public PrefsCache(GameContext host) {
		this.host = host;
	}

	/**
	 * Reloads the cache, then lets the host migrate preferences and reset defaults,
	 * committing the changes afterwards.
	 */
	public void syncSettings() {
		loadCache();
		try {
			host.migratePreferences();
			host.resetDefaults();
		} finally {
			// Commits in finally, so changes made before a failure in migration are still written.
			commitChanges();
		}
	}

	/** Retrieves preferences values on cache.
	 * Must be called at least once before use.
	 */
	public void loadCache() {
		cache.clear();
		cache.putAll(getPrefs().getAll());
	}

	/** Evicts a cached value on the cache.
	 *
	 * @param key the key to evict
	 */
	public void evict(String key) {
		cache.remove(key);
	}

	/** Retrieves preference value from a boolean, from cache when available or default value */
	public final boolean getBoolean(String key, boolean defaultValue) {
		// A value stored under another type returns the default. For example, the string "true" is
		// not read as a boolean.
		return cache.containsKey(key)
			&& cache.get(key) instanceof Boolean
			? ((Boolean)(cache.get(key)))
			: defaultValue
			;
	}

	/** Editor accessor */
	public SharedPreferences.Editor getEditor() {
		// One editor collects all puts until commitChanges, which writes them together.
		if (editor == null)
			editor = getPrefs().edit();

		return editor;
	}

	/** Retrieves preferences instance */
	public SharedPreferences getPrefs() {
		if (prefs == null)
			prefs = PreferenceManager.getDefaultSharedPreferences(host.getContext());

		return prefs;
	}

	/** Retrieves preference value from a string, from cache when available or default value */
	public final String getString(String key, String defaultValue) {
		return cache.containsKey(key)
			&& cache.get(key) instanceof String
			? ((String)cache.get(key))
			: defaultValue;
	}

	/** Retrieves preference value from a floating point value, from cache when available or default value */
	public final double getDouble(String key, double defaultValue) {
		try {
			// Numbers are stored as strings. An unparsable or non-string value returns the
			// default.
			return Double.parseDouble(
				getString(key, Double.toString(defaultValue))
			);
		}
		catch (NumberFormatException exp) {
			return defaultValue;
		}
	}

	/** Retrieves preference value from an integer, from cache when available or default value */
	public final int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(
				getString(key, Integer.toString(defaultValue))
			);
		}
		catch (NumberFormatException exp) {
			return defaultValue;
		}
	}

	/**
	 * Puts a string value to be stored, caching for later retrieval.
	 * Note that the value won't be persisted on stable storage until
	 *  {@link #commitChanges()} is called.
	 */
	public void putString(String key, String value) {
		cache.put(key, value);
		getEditor().putString(key, value);
	}

	/**
	 * Convenience method to save string changes in a single call.
	 *
	 * @see #putString(String, String)
	 */
	public void putStringCommit(String key, String value) {
		putString(key, value);
		commitChanges();
	}

	/** Remove all stored values and reset default values */
	public void clearPrefs() {
		getEditor().clear();
		// The cache still holds the old values here. syncSettings reloads it, so the default puts
		// see the cleared keys as missing.
		commitChanges();
		// Reloads the cache and restores the defaults
		syncSettings();
	}

	/** Put a default boolean value if not on cache */
	public final void putDefaultBoolean(String key, boolean value) {
		// A key holding a value of another type is overwritten with the default.
		if (!(cache.containsKey(key)
			&& cache.get(key) instanceof Boolean
			)
		) {
			getEditor().putBoolean(key, value);
			cache.put(key, value);
		}
	}

	/** Put a default string value if not on cache */
	public final void putDefaultString(String key, String value) {
		if (!(cache.containsKey(key)
			&& cache.get(key) instanceof String
			)
		) {
			getEditor().putString(key, value);
			cache.put(key, value);
		}
	}

	/**
	 * Pushes changes to underlying preferences.
	 */
	public void commitChanges() {
		if (editor != null) {
			// commit writes synchronously. Dropping the editor makes the next getEditor start a
			// new batch.
			editor.commit();
			editor = null;
		}
	}
}
