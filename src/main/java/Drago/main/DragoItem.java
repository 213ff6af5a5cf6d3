/*
 * Sets up the plugin when the server enables it. It makes sure a config.yml exists, registers
 * three event listeners, then adds six shaped crafting recipes. Each craft method builds an item
 * whose name and lore come from the config under messages.<item>, with & turned into § by color.
 * It then adds enchantments and registers a recipe that turns the plain item plus dragon eggs into
 * the enchanted one. Result items are built once here, so later config edits do not change recipes
 * already added.
 */
package Drago.main;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class DragoItem extends JavaPlugin {

	public void onEnable() {
		// The test is on the file on disk, so an existing config.yml is left untouched;
		// copyDefaults and saveDefaultConfig write the bundled default only when none is there.
		File config = new File(getDataFolder() + File.separator + "config.yml");
		if(!config.exists()) {
			this.getLogger().info("Create new config...");
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		
		// Each listener gets this plugin so it can read the config and call color.
		Bukkit.getPluginManager().registerEvents(new TPLens(this), this);
		Bukkit.getPluginManager().registerEvents(new DragoEgg(this), this);
		Bukkit.getPluginManager().registerEvents(new DragoBuff(this), this);
		// Recipes are added after the config is in place, since each result item takes its name
		// and lore from it.
		craftLens();
		craftBoots();
		craftLeggings();
		craftChestplate();
		craftHelmet();
		craftSword();
	}
	

	/**
	 * Builds the lens, an eye of ender named and lored from messages.lens. Its recipe is seven
	 * ender pearls around an eye, with a dragon egg in the bottom middle. TPLens recognises a lens
	 * only by this lore, so both must read the same config key.
	 */
	private void craftLens() {
		ItemStack item = new ItemStack(Material.EYE_OF_ENDER);
		ItemMeta meta = item.getItemMeta();
		
		String str = this.getConfig().getString("messages.lens.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.lens.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		meta.addEnchant(Enchantment.SILK_TOUCH, 0, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		// Rows read top to bottom, three characters each, and every letter is bound to a material
		// just below.
		s.shape(new String[] { "AAA", "ABA", "ACA" });
		s.setIngredient('A', Material.ENDER_PEARL);
		s.setIngredient('B', Material.EYE_OF_ENDER);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);	
	}
	
	/**
	 * Same build as the lens, for diamond boots; the blank top row means those three slots must
	 * stay empty.
	 */
	private void craftBoots() {
		ItemStack item = new ItemStack(Material.DIAMOND_BOOTS);
		ItemMeta meta = item.getItemMeta();
		
		String str = this.getConfig().getString("messages.boots.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.boots.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		// The third argument true makes addEnchant ignore the usual level limits, which is what
		// lets levels such as 15 or 100 be stored.
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 15, true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 15, true);
		meta.addEnchant(Enchantment.DURABILITY, 50, true);
		meta.addEnchant(Enchantment.PROTECTION_FALL, 100, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		s.shape(new String[] { "   ", "ABA", "ACA" });
		s.setIngredient('A', Material.FIRE);
		s.setIngredient('B', Material.DIAMOND_BOOTS);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);	
	}
	
	/**
	 * Built like the boots, but with Thorns in place of Feather Falling, and with seven A slots
	 * ringing the leggings and the egg in the bottom middle.
	 */
	private void craftLeggings() {
		ItemStack item = new ItemStack(Material.DIAMOND_LEGGINGS);
		ItemMeta meta = item.getItemMeta();
		
		String str = this.getConfig().getString("messages.leggings.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.leggings.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 15, true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 15, true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 10, true);
		meta.addEnchant(Enchantment.DURABILITY, 50, true);
		meta.addEnchant(Enchantment.THORNS, 5, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		s.shape(new String[] { "AAA", "ABA", "ACA" });
		s.setIngredient('A', Material.FIRE);
		s.setIngredient('B', Material.DIAMOND_LEGGINGS);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);	
	}
	/**
	 * The grid is the leggings grid turned over, with the dragon egg at the top middle and a full
	 * row of A at the bottom.
	 */
	private void craftChestplate() {
		ItemStack item = new ItemStack(Material.DIAMOND_CHESTPLATE);
		ItemMeta meta = item.getItemMeta();		
		String str = this.getConfig().getString("messages.chestplate.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.chestplate.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 20, true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 10, true);
		meta.addEnchant(Enchantment.DURABILITY, 50, true);
		meta.addEnchant(Enchantment.THORNS, 5, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		s.shape(new String[] { "ACA", "ABA", "AAA" });
		s.setIngredient('A', Material.FIRE);
		s.setIngredient('B', Material.DIAMOND_CHESTPLATE);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);	
	}
	
	/**
	 * The bottom row ' C ' leaves its corners empty, so only the dragon egg goes below the helmet.
	 */
	private void craftHelmet() {
		ItemStack item = new ItemStack(Material.DIAMOND_HELMET);
		ItemMeta meta = item.getItemMeta();
		
		String str = this.getConfig().getString("messages.helmet.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.helmet.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		meta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 15, true);
		meta.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, 10, true);
		meta.addEnchant(Enchantment.PROTECTION_FIRE, 15, true);
		meta.addEnchant(Enchantment.PROTECTION_PROJECTILE, 10, true);
		meta.addEnchant(Enchantment.DURABILITY, 50, true);
		meta.addEnchant(Enchantment.THORNS, 5, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		s.shape(new String[] { "AAA", "ABA", " C " });
		s.setIngredient('A', Material.FIRE);
		s.setIngredient('B', Material.DIAMOND_HELMET);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);	
	}
	
	/**
	 * The sword is the only recipe that takes three dragon eggs, filling the whole bottom row; the
	 * other five take one each.
	 */
	private void craftSword() {
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = item.getItemMeta();
		
		String str = this.getConfig().getString("messages.sword.name");
		str = this.color(str);
		List<String> lore = this.getConfig().getStringList("messages.sword.lore");
		lore = this.color(lore);
		
		meta.setDisplayName(str);
		meta.setLore(lore);
		meta.addEnchant(Enchantment.LOOT_BONUS_MOBS, 15, true);
		meta.addEnchant(Enchantment.DAMAGE_ALL, 6, true);
		meta.addEnchant(Enchantment.DAMAGE_UNDEAD, 15, true);
		meta.addEnchant(Enchantment.DAMAGE_ARTHROPODS, 15, true);
		meta.addEnchant(Enchantment.DURABILITY, 50, true);
		meta.addEnchant(Enchantment.FIRE_ASPECT, 30, true);
		
		item.setItemMeta(meta);
		
		ShapedRecipe s = new ShapedRecipe(item);
		s.shape(new String[] { "AAA", "ABA", "CCC" });
		s.setIngredient('A', Material.FIRE);
		s.setIngredient('B', Material.DIAMOND_SWORD);
		s.setIngredient('C', Material.DRAGON_EGG);
		
		Bukkit.getServer().addRecipe(s);
	}
	
	/**
	 * Turns every & into §, the prefix Minecraft reads as a format code, so '&6Lens' becomes
	 * '§6Lens'.
	 */
	public String color(String text) {
		return text.replace("&", "§");
	}
	
	/**
	 * Rewrites the given list in place and returns that same list, so the caller's list changes
	 * too. TPLens compares a lens's lore against this output.
	 */
	public List<String> color(List<String> lines) {
		lines.replaceAll(line -> line.replace("&", "§"));
		return lines;
	}

}
