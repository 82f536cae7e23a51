// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit;

/**
 * Holds only these constants, so getMaterial gives null for names and ids Bukkit's enum would
 * find, such as DIRT.
 */
public enum Material {
    AIR(0), STONE(1), BOOKSHELF(47), CHEST(54), WORKBENCH(58), STAINED_GLASS_PANE(160), APPLE(260), DIAMOND(264), GOLD_INGOT(266),
    DIAMOND_SWORD(276, 1), STICK(280), LEATHER_CHESTPLATE(299, 1), INK_SACK(351), POTION(373, 1), MONSTER_EGG(383), BOOK_AND_QUILL(386, 1),
    WRITTEN_BOOK(387, 16), SKULL_ITEM(397);

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
