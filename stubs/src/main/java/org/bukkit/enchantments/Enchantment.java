// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> byName = new HashMap<>();
    public static final Enchantment KNOCKBACK = register(new EnchantmentWrapper(19, "KNOCKBACK"));
    public static final Enchantment DURABILITY = register(new EnchantmentWrapper(34, "DURABILITY"));

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    private static Enchantment register(Enchantment enchantment) {
        byName.put(enchantment.getName(), enchantment);
        return enchantment;
    }

    public abstract String getName();

    public static Enchantment getByName(String name) {
        // Only KNOCKBACK and DURABILITY exist here, so any other name the real API knows gives
        // null.
        return byName.get(name);
    }

    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }
}
