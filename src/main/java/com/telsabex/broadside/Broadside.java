/*
 * Implements ship-style gunnery on a Bukkit server. A player left-clicks with a written book, and
 * every dispenser or dropper near them holding a book with the same title fires. Each shot takes
 * one ammo item and drains that player's boss-bar power, which a repeating task refills. Fireballs
 * and blaster arrows that land near trapped chests or brewing stands stocked with charge items are
 * deflected, and those items are used up; WorldGuard areas that deny block placing count as
 * shielded. Control runs playerInteract → checkForGuns → checkAmmo and sapPower → fireGun, and
 * then the impact and blasterHit listeners call checkForShields. onEnable must run first, because
 * it fills the world list, the cooldown lists and the timing fields that the other methods read.
 */
package com.telsabex.broadside;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import de.slikey.effectlib.EffectManager;
import de.slikey.effectlib.effect.BigBangEffect;
import de.slikey.effectlib.effect.LineEffect;
import de.slikey.effectlib.effect.SmokeEffect;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BlockIterator;

public class Broadside extends JavaPlugin implements Listener{
    /**
     * The data folder path as text; the string concatenation turns the File into its path.
     */
    String folderDir = getDataFolder() + "";
    
    File folder = new File(folderDir);
    File configFile = new File(folderDir+File.separator+"config.yml");
    /**
     * Looked up when the plugin object is built. A null result means that plugin is not installed,
     * and onEnable turns that into the matching enabled flag.
     */
    Plugin effectLib = getServer().getPluginManager().getPlugin("EffectLib");
    Plugin gBeam = getServer().getPluginManager().getPlugin("GuardianBeamAPI");
    Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
    /**
     * Set in onEnable from a fresh lookup, not from the worldGuard field above. It gates every
     * WorldGuard call in worldGuardRegion.
     */
    boolean worldGuardEnabled;
    FileConfiguration config;
 
    /**
     * Power bars keyed by player name. An entry exists only while that bar is below full: sapPower
     * adds it, and the recharge task drops it once it reaches 1. The map is only touched from sync
     * tasks and event handlers, so all access is on the main thread.
     */
    final LinkedHashMap<String, BossBar> energyBars = new LinkedHashMap<>();
    /**
     * Scratch reference shared by sapPower and the recharge task. Each of them overwrites it
     * before use, so it holds no state between calls.
     */
    BossBar bar;
    
    /**
     * worlds lists the worlds where clicks and blaster hits are handled. The three cooldown lists
     * hold player names; a name in a list blocks that ammo kind in checkAmmo until the list's next
     * periodic clear.
     */
    List<String> worlds, laserCoolDown, torpedoCoolDown, blasterCoolDown;
    
    /**
     * Blocks the ion beam's sight ray passes through when picking its target; rebuilt by
     * getConfigData.
     */
    Set<Material> ignoreMaterial = null;
    
    /**
     * debug is switched by the br/broadside debug command and only adds log lines.
     */
    boolean debug, effectLibEnabled, gbeamEnabled;
    
    EffectManager effectManager;

    Fireworks fw = new Fireworks();
    
    /**
     * Radii are half-widths of a scanned cube. The loops run from centre+r down to centre-r+1, so
     * r = 5 around x = 100 covers x = 105 down to 96, ten blocks per axis.
     */
    int gunRadius, shieldRadius, ionImpactRadius, ionCannonRange, laserCoolDownTime,
            torpedoCoolDownTime, blasterCoolDownTime;
    
    /**
     * Costs are percentages of a full bar. sapPower divides them by 100, so a cost of 20 removes
     * 0.2 of the progress.
     */
    double blasterEnergyCost, laserEnergyCost, torpedoEnergyCost, ionEnergyCost;
    
    /**
     * Number of charge items one hit removes from a light shield (brewing stand) or heavy shield
     * (trapped chest) stack.
     */
    int blasterOnLightShield, blasterOnHeavyShield, turbolaserOnLightShield, 
            turbolaserOnHeavyShield, ionbeamOnLightShield, ionbeamOnHeavyShield, 
            torpedoOnLightShield, torpedoOnHeavyShield;
    
    /**
     * Percentage added to every tracked bar each recharge period, before the permission bonus.
     */
    double rechargeAmount;
    
    /**
     * Recharge period in server ticks, used as both the first delay and the repeat interval.
     */
    int powerChargeTime;
    
    /**
     * Messages are shown to players as they come from the config.
     */
    String powerRechargingMessage, spigotVersion, torpedoChargingMessage;
 
