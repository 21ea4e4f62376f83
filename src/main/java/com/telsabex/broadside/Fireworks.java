package com.telsabex.broadside;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class Fireworks {

    //play a firework effect at once: spawn a firework carrying it and detonate it on the spot
    public void playFirework(World world, Location location, FireworkEffect effect) throws Exception
    {
        Firework firework = (Firework)world.spawnEntity(location, EntityType.FIREWORK);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(effect);
        // The meta is written back before detonating, so the burst carries the added effect.
        firework.setFireworkMeta(meta);
        firework.detonate();
    }
}
