// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

/**
 * Only three types are registered, so getByName gives null for every other name Bukkit knows.
 */
public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();
    public static final PotionEffectType SPEED = register(new PotionEffectTypeWrapper(1, "SPEED"));
    public static final PotionEffectType INVISIBILITY = register(new PotionEffectTypeWrapper(14, "INVISIBILITY"));
    public static final PotionEffectType HEALTH_BOOST = register(new PotionEffectTypeWrapper(21, "HEALTH_BOOST"));

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    private static PotionEffectType register(PotionEffectType type) {
        byName.put(type.getName(), type);
        return type;
    }

    public abstract String getName();

    public static PotionEffectType getByName(String name) {
        return byName.get(name.toUpperCase());
    }

    public String toString() {
        return "PotionEffectType[" + id + ", " + getName() + "]";
    }
}
