/* Stand-in for the Bukkit server API, written from what the DragoItem plugin calls; not the real API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Keeps what the player receives (messages, sounds, effects) in order, as a client would show it. */
public class Player extends LivingEntity {
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private final List<String> messages = new ArrayList<>();
	private final List<Sound> sounds = new ArrayList<>();
	private final List<Effect> effects = new ArrayList<>();

	public Player(Location location) {
		super(location);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Air when the hand is empty. */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	/** Null empties the hand; a stack with no items left stays in it, as the server keeps it. */
	public void setItemInHand(ItemStack item) {
		itemInHand = item == null ? new ItemStack(Material.AIR) : item;
	}

	/** Sends the inventory to the client again; this stand-in has no client. */
	public void updateInventory() {
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		effects.add(effect);
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<Sound> getSounds() {
		return sounds;
	}

	public List<Effect> getEffects() {
		return effects;
	}
}
