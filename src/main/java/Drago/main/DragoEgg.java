/*
 * Turns a right-clicked dragon egg into a random stack of named, enchanted fire items. One egg is
 * taken from the hand, the amount is rolled, and the config message for that amount's tier is
 * sent. No permission is checked.
 */
package Drago.main;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DragoEgg implements Listener{
	private DragoItem plugin;
	
	public DragoEgg(DragoItem plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void Drago(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		ItemStack item = p.getItemInHand();
		if(item.getType() != Material.DRAGON_EGG) return;
			e.setCancelled(true);
			// roll the fire amount; high rolls are rerolled and mostly cut down to 1-3
			Random r  = new Random();
			// Example: a first roll of 12 is rerolled; a second roll of 10 is kept only if
			// nextInt(7) gives 0, otherwise g becomes 1 to 3. A final amount above 7 therefore
			// needs two high rolls plus the 1-in-7 chance, about 8/15 × 8/15 × 1/7, or roughly 4%.
			int g = r.nextInt(15) + 1;
			if(g > 7){
				g = r.nextInt(15) + 1;
			}
			if(g > 7){
				if(!(r.nextInt(7) == 0)){
					g = r.nextInt(3) + 1;
				}
			}
			item.setAmount(item.getAmount() - 1);
			p.setItemInHand(item.getAmount() > 0 ? item : null);
			ItemStack item1 = new ItemStack(Material.FIRE);
			item1.setAmount(g);
			ItemMeta meta = item1.getItemMeta();
			String str1 = plugin.getConfig().getString("messages.fire.name");
			str1 = plugin.color(str1);
			List<String> lore = plugin.getConfig().getStringList("messages.fire.lore");
			lore = plugin.color(lore);
			meta.setDisplayName(str1);
			meta.setLore(lore);
			// Passing true allows the level-0 enchantment, which would otherwise fall outside the
			// permitted level range.
			meta.addEnchant(Enchantment.SILK_TOUCH, 0, true);
			item1.setItemMeta(meta);
			String g1 = Integer.toString(g);
			p.getInventory().addItem(item1);
			p.updateInventory();
			String str;
			// The message tiers are 8–15, 5–7, exactly 1, and 2–4, and in each one "@" in the
			// configured text is replaced by the amount.
			if(g > 7){
				str = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_7");
				str = plugin.color(str);
				str = str.replace("@", g1);
				p.sendMessage(str);
			}else if(g > 4){
				str = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_4");
				str = plugin.color(str);
				str = str.replace("@", g1);
				p.sendMessage(str);
			}else if(g == 1){
				str = plugin.getConfig().getString("messages.dragoegg_open.fell_1");
				str = plugin.color(str);
				str = str.replace("@", g1);
				p.sendMessage(str);
			}else{
				str = plugin.getConfig().getString("messages.dragoegg_open.fell_more_than_1");
				str = plugin.color(str);
				str = str.replace("@", g1);
				p.sendMessage(str);
			}
	}
}
