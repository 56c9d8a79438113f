/*
 * Keeps an int-to-int map in memory and persists it as a properties file in the app's private
 * "documents" directory, named after the given name. Keys and values are stored as decimal
 * strings. load replaces the whole map and save writes every entry. Neither method throws;
 * failures are only printed.
 */
package render;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.game.PropertiesWriter;
import files.FileUtil;

public class IntMapStore {
	public HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	public int lookup(int key, int defaultValue) {
		Integer value = map.get(key);
		return value == null ? defaultValue : value.intValue();
	}

	public File fileFor(RenderContext context, String name) {
		Context c = context.getHost().getContext();
		File dir = c.getDir("documents", Context.MODE_PRIVATE);
		return new File(dir, name + ".properties");
	}

	public boolean load(RenderContext context, String name) {
		// The map is emptied even when no file exists, so a missing file yields an empty map and a
		// false result.
		clear();
		File file = fileFor(context, name);

		if (file.exists()) {
			try {
				Properties properties = new Properties();

				try (FileInputStream fileIn = new FileInputStream(file)) {
					properties.load(fileIn);
				}

				for (Map.Entry<Object, Object> entry : properties.entrySet()) {
					int key = Integer.parseInt((String) entry.getKey());
					int value = Integer.parseInt((String) entry.getValue());
					put(key, value);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any read or parse failure, such as a non-numeric key, discards the entries loaded so
			// far before false is returned.
			clear();
		}
		return false;
	}

	public void save(RenderContext context, String name) {
		File file = fileFor(context, name);

		Properties properties = new Properties();
		try {
			for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
				properties.setProperty(entry.getKey().toString(), entry.getValue().toString());
			}
			// The properties are serialized into memory first and then written to the file in a
			// single call.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			PropertiesWriter.writeProperties(properties, buffer);
			buffer.close();

			FileUtil.writeBytes(file, buffer.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		map.clear();
	}

	public void put(int key, int value) {
		map.put(key, value);
	}
}
