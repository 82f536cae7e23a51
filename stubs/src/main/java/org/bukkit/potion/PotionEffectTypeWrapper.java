// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.potion;

public class PotionEffectTypeWrapper extends PotionEffectType {
    private final String name;

    PotionEffectTypeWrapper(int id, String name) {
        super(id);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
