/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.enchantments;

public enum Enchantment {
	SILK_TOUCH, PROTECTION_ENVIRONMENTAL, PROTECTION_EXPLOSIONS, PROTECTION_FIRE, PROTECTION_PROJECTILE,
	PROTECTION_FALL, DURABILITY, THORNS, LOOT_BONUS_MOBS, DAMAGE_ALL, DAMAGE_UNDEAD, DAMAGE_ARTHROPODS,
	FIRE_ASPECT
}
