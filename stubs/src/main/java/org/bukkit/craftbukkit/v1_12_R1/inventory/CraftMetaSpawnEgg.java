// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.SpawnEggMeta;

public class CraftMetaSpawnEgg extends CraftMetaItem implements SpawnEggMeta {
    private EntityType spawnedType;

    @Override
    public EntityType getSpawnedType() {
        return spawnedType;
    }
}
