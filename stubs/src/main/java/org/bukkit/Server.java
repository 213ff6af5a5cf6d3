/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/** The running server: its plugin manager and the recipes the plugins add. */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapedRecipe> recipes = new ArrayList<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public List<ShapedRecipe> getRecipes() {
		return recipes;
	}

	/** Starts a server: loads and enables every jar in the plugins folder (the first argument, else "plugins"). */
	public static void main(String[] args) throws Exception {
		Logger log = Logger.getLogger("Server");
		File folder = new File(args.length > 0 ? args[0] : "plugins");
		Server server = new Server();
		Bukkit.setServer(server);
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			JavaPlugin plugin = JavaPluginLoader.load(jar, folder);
			plugin.onEnable();
			log.info("Enabled " + plugin.getName());
		}
		log.info("The server holds " + server.getRecipes().size() + " recipes");
	}
}
