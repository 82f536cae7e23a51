// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftEntity implements Player {
    private final String name;
    private final boolean op;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private final CraftInventoryView craftingView = new CraftInventoryView(this, new CraftInventory(5, "container.crafting"));
    private CraftInventoryView view = craftingView;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private ItemStack cursor;

    public CraftPlayer(CraftWorld world, Location location, String name, boolean op) {
        super(world, location);
        this.name = name;
        this.op = op;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public UUID getUniqueId() {
        // This is always the offline-mode UUID derived from the name, whereas CraftBukkit returns
        // the profile's UUID, which differs in online mode.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        // The message goes to standard output here instead of being sent to a client.
        System.out.println("-> " + name + ": " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public CraftInventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, so unlike CraftBukkit, no listener can cancel the
        // opening.
        closeInventory();
        view = new CraftInventoryView(this, inventory);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != craftingView) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
            view = craftingView;
            if (cursor != null) {
                world.dropItem(location, cursor);
                cursor = null;
            }
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }
}
