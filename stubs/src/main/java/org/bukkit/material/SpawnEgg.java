// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class SpawnEgg extends MaterialData {
    public SpawnEgg(byte data) {
        super(Material.MONSTER_EGG, data);
    }

    public EntityType getSpawnedType() {
        for (EntityType type : EntityType.values()) {
            if (type.getTypeId() == getData()) {
                return type;
            }
        }
        return null;
    }
}
