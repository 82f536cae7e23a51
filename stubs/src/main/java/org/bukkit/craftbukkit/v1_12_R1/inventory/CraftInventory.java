// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // A null element throws NullPointerException here; Bukkit's addItem rejects it first
            // with IllegalArgumentException.
            int amount = add[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    ItemStack item = items[slot];
                    if (pass == 0 && item != null && item.isSimilar(add[i]) && item.getAmount() < item.getMaxStackSize()) {
                        int moved = Math.min(amount, item.getMaxStackSize() - item.getAmount());
                        item.setAmount(item.getAmount() + moved);
                        amount -= moved;
                    } else if (pass == 1 && item == null) {
                        items[slot] = add[i].clone();
                        items[slot].setAmount(Math.min(amount, add[i].getMaxStackSize()));
                        amount -= items[slot].getAmount();
                    }
                }
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    public String describe(String prefix) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                builder.append(prefix).append(i).append(": ").append(items[i]).append('\n');
            }
        }
        return builder.toString();
    }
}
