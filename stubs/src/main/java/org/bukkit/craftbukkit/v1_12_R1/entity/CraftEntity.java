// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uniqueId = UUID.randomUUID();
    protected final CraftWorld world;
    protected Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean gravity = true;
    private boolean removeWhenFarAway = true;

    protected CraftEntity(CraftWorld world, Location location) {
        this.world = world;
        this.location = location.clone();
    }

    public int getEntityId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void remove() {
        // The entity leaves the world list at once, whereas CraftBukkit only marks it dead and
        // removes it on a later tick.
        world.getEntities().remove(this);
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setRemoveWhenFarAway(boolean remove) {
        removeWhenFarAway = remove;
    }

    @Override
    public String getName() {
        // Without a custom name, this gives the EntityType constant's name, whereas CraftBukkit
        // gives the entity's readable name.
        return customName != null ? customName : getType().name();
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public String toString() {
        return id + " " + getType() + (customName == null ? "" : " \"" + customName + "\"") + " at " + location;
    }
}
