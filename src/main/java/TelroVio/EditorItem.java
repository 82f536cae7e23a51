/*
 * Pairs an item stack with an inventory slot and records an expiry time one minute after
 * construction, in epoch milliseconds from System.currentTimeMillis.
 */
package TelroVio;

import org.bukkit.inventory.ItemStack;

public class EditorItem {

    private ItemStack itemStack;
    private int slot;
    private long expirationDate;

    public EditorItem(ItemStack itemStack, int slot) {
        this.itemStack = itemStack;
        this.slot = slot;
        this.expirationDate = System.currentTimeMillis() + (1000L * 60L);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getSlot() {
        return slot;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

}
