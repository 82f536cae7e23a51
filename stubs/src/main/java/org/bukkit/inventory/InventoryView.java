// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public final String getTitle() {
        return getTopInventory().getTitle();
    }

    public final int convertSlot(int rawSlot) {
        int slot = rawSlot - getTopInventory().getSize();
        if (slot < 0) {
            return rawSlot;
        }
        return slot >= 27 ? slot - 27 : slot + 9;
    }
}
