/*
 * Runs Broadside on the org.bukkit Server classes: before each test a fresh server gets one world
 * and a player Ace holding a book titled alpha. The test then enables the plugin from its
 * plugin.yml, fires events, dispatches commands and advances the scheduler. It asserts on
 * entities, inventories, sounds, messages and the plugin's public fields. Helpers build turret and
 * shield blocks, spawn named projectiles and count detonated red fireworks.
 */
package com.telsabex.broadside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Broadside loaded by the stand-in server from its plugin.yml, driven by events, commands and ticks. */
public class BroadsideTest {
    /**
     * A new root per test, so a config.yml written in one test never reaches the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Server server;
    private World world;
    private Player player;
    private Broadside plugin;

    /**
     * Leaves the plugin disabled, so a test can write config.yml or load WorldGuard before calling
     * enable.
     */
    @Before
    public void startServer() {
        server = new Server(folder.getRoot());
        world = server.createWorld("world");
        // Ace stands at the centre of block (0,64,0) looking straight up.
        player = join(new Location(world, 0.5, 64, 0.5).setDirection(new Vector(0, 1, 0)));
    }

    /**
     * The held title is lower case while turret books read Alpha or ALPHA, and those turrets are
     * expected to fire. Server.join fires the join event, which the power test's rejoin relies on.
     */
    private Player join(Location location) {
        Player joining = new Player("Ace", location);
        joining.setItemInHand(book("alpha"));
        server.join(joining);
        return joining;
    }

    private void enable() throws Exception {
        // loadPlugin registers the commands and aliases and then enables the plugin, so config.yml
        // must be in place before this call.
        plugin = (Broadside) server.loadPlugin(Broadside.class.getResourceAsStream("/plugin.yml"));
    }

    private File configFile() {
        return new File(server.getPluginsFolder(), "Broadside/config.yml");
    }

    /** Writes the default config.yml with one value changed. */
    private void writeConfig(String key, String value) throws Exception {
        String defaults = new String(Broadside.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        // No Broadside folder exists before the first enable, and Files.writeString needs the
        // parent folder.
        configFile().getParentFile().mkdirs();
        // Replaces every whole line that starts with the key: laserCoolDownTime and 7 turn a line
        // beginning laserCoolDownTime: into laserCoolDownTime: 7. Only unindented lines match, and
        // a key with no line changes nothing.
        Files.writeString(configFile().toPath(), defaults.replaceAll("(?m)^" + key + ":.*$", key + ": " + value));
    }

    private static ItemStack book(String title) {
        ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
        ((BookMeta) book.getItemMeta()).setTitle(title);
        return book;
    }

    /** A block holding the given items, and a stone button on the side given (null: none). */
    private Inventory block(Material type, int x, int y, int z, int[] button, ItemStack... items) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        if (button != null) {
            world.getBlockAt(x + button[0], y + button[1], z + button[2]).setType(Material.STONE_BUTTON);
        }
        // Tests keep the stacks they pass and read getAmount later, so ammo is expected to be
        // spent from these same objects.
        block.getState().getInventory().addItem(items);
        return block.getState().getInventory();
    }

    private static final int[] ABOVE = {0, 1, 0};

