// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    List<Integer> key() {
        return Arrays.asList(x, y, z);
    }

    @Override
    public Material getType() {
        Material type = world.blocks.get(key());
        return type == null ? Material.AIR : type;
    }

    @Override
    public void setType(Material type) {
        // Only the stored type changes; Spigot's setType(Material) also applies physics.
        if (type == Material.AIR) {
            world.blocks.remove(key());
        } else {
            world.blocks.put(key(), type);
        }
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z + " " + getType();
    }
}
