/*
 * Runs an in-game recipe editor: a 54-slot chest view with a 4x4 ingredient grid and one output
 * slot, plus a save button that either updates a recipe opened for editing or asks for a name for
 * a new one. Names arrive by chat or by signing a book that temporarily replaces the held item;
 * namedPlayers maps each player to the recipe waiting for a name or being edited, and editorItems
 * remembers the item and slot the book displaced. A repeating task hands displaced items back once
 * they expire, while the click and close handlers keep both maps in step with what the player has
 * open. Names given to open, to the book and to chat are first checked to resolve inside the
 * recipes folder.
 */
package TelroVio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class InGameEditor implements Listener {
    /**
     * A key here means the player's recipe is either waiting for a name or open for editing; it is
     * a concurrent map because the chat handler reads it off the server thread.
     */
    private Map<Player, CraftingRecipe> namedPlayers = new ConcurrentHashMap<>();
    /**
     * Only the server thread's handlers and timer touch this map.
     */
    private Map<Player, EditorItem> editorItems = new HashMap<>();
    // minor server version, e.g. 13 for 1.13
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * Starts a task on the server thread that begins after 20 ticks and repeats every 20 ticks,
     * acting only in book mode. Expired players are collected first and reset afterwards, because
     * resetPlayerItem with removeEditor true removes from editorItems, and removing from a HashMap
     * while iterating it throws ConcurrentModificationException. An expired player gets the
     * original item back and also loses the pending recipe.
     */
    public InGameEditor() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (Main.getInstance().getConfiguration().isBook()) {
                    List<Player> removedPlayers = new ArrayList<>();
                    for (Map.Entry<Player, EditorItem> editorItem : editorItems.entrySet()) {
                        Player player = editorItem.getKey();
                        EditorItem item = editorItem.getValue();
                        if (System.currentTimeMillis() > item.getExpirationDate()) {
                            removedPlayers.add(player);
                        }
                    }
                    for (Player player : removedPlayers) {
                        resetPlayerItem(player, true, true);
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 20, 20);
    }

    /**
     * Puts each displaced item back but leaves both maps as they are, which also keeps the loop
     * from modifying the key set it is iterating; Main calls this on disable.
     */
    public void resetPlayerItems() {
        for (Player player : editorItems.keySet()) {
            resetPlayerItem(player, false, false);
        }
    }

    /**
     * Writes the stored item back into its stored slot, overwriting the book there. With no editor
     * entry nothing happens, including the namedPlayers removal that removeNamed asks for.
     */
    public void resetPlayerItem(Player player, boolean removeEditor, boolean removeNamed) {
        EditorItem editorItem = editorItems.get(player);
        if (editorItem != null) {
            player.getInventory().setItem(editorItem.getSlot(), editorItem.getItemStack());
            if (removeEditor) {
                editorItems.remove(player);
            }
            if (removeNamed) {
                namedPlayers.remove(player);
            }
        }
    }

    /**
     * Only in book mode: whatever sits in the held slot is remembered with that slot and replaced
     * by a writable book. The material name is picked by versionId, with the LEGACY_ names used
     * from 13 upward.
     */
    public void loadBook(Player player) {
        if (Main.getInstance().getConfiguration().isBook()) {
            int slotId = player.getInventory().getHeldItemSlot();
            ItemStack itemStack = player.getInventory().getItem(slotId);
            ItemStack bookItemStack = new ItemStack(versionId >= 13 ? Material.valueOf("LEGACY_BOOK_AND_QUILL") : Material.valueOf("BOOK_AND_QUILL"));
            BookMeta bookMeta = (BookMeta) bookItemStack.getItemMeta();
            bookMeta.setDisplayName("§6Recipe Name");
            bookMeta.setLore(Arrays.asList("§7Assign a Recipe Name using the Book Sign function."));
            bookMeta.addPage("Just sign this Book with a Recipe Name\n\nYou will receive your Item back after you have assigned an Recipe Name, or when the delay of 60 Seconds run out");
            bookItemStack.setItemMeta(bookMeta);
            player.getInventory().setItem(slotId, bookItemStack);
            editorItems.put(player, new EditorItem(itemStack, slotId));
        }
    }

    /**
     * Opens an existing recipe for editing and returns false, opening nothing, when the name
     * resolves outside the recipes folder, the file is missing or the recipe handler has no recipe
     * by that name.
     */
    public boolean open(Player player, String name) {
        File file = new File(Main.getInstance().getDataFolder(), "recipes/" + name + ".yml");
        if (!isRecipeFile(name) || !file.exists()) {
            return false;
        }
        CraftingRecipe craftingRecipe = Main.getInstance().getRecipeHandler().getCraftingRecipe(name);
        if (craftingRecipe == null) {
            return false;
        }
        Inventory inventory = Bukkit.createInventory(null, 54, "§6InGame Editor §7( §8ACT §7)");
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, 7, " "));
        }
        ItemStack itemStack = ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM"), 1, 3, "         §6Result", "§7Insert the Result Item");
        ItemMeta meta = itemStack.getItemMeta();
        ItemStack texturedItemStack = ItemStackUtils.addTexture(itemStack, meta, "eyJ0aW1lc3RhbXAiOjE0OTU3NTIwMTE5NjIsInByb2ZpbGVJZCI6IjY4ZjU5YjliNWIwYjRiMDVhOWYyZTFkMTQwNWFhMzQ4IiwicHJvZmlsZU5hbWUiOiJNSEZfQXJyb3dEb3duIiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS8yZGFkZDc1NWQwODUzNzM1MmJmN2E5M2UzYmI3ZGQ0ZDczMzEyMWQzOWYyZmI2NzA3M2NkNDcxZjU2MTE5NGRkIn19fQ==");
        itemStack.setItemMeta(meta);
        inventory.setItem(15, texturedItemStack);
        inventory.setItem(43, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_INK_SACK") : Material.valueOf("INK_SACK"), 1, 10, "        §aSave", "§7Click here to save", "§7the Custom Recipe"));
        int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
        int[] outputIds = {24};
        // The loops above fill every slot with panes; clearing the 16 grid slots and slot 24
        // afterwards leaves only those empty for the player.
        for (int id : fieldIds) {
            inventory.clear(id);
        }
        for (int id : outputIds) {
            inventory.clear(id);
        }
        // Character i of the full shape goes to fieldIds[i], so a shape longer than 16 characters
        // would index past the grid; e.g. the third character lands in slot 12.
        for (int i = 0; i < craftingRecipe.getFullShape().length(); i++) {
            char charValue = craftingRecipe.getFullShape().charAt(i);
            int slot = fieldIds[i];
            inventory.setItem(slot, craftingRecipe.getIngredient(charValue));
        }
        inventory.setItem(24, craftingRecipe.getResult());
        player.openInventory(inventory);
        // Registering the recipe here is what makes the save button update it instead of asking
        // for a new name.
        namedPlayers.put(player, craftingRecipe);
        return true;
    }

    /**
     * Opens an empty editor, or returns false while the player already has a recipe pending or
     * open. The player is not added to namedPlayers, so saving from this view starts the
     * new-recipe path.
     */
    public boolean open(Player player) {
        if (namedPlayers.containsKey(player)) {
            return false;
        }
        Inventory inventory = Bukkit.createInventory(null, 54, "§6InGame Editor §7( §8ACT §7)");
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, 7, " "));
        }
        ItemStack itemStack = ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM"), 1, 3, "         §6Result", "§7Insert the Result Item");
        ItemMeta meta = itemStack.getItemMeta();
        ItemStack texturedItemStack = ItemStackUtils.addTexture(itemStack, meta, "eyJ0aW1lc3RhbXAiOjE0OTU3NTIwMTE5NjIsInByb2ZpbGVJZCI6IjY4ZjU5YjliNWIwYjRiMDVhOWYyZTFkMTQwNWFhMzQ4IiwicHJvZmlsZU5hbWUiOiJNSEZfQXJyb3dEb3duIiwic2lnbmF0dXJlUmVxdWlyZWQiOnRydWUsInRleHR1cmVzIjp7IlNLSU4iOnsidXJsIjoiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS8yZGFkZDc1NWQwODUzNzM1MmJmN2E5M2UzYmI3ZGQ0ZDczMzEyMWQzOWYyZmI2NzA3M2NkNDcxZjU2MTE5NGRkIn19fQ==");
        itemStack.setItemMeta(meta);
        inventory.setItem(15, texturedItemStack);
        inventory.setItem(43, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_INK_SACK") : Material.valueOf("INK_SACK"), 1, 10, "        §aSave", "§7Click here to save", "§7the Custom Recipe"));
        int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
        int[] outputIds = {24};
        for (int id : fieldIds) {
            inventory.clear(id);
        }
        for (int id : outputIds) {
            inventory.clear(id);
        }
        player.openInventory(inventory);
        return true;
    }

    /**
     * In book mode, cancels clicks on the book's slot in the player's own inventory, so the book
     * cannot be moved out of the slot that resetPlayerItem later writes to.
     */
    @EventHandler
    public void clickEditorItemCancelled(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        if (editorItems.containsKey(player) && Main.getInstance().getConfiguration().isBook()) {
            EditorItem editorItem = editorItems.get(player);
            if (e.getSlot() == editorItem.getSlot() && e.getClickedInventory() != null && e.getClickedInventory().equals(player.getInventory())) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void clickEditor(InventoryClickEvent e) {
        // Only clicks in the editor's top inventory are handled; clicks in the player's own
        // inventory below pass through.
        if (e.getClickedInventory() == null || !e.getClickedInventory().equals(e.getView().getTopInventory())) {
            return;
        }
        if (e.getView().getTitle().equalsIgnoreCase("§6InGame Editor §7( §8ACT §7)")) {
            int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
            int[] outputIds = {24};
            boolean containsField = ArrayUtils.contains(fieldIds, e.getSlot());
            boolean containsOutput = ArrayUtils.contains(outputIds, e.getSlot());
            // Any slot outside the grid and output is locked, which includes the save button at
            // 43, so panes and buttons cannot be taken.
            if (!containsField && !containsOutput) {
                e.setCancelled(true);
            }
            if (e.getSlot() == 43) {
                // filled becomes true when at least one grid slot holds an item.
                boolean filled = false;
                for (int slotId : fieldIds) {
                    if (e.getClickedInventory().getItem(slotId) != null) {
                        filled = true;
                    }
                }
                // Saving needs both a result in slot 24 and at least one ingredient; otherwise the
                // click does nothing.
                if (e.getClickedInventory().getItem(24) == null || !filled) {
                    return;
                }
                Player player = (Player) e.getWhoClicked();
                if (!namedPlayers.containsKey(player)) {
                    // Closing fires closeEditor, which removes the player from namedPlayers; doing
                    // it before the put keeps the new recipe from being removed right after it is
                    // stored.
                    player.closeInventory();
                    CraftingRecipe craftingRecipe = new CraftingRecipe(null);
                    craftingRecipe.load(e.getClickedInventory());
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeName"));
                    namedPlayers.put(player, craftingRecipe);
                    loadBook(player);
                } else {
                    // The name is read for the message before the entry is removed, and closing
                    // afterwards finds nothing left to remove.
                    namedPlayers.get(player).updateRecipe(e.getClickedInventory());
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeUpdate").replace("%name%", namedPlayers.get(player).getName()));
                    namedPlayers.remove(player);
                    player.closeInventory();
                }
            }
        }
    }

    /**
     * Closing an editing view drops the recipe from namedPlayers without saving; a new recipe
     * survives because clickEditor closes the view before storing it.
     */
    @EventHandler
    public void closeEditor(InventoryCloseEvent e) {
        if (e.getView().getTitle().equalsIgnoreCase("§6InGame Editor §7( §8ACT §7)")) {
            Player player = (Player) e.getPlayer();
            if (namedPlayers.containsKey(player)) {
                namedPlayers.remove(player);
            }
        }
    }

    @EventHandler
    public void editBook(PlayerEditBookEvent e) {
        Player player = e.getPlayer();
        if (namedPlayers.containsKey(player) && Main.getInstance().getConfiguration().isBook()) {
            String name = e.getNewBookMeta().getTitle();
            // Without a title on the new book meta the edit is ignored.
            if (name != null) {
                int slot = e.getSlot();
                if (editorItems.containsKey(player)) {
                    EditorItem editorItem = editorItems.get(player);
                    // A book edited in another slot than the one loadBook filled is not the name
                    // book, so it is left alone.
                    if (slot != editorItem.getSlot()) {
                        return;
                    }
                }
                // Cancelling keeps the book unsigned in its slot, so the player can try again with
                // another name.
                e.setCancelled(true);
                if (!isRecipeFile(name)) {
                    return;
                }
                // When save returns false the recipe-exists message is shown and both entries
                // stay, leaving the book in place for a retry.
                boolean saved = namedPlayers.get(player).save(name);
                if (saved) {
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeSaved").replace("%name%", name));
                    namedPlayers.remove(player);
                    // namedPlayers was already cleared above, so only the editor entry is dropped
                    // while the original item is written back.
                    resetPlayerItem(player, true, false);
                } else {
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeAlreadyExist").replace("%name%", name));
                }
            }
        }
    }

    @EventHandler
    public void nameEditorRecipe(AsyncPlayerChatEvent e) {
        String name = e.getMessage();
        Player player = e.getPlayer();
        if (namedPlayers.containsKey(player) && Main.getInstance().getConfiguration().isChat()) {
            // The message is cancelled so the name is not broadcast, even when the name is
            // rejected below.
            e.setCancelled(true);
            if (!isRecipeFile(name)) {
                return;
            }
            // chat arrives on its own thread: the recipe is saved on the server's thread
            new BukkitRunnable() {
                @Override
                public void run() {
                    // The entry is looked up again inside the task because it may be gone by the
                    // time the task runs, e.g. saved through the book or dropped by the expiry
                    // timer.
                    CraftingRecipe craftingRecipe = namedPlayers.get(player);
                    if (craftingRecipe == null) {
                        return;
                    }
                    boolean saved = craftingRecipe.save(name);
                    if (saved) {
                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeSaved").replace("%name%", name));
                        namedPlayers.remove(player);
                    } else {
                        player.sendMessage(Main.getInstance().getConfiguration().getMessage("RecipeAlreadyExist").replace("%name%", name));
                    }
                }
            }.runTask(Main.getInstance());
        }
    }

    /**
     * Accepts a name only when its .yml file resolves to a path strictly inside the recipes
     * folder; e.g. "../config" resolves to config.yml in the data folder and fails the prefix
     * test, and an IOException also gives false.
     */
    private boolean isRecipeFile(String name) {
        File folder = new File(Main.getInstance().getDataFolder(), "recipes");
        File file = new File(folder, name + ".yml");
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
