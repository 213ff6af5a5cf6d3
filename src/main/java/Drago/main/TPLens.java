/*
 * Makes a crafted lens act as a short-range teleport. On a right-click with an eye of ender whose
 * lore matches the configured lens lore, the normal use is cancelled. The player then moves 2
 * blocks along the horizontal direction they face, or 3 blocks up or down when looking steeply.
 * use does the item and permission checks, teleport picks the direction from pitch and yaw, the
 * direction helpers shift the player's location, and block decides whether the spot is free. A
 * jump that moves the player costs a fifth of current health unless they hold the nodamage
 * permission.
 */
package Drago.main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class TPLens implements Listener {

	/**
	 * Used on each event to reread config values and to call color.
	 */
	private DragoItem plugin;

	public TPLens(final DragoItem plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void use(final PlayerInteractEvent e) {
		// Left clicks and physical actions pass through untouched.
		if ((e.getAction() != Action.RIGHT_CLICK_AIR) && (e.getAction() != Action.RIGHT_CLICK_BLOCK))
			return;
		if (e.getPlayer().getItemInHand().getType() != Material.EYE_OF_ENDER)
			return;
		final Player p = e.getPlayer();
		final ItemStack item = e.getPlayer().getItemInHand();
		if (item.getItemMeta().hasLore() == false)
			return;
		// Any lore that differs from the configured lore, coloured as craftLens sets it, even a
		// single line, makes the eye act as a normal item, so changing the lore in the config stops
		// old lenses from working.
		if (!(item.getItemMeta().getLore().equals(this.plugin.color(this.plugin.getConfig().getStringList("messages.lens.lore")))))
			return;
		// Cancelling before the permission test stops a matched lens from being used as a plain
		// eye of ender, even by players who lack the permission.
		e.setCancelled(true);
		if (p.hasPermission("DragoItem.lens") == false) {
			String str = this.plugin.getConfig().getString("messages.lens.nopermission");
			str = this.plugin.color(str);
			p.sendMessage(str);
			return;
		}
		// The location is saved before teleport so a move can be detected; if block refused the
		// target, the player stays put and takes no damage.
		Location loc = p.getLocation();
		this.teleport(p);
		if ((!loc.equals(p.getLocation())) && (p.hasPermission("DragoItem.lens.nodamage") == false)) {
			// Damage scales with current health: at 20 health the player loses 4, at 5 health just
			// 1.
			p.damage(p.getHealth()/5);
		}
	}

	/**
	 * Pitch beyond 40 either way means a vertical jump. Otherwise yaw is brought into 0 to 360 and
	 * split into quarters around 0, 90, 180 and 270, which move the player +Z, -X, -Z and +X. For
	 * example, yaw -100 becomes 260 and moves them east.
	 */
	private void teleport(final Player p) {
		Location loc = p.getLocation();
		float yaw = loc.getYaw();
		float pitch = loc.getPitch();
		if ((pitch < -40) || (pitch > 40)) {
			this.vertical(p);
			return;
		} else {
			float y = toDegree(yaw);
			if (((y > 315) || (y < 45)))
				this.south(p);
			else {
				if ((y > 45) && (y < 135)) {
					this.west(p);
					return;
				} else if ((y > 135) && (y < 225)) {
					this.north(p);
					return;
				} else
					this.east(p);
			}
			return;
		}
	}

	private void vertical(final Player p) {
		Location loc = p.getLocation();
		float pitch = loc.getPitch();
		// Negative pitch means looking up, so pitch -60 lifts the player 3 blocks and pitch 60
		// drops them 3.
		if (pitch < -40) {
			loc.setY(loc.getY() + 3);
			if (this.block(loc, p) == true) {
				p.teleport(loc);
			}
		} else {
			loc.setY(loc.getY() - 3);
			if (this.block(loc, p) == true) {
				p.teleport(loc);
			}
		}
	}

	// Brings a yaw angle into the range 0 to 360
	private float toDegree(float y) {
		if ((y <= 360) && (y >= 0))
			return y;
		// Each pass shifts by one full turn, so -370 becomes -10 and then 350.
		while (!((y <= 360) && (y >= 0))) {
			if (y > 360)
				y = y - 360;
			if (y < 0)
				y = y + 360;
		}
		return y;
	}

	private void south(final Player p) {
		Location loc = p.getLocation();
		double z = loc.getZ();
		// The jump keeps the fractional position and the facing, changing only Z by 2.
		z = z + 2.0;
		loc.setZ(z);
		if (this.block(loc, p) == true) {
			p.teleport(loc);
		}
	}

	private void north(final Player p) {
		Location loc = p.getLocation();
		double z = loc.getZ();
		z = z - 2.0;
		loc.setZ(z);
		if (this.block(loc, p) == true) {
			p.teleport(loc);
		}
	}

	private void west(final Player p) {
		Location loc = p.getLocation();
		double x = loc.getX();
		x = x - 2.0;
		loc.setX(x);
		if (this.block(loc, p) == true) {
			p.teleport(loc);
		}
	}

	private void east(final Player p) {
		Location loc = p.getLocation();
		double x = loc.getX();
		x = x + 2.0;
		loc.setX(x);
		if (this.block(loc, p) == true) {
			p.teleport(loc);
		}
	}
	
	// The target block and the one above it must both be air or both be water
	@SuppressWarnings("deprecation")
	private boolean block(final Location loc, final Player p) {
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		if ((((loc.getWorld().getBlockAt(x, y, z).getType() == Material.AIR) && (loc.getWorld().getBlockAt(x, y + 1, z).getType() == Material.AIR)) || (((loc.getWorld().getBlockAt(x, y, z).getType() == Material.WATER) && (loc.getWorld().getBlockAt(x, y + 1, z).getType() == Material.WATER)) || ((loc.getWorld().getBlockAt(x, y, z).getType() == Material.STATIONARY_WATER) && (loc.getWorld().getBlockAt(x, y + 1, z).getType() == Material.STATIONARY_WATER))))) {
			// Success is signalled by the teleport sound at the target; the caller does the move
			// itself.
			p.playSound(loc, Sound.ENDERMAN_TELEPORT, 1, 10);
			return true;
		}
		// Any other pair, such as a solid block at head height, sends the configured message and
		// leaves the player in place.
		String str = this.plugin.getConfig().getString("messages.lens.in_place_of_teleport_block");
		str = this.plugin.color(str);
		p.sendMessage(str);
		return false;
	}
}
