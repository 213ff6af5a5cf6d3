package Drago.main;

import static org.bukkit.Material.*;
import static org.bukkit.potion.PotionEffectType.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Animals;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plugin from target/classes by its plugin.yml into a new stand-in server, as a server does. */
public class DragoItemTest {
	/**
	 * A new empty folder per test serves as the plugins folder, so the plugin writes its config
	 * anew in each test.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * One world for all locations in a test; blocks set in it can stand in the lens's way.
	 */
	private final World world = new World();
	private final List<String> log = new ArrayList<>();
	/**
	 * Collects the bare messages of the DragoItem logger so tests can assert exactly what the
	 * plugin logged.
	 */
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	private Server server;

	@Before
	public void enable() throws Exception {
		Logger.getLogger("DragoItem").addHandler(logHandler);
		// Keeps the captured records off the console while the test runs.
		Logger.getLogger("DragoItem").setUseParentHandlers(false);
		server = new Server();
		Bukkit.setServer(server);
		// The plugin's files land under the temporary folder, where the config tests read them at
		// DragoItem/config.yml.
		JavaPluginLoader.load(new File("target/classes"), plugins.getRoot()).onEnable();
	}

	@After
	public void stop() {
		// The logger is shared by the whole JVM, so the handler is detached and console output
		// restored after each test.
		Logger.getLogger("DragoItem").removeHandler(logHandler);
		Logger.getLogger("DragoItem").setUseParentHandlers(true);
	}

	/**
	 * Takes the result of the first recipe that makes the given type; getResult hands out a copy,
	 * so a test may change or wear it freely.
	 */
	private ItemStack crafted(Material type) {
		for (ShapedRecipe recipe : server.getRecipes())
			if (recipe.getResult().getType() == type)
				return recipe.getResult();
		throw new AssertionError("no recipe makes " + type);
	}

	/**
	 * The centre of the block at 0, 64, 0 with the given view direction; tests compare later
	 * locations against it.
	 */
	private Location start(float yaw, float pitch) {
		return new Location(world, 0.5, 64, 0.5, yaw, pitch);
	}

	private Player player(float yaw, float pitch, String... permissions) {
		Player player = new Player(start(yaw, pitch));
		for (String node : permissions)
			player.addPermission(node);
		return player;
	}

	/**
	 * Crafted pieces carry the plugin's lore, which the armour checks compare against.
	 */
	private void wearSet(Player player) {
		player.getInventory().setHelmet(crafted(DIAMOND_HELMET));
		player.getInventory().setChestplate(crafted(DIAMOND_CHESTPLATE));
		player.getInventory().setLeggings(crafted(DIAMOND_LEGGINGS));
		player.getInventory().setBoots(crafted(DIAMOND_BOOTS));
	}

	/**
	 * Returns the event itself so a test can check whether a listener cancelled it.
	 */
	private <E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private PlayerInteractEvent rightClick(Player player, ItemStack item) {
		player.setItemInHand(item);
		return call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
	}

	/**
	 * Checks the one effect of that type held by the entity, by duration in ticks and amplifier.
	 */
	private static void assertEffect(LivingEntity entity, PotionEffectType type, int duration, int amplifier) {
		PotionEffect effect = entity.getPotionEffect(type);
		assertNotNull(type + " missing", effect);
		assertEquals(type + " duration", duration, effect.getDuration());
		assertEquals(type + " amplifier", amplifier, effect.getAmplifier());
	}

