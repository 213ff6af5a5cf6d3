/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
	public Animals(Location location) {
		super(location);
	}
}
