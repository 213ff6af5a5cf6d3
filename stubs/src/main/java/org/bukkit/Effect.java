/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL, MOBSPAWNER_FLAMES, SMOKE
}
