// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        ItemMeta meta = original.getItemMeta();
        return new net.minecraft.server.v1_12_R1.ItemStack(original.clone(), meta == null ? null : ((CraftMetaItem) meta).unhandledTags);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        ItemStack itemStack = original.getItem().clone();
        CraftMetaItem meta = (CraftMetaItem) itemStack.getItemMeta();
        if (meta != null) {
            meta.unhandledTags = original.getTag();
            itemStack.setItemMeta(meta);
        }
        return itemStack;
    }
}
