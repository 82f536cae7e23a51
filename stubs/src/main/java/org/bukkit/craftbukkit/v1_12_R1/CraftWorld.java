// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Only armor stands can be spawned here, whereas CraftBukkit spawns most entity classes and throws
 * only for ones it cannot create.
 */
public class CraftWorld implements World {
    final Map<List<Integer>, Material> blocks = new LinkedHashMap<>();
    private final List<CraftEntity> entities = new ArrayList<>();

    @Override
    public String getName() {
        return "world";
    }

    public List<CraftEntity> getEntities() {
        return entities;
    }

    public CraftBlock getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        if (clazz != ArmorStand.class) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        CraftArmorStand armorStand = new CraftArmorStand(this, location);
        entities.add(armorStand);
        return clazz.cast(armorStand);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        if (item == null) {
            throw new IllegalArgumentException("Cannot drop a Null item.");
        }
        CraftItem entity = new CraftItem(this, location, item.clone());
        entities.add(entity);
        System.out.println("dropped " + item + " at " + location);
        return entity;
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (CraftEntity entity : entities) {
            Location at = entity.getLocation();
            // The match uses each entity's position alone, whereas CraftBukkit tests each entity's
            // bounding box against the box around the location.
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }
}
