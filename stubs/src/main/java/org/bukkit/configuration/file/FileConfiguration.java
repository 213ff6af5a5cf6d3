/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** YAML values read by dotted path; a value missing from the file is taken from the defaults. */
public class FileConfiguration {
	private final Map<?, ?> values;
	private final Map<?, ?> defaults;
	private final Options options = new Options();

	/** Either file may be null: it then holds nothing. */
	public FileConfiguration(URL file, URL defaults) throws IOException {
		this.values = read(file);
		this.defaults = read(defaults);
	}

	private static Map<?, ?> read(URL file) throws IOException {
		if (file == null)
			return Collections.emptyMap();
		try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
			Object root = new Yaml().load(reader);
			return root instanceof Map ? (Map<?, ?>) root : Collections.emptyMap();
		}
	}

	private static Object find(Map<?, ?> root, String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map))
				return null;
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** A new list on every call; empty when the path holds no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		List<?> value = getList(path);
		if (value != null)
			for (Object line : value)
				list.add(String.valueOf(line));
		return list;
	}

	public Options options() {
		return options;
	}

	public static class Options {
		/** Accepted; this stand-in never saves the config, so there is nothing to copy the defaults into. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}