    /**
     * Startup: makes the folder and config, detects the optional plugins, loads settings,
     * registers the listeners and starts four repeating main-thread tasks. Those tasks are three
     * cooldown clears and one power recharge.
     */
    @Override
    public void onEnable()  {
        if(!folder.exists())
        {
            getLogger().info("First time run - Creating files");
            int i=0;
            // createFolders returns 1 only when the folder did not exist and mkdir was attempted.
            i=createFolders(folder);
            if(i==1){
                getLogger().info("Broadside Folder created");
            }
            getLogger().info("Plugin Loading");
        }else{
            getLogger().info("Plugin Loading");    
        }
        
        // saveDefaultConfig copies the bundled config.yml, so the file check only decides which
        // log line is printed.
        if(!configFile.exists()){
            this.saveDefaultConfig();
            getLogger().info("Creating new config file");
        }else{
            getLogger().info("Loading configuration file");
        }
        getLogger().info("Starting Broadside plugin by Sample Dev - www.sampledev.example");

        // effectManager is built only here. Every EffectLib call elsewhere is guarded by
        // effectLibEnabled, so it is never touched while null.
        if(effectLib != null){
                getLogger().info("Effectlib Found and hooked ");
                effectLibEnabled = true;
                effectManager = new EffectManager(this);
        }else{
            getLogger().info("EffectLib plugin not Found");
            effectLibEnabled = false;
        }
         if(gBeam != null){
                getLogger().info("Guardian Beam Found and hooked ");
                gbeamEnabled = true;
        }else{
            getLogger().info("Guardian beam plugin not Found");
            gbeamEnabled = false;
        }
        //set up world guard stuff
        if (getServer().getPluginManager().getPlugin("WorldGuard")!= null) {
            getLogger().info("World Guard Successfully Enabled");
            worldGuardEnabled = true;
        }else{
            worldGuardEnabled = false;
            getLogger().info("Error - World Guard plugin not found");
        }
        // Must come before any handler can run, because playerInteract and blasterHit read worlds
        // and the costs loaded here.
        getConfigData();
        // Timing values are in server ticks (20 per second at full speed). They are read only
        // here, so a reload command does not change them.
        laserCoolDownTime = this.getConfig().getInt("laserCoolDownTime");
        torpedoCoolDownTime = this.getConfig().getInt("torpedoCoolDownTime");
        blasterCoolDownTime = this.getConfig().getInt("blasterCoolDownTime");
        powerChargeTime = this.getConfig().getInt("powerChargeTime");
        // Each cooldown list starts from the same config list as worlds, which the clear tasks
        // then empty.
        laserCoolDown = this.getConfig().getStringList("worlds");
        torpedoCoolDown = this.getConfig().getStringList("worlds");
        blasterCoolDown = this.getConfig().getStringList("worlds");
        
        String version = getServer().getVersion(); 
        
        getLogger().info("Server version detected: " + version);
        
        getServer().getPluginManager().registerEvents(this, this);
        
    
        // Cooldowns are not timed per player: the whole list is emptied every laserCoolDownTime
        // ticks. A player added just before a clear waits almost nothing, and one added just after
        // waits nearly the full period.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

              public void run() {
                  if(debug)getLogger().info("clearing laser list "+laserCoolDown);
                  laserCoolDown.clear();
              }
        }, laserCoolDownTime, laserCoolDownTime);
        
                
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

              public void run() {
                  torpedoCoolDown.clear();
              }
        }, torpedoCoolDownTime, torpedoCoolDownTime);
        
                
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

              public void run() {
                  blasterCoolDown.clear();
              }
        }, blasterCoolDownTime, blasterCoolDownTime);
        
        
        // Recharge loop over every tracked bar. It uses the explicit iterator so that full bars
        // can be removed mid-loop without a ConcurrentModificationException.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

              public void run() {
                  Iterator<String> players = energyBars.keySet().iterator();
                  while(players.hasNext())
                  {
                      String player = players.next();
                      if(debug)getLogger().info("getting power bar for " + player);
                      bar = energyBars.get(player);
                        if(debug)getLogger().info("value " + bar.getProgress());
                        // Only the highest level permission counts, and offline players get the
                        // base rate. Example: rechargeAmount 2 with broadside.lvl3 gives 5, so
                        // each period adds 0.05 of progress.
                        double charge = rechargeAmount;
                        if(Bukkit.getPlayer(player)!=null)
                        {
                            if(Bukkit.getPlayer(player).hasPermission("broadside.lvl5")){
                                charge = charge + 5;
                            }else if(Bukkit.getPlayer(player).hasPermission("broadside.lvl4")){
                                charge = charge + 4;
                            }else if(Bukkit.getPlayer(player).hasPermission("broadside.lvl3")){
                                charge = charge + 3;
                            }else if(Bukkit.getPlayer(player).hasPermission("broadside.lvl2")){
                                charge = charge + 2;
                            }else if(Bukkit.getPlayer(player).hasPermission("broadside.lvl1")){
                                charge = charge + 1;
                            }
                        }

                      // BossBar progress must stay within 0..1, so any sum reaching 1 is clamped
                      // rather than set directly. Example: 0.97 + 0.05 = 1.02 becomes 1.
                      double d = bar.getProgress() + (charge/100);
                      if(debug)getLogger().info("charging to "+d);
                      if(d >= 1){
                          bar.setProgress(1);
                          // A full bar is hidden and dropped from the map; the player's next shot
                          // makes a fresh full bar in sapPower.
                          bar.removeAll();
                          players.remove();
                      }else{
                          bar.setProgress(d);
                      }
                  }
              }
        }, powerChargeTime, powerChargeTime);
        getLogger().info("laser cooldown at " + laserCoolDownTime);
        getLogger().info("torpedo cooldown at " + torpedoCoolDownTime);
        getLogger().info("blaster cooldown at " + blasterCoolDownTime);
    }
    
    
    /**
     * Copies config values into fields. It is called once from onEnable and again by the reload
     * command, so every field set here follows reloads.
     */
    void getConfigData()
    {

        gunRadius = getConfig().getInt("gunRadius");
        shieldRadius = getConfig().getInt("shieldRadius");
        ionImpactRadius = getConfig().getInt("ionImpactRadius");
        ionCannonRange = getConfig().getInt("ionCannonRange");
        rechargeAmount = getConfig().getDouble("rechargeAmount");
        powerRechargingMessage = getConfig().getString("powerRechargingMessage");
        
        //get energy settings
        blasterEnergyCost = getConfig().getDouble("blasterEnergyCost");
        torpedoEnergyCost = getConfig().getDouble("torpedoEnergyCost");
        laserEnergyCost = getConfig().getDouble("laserEnergyCost");
        ionEnergyCost = getConfig().getDouble("ionEnergyCost");
        
        //getShield cost per hit  var
        blasterOnLightShield = getConfig().getInt("blasterOnLightShield");
        blasterOnHeavyShield = getConfig().getInt("blasterOnHeavyShield");
        turbolaserOnLightShield = getConfig().getInt("turbolaserOnLightShield");
        turbolaserOnHeavyShield = getConfig().getInt("turbolaserOnHeavyShield");
        ionbeamOnLightShield = getConfig().getInt("ionbeamOnLightShield");
        ionbeamOnHeavyShield = getConfig().getInt("ionbeamOnHeavyShield");
        torpedoOnLightShield = getConfig().getInt("torpedoOnLightShield");
        torpedoOnHeavyShield = getConfig().getInt("torpedoOnHeavyShield");
        
        torpedoChargingMessage = getConfig().getString("torpedoChargingMessage");
        
        //world list
        worlds = getConfig().getStringList("worlds");
        for(String world:worlds)
        {
            getLogger().info(ChatColor.GREEN+ "Adding allowed world: "+world);
        }
        //add absorbed blocks to ignore
        ignoreMaterial = new HashSet<>();
        ignoreMaterial.add(Material.GLASS);
        ignoreMaterial.add(Material.GLASS_PANE);
        ignoreMaterial.add(Material.AIR);
    }
    
    
    //create file directory
    int createFolders(File folder)
    {
        if(!folder.exists())
        {
            folder.mkdir();
            return 1;
        }else{
            return 2;
        }
    }
    
    /**
     * A bar that is still recharging is keyed by name, so the player object from the new login is
     * re-added to keep showing it after a rejoin.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void playerLogin(PlayerJoinEvent event){
        Player p = event.getPlayer();
        if(energyBars.get(p.getName())!=null){
            energyBars.get(p.getName()).addPlayer(p);
        }
    }

    //player left clicks with a control book
    @EventHandler(priority = EventPriority.MONITOR)
    void playerInteract(PlayerInteractEvent event){
        
        // Handles a left click in an allowed world while holding a written book, using the book's
        // title as the link key for guns.
        Player p = event.getPlayer();
        event.getClickedBlock();
        Action action = event.getAction();
        
        if(debug)getLogger().info("interactevent");
        String control;
        
        
        // Right clicks are ignored, so opening the book to read it still works normally.
        if(worlds.contains(p.getWorld().getName())&&(action==Action.LEFT_CLICK_AIR||action==Action.LEFT_CLICK_BLOCK)){
            //left clicks air or block in hand
            if(p.getItemInHand().getType()== Material.WRITTEN_BOOK){
                if(debug)getLogger().info("left clicked book in hand");

                // The cast holds because the held item was just checked to be a written book.
                BookMeta bm = (BookMeta)p.getItemInHand().getItemMeta();
                   control = bm.getTitle();
                   // Cancelling here also keeps the click from hitting or breaking the clicked
                   // block.
                   event.setCancelled(true); //to stop inventory opening
                   //call the check guns with the control book 
                   checkForGuns(p, control);//supply the player and control name to the function
            }
        }

    }    


    //check density of turrets around player and fire
    void checkForGuns( Player p, String handControl) //supply player and control book name
    {
        //create vars
        int radius=gunRadius;
        //scan area
        if(debug)getLogger().info("Checking for guns");
        {
            // Kept as a local because inside the anonymous Runnable below, this would refer to the
            // Runnable and not to the plugin the scheduler needs.
            Plugin pl = this;
            // The block scan runs on the main thread on the next tick, as it reads and changes
            // blocks, inventories and the power bars. The shot itself is scheduled below.
            getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() //scans on a later tick to allow continuous click.
            {
                    @Override
                    public void run() 
                    {
                        // The (int) cast truncates toward zero, not down. At x = -3.7 the centre
                        // is -3, so on negative coordinates the cube sits one block off from the
                        // player's actual block.
                        int x = (int) p.getLocation().getX();
                          int y = (int) p.getLocation().getY();
			  int z = (int) p.getLocation().getZ();
                          
                        // Every dispenser and dropper in the cube is checked. Each book in a gun
                        // whose title matches triggers its own ammo check, so two matching books
                        // in one dispenser can fire it twice in the same click.
                        for (int ox = x + radius; ox > x - radius; ox--) {
                        for (int oz = z + radius; oz > z - radius; oz--) {
			    for (int oy = y + radius; oy > y - radius; oy--) {
                                // The type is fetched again in the else-if below, so each position
                                // costs two block reads when it is not a dispenser.
                                if(p.getWorld().getBlockAt(ox, oy,oz).getType()== Material.DISPENSER)
                                {
                                    if(debug)getLogger().info("dispender gun found");

                                    //gun found
                                    final Block block = p.getWorld().getBlockAt(ox, oy,oz);
                                    //get inventory of turrets
                                    Dispenser disp = (Dispenser)block.getState();
                                    Inventory i = disp.getInventory();

                                    // The loop goes on after a match, so books in later slots are
                                    // still checked.
                                    for(ItemStack item:i)
                                    {
                                        if(item!=null)
                                        {
                                            if(item.getType()== Material.WRITTEN_BOOK)
                                            {
                                                //found a book check the name for linking
                                                if(debug)getLogger().info("checking link");
                                                BookMeta bm = (BookMeta)item.getItemMeta();
                                                String gunControl = bm.getTitle();
                                                // Titles match case-insensitively, so a control book
                                                // named "Port" fires guns linked with "port".
                                                if(gunControl.equalsIgnoreCase(handControl))
                                                {
                                                    //link gun
                                                    if(debug)getLogger().info("control linked - firing");

                                                    // checkAmmo has already taken the ammo item and
                                                    // checked the cooldown before power is tested, so a
                                                    // shot refused for low power still uses that item.
                                                    final String ammo = checkAmmo(i,p, "disp");
                                                    if(debug)getLogger().info("loading "+ammo);

                                                    // "none" covers both an empty gun and a cooldown.
                                                    // Either way the gun plays the dispenser fail sound
                                                    // at its own position.
                                                    if(!ammo.equals("none")){
                                                        if(sapPower(p, ammo)){ // if player has enough power
                                                            // A zero delay still defers the shot to a later
                                                            // tick, so every linked gun is scanned and charged
                                                            // before any of them fires.
                                                            getServer().getScheduler().scheduleSyncDelayedTask(pl, new Runnable() { //now fire gun with blast type 
                                                              public void run() {

                                                                  fireGun(block.getLocation(),p,ammo); //fire on the main thread since ionbeam relies on blocks in camera

                                                              }
                                                            }, 0L); //fire instantly
                                                        }else{
                                                            //out of power fire
                                                            p.sendMessage(powerRechargingMessage);
                                                        }

                                                    }else{
                                                        // Sound plays at the gun rather than at the player,
                                                        // so the player can tell which linked gun is empty.
                                                        block.getLocation().getWorld().playSound(block.getLocation(), Sound.BLOCK_DISPENSER_FAIL, 1,1);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }else if(p.getWorld().getBlockAt(ox, oy,oz).getType()== Material.DROPPER)
                                {
                                    // Droppers are passed the "drop" kind, so they can only fire
                                    // tipped arrows as blaster shots.
                                    if(debug)getLogger().info("dropper gun found");

                                    final Block block = p.getWorld().getBlockAt(ox, oy,oz);
                                    //get inventory of turrets
                                    Dropper drop = (Dropper)block.getState();
                                    Inventory i = drop.getInventory();
                                    
                                    for(ItemStack item:i)
                                    {
                                        if(item!=null)
                                        {
                                            if(item.getType()== Material.WRITTEN_BOOK)
                                            {
                                                //found a book check the name for linking
                                                if(debug)getLogger().info("checking link");
                                                BookMeta bm = (BookMeta)item.getItemMeta();
                                                String gunControl = bm.getTitle();
                                                if(gunControl.equalsIgnoreCase(handControl))
                                                {
                                                    //link gun
                                                    if(debug)getLogger().info("control linked - firing");
                                                      

                                                    // Same flow as the dispenser branch, but checkAmmo
                                                    // only accepts blaster ammo for this kind.
                                                    final String ammo = checkAmmo(i,p, "drop");
                                                    if(debug)getLogger().info("loading "+ammo);

                                                    if(!ammo.equals("none")){
                                                        if(sapPower(p, ammo)){ // if player has enough power
                                                            getServer().getScheduler().scheduleSyncDelayedTask(pl, new Runnable() { //now fire gun with blast type 
                                                              public void run() {

                                                                  fireGun(block.getLocation(),p,ammo); //fire on the main thread since ionbeam relies on blocks in camera

                                                              }
                                                            }, 0L); //fire instantly
                                                        }else{
                                                            //out of power fire
                                                            p.sendTitle("", powerRechargingMessage);
                                                        }
                                                    }else{
                                                        // Failure sound at the dropper, as for dispensers.
                                                        block.getLocation().getWorld().playSound(block.getLocation(), Sound.BLOCK_DISPENSER_FAIL, 1,1);
                                                         
                                                    }
                                                }
                                            }
                                        }
                                    }  
                                }
                            }
                        }
                    }
                    }            
            }, 0L);
        }  
        // Puts the player into all three cooldown lists 10 ticks after every click, whether or not
        // anything fired. The delay lets the scan task, which runs a tick after the click, read
        // the lists before the name is added.
        getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            
              public void run() {
                  laserCoolDown.add(p.getName());
                  torpedoCoolDown.add(p.getName());
                  blasterCoolDown.add(p.getName());
              }
        }, 10L);
    }
    
    
    //remove power 
    boolean sapPower(Player p, String ammo)
    {
        //regenerating energy database contains a power bar, search for bar and remove
        if(energyBars.get(p.getName())==null)
        {
            // A player without an entry gets a new full bar, so their first shot is always
            // measured against 1.0.
            bar = Bukkit.getServer().createBossBar("Fire Control Power", BarColor.RED, BarStyle.SOLID);
            bar.addPlayer(p);
            bar.setProgress(1);
        }else{
            bar = energyBars.get(p.getName());
        }
        
        // Starts from the current progress. An ammo name none of the branches match leaves it
        // unchanged and costs nothing.
        Double d = bar.getProgress();
        
        // Names are compared ignoring case because checkAmmo returns mixed forms such as "blaster"
        // and "TurboLaser". Example: progress 0.5 with laserEnergyCost 30 leaves 0.2 and fires;
        // progress 0.25 with torpedoEnergyCost 30 gives -0.05 and is refused.
        if(ammo.equalsIgnoreCase("Blaster")){
            d = bar.getProgress()-(blasterEnergyCost/100);
        }else if(ammo.equalsIgnoreCase("TurboLaser")){
             d = bar.getProgress()-(laserEnergyCost/100);
        }else if(ammo.equalsIgnoreCase("Torpedo")){
             d = bar.getProgress()-(torpedoEnergyCost/100);
        }else if(ammo.equalsIgnoreCase("IonBeam")){
             d = bar.getProgress()-(ionEnergyCost/100);
        }
        
        // Exactly zero is also refused, so cost 50 at progress 0.5 does not fire. Refusing here
        // leaves the bar untouched.
        if(d<=0){
            return false;
        }
        
        bar.setProgress(d);
        bar.setVisible(true);
        // Storing the bar is what makes the recharge task start refilling it.
        energyBars.put(p.getName(), bar);
        
        return true;
    }
    
    
    //check for shield generators around the impact point and drain their charge
    boolean checkForShields(Location location, String ammo)
    {
        
        // A point inside a WorldGuard area that denies placing counts as shielded before any block
        // scan. Such hits are always deflected and cost no charge.
        if(!worldGuardRegion(location)){
            int radius=shieldRadius;
            //scan area
            if(debug)getLogger().info("Checking for shield generators");
            
            int x = (int) location.getX(); int y = (int) location.getY(); 		int z = (int) location.getZ();
            // The first generator met in scan order that holds its charge item decides the result,
            // and the method returns there. Generators with no charge item are passed over and the
            // scan continues.
            for (int ox = x + radius; ox > x - radius; ox--) {
                for (int oz = z + radius; oz > z - radius; oz--) {
                    for (int oy = y + radius; oy > y - radius; oy--) {
                        // Trapped chests are heavy shields, charged with prismarine crystals.
                        if(location.getWorld().getBlockAt(ox, oy,oz).getType()== Material.TRAPPED_CHEST)
                        {
                            if(debug)getLogger().info("heavy shield generator found");

                            //shield found

                            Block block = location.getWorld().getBlockAt(ox, oy,oz);
                            //get inventory of batteries etc
                            Chest chest= (Chest)block.getState();
                            Inventory i = chest.getInventory();

                            // Only the first crystal stack in slot order is drawn from, even if
                            // the chest holds several.
                            for(ItemStack item:i)
                            {
                                if(item!=null)
                                {
                                    if(debug)getLogger().info("heavy shield generator stocked with - " +item.getType().toString());
                                    if(item.getType()== Material.PRISMARINE_CRYSTALS)
                                    {
                                        if(item.getAmount()>0){
                                            if(debug)getLogger().info("heavy shield generator charged - deflecting");
                                            int charge = item.getAmount();
                                            if(ammo.equalsIgnoreCase("blaster")){
                                                // On a heavy shield a blaster hit costs charge only
                                                // when nextInt(4) gives 2, which is one hit in four
                                                // on average. Every other hit is deflected for free.
                                                Random rand = new Random();
                                                int r = rand.nextInt(4);
                                                if(debug)getLogger().info("blaster on hvy random is " + r);
                                                if(r==2)charge = charge-blasterOnHeavyShield;
                                            }else if(ammo.equalsIgnoreCase("turbolaser")){
                                                charge = charge-turbolaserOnHeavyShield;
                                            }else if(ammo.equalsIgnoreCase("torpedo")){
                                                charge = charge-torpedoOnHeavyShield;
                                            }else if(ammo.equalsIgnoreCase("ionbeam")){
                                                charge = charge-ionbeamOnHeavyShield;
                                            }
                                            // Example: 3 crystals hit by a torpedo with
                                            // torpedoOnHeavyShield 5 gives -2, so the stack is
                                            // removed and the generator block broken.
                                            if(charge<1)
                                            {
                                                //destroy
                                                i.remove(item);
                                                block.breakNaturally();

                                                block.getWorld().playEffect(location, Effect.FIREWORK_SHOOT, 4);

                                                
                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 2, 5);
                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 4, 8);
                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1, 3);

                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 1.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 2.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 3.0D, 150.0D);

                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 4.0D, 10.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 6.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 7.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 8.0D, 150.0D);
                                                

                                                if(debug)getLogger().info("heavy shield generator down - destroying");
                                            }else{
                                                // Otherwise the stack keeps what is left; 10
                                                // crystals and a cost of 2 leave 8.
                                                item.setAmount(charge); //reduce charge
                                                if(debug)getLogger().info("heavy shield generator reducing charge");                                        
                                            } 
                                            // Returns true even when the generator was just
                                            // destroyed, so the hit that brings a shield down is
                                            // still deflected.
                                            return true;
                                        }else{
                                            if(debug)getLogger().info("heavy shield generator not charged");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }else if(location.getWorld().getBlockAt(ox, oy,oz).getType()== Material.BREWING_STAND)
                        {
                            // Brewing stands are light shields, charged with glowstone dust.
                            if(debug)getLogger().info("light shield generator found");

                            //shield found

                            Block block = location.getWorld().getBlockAt(ox, oy,oz);
                            //get inventory of batteries etc
                            BrewingStand stand = (BrewingStand)block.getState();
                            Inventory i = stand.getInventory();

                            for(ItemStack item:i)
                            {
                                if(item!=null)
                                {
                                    if(debug)getLogger().info("light shield generator stocked with - " + item.getType());
                                    if(item.getType()== Material.GLOWSTONE_DUST)
                                    {
                                        if(item.getAmount()>0){
                                            int charge = item.getAmount();
                                            if(debug)getLogger().info("light shield generator charged - deflecting");
                                            if(ammo.equalsIgnoreCase("blaster")){
                                                // Unlike the heavy shield, a light shield pays the
                                                // blaster cost on every hit.
                                                charge = charge -blasterOnLightShield;
                                            }else if(ammo.equalsIgnoreCase("turbolaser")){
                                                charge = charge-turbolaserOnLightShield;
                                            }else if(ammo.equalsIgnoreCase("torpedo")){
                                                charge = charge-torpedoOnLightShield;
                                            }else if(ammo.equalsIgnoreCase("ionbeam")){
                                                charge = charge-ionbeamOnLightShield;
                                            }
                                            // Same rule as the heavy shield: a count below 1
                                            // destroys the generator, and the hit is still
                                            // deflected.
                                            if(charge<1)
                                            {
                                                i.remove(item);
                                                block.breakNaturally();

                                                block.getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 4);

                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 2, 5);
                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 4, 8);
                                                block.getWorld().playSound(location, Sound.ENTITY_DRAGON_FIREBALL_EXPLODE, 1, 3);

                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 1.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 2.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.EXPLOSION_HUGE, location, 0, 0.0D, 0.0D, 3.0D, 150.0D);

                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 4.0D, 10.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 5.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 6.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 7.0D, 150.0D);
                                                block.getWorld().spawnParticle(Particle.FLAME, location, 0, 0.0D, 0.0D, 8.0D, 150.0D);

                                                if(debug)getLogger().info("light shield generator down - destroying");

                                            }else{
                                                item.setAmount(charge);  
                                                if(debug)getLogger().info("light shield generator reducing charge");
                                            }
                                            return true;
                                        }else{
                                            if(debug)getLogger().info("light shield generator not charged");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // No charged generator in range and no protected region, so the hit goes through.
            return false;
        }else{
            //return true to stop shooting since region is shieleded / protected
            return true;
        }
    }
    
    
    //finds turret ammo in turret inventory for firing
    String checkAmmo(Inventory i, Player p, String turret)
    {
        // Returns the ammo name for the first stack in slot order that fits this turret kind, and
        // takes one item from it. Droppers take tipped arrows; dispensers take gunpowder, TNT and
        // beacons. Written books and other items are skipped.
        if(debug)getLogger().info("checking ammo");

        for(ItemStack item:i)
        {
            if(item!=null)
            {
                if(item.getType()== Material.TIPPED_ARROW && turret.equalsIgnoreCase("drop")){
                    if(debug)getLogger().info("blaster ammo found");
                    // A player in cooldown gets "none" at once, without any later stack being
                    // checked.
                    if(blasterCoolDown.contains(p.getName())){
                        if(debug)getLogger().info("player in cooldown");
                        return "none"; //cant fire on cooldown
                    }
                    // A last item is removed from the inventory instead of being set to an amount
                    // of zero.
                    if(item.getAmount()==1)
                    {
                        i.remove(item);
                    }else{
                        item.setAmount(item.getAmount()-1);
                    }
                    return "blaster";
                }
                if(item.getType()== Material.GUNPOWDER && turret.equalsIgnoreCase("disp")){
                    if(debug)getLogger().info("turbolaser ammo found");
                    if(laserCoolDown.contains(p.getName())){
                        if(debug)getLogger().info("player in cooldown");
                        return "none"; //cant fire on cooldown
                    }
                    if(item.getAmount()==1)
                    {
                        i.remove(item);
                    }else{
                        item.setAmount(item.getAmount()-1);
                    }
                    return "TurboLaser";
                }
                if(item.getType()== Material.TNT && turret.equalsIgnoreCase("disp")){
                    if(debug)getLogger().info("torpedo ammo found");
                    if(torpedoCoolDown.contains(p.getName())){
                       if(debug)getLogger().info("player in cooldown");
                        actionBar(p, torpedoChargingMessage);
                        return "none"; //cant fire on cooldown
                    }
                    if(item.getAmount()==1)
                    {
                        i.remove(item);
                    }else{
                        item.setAmount(item.getAmount()-1);
                    }
                    return "Torpedo";
                }
                // The ion beam shares the torpedo cooldown list and charging message, so firing
                // either one blocks both until that list is cleared.
                if(item.getType()== Material.BEACON && turret.equalsIgnoreCase("disp")){
                    if(debug)getLogger().info("ion cannon ammo found");
                    if(torpedoCoolDown.contains(p.getName())){
                        if(debug)getLogger().info("player in cooldown");
                        actionBar(p, torpedoChargingMessage);
                        return "none"; //cant fire on cooldown
                    }
                    if(item.getAmount()==1)
                    {
                        i.remove(item);
                    }else{
                        item.setAmount(item.getAmount()-1);
                    }
                    return "ionbeam";
                }
            }
        }
        // Also returned for an inventory that holds only the control book.
        return "none"; //no ammo found - LOAD
    }
   
    
    //knock the control books out of guns within the ion blast radius
    void ionCheckForGuns(Location location)
    {
        // Ejects written books from dispensers inside the ion impact cube, which unlinks those
        // guns until the book is put back. Droppers are left alone.
        int radius= ionImpactRadius;
        //scan area
        if(debug)getLogger().info("ion impact checking for guns");

        //scan the area for guns - throw out any control book found
       int x = (int) location.getX(); int y = (int) location.getY(); 		int z = (int) location.getZ();
       for (int ox = x + radius; ox > x - radius; ox--) {
           for (int oz = z + radius; oz > z - radius; oz--) {
               for (int oy = y + radius; oy > y - radius; oy--) {
                   if(location.getWorld().getBlockAt(ox, oy,oz).getType()== Material.DISPENSER)
                   {

                       if(debug)getLogger().info("gun found");
                       //gun found
                       Block block = location.getWorld().getBlockAt(ox, oy,oz);
                       //get inventory of turrets
                       Dispenser disp = (Dispenser)block.getState();
                       Inventory i = disp.getInventory();

                       for(ItemStack item:i)
                       {
                           if(item!=null)
                           {
                               if(item.getType()== Material.WRITTEN_BOOK)
                               {
                                   //found a book throw it!
                                   if(debug)getLogger().info("controller found, throwing out");

                                   // The stack is taken out and then dropped as an item at the
                                   // dispenser, so the book lies on the ground instead of being
                                   // lost.
                                   i.remove(item);
                                   block.getWorld().dropItem(block.getLocation(), item);
                                   
                                   // Every ejected book starts its own smoke and explosion
                                   // effects, so a dispenser with several books plays them several
                                   // times.
                                   if(effectLibEnabled){
                                        //play effectlib effects
                                        SmokeEffect se = new SmokeEffect(effectManager);
                                        se.setLocation(block.getLocation());
                                        se.duration = 550;
                                        se.particleCount = 900;
                                        se.start();
                                        
                                        BigBangEffect bbe = new BigBangEffect(effectManager);
                                        bbe.setLocation(block.getLocation());
                                        bbe.color = Color.WHITE;
                                        bbe.duration = 500;
                                        bbe.explosions= 5;
                                        bbe.visibleRange=ionCannonRange;
                                        bbe.start();
                                   }
                                   
                               }
                           }
                       }   
                    }
                }
            }
        }
    }
    
    /**
     * Finds the muzzle from a stone button beside the gun, spawns the projectile there aimed along
     * the player's view, or for the ion beam strikes the block the player is looking at. Buttons
     * are checked in the order above, below, +Z, +X, -Z, -X, and the first one found wins.
     * Example: a gun at (10,64,10) with a button at (10,64,11) fires from (10,64,12), one block
     * past the button.
     */
    void fireGun(Location loc, Player p, String ammo)
    {

    	Fireball fireball=null;
        Arrow arrow=null;
        // Copies of the gun's corner location, so later edits never move the block's own location.
        Location fireLocation = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
        Location above = new Location(loc.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ());
        Location below = new Location(loc.getWorld(), loc.getX(), loc.getY() - 1, loc.getZ());
        Location north = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ() + 1);
        Location south = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ() - 1);
        Location east = new Location(loc.getWorld(), loc.getX() + 1, loc.getY(), loc.getZ());
        Location west = new Location(loc.getWorld(), loc.getX() - 1, loc.getY(), loc.getZ());
    	if (p.getWorld().getBlockAt(above).getType().equals(Material.STONE_BUTTON)) {
                // fireLocation now refers to the same object as above, so this setY also moves
                // above. The ion beam below starts its line from above, two blocks up when the
                // button sits on top.
                fireLocation = above;
                fireLocation.setY(above.getY() + 1);
    	}else if (p.getWorld().getBlockAt(below).getType().equals(Material.STONE_BUTTON)) {
                fireLocation = below;
                fireLocation.setY(below.getY() - 1);
    	}else if (p.getWorld().getBlockAt(north).getType().equals(Material.STONE_BUTTON)) {
                fireLocation = north;
                fireLocation.setZ(north.getZ() + 1);
    	}else if (p.getWorld().getBlockAt(east).getType().equals(Material.STONE_BUTTON)) {
                fireLocation = east;
                fireLocation.setX(east.getX() + 1);
    	}else if (p.getWorld().getBlockAt(south).getType().equals(Material.STONE_BUTTON)) {
                fireLocation = south;
                fireLocation.setZ(south.getZ() - 1);
    	}else if (p.getWorld().getBlockAt(west).getType().equals(Material.STONE_BUTTON)) {
                fireLocation = west;
                fireLocation.setX(west.getX() - 1);
    	}else{
            // With no button the gun only clunks and stops. Ammo and power were already spent, and
            // gunRadius is reused as the sound's volume and pitch.
            fireLocation.getWorld().playSound(fireLocation, Sound.BLOCK_ANVIL_LAND, gunRadius,gunRadius);
            return;
    	}
        // Aims the spawn location with the player's facing, which the torpedo's velocity below is
        // built from.
        fireLocation.setDirection(p.getLocation().getDirection());

        if(debug)getLogger().info("block firing from  = "+fireLocation);
        
        //spawn ammo/projectile
        if(ammo.equalsIgnoreCase("Blaster")){
            arrow = (Arrow)fireLocation.getWorld().spawnEntity(fireLocation, EntityType.ARROW);
            arrow.setShooter(p);
            //set name as we will need to know type of entity when it hits something
            arrow.setCustomName(ammo);
        }else if(ammo.equalsIgnoreCase("Turbolaser")|| ammo.equalsIgnoreCase("Torpedo"))
        {
            fireball = (Fireball) fireLocation.getWorld().spawnEntity(fireLocation, EntityType.FIREBALL);
            // Without gravity the fireball keeps a straight line along its velocity.
            fireball.setGravity(false);
            fireball.setShooter(p);
            //set name as we will need to know type of entity when it hits something
            fireball.setCustomName(ammo);
        }
        if(debug)getLogger().info("ammo is " +ammo);

        if(ammo.equalsIgnoreCase("TurboLaser")){
            fireball.setIsIncendiary(true);
            // Turbolaser speed is two blocks per tick along the player's eye direction.
            fireball.setVelocity(p.getEyeLocation().getDirection( ).normalize().multiply(2));
            fireLocation.getWorld().playSound(loc, Sound.BLOCK_NOTE_BLOCK_SNARE , 4, 1);

        }else if(ammo.equalsIgnoreCase("Torpedo")){    
            // Yield 3 is the explosion strength if no shield cancels it. A speed of 0.1 makes
            // torpedoes slow, in the muzzle's direction.
            fireball.setYield(3);
            fireball.setVelocity(fireLocation.getDirection().normalize().multiply(0.1));  
            fireLocation.getWorld().playSound(loc, Sound.ENTITY_BLAZE_SHOOT, 5, 1);
        }else if(ammo.equalsIgnoreCase("Blaster")){
            arrow.setGravity(false);
            // Blaster arrows fly without gravity at five times the unit eye direction.
            arrow.setTicksLived(300); 
            arrow.setVelocity(p.getEyeLocation().getDirection().multiply(5));  
            fireLocation.getWorld().playSound(loc, Sound.BLOCK_NOTE_BLOCK_XYLOPHONE, 1, 1);
        }else if(ammo.equalsIgnoreCase("ionbeam")){
                //SELECT THE BLOCK AND FIRE THE ION BEAM.
                Location impact = p.getTargetBlock(ignoreMaterial, ionCannonRange).getLocation();
                
                //CREATE A CLOUD OF BRIGHT LIGHT
                for (int ox = (int) (impact.getX() + 5); ox > impact.getX() - 5; ox--) {
                    // Fills a 10-block cube around the impact with dragon breath particles, one
                    // spawn call per block, 1000 calls in all.
                    for (int oz = (int) (impact.getZ() + 5); oz > impact.getZ() - 5; oz--) {
                        for (int oy = (int) (impact.getY() + 5); oy > impact.getY() - 5; oy--) {
                            impact.getWorld().spawnParticle(Particle.DRAGON_BREATH, impact.getWorld().getBlockAt(ox, oy, oz).getLocation(), 2);
                        }
                    }
                } 
                
                //SHOOT THE FIRE DOWN!
                if(effectLibEnabled){
                        // Logged on every ion shot, not only in debug mode.
                        getLogger().info("Firing ion cannon effectlib at above");
                    LineEffect le = new LineEffect(effectManager);
                    le.color = Color.GREEN;
                    // The beam runs from one block above the gun (or higher, see the note on the
                    // button-above case) to the impact block.
                    le.setLocation(above);
                    le.length=ionCannonRange;	
                    le.setTargetLocation(impact);  
                    le.start();

                    BigBangEffect bbe = new BigBangEffect(effectManager);
                    bbe.setLocation(impact);
                    bbe.color = Color.WHITE;
                    bbe.duration = 200;
                    bbe.start();
                }else{
                    // Without EffectLib a red burst firework marks the impact; any exception from
                    // it is logged and the shot goes on.
                    FireworkEffect effect = FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.BURST).build();
                    try {
                        fw.playFirework(impact.getWorld(),impact, effect);
                    } catch (Exception ex) {
                        Logger.getLogger(Broadside.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Book ejection runs on both effect paths, so only the visuals depend on
                // EffectLib.
                ionCheckForGuns(impact);        
        }  
    }
 
    /**
     * Runs when an entity is about to explode. For fireballs, a shield or protected region near
     * the blast point cancels the explosion and plays deflection effects instead. This handler
     * does not check the world list.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    void impact(ExplosionPrimeEvent event){
        if(debug)getLogger().info("entity impact");
        Entity entity = event.getEntity();
        String ammo;
        Location location;
        if(entity instanceof Fireball)
        {
            // The ammo type comes from the custom name set in fireGun. Fireballs from other
            // sources may have no name; they are checked as an unnamed ammo type that spends no
            // shield charge.
            ammo =entity.getCustomName()!=null?entity.getCustomName():"";
            location = entity.getLocation();

            // Cancelling the prime event stops the explosion, so no blocks break.
            if(checkForShields(location, ammo)){
                if(debug)getLogger().info("shield deflecting shot");
                event.setCancelled(true);

                location.getWorld().playSound(location, Sound.BLOCK_FIRE_EXTINGUISH, 5, 1);
                location.getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 2);
                location.getWorld().spawnParticle(Particle.SMOKE_LARGE, location, 3);
                location.getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1);
                location.getWorld().spawnParticle(Particle.SMOKE_LARGE, location, 1);
                
                if(effectLibEnabled){    
                        BigBangEffect bbe = new BigBangEffect(effectManager);
                        bbe.setLocation(location);
                        bbe.color = Color.WHITE;
                        bbe.duration = 200;
                        bbe.start();
                }
                Color c = Color.RED;
                FireworkEffect effect = FireworkEffect.builder().withColor(c).flicker(false).with(FireworkEffect.Type.BURST).build();

                // Spawns a red burst firework and detonates it at once, so it bursts at the impact
                // point instead of flying.
                Firework firework = (Firework)location.getWorld().spawnEntity(location, EntityType.FIREWORK);
                FireworkMeta meta = firework.getFireworkMeta();
                meta.addEffect(effect);
                meta.setPower(2);
                firework.setFireworkMeta(meta); 
                firework.detonate();
                try {
                    fw.playFirework(location.getWorld(),location, effect);
                } catch (Exception ex) {
                    Logger.getLogger(Broadside.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }                
    }
    
    //perform the action of hitting target
    @EventHandler(priority = EventPriority.HIGH)
    void blasterHit(ProjectileHitEvent event){
        // Handles blaster arrows landing in an allowed world. A shield or protected region
        // deflects them; otherwise solid blocks just ahead are randomly broken.
        if(debug)getLogger().info("projetile hit detected");
        if(worlds.contains(event.getEntity().getWorld().getName()))
        {
            if(debug)getLogger().info("in world");
            if(event.getEntity() instanceof Arrow)
            {
                
                if(debug)getLogger().info("projectile arrow");
                // Only arrows named blaster by fireGun count; ordinary arrows are left to vanilla
                // behaviour.
                if(event.getEntity().getCustomName()!=null&&event.getEntity().getCustomName().equalsIgnoreCase("blaster")){
                    Location location = event.getEntity().getLocation();
                    // The shield cost is always the blaster one here, whatever the arrow carried.
                    if(checkForShields(location, "blaster")){
                        //deflect blaster shots - light the fires
                        location.getWorld().playEffect(location, Effect.MOBSPAWNER_FLAMES, 3);
                        location.getWorld().spawnParticle(Particle.SMOKE_LARGE, location, 1);
                    }else{
                        // Walks up to 4 blocks from the hit point along the arrow's flight
                        // direction, so it can reach blocks behind the one that was struck.
                        BlockIterator iterator = new BlockIterator(location.getWorld(), location.toVector(), event.getEntity().getVelocity().normalize(), 0.0D, 4);
                        Block block = null;
                        while (iterator.hasNext()) {
                          block = iterator.next();
                          // Every non-air block on that path gets its own roll, not just the first
                          // one.
                          if (block.getType() != Material.AIR) {
                            //damage / destroy targets  
                            if(debug)getLogger().info("hit on " + block.getType());

                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 2.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 2.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 11.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 3.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 1.0D, 10.0D);
                            location.getWorld().spawnParticle(Particle.LAVA, location, 0, 0.0D, 0.0D, 3.0D, 10.0D);

                            Random rand = new Random();
                            // nextInt(3) gives 0, 1 or 2. Burnable blocks break on 1 or 2 (two in
                            // three), and on 0 wool turns black. Other blocks break only on 1 (one
                            // in three).
                            int r = rand.nextInt(3); //random roll for breaking the block
                            if(block.getType().isBurnable()){
                                if(debug)getLogger().info("burnable");
                                if(r==1||r==2)
                                {
                                    block.breakNaturally(); //DROP ITEM GONNA BREAK
                                }else{
                                    //if wool make it black ---- 
                                    if(block.getType().toString().contains("WOOL"))
                                    {
                                        block.setType(Material.BLACK_WOOL);
                                    }
                                }
                            }else{
                                //random chance to break
                                if(debug)getLogger().info("non burnable");

                                if(r==1)block.breakNaturally(); //DROP ITEM GONNA BREAK
                            }
                          }
                        }                  
                    }
                    // The arrow is removed whether deflected or not, so blaster shots never stick
                    // in blocks or get picked up.
                    event.getEntity().remove();
                }
            }
        }
    }
    
    /**
     * Handles br and broadside with one argument: debug toggles logging, and reload rereads the
     * config. It returns true in every case, so the server never prints the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        if((cmd.getName().equalsIgnoreCase("br")||cmd.getName().equalsIgnoreCase("broadside")) && args.length > 0)
        {
            // String.equalsIgnoreCase returns false for null, so only the word debug switches the
            // flag.
            if (args[0].equalsIgnoreCase("debug") || args[0].equalsIgnoreCase(null)) {
                if(debug){
                    sender.sendMessage("Debug disabled");
                    debug = false;
                }else{
                    debug = true;
                    sender.sendMessage("Debug enabled");
                }
            }else if (args[0].equalsIgnoreCase("reload")&&sender.hasPermission("broadside.reload")) {
                // Costs, radii, messages, worlds and the recharge amount follow a reload. The
                // cooldown and recharge periods stay as scheduled in onEnable.
                reloadConfig();
                getConfigData();
            }              
        }
    return true;
    }

    /**
     * Shows the message as a subtitle under a blank title.
     */
    void actionBar(Player player, String message){
        player.sendTitle(" ", message);
    }
    
    

    /**
     * Returns true only when WorldGuard was found and its region query at this point does not
     * allow block placing for a query with no player. checkForShields treats that as a shield that
     * deflects all fire.
     */
    boolean worldGuardRegion(Location loc){
        if(worldGuardEnabled){
            if(debug)getLogger().info("checking shielded wg regions for " + loc.toString());
            
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionQuery query = container.createQuery();            
            ApplicableRegionSet arSet = query.getApplicableRegions(BukkitAdapter.adapt(loc));
            
            // Passing null tests the flag without any player, so membership in a region does not
            // change the result.
            if(!arSet.testState(null, Flags.BLOCK_PLACE))
            {
                if(debug)getLogger().info(" placing denied - shielded");
                return true;
            }
        }
        return false;
    }
}
