/*
 * Grants potion-effect bonuses to players who use lore-tagged diamond gear, reacting to Bukkit
 * interact, move and damage events. Every handler first checks a permission, then compares the
 * held or worn item's lore with a list read from the plugin config and passed through
 * plugin.color. Right-clicking with the sword starts a skill, and the mining fatigue it applies is
 * also what the milk handler checks before refusing milk. Set and Set1 test for a full four-piece
 * set, and Set1 also returns the result so the sword skill and the attack handler can add extra
 * effects.
 */
package Drago.main;

import java.util.List;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DragoBuff implements Listener{
	
	/**
	 * Used only to read config strings and lists and to run them through color.
	 */
	private DragoItem plugin;

	public DragoBuff(DragoItem plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void Sword(PlayerInteractEvent e){
		if(!e.getPlayer().hasPermission("DragoItem.use.Sword.skill")) return;
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getPlayer().getItemInHand().getType() == Material.DIAMOND_SWORD){
				Player player = e.getPlayer();
				ItemStack item = player.getItemInHand();
				ItemMeta meta = item.getItemMeta();
				if(!meta.hasLore()) return;
				List<String> lore = plugin.getConfig().getStringList("messages.sword.lore");
				lore = plugin.color(lore);
				// The whole lore list must match the configured one in content and order, so an
				// extra or reordered line disables the skill.
				if(!meta.getLore().equals(lore)) return;
				// mining fatigue acts as the skill cooldown
				if(!player.hasPotionEffect(PotionEffectType.SLOW_DIGGING)){
					e.setCancelled(true);
					// Set1 is called for its result, but it also refreshes the set's damage
					// resistance and flame effect.
					if(!Set1(player)){
					// Durations are in ticks at 20 per second: 600 gives 30 seconds of strength at
					// amplifier 3 (level IV), and the 6000-tick fatigue blocks the skill for 5
					// minutes.
					player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 600, 3));
					player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 6000, -1));
					}else{
						// With the full set, strength lasts 35 seconds and the cooldown drops to
						// 5000 ticks, about 4 minutes 10 seconds.
						player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 700, 3));
						player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 5000, -1));
						// Gives 100 ticks of damage immunity, matching the 5-second invisibility
						// below.
						player.setNoDamageTicks(100);
						player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 1, 2));
						player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
						player.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, 1000, 1));
					}
					String str = plugin.getConfig().getString("messages.sword.skill");
					str = plugin.color(str);
					player.sendMessage(str);
					player.playSound(player.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 3);
					Location loc = player.getLocation();
					// Three ender-signal effects, at feet height and then one and two blocks
					// higher, form a short column.
					player.playEffect(loc, Effect.ENDER_SIGNAL, 2);
					loc.setY(loc.getY() + 1);
					player.playEffect(loc, Effect.ENDER_SIGNAL, 2);
					loc.setY(loc.getY() + 1);
					player.playEffect(loc, Effect.ENDER_SIGNAL, 2);
				}
			}
		}
	}
	
	@EventHandler
	public void Boots(PlayerMoveEvent e){
		if(!e.getPlayer().hasPermission("DragoItem.use.Boots")) return;
		Player p = e.getPlayer();
		// Set runs before the boot checks, so movement refreshes the full-set bonus only for
		// players who also have the boots permission.
		Set(p);
		if(e.getPlayer().getInventory().getBoots() == null) return;
		ItemStack item = e.getPlayer().getInventory().getBoots();
		if(!item.getItemMeta().hasLore()) return;
		List<String> lore = plugin.getConfig().getStringList("messages.boots.lore");
		lore = plugin.color(lore);
		if(!item.getItemMeta().getLore().equals(lore)) return;
		if(item.getType() != Material.DIAMOND_BOOTS) return;
		// Any existing speed effect, from any source, blocks the boot bonus until it ends.
		if(!p.hasPotionEffect(PotionEffectType.SPEED)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
			p.updateInventory();
		}else{
			return;
		}
		
	}
	@EventHandler
	public void Leggings(PlayerMoveEvent e){
		if(!e.getPlayer().hasPermission("DragoItem.use.Leggings")) return;
		Player p = e.getPlayer();
		if(e.getPlayer().getInventory().getLeggings() == null) return;
		ItemStack item = e.getPlayer().getInventory().getLeggings();
		if(!item.getItemMeta().hasLore()) return;
		List<String> lore = plugin.getConfig().getStringList("messages.leggings.lore");
		lore = plugin.color(lore);
		if(!item.getItemMeta().getLore().equals(lore)) return;
		if(item.getType() != Material.DIAMOND_LEGGINGS) return;
		if(!p.hasPotionEffect(PotionEffectType.JUMP)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 1));
			p.updateInventory();
		}else{
			return;
		}
	}
	@EventHandler
	public void Chestplate(PlayerMoveEvent e){
		if(!e.getPlayer().hasPermission("DragoItem.use.Chestplate")) return;
		Player p = e.getPlayer();
		if(e.getPlayer().getInventory().getChestplate() == null) return;
		ItemStack item = e.getPlayer().getInventory().getChestplate();
		if(!item.getItemMeta().hasLore()) return;
		List<String> lore = plugin.getConfig().getStringList("messages.chestplate.lore");
		lore = plugin.color(lore);
		if(!item.getItemMeta().getLore().equals(lore)) return;
		if(item.getType() != Material.DIAMOND_CHESTPLATE) return;
		if(!p.hasPotionEffect(PotionEffectType.REGENERATION)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 1));
			p.updateInventory();
		}else{
			return;
		}
	}
	@EventHandler
	public void Helmet(PlayerMoveEvent e){
		if(!e.getPlayer().hasPermission("DragoItem.use.Helmet")) return;
		Player p = e.getPlayer();
		if(e.getPlayer().getInventory().getHelmet() == null) return;
		ItemStack item = e.getPlayer().getInventory().getHelmet();
		if(!item.getItemMeta().hasLore()) return;
		List<String> lore = plugin.getConfig().getStringList("messages.helmet.lore");
		lore = plugin.color(lore);
		if(!item.getItemMeta().getLore().equals(lore)) return;
		if(item.getType() != Material.DIAMOND_HELMET) return;
		if(!p.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
			p.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 200, 0));
			p.updateInventory();
		}else{
			return;
		}
	}
	/**
	 * Full-set check used on movement. All four armour slots must be filled, each piece must carry
	 * some lore (the text is not compared with the config) and each type id must match. When all
	 * of this holds, flames are shown and resistance at amplifier 3 is added for 200 ticks if it
	 * is absent.
	 */
	public void Set(Player p){
		if(!p.hasPermission("DragoItem.use.Set")) return;
		if(p.getInventory().getBoots() == null || p.getInventory().getHelmet() == null || p.getInventory().getLeggings() == null || p.getInventory().getChestplate() == null) return;
		if(p.getInventory().getBoots().getItemMeta().hasLore() && p.getInventory().getHelmet().getItemMeta().hasLore() && p.getInventory().getChestplate().getItemMeta().hasLore() && p.getInventory().getLeggings().getItemMeta().hasLore()){
			if(p.getInventory().getBoots().getTypeId() == 313 &&
					p.getInventory().getLeggings().getTypeId() == 312 &&
					p.getInventory().getChestplate().getTypeId() == 311 &&
					p.getInventory().getHelmet().getTypeId() == 310){
				if(p.hasPermission("DragoItem.use.set.effect")){
					p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
				}
				if(!p.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE)){
					p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
				}else{
					return;
				}
			}else{
				return;
			}
		}else{
			return;
		}
	}
	/**
	 * Makes the same checks as Set but returns true whenever the full set is worn, whether or not
	 * resistance was already active, and false on every failed check.
	 */
	public Boolean Set1(Player p){
		if(!p.hasPermission("DragoItem.use.Set")) return false;
		if(p.getInventory().getBoots() == null || p.getInventory().getHelmet() == null || p.getInventory().getLeggings() == null || p.getInventory().getChestplate() == null) return false;
		if(p.getInventory().getBoots().getItemMeta().hasLore() && p.getInventory().getHelmet().getItemMeta().hasLore() && p.getInventory().getChestplate().getItemMeta().hasLore() && p.getInventory().getLeggings().getItemMeta().hasLore()){
			if(p.getInventory().getBoots().getTypeId() == 313 &&
					p.getInventory().getLeggings().getTypeId() == 312 &&
					p.getInventory().getChestplate().getTypeId() == 311 &&
					p.getInventory().getHelmet().getTypeId() == 310){
				if(p.hasPermission("DragoItem.use.set.effect")){
					p.playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 2);
				}
				if(!p.hasPotionEffect(PotionEffectType.DAMAGE_RESISTANCE)){
					p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 3));
					return true;
				}else{
					return true;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	@EventHandler
	public void damageSword(EntityDamageByEntityEvent e){
		if(!(e.getDamager() instanceof Player)) return;
		Player p = (Player) e.getDamager();
		// Uses a different permission from the right-click skill, so a player can have one without
		// the other.
		if(!p.hasPermission("DragoItem.use.Sword")) return;
		ItemStack item = p.getItemInHand();
		if(item.getTypeId() != 276 || !item.getItemMeta().hasLore()) return;
		List<String> lore = plugin.getConfig().getStringList("messages.sword.lore");
		lore = plugin.color(lore);
		if(!item.getItemMeta().getLore().equals(lore)) return;
		if(e.getEntity() instanceof Player){
			Player player = (Player) e.getEntity();
			Location loc = player.getLocation();
			// Smoke is played through the attacker, so only the attacker sees it.
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1));
		}else if(e.getEntity() instanceof Monster){
			Monster mob = (Monster) e.getEntity();
			Location loc = mob.getLocation();
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			mob.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 2));
		}else if(e.getEntity() instanceof Animals){
			Animals mob = (Animals) e.getEntity();
			Location loc = mob.getLocation();
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			loc.setY(loc.getY() + 1);
			p.playEffect(loc, Effect.SMOKE, 0);
			mob.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 2));
		}
	}
	@EventHandler
	public void damagebog(EntityDamageByEntityEvent e){
		if(!(e.getDamager() instanceof Player)) return;
		Player p = (Player) e.getDamager();
		if(!p.hasPermission("DragoItem.use.Set")) return;
		// Set1 also refreshes the attacker's resistance on each hit.
		if(!Set1(p)) return;
		Random r = new Random();
		if(r.nextInt(7) == 0){
			e.setCancelled(true);
		}
		p.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 1));
	}
	// blocks drinking milk while the sword skill cooldown is active
	@EventHandler
	public void Milk(PlayerInteractEvent e){
		// Holders of this permission are exempt and may drink milk freely.
		if(e.getPlayer().hasPermission("DragoItem.use.milk")) return;
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getPlayer().getItemInHand().getTypeId() != 335) return;
		// Only mining fatigue is tested, so milk is refused whenever that effect is present,
		// whether it came from the skill or from any other source.
		if(!e.getPlayer().hasPotionEffect(PotionEffectType.SLOW_DIGGING)) return;
		e.setCancelled(true);
		String str = plugin.getConfig().getString("messages.milk.drink_with_weakness");
		str = plugin.color(str);
		e.getPlayer().sendMessage(str);
	}
}
