// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    private static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(160, 101, 64);
    private Color color;

    @Override
    public Color getColor() {
        return color == null ? DEFAULT_LEATHER_COLOR : color;
    }

    @Override
    public void setColor(Color color) {
        this.color = DEFAULT_LEATHER_COLOR.equals(color) ? null : color;
    }
}
