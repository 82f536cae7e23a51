// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {

    @Override
    public ItemMeta getItemMeta(Material material) {
        switch (material) {
            case AIR:
                return null;
            case SKULL_ITEM:
                return new CraftMetaSkull();
            case BOOK_AND_QUILL:
            case WRITTEN_BOOK:
                return new CraftMetaBook();
            case POTION:
                return new CraftMetaPotion();
            case LEATHER_CHESTPLATE:
                return new CraftMetaLeatherArmor();
            case MONSTER_EGG:
                return new CraftMetaSpawnEgg();
            default:
                // Materials that have their own meta class in CraftBukkit, such as banners or
                // maps, get plain item meta here.
                return new CraftMetaItem();
        }
    }

    @Override
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        return CraftMetaItem.values(meta1).equals(CraftMetaItem.values(meta2));
    }
}
