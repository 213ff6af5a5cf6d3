/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.configuration.file.FileConfiguration;

public final class JavaPluginLoader {
	private JavaPluginLoader() {
	}

	/**
	 * Reads plugin.yml (main, name) from a plugin jar or classes folder and creates its main class in
	 * a class loader of its own, with the data folder pluginsFolder/name. Enabling is left to the caller.
	 */
	public static JavaPlugin load(File source, File pluginsFolder) throws ReflectiveOperationException, IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		URL description = loader.findResource("plugin.yml");
		if (description == null)
			throw new IllegalArgumentException(source + " holds no plugin.yml");
		FileConfiguration yml = new FileConfiguration(description, null);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.name = yml.getString("name");
		plugin.dataFolder = new File(pluginsFolder, plugin.name);
		plugin.classLoader = loader;
		return plugin;
	}
}