	@Test
	public void theFirstEnableWritesTheDefaultConfig() throws Exception {
		// Exactly one log line on the first enable, because no config file existed yet.
		assertEquals(Arrays.asList("Create new config..."), log);
		// The written file must match the bundled default byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()),
				Files.readAllBytes(new File(plugins.getRoot(), "DragoItem/config.yml").toPath()));
	}

	@Test
	public void anEditedConfigIsKeptOnTheNextEnable() throws Exception {
		File config = new File(plugins.getRoot(), "DragoItem/config.yml");
		// Changes one lore line; this works only if the config holds the text &5Dragon boots,
		// which the colour test shows it does.
		String edited = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("&5Dragon boots", "&aOld boots");
		Files.write(config.toPath(), edited.getBytes(StandardCharsets.UTF_8));
		// Clearing the log before a second enable shows that an existing config logs nothing.
		log.clear();
		// enable installs a new Server, so the recipes checked below are rebuilt from the edited
		// file.
		enable();
		assertEquals(Collections.emptyList(), log);
		assertEquals(edited, new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
		// The & colour code of the edited lore reaches the item as a section sign.
		assertEquals(Arrays.asList("§aOld boots"), crafted(DIAMOND_BOOTS).getItemMeta().getLore());
	}

	@Test
	public void sixShapedRecipesReachTheServer() {
		List<Material> results = new ArrayList<>();
		for (ShapedRecipe recipe : server.getRecipes()) {
			results.add(recipe.getResult().getType());
			// Every recipe has three rows, uses a dragon egg as C and yields an enchanted item.
			assertEquals(3, recipe.getShape().length);
			assertEquals(DRAGON_EGG, recipe.getIngredientMap().get('C'));
			assertFalse(recipe.getResult().getItemMeta().getEnchants().isEmpty());
		}
		// The order in which the plugin adds its recipes is part of what is tested; the indexes 0
		// and 5 below rely on it.
		assertEquals(Arrays.asList(EYE_OF_ENDER, DIAMOND_BOOTS, DIAMOND_LEGGINGS, DIAMOND_CHESTPLATE, DIAMOND_HELMET, DIAMOND_SWORD), results);
		ShapedRecipe lens = server.getRecipes().get(0);
		assertArrayEquals(new String[] { "AAA", "ABA", "ACA" }, lens.getShape());
		assertEquals(ENDER_PEARL, lens.getIngredientMap().get('A'));
		assertEquals(EYE_OF_ENDER, lens.getIngredientMap().get('B'));
		assertEquals(FIRE, server.getRecipes().get(5).getIngredientMap().get('A'));
		assertEquals(DIAMOND_SWORD, server.getRecipes().get(5).getIngredientMap().get('B'));
	}

	@Test
	public void colourCodesBecomeSectionSignsInNamesLoreAndMessages() {
		ItemMeta lens = crafted(EYE_OF_ENDER).getItemMeta();
		assertEquals("§5Teleport Lens", lens.getDisplayName());
		assertEquals(Arrays.asList("§7Right click to jump", "§7two blocks ahead"), lens.getLore());
		assertEquals(Arrays.asList("§5Dragon boots"), crafted(DIAMOND_BOOTS).getItemMeta().getLore());
		Player player = player(0, 0);
		// player(0, 0) has no permissions, so breaking an egg needs none.
		rightClick(player, new ItemStack(DRAGON_EGG));
		ItemMeta fire = player.getInventory().getContents().get(0).getItemMeta();
		assertEquals("§6Dragon Fire", fire.getDisplayName());
		assertEquals(Arrays.asList("§eFire from a dragon egg"), fire.getLore());
		// Only the colour prefix of the egg message is checked here; its text and tiers are
		// checked in the egg test.
		assertTrue(player.getMessages().get(0).startsWith("§"));
	}

	@Test
	public void theLensJumpsTwoBlocksTheWayThePlayerLooksAndCostsAFifthOfTheHealth() {
		// Each row is yaw, x offset, z offset: yaw 0 moves 2 along +z, 90 moves 2 along -x, 180
		// moves 2 along -z and 270 moves 2 along +x.
		float[][] jumps = { { 0, 0, 2 }, { 90, -2, 0 }, { 180, 0, -2 }, { 270, 2, 0 } };
		for (float[] jump : jumps) {
			Player player = player(jump[0], 0, "DragoItem.lens");
			assertTrue(rightClick(player, crafted(EYE_OF_ENDER)).isCancelled());
			assertEquals(new Location(world, 0.5 + jump[1], 64, 0.5 + jump[2], jump[0], 0), player.getLocation());
			assertEquals(Arrays.asList(Sound.ENDERMAN_TELEPORT), player.getSounds());
			// A fifth of the starting 20 health is 4, leaving 16.
			assertEquals(16, player.getHealth(), 0);
		}
	}

	@Test
	public void theLensStaysWithoutRoomOrPermissionGoesUpByPitchAndSparesNodamage() {
		// Stone one block above the feet and two blocks ahead of a player at yaw 0 blocks the
		// jump.
		world.getBlockAt(0, 65, 2).setType(STONE);
		Player blocked = player(0, 0, "DragoItem.lens");
		rightClick(blocked, crafted(EYE_OF_ENDER));
		assertEquals(start(0, 0), blocked.getLocation());
		assertEquals(Arrays.asList("§cSomething is in the way."), blocked.getMessages());
		// A blocked jump costs no health.
		assertEquals(20, blocked.getHealth(), 0);

		Player refused = player(0, 0);
		// Without DragoItem.lens the click is still cancelled, but the player stays put and is
		// told why.
		assertTrue(rightClick(refused, crafted(EYE_OF_ENDER)).isCancelled());
		assertEquals(start(0, 0), refused.getLocation());
		assertEquals(Arrays.asList("§cYou may not use the teleport lens."), refused.getMessages());

		// Looking up at pitch -50, the jump lands at y 67, three above the start, and the nodamage
		// node keeps health at 20.
		Player up = player(0, -50, "DragoItem.lens", "DragoItem.lens.nodamage");
		rightClick(up, crafted(EYE_OF_ENDER));
		assertEquals(67, up.getLocation().getY(), 0);
		assertEquals(20, up.getHealth(), 0);
	}

	@Test
	public void aLeftClickPassesThroughUntouched() {
		Player player = player(0, 0, "DragoItem.lens", "DragoItem.use.Sword.skill");
		// Each item that reacts to a right click is tried with a left click, holding the nodes
		// that lens and sword skill need.
		for (ItemStack item : Arrays.asList(crafted(EYE_OF_ENDER), crafted(DIAMOND_SWORD), new ItemStack(DRAGON_EGG))) {
			player.setItemInHand(item);
			assertFalse(call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR)).isCancelled());
		}
		assertEquals(start(0, 0), player.getLocation());
		assertEquals(Collections.emptyList(), player.getMessages());
		// No egg broke, since nothing was added to the inventory.
		assertEquals(Collections.emptyList(), player.getInventory().getContents());
		assertFalse(player.hasPotionEffect(INCREASE_DAMAGE));
	}

	@Test
	public void aDragonEggBreaksIntoOneToFifteenFireItemsWithTheMessageOfTheirTier() {
		Player player = player(0, 0);
		ItemStack eggs = new ItemStack(DRAGON_EGG);
		// 1000 eggs give enough tries for all four message tiers to show up.
		eggs.setAmount(1000);
		player.setItemInHand(eggs);
		Set<String> tiers = new HashSet<>();
		// left counts the eggs remaining after the click; the last click leaves AIR in the hand.
		for (int left = 999; left >= 0; left--) {
			assertTrue(rightClick(player, player.getItemInHand()).isCancelled());
			assertEquals(left == 0 ? AIR : DRAGON_EGG, player.getItemInHand().getType());
			List<ItemStack> contents = player.getInventory().getContents();
			// Each click appends one fire stack, so the newest is last.
			ItemStack fire = contents.get(contents.size() - 1);
			assertEquals(FIRE, fire.getType());
			assertTrue(fire.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH));
			int amount = fire.getAmount();
			assertTrue(amount + " fire items", amount >= 1 && amount <= 15);
			// Tiers by amount: 8 to 15 is lucky, 5 to 7 yellow, exactly 1 uses Only, 2 to 4 plain;
			// an amount of 6 expects "§e6 dragon fires fell out."
			String tier = amount > 7 ? "§6Lucky! @ dragon fires fell out." : amount > 4 ? "§e@ dragon fires fell out."
					: amount == 1 ? "§7Only @ dragon fire fell out." : "§7@ dragon fires fell out.";
			tiers.add(tier);
			// The message of each click sits at index 999 - left, counting clicks from 0.
			assertEquals(tier.replace("@", Integer.toString(amount)), player.getMessages().get(999 - left));
		}
		assertEquals(4, tiers.size());
		// With only air in hand a right click adds no fire, so the inventory keeps its 1000
		// stacks.
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		assertEquals(1000, player.getInventory().getContents().size());
	}

	@Test
	public void theSwordSkillGivesStrengthWithFatigueAsItsCooldown() {
		Player player = player(0, 0, "DragoItem.use.Sword.skill");
		assertTrue(rightClick(player, crafted(DIAMOND_SWORD)).isCancelled());
		// The fatigue lasting 6000 ticks is what the plugin treats as the cooldown, as the milk
		// and second-click tests show.
		assertEffect(player, INCREASE_DAMAGE, 600, 3);
		assertEffect(player, SLOW_DIGGING, 6000, -1);
		assertEquals(Arrays.asList("§6The dragon awakes!"), player.getMessages());
		assertEquals(Arrays.asList(Sound.ENDERDRAGON_GROWL), player.getSounds());
		assertEquals(Collections.nCopies(3, Effect.ENDER_SIGNAL), player.getEffects());
	}

	@Test
	public void theSwordSkillIsStrongerWithTheFullSetAndWaitsForItsCooldown() {
		Player player = player(0, 0, "DragoItem.use.Sword.skill", "DragoItem.use.Set");
		wearSet(player);
		rightClick(player, crafted(DIAMOND_SWORD));
		// With the worn set and DragoItem.use.Set, strength lasts 700 ticks instead of 600 and the
		// fatigue cooldown 5000 instead of 6000.
		assertEffect(player, INCREASE_DAMAGE, 700, 3);
		assertEffect(player, SLOW_DIGGING, 5000, -1);
		// The set also grants 100 no-damage ticks plus heal, invisibility and health boost.
		assertEquals(100, player.getNoDamageTicks());
		assertTrue(player.hasPotionEffect(HEAL) && player.hasPotionEffect(INVISIBILITY) && player.hasPotionEffect(HEALTH_BOOST));

		// A second use during the fatigue is not cancelled and sends no second message.
		assertFalse(rightClick(player, crafted(DIAMOND_SWORD)).isCancelled());
		assertEquals(1, player.getMessages().size());
	}

	@Test
	public void eachWornPieceGivesItsEffect() {
		Player player = player(0, 0, "DragoItem.use.Boots", "DragoItem.use.Leggings", "DragoItem.use.Chestplate", "DragoItem.use.Helmet");
		wearSet(player);
		// Armour effects are applied when the player moves, so a move event triggers them.
		call(new PlayerMoveEvent(player));
		assertEffect(player, SPEED, 200, 1);
		assertEffect(player, JUMP, 200, 1);
		assertEffect(player, REGENERATION, 200, 1);
		// Water breathing comes at amplifier 0, the other three at 1, all for 200 ticks.
		assertEffect(player, WATER_BREATHING, 200, 0);
	}

	@Test
	public void aPieceWithOtherLoreOrOfAnotherTypeGivesNothing() {
		Player player = player(0, 0, "DragoItem.use.Boots", "DragoItem.use.Helmet");
		ItemStack boots = crafted(DIAMOND_BOOTS);
		ItemMeta meta = boots.getItemMeta();
		// Still diamond boots, but with changed lore, so the lore check fails.
		meta.setLore(Arrays.asList("§5Old boots"));
		boots.setItemMeta(meta);
		player.getInventory().setBoots(boots);
		// Helmet meta on a stone item, so the type check fails.
		ItemStack helmet = new ItemStack(STONE);
		helmet.setItemMeta(crafted(DIAMOND_HELMET).getItemMeta());
		player.getInventory().setHelmet(helmet);
		call(new PlayerMoveEvent(player));
		assertFalse(player.hasPotionEffect(SPEED));
		assertFalse(player.hasPotionEffect(WATER_BREATHING));
	}

	@Test
	public void theFullSetGivesResistanceAndFlames() {
		Player player = player(0, 0, "DragoItem.use.Boots", "DragoItem.use.Set", "DragoItem.use.set.effect");
		wearSet(player);
		call(new PlayerMoveEvent(player));
		// With the set and set.effect nodes, the worn set gives resistance for 200 ticks at
		// amplifier 3 and one flame effect.
		assertEffect(player, DAMAGE_RESISTANCE, 200, 3);
		assertEquals(Arrays.asList(Effect.MOBSPAWNER_FLAMES), player.getEffects());
	}

	@Test
	public void theSwordWithersPlayersMonstersAndAnimals() {
		Player attacker = player(0, 0, "DragoItem.use.Sword");
		attacker.setItemInHand(crafted(DIAMOND_SWORD));
		Player victim = player(0, 0);
		Monster monster = new Monster(start(0, 0));
		Animals animal = new Animals(start(0, 0));
		for (LivingEntity target : Arrays.asList(victim, monster, animal))
			call(new EntityDamageByEntityEvent(attacker, target));
		// Players get wither at amplifier 1, monsters and animals at 2, all for 100 ticks.
		assertEffect(victim, WITHER, 100, 1);
		assertEffect(monster, WITHER, 100, 2);
		assertEffect(animal, WITHER, 100, 2);
		// The attacker is shown nine smoke effects over the three hits.
		assertEquals(Collections.nCopies(9, Effect.SMOKE), attacker.getEffects());
	}

	@Test
	public void theFullSetWeakensTheAttackerAndCancelsAboutOneHitInSeven() {
		Player attacker = player(0, 0, "DragoItem.use.Set");
		wearSet(attacker);
		Monster target = new Monster(start(0, 0));
		int cancelled = 0;
		// At one in seven, 700 hits expect about 100 cancels; the range 51 to 159 leaves room for
		// chance.
		for (int hit = 0; hit < 700; hit++)
			if (call(new EntityDamageByEntityEvent(attacker, target)).isCancelled())
				cancelled++;
		assertTrue(cancelled + " of 700 hits cancelled", cancelled > 50 && cancelled < 160);
		assertEffect(attacker, WEAKNESS, 100, 1);
	}

	@Test
	public void milkIsRefusedDuringTheSwordCooldown() {
		Player player = player(0, 0, "DragoItem.use.Sword.skill");
		rightClick(player, crafted(DIAMOND_SWORD));
		assertTrue(rightClick(player, new ItemStack(MILK_BUCKET)).isCancelled());
		// Message 0 is the skill's own message, so the refusal is message 1.
		assertEquals("§cNo milk while the dragon skill cools down.", player.getMessages().get(1));
	}

	@Test
	public void milkIsAllowedWithoutFatigueAndForExemptPlayers() {
		// A player without fatigue may drink milk.
		assertFalse(rightClick(player(0, 0), new ItemStack(MILK_BUCKET)).isCancelled());
		Player exempt = player(0, 0, "DragoItem.use.milk");
		// Fatigue as the sword skill applies it, yet DragoItem.use.milk lets milk through with no
		// message.
		exempt.addPotionEffect(new PotionEffect(SLOW_DIGGING, 6000, -1));
		assertFalse(rightClick(exempt, new ItemStack(MILK_BUCKET)).isCancelled());
		assertEquals(Collections.emptyList(), exempt.getMessages());
	}
}
