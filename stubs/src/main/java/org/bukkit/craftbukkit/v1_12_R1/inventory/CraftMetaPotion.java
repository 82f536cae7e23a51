// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
    private PotionData type;
    private List<PotionEffect> customEffects = new ArrayList<>();

    @Override
    public void setBasePotionData(PotionData data) {
        // A null argument fails here with a NullPointerException, whereas CraftBukkit rejects it
        // with an IllegalArgumentException.
        type = data.getType() == PotionType.UNCRAFTABLE ? null : data;
    }

    @Override
    public PotionData getBasePotionData() {
        return type == null ? new PotionData(PotionType.UNCRAFTABLE, false, false) : type;
    }

    @Override
    public boolean hasCustomEffects() {
        return !customEffects.isEmpty();
    }

    @Override
    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(customEffects);
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType() == effect.getType()) {
                if (!overwrite) {
                    return false;
                }
                customEffects.set(i, effect);
                return true;
            }
        }
        return customEffects.add(effect);
    }
}
