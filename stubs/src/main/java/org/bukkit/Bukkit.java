/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

/** Answers for the running server. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