    private PlayerInteractEvent click(Action action) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, null);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void tick(int ticks) {
        server.getScheduler().tick(ticks);
    }

    private List<Entity> named(String name) {
        return world.getEntities().stream().filter(e -> name.equals(e.getCustomName())).collect(Collectors.toList());
    }

    private List<Firework> redBursts() {
        // Counts detonated fireworks only, by whether their first effect includes red.
        return world.getEntities().stream().filter(e -> e instanceof Firework).map(e -> (Firework) e)
                .filter(f -> f.isDetonated() && f.getFireworkMeta().getEffects().get(0).getColors().contains(Color.RED))
                .collect(Collectors.toList());
    }

    private static void assertAt(Entity entity, double x, double y, double z) {
        // Compares exact doubles, so a shot must sit on the block corner given, e.g. (5.0, 64.0,
        // 0.0).
        assertEquals(Arrays.asList(x, y, z), Arrays.asList(entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ()));
    }

    private Projectile projectile(EntityType type, String name, double x, double y, double z) {
        Projectile projectile = (Projectile) world.spawnEntity(new Location(world, x, y, z), type);
        projectile.setCustomName(name);
        return projectile;
    }

    private boolean explodes(Entity fireball) {
        ExplosionPrimeEvent event = new ExplosionPrimeEvent(fireball);
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    @Test
    public void enableWritesTheDefaultConfigAndUsesTheFilesValues() throws Exception {
        enable();
        assertEquals(new String(Broadside.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8),
                Files.readString(configFile().toPath()));
        assertEquals(40, plugin.laserCoolDownTime);

        // The Server constructor calls Bukkit.setServer, so this server in an empty folder
        // replaces the first, and writeConfig then supplies the changed file.
        server = new Server(folder.newFolder());
        server.createWorld("world");
        writeConfig("laserCoolDownTime", "7");
        enable();
        assertEquals(7, plugin.laserCoolDownTime);
    }

    @Test
    public void leftClickWithABookFiresEveryLinkedTurret() throws Exception {
        enable();
        ItemStack arrows = new ItemStack(Material.TIPPED_ARROW, 5);
        ItemStack gunpowder = new ItemStack(Material.GUNPOWDER, 5);
        ItemStack tnt = new ItemStack(Material.TNT, 5);
        ItemStack beacons = new ItemStack(Material.BEACON, 2);
        block(Material.DROPPER, 3, 64, 0, new int[] {1, 0, 0}, book("Alpha"), arrows);
        block(Material.DISPENSER, -3, 64, 0, ABOVE, book("Alpha"), gunpowder);
        block(Material.DISPENSER, 0, 64, 3, ABOVE, book("ALPHA"), tnt);
        block(Material.DISPENSER, 0, 64, -3, ABOVE, book("Alpha"), beacons);

        assertTrue(click(Action.LEFT_CLICK_AIR).isCancelled());
        tick(2);

        // Shots are expected two blocks from the turret on its button side: a dropper at x 3 with
        // its button at x 4 gives x 5, and a button on top at y 65 gives y 66.
        assertAt(named("blaster").get(0), 5, 64, 0);
        assertAt(named("TurboLaser").get(0), -3, 66, 0);
        assertAt(named("Torpedo").get(0), 0, 66, 3);
        assertEquals(1, redBursts().size());
        // One item per shot: 5 becomes 4, and the 2 beacons become 1 with one red burst.
        assertEquals(Arrays.asList(4, 4, 4, 1), Arrays.asList(arrows.getAmount(), gunpowder.getAmount(), tnt.getAmount(), beacons.getAmount()));
    }

    @Test
    public void shotsSpendThePowerBarWhichRechargesByLevel() throws Exception {
        enable();
        block(Material.DISPENSER, -3, 64, 0, ABOVE, book("Alpha"), new ItemStack(Material.GUNPOWDER, 10));
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        BossBar bar = plugin.energyBars.get("Ace");
        // One shot at the default laserEnergyCost of 10 is expected to leave the bar at 0.90.
        assertEquals(0.90, bar.getProgress(), 1e-9);

        server.quit(player);
        // A new Player with the same name rejoins, and the bar kept under Ace is expected to take
        // him on.
        player = join(player.getLocation());
        assertTrue(bar.getPlayers().contains(player));

        player.addPermission("broadside.lvl1");
        player.addPermission("broadside.lvl3");
        tick(18);
        assertEquals(0.95, bar.getProgress(), 1e-9);

        bar.setProgress(0.02);
        tick(20);
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        // There is still only one TurboLaser, the one from the first click: at 0.07 the bar is
        // under the 0.10 a shot costs, so the click only sends the recharging message.
        assertEquals(1, named("TurboLaser").size());
        assertEquals(Arrays.asList("Fire control power recharging"), player.getMessages());
        assertEquals(0.07, bar.getProgress(), 1e-9);

        bar.setProgress(0.97);
        tick(18);
        // On reaching exactly 1, the bar is expected to drop its players and leave energyBars.
        assertEquals(1, bar.getProgress(), 0);
        assertTrue(bar.getPlayers().isEmpty());
        assertFalse(plugin.energyBars.containsKey("Ace"));
    }

    @Test
    public void aTurretInCooldownMisfiresUntilTheCooldownClears() throws Exception {
        enable();
        block(Material.DISPENSER, -3, 64, 0, ABOVE, book("Alpha"), new ItemStack(Material.GUNPOWDER, 10));
        block(Material.DISPENSER, 0, 64, 3, ABOVE, book("Alpha"), new ItemStack(Material.TNT, 10));
        click(Action.LEFT_CLICK_AIR);
        tick(20);
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        // Twenty ticks after the first shot both turrets are still cooling, so each plays the fail
        // sound, and only the torpedo turret sends a subtitle.
        assertEquals(1, named("TurboLaser").size());
        assertEquals(1, named("Torpedo").size());
        assertEquals(2, world.getSounds().stream().filter(Sound.BLOCK_DISPENSER_FAIL::equals).count());
        assertEquals(Arrays.asList("Torpedo tubes reloading"), player.getSubtitles());

        tick(19);
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        // Now 20 + 2 + 19 = 41 ticks have passed since the first shot, past the default
        // laserCoolDownTime of 40, so the laser fires while the torpedo still waits.
        assertEquals(2, named("TurboLaser").size());
        assertEquals(1, named("Torpedo").size());

        tick(160);
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        // After 160 more ticks, 203 in all, the torpedo fires.
        assertEquals(2, named("Torpedo").size());
    }

    @Test
    public void chargedShieldGeneratorsDeflectFireballsAndPayForIt() throws Exception {
        enable();
        ItemStack glowstone = new ItemStack(Material.GLOWSTONE_DUST, 10);
        block(Material.BREWING_STAND, 21, 64, 20, null, glowstone);
        // A deflected TurboLaser fireball is expected to take 4 glowstone (10 to 6) and leave two
        // red bursts, and an unnamed fireball is stopped at no cost.
        assertFalse(explodes(projectile(EntityType.FIREBALL, "TurboLaser", 20.5, 64, 20.5)));
        assertEquals(6, glowstone.getAmount());
        assertEquals(2, redBursts().size());
        assertFalse(explodes(projectile(EntityType.FIREBALL, null, 20.5, 64, 20.5)));
        assertEquals(6, glowstone.getAmount());

        ItemStack crystals = new ItemStack(Material.PRISMARINE_CRYSTALS, 10);
        block(Material.TRAPPED_CHEST, 61, 64, 60, null, crystals);
        assertFalse(explodes(projectile(EntityType.FIREBALL, "Torpedo", 60.5, 64, 60.5)));
        // A Torpedo costs 8 crystals, 10 down to 2.
        assertEquals(2, crystals.getAmount());

        block(Material.BREWING_STAND, 101, 64, 100, null, new ItemStack(Material.GLOWSTONE_DUST, 3));
        assertFalse(explodes(projectile(EntityType.FIREBALL, "TurboLaser", 100.5, 64, 100.5)));
        // With 3 glowstone, under the 4 a TurboLaser costs, the fireball is still stopped but the
        // stand is removed.
        assertEquals(Material.AIR, world.getBlockAt(101, 64, 100).getType());
    }

    @Test
    public void withoutAChargedGeneratorTheExplosionGoesOn() throws Exception {
        enable();
        assertTrue(explodes(projectile(EntityType.FIREBALL, "TurboLaser", 140.5, 64, 140.5)));
        // A stand holding 0 glowstone does not stop the Torpedo, and no red burst is made.
        block(Material.BREWING_STAND, 181, 64, 180, null, new ItemStack(Material.GLOWSTONE_DUST, 0));
        assertTrue(explodes(projectile(EntityType.FIREBALL, "Torpedo", 180.5, 64, 180.5)));
        assertTrue(redBursts().isEmpty());
    }

    @Test
    public void aWorldGuardRegionThatDeniesBlockPlaceShields() throws Exception {
        server.loadPlugin(new ByteArrayInputStream("name: WorldGuard\nmain: com.sk89q.worldguard.bukkit.WorldGuardPlugin".getBytes()));
        enable();
        // The region covers blocks 300 to 320 on x and z and denies block placing: inside it a
        // fireball is stopped with no generator near, while at x 340 it explodes.
        WorldGuard.getInstance().getPlatform().getRegionContainer()
                .addRegion("world", new int[] {300, 0, 300}, new int[] {320, 255, 320}, StateFlag.State.DENY);
        assertFalse(explodes(projectile(EntityType.FIREBALL, "TurboLaser", 310.5, 64, 310.5)));
        assertTrue(explodes(projectile(EntityType.FIREBALL, "TurboLaser", 340.5, 64, 340.5)));
    }

    @Test
    public void blasterHitsAreDeflectedOrDamageWhatTheyHit() throws Exception {
        enable();
        ItemStack glowstone = new ItemStack(Material.GLOWSTONE_DUST, 5);
        block(Material.BREWING_STAND, 21, 64, -20, null, glowstone);
        // Deflecting a blaster costs one glowstone (5 to 4) and removes the arrow.
        Projectile deflected = projectile(EntityType.ARROW, "blaster", 20.5, 64.5, -20.5);
        server.getPluginManager().callEvent(new ProjectileHitEvent(deflected));
        assertEquals(4, glowstone.getAmount());
        assertFalse(world.getEntities().contains(deflected));

        world.getBlockAt(61, 64, -61).setType(Material.STONE);
        world.getBlockAt(62, 64, -61).setType(Material.WHITE_WOOL);
        // Moving +x, the blaster meets stone at x 61 and white wool at x 62; the stone may stay or
        // vanish, and the wool may turn black or vanish.
        Projectile blaster = projectile(EntityType.ARROW, "blaster", 60.5, 64.5, -60.5);
        blaster.setVelocity(new Vector(1, 0, 0));
        server.getPluginManager().callEvent(new ProjectileHitEvent(blaster));
        assertTrue(Arrays.asList(Material.STONE, Material.AIR).contains(world.getBlockAt(61, 64, -61).getType()));
        assertTrue(Arrays.asList(Material.BLACK_WOOL, Material.AIR).contains(world.getBlockAt(62, 64, -61).getType()));
        assertFalse(world.getEntities().contains(blaster));

        world.getBlockAt(101, 64, -101).setType(Material.WHITE_WOOL);
        // An unnamed arrow, or a blaster in another world, is left alone and stays.
        Projectile arrow = projectile(EntityType.ARROW, null, 100.5, 64.5, -100.5);
        arrow.setVelocity(new Vector(1, 0, 0));
        server.getPluginManager().callEvent(new ProjectileHitEvent(arrow));
        assertEquals(Material.WHITE_WOOL, world.getBlockAt(101, 64, -101).getType());
        assertTrue(world.getEntities().contains(arrow));

        World nether = server.createWorld("nether");
        Projectile elsewhere = (Projectile) nether.spawnEntity(new Location(nether, 0, 64, 0), EntityType.ARROW);
        elsewhere.setCustomName("blaster");
        server.getPluginManager().callEvent(new ProjectileHitEvent(elsewhere));
        assertTrue(nether.getEntities().contains(elsewhere));
    }

    @Test
    public void theIonBeamThrowsOutControlBooksNearWhereThePlayerLooks() throws Exception {
        enable();
        // Facing +x, the beam passes the glass at x 10 and is expected to burst at the stone at x
        // 20.
        player.teleport(player.getLocation().setDirection(new Vector(1, 0, 0)));
        block(Material.DISPENSER, 0, 64, -3, ABOVE, book("Alpha"), new ItemStack(Material.BEACON, 2));
        world.getBlockAt(10, 65, 0).setType(Material.GLASS);
        world.getBlockAt(20, 65, 0).setType(Material.STONE);
        ItemStack bravo = book("Bravo");
        // This dispenser near the burst is expected to lose its book, dropped as that same
        // ItemStack, while the Charlie book at x 30 stays.
        Inventory near = block(Material.DISPENSER, 22, 65, 1, null, bravo, new ItemStack(Material.GUNPOWDER, 5));
        Inventory far = block(Material.DISPENSER, 30, 66, 0, null, book("Charlie"));

        click(Action.LEFT_CLICK_AIR);
        tick(2);

        assertAt(redBursts().get(0), 20, 65, 0);
        assertNull(near.iterator().next());
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack() == bravo));
        assertEquals(Material.WRITTEN_BOOK, far.iterator().next().getType());
    }

    @Test
    public void commandsToggleDebugAndReloadWithPermission() throws Exception {
        enable();
        // br is an alias of broadside, and each debug call flips the flag: on, then off.
        server.dispatchCommand(player, "br debug");
        server.dispatchCommand(player, "broadside debug");
        assertEquals(Arrays.asList("Debug enabled", "Debug disabled"), player.getMessages());

        writeConfig("laserEnergyCost", "50");
        // Without broadside.reload the rewritten file is ignored and laserEnergyCost stays at 10.
        server.dispatchCommand(player, "br reload");
        assertEquals(10, plugin.laserEnergyCost, 0);
        player.addPermission("broadside.reload");
        server.dispatchCommand(player, "br reload");
        assertEquals(50, plugin.laserEnergyCost, 0);
    }

    @Test
    public void clicksThatFireNothing() throws Exception {
        enable();
        block(Material.DISPENSER, -3, 64, 0, ABOVE, book("Alpha"), new ItemStack(Material.GUNPOWDER, 5));
        // A right click, or a block click with an empty hand, leaves the event uncancelled.
        assertFalse(click(Action.RIGHT_CLICK_AIR).isCancelled());
        player.setItemInHand(new ItemStack(Material.AIR, 0));
        assertFalse(click(Action.LEFT_CLICK_BLOCK).isCancelled());
        player.setItemInHand(book("Bravo"));
        // A book naming no turret still cancels the left click.
        assertTrue(click(Action.LEFT_CLICK_AIR).isCancelled());
        player.setItemInHand(book("Alpha"));
        // In another world the click is not cancelled, and nothing fires, plays a sound or gets a
        // bar.
        player.teleport(new Location(server.createWorld("nether"), 0.5, 64, 0.5));
        assertFalse(click(Action.LEFT_CLICK_AIR).isCancelled());
        tick(2);
        assertTrue(named("TurboLaser").isEmpty());
        assertTrue(world.getSounds().isEmpty());
        assertNull(plugin.energyBars.get("Ace"));
    }

    @Test
    public void linkedTurretsThatCannotFireSaySo() throws Exception {
        enable();
        // No ammo gives the dispenser fail sound and ammo without a button gives an anvil landing,
        // in that order, and neither turret fires.
        block(Material.DISPENSER, -3, 64, 0, ABOVE, book("Alpha"));
        block(Material.DISPENSER, 3, 64, 0, null, book("Alpha"), new ItemStack(Material.GUNPOWDER, 5));
        click(Action.LEFT_CLICK_AIR);
        tick(2);
        assertEquals(Arrays.asList(Sound.BLOCK_DISPENSER_FAIL, Sound.BLOCK_ANVIL_LAND), world.getSounds());
        assertTrue(named("TurboLaser").isEmpty());
    }
}
