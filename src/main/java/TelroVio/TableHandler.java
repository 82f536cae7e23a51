/*
 * Turns a specially named workbench into a custom crafting table with a 4x4 input grid, as a
 * Bukkit listener. Placing the named item records the block in the plugin configuration, and may
 * add a hologram. Right-clicking a recorded workbench, or an armor stand named "§cTelroVio", opens
 * a 54-slot GUI. That GUI is recognised everywhere only by its title matching the configured
 * "InventoryName" message. After each click or drag, updateInventory runs on the next tick and
 * writes a matching recipe's result into slot 24; taking that result starts a task that consumes
 * the ingredients. With the keep-items option, each player's grid is saved on close in
 * storedItems, put back on the next open, and dropped at the player's feet on quit or kick.
 */
package TelroVio;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds per-instance state (the hologram map and the stored grids), so the plugin must register
 * one shared instance for that state to be seen by every handler.
 */
public class TableHandler implements Listener {
    /**
     * Takes the minor number from the Bukkit version string: "1.12.2-R0.1-SNAPSHOT" becomes
     * "1.12.2", then "1#12#2", then its second part "12". It picks legacy material names (13 and
     * up) and how leftovers are returned on close (12 and up).
     */
    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);
    /**
     * Holds only holograms created by placements seen while this listener has been running; break
     * and explode handlers fall back to scanning for marker armor stands when a block has no
     * entry.
     */
    private Map<Block, Hologram> holograms = new HashMap<>();
    /**
     * Maps a player UUID string to the grid slot index and item saved on close; it is filled only
     * when keep-items is enabled, and a null value means that grid slot was empty.
     */
    private Map<String, Map<Integer, ItemStack>> storedItems = new HashMap<>();

    /**
     * Lets a right-click on a marker-named armor stand open the table instead of the normal entity
     * interaction.
     */
    @EventHandler
    public void clickArmorStand(PlayerInteractEntityEvent e) {
        if (e.getRightClicked() instanceof ArmorStand) {
            ArmorStand armorStand = (ArmorStand) e.getRightClicked();
            if (armorStand.getCustomName() != null) {
                if (armorStand.getCustomName().equals("§cTelroVio")) {
                    e.setCancelled(true);
                    openCraftingTable(e.getPlayer());
                }
            }
        }
    }

    /**
     * Makes marker armor stands immune to all damage so they cannot be destroyed by players, mobs
     * or the environment.
     */
    @EventHandler
    public void clickArmorStand(EntityDamageEvent e) {
        if (e.getEntity() instanceof ArmorStand) {
            ArmorStand armorStand = (ArmorStand) e.getEntity();
            if (armorStand.getCustomName() != null) {
                if (armorStand.getCustomName().equals("§cTelroVio")) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * EntityDamageByEntityEvent is a subclass of EntityDamageEvent, so a melee hit reaches both
     * this handler and the previous one; cancelling twice is harmless.
     */
    @EventHandler
    public void clickArmorStand(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof ArmorStand) {
            ArmorStand armorStand = (ArmorStand) e.getEntity();
            if (armorStand.getCustomName() != null) {
                if (armorStand.getCustomName().equals("§cTelroVio")) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Stops players from taking or swapping equipment on a marker stand and opens the table for
     * them instead.
     */
    @EventHandler
    public void manipulateArmorStand(PlayerArmorStandManipulateEvent e) {
        ArmorStand armorStand = e.getRightClicked();
        if (armorStand.getCustomName() != null) {
            if (armorStand.getCustomName().equals("§cTelroVio")) {
                e.setCancelled(true);
                openCraftingTable(e.getPlayer());
            }
        }
    }

    /**
     * Marks a workbench as an advanced table only when the item placed carries the configured
     * "ItemName" display name; plain workbenches are not logged.
     */
    @EventHandler(ignoreCancelled = true)
    public void placeAdvancedTable(BlockPlaceEvent e) {
        ItemStack itemStack = e.getItemInHand();
        // The block type compared here is chosen by versionId, which matches how the other
        // handlers build and check the material.
        if (e.getBlock().getType() == (versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"))) {
            // hasItemMeta is checked first so items without meta never reach getDisplayName.
            if (itemStack != null && itemStack.hasItemMeta() && itemStack.getItemMeta().getDisplayName().equals(Main.getInstance().getConfiguration().getMessage("ItemName"))) {
                Main.getInstance().getConfiguration().logWorkbench(e.getBlock());
                // Holograms are optional; without the beauty option nothing is spawned and later
                // removal falls back to the armor-stand scan.
                if (Main.getInstance().getConfiguration().isBeautyOption()) {
                    Hologram hologram = new Hologram();
                    hologram.setLocation(e.getBlock().getLocation());
                    holograms.put(e.getBlock(), hologram);
                }
            }
        }
    }

    /**
     * Replaces the vanilla break of a logged table so the player gets back the named table item
     * rather than a plain workbench.
     */
    @EventHandler(ignoreCancelled = true)
    public void breakAdvancedTable(BlockBreakEvent e) {
        Player player = e.getPlayer();
        Block block = e.getBlock();

        // ignore blocks protected by WorldGuard
        if (Main.getInstance().getWorldGuardHandler().isBlockDenied(player, block)) {
            return;
        }

        // unlogWorkbench both removes the record and reports whether the block was a logged table;
        // unlogged workbenches keep the normal break.
        if (e.getBlock().getType() == (versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"))) {
            boolean removed = Main.getInstance().getConfiguration().unlogWorkbench(e.getBlock());
            if (removed) {
                // Cancelling the event and setting air by hand stops the vanilla drop, leaving
                // only the named item dropped below.
                e.setCancelled(true);
                e.getBlock().setType(Material.AIR);
                if (holograms.containsKey(e.getBlock())) {
                    holograms.get(e.getBlock()).remove();
                    holograms.remove(e.getBlock());
                } else {
                    // When there is no hologram entry, every marker-named armor stand within 3
                    // blocks on each axis is removed, which can include stands belonging to other
                    // tables nearby.
                    for (Entity entity : e.getBlock().getWorld().getNearbyEntities(e.getBlock().getLocation(), 3.0, 3.0, 3.0)) {
                        if (entity instanceof ArmorStand) {
                            ArmorStand armorStand = (ArmorStand) entity;
                            if (armorStand.getCustomName() != null) {
                                if (armorStand.getCustomName().equals("§cTelroVio")) {
                                    armorStand.remove();
                                }
                            }
                        }
                    }
                }
                // Creative players get no item back, which matches vanilla block drops.
                if (e.getPlayer().getGameMode() != GameMode.CREATIVE) {
                    e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"), 1, 0, Main.getInstance().getConfiguration().getMessage("ItemName")));
                }
            }
        }
    }

    /**
     * Handles explosions caused by blocks, such as beds; logged tables are taken out of the blast
     * list so the explosion does not destroy them itself, and they are then turned into a dropped
     * named item.
     */
    @EventHandler(ignoreCancelled = true)
    public void explodeAdvancedTable(BlockExplodeEvent e) {
        // The list is indexed by position because entries are removed while looping over it.
        for (int i = 0; i < e.blockList().size(); i++) {
            Block block = e.blockList().get(i);
            if (block.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"))) {
                boolean removed = Main.getInstance().getConfiguration().unlogWorkbench(block);
                if (removed) {
                    e.blockList().remove(block);
                    // Removing the current entry shifts the later ones down by one, so the index
                    // steps back to avoid skipping the block that moved into this position.
                    i--;
                    block.setType(Material.AIR);
                    if (holograms.containsKey(block)) {
                        holograms.get(block).remove();
                        holograms.remove(block);
                    } else {
                        for (Entity entity : block.getWorld().getNearbyEntities(block.getLocation(), 3.0, 3.0, 3.0)) {
                            if (entity instanceof ArmorStand) {
                                ArmorStand armorStand = (ArmorStand) entity;
                                if (armorStand.getCustomName() != null) {
                                    if (armorStand.getCustomName().equals("§cTelroVio")) {
                                        armorStand.remove();
                                    }
                                }
                            }
                        }
                    }
                    // Explosions always drop the named item, since there is no game mode to check.
                    block.getWorld().dropItem(block.getLocation(), ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"), 1, 0, Main.getInstance().getConfiguration().getMessage("ItemName")));
                }
            }
        }
    }

    /**
     * Applies the same removal as the block-explosion handler to explosions caused by entities,
     * such as creepers or TNT.
     */
    @EventHandler(ignoreCancelled = true)
    public void explodeAdvancedTable(EntityExplodeEvent e) {
        for (int i = 0; i < e.blockList().size(); i++) {
            Block block = e.blockList().get(i);
            if (block.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"))) {
                boolean removed = Main.getInstance().getConfiguration().unlogWorkbench(block);
                if (removed) {
                    e.blockList().remove(block);
                    i--;
                    block.setType(Material.AIR);
                    if (holograms.containsKey(block)) {
                        holograms.get(block).remove();
                        holograms.remove(block);
                    } else {
                        for (Entity entity : block.getWorld().getNearbyEntities(block.getLocation(), 3.0, 3.0, 3.0)) {
                            if (entity instanceof ArmorStand) {
                                ArmorStand armorStand = (ArmorStand) entity;
                                if (armorStand.getCustomName() != null) {
                                    if (armorStand.getCustomName().equals("§cTelroVio")) {
                                        armorStand.remove();
                                    }
                                }
                            }
                        }
                    }
                    block.getWorld().dropItem(block.getLocation(), ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"), 1, 0, Main.getInstance().getConfiguration().getMessage("ItemName")));
                }
            }
        }
    }

    /**
     * Opens the table only for a non-sneaking right-click on a logged workbench; a sneaking click
     * falls through to vanilla, so players can still place blocks against it.
     */
    @EventHandler
    public void clickAdvancedTable(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (e.getClickedBlock() != null) {
            if (e.getClickedBlock().getType() == (versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"))) {
                if (e.getAction() == Action.RIGHT_CLICK_BLOCK && !player.isSneaking()) {
                    // The configuration lookup is what separates an advanced table from an
                    // ordinary workbench of the same material.
                    if (Main.getInstance().getConfiguration().isWorkbench(e.getClickedBlock())) {
                        e.setCancelled(true);
                        openCraftingTable(player);
                    }
                }
            }
        }
    }

    /**
     * Builds a new GUI on each call; state between openings lives only in storedItems, never in an
     * inventory kept by this class.
     */
    public void openCraftingTable(Player player) {
        // The title doubles as the GUI's identity for every other handler, so changing the
        // "InventoryName" message changes which inventories are treated as the table.
        Inventory inventory = Bukkit.createInventory(null, 6 * 9, Main.getInstance().getConfiguration().getMessage("InventoryName"));

        // Fills all 54 slots with blank-named panes first; the grid and output slots are cleared
        // afterwards, so only those stay usable.
        for (int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, 7, " "));
        }

        // Rows 1 to 4 and columns 1 to 4 of the 9-wide GUI, listed row by row; recipe matching
        // walks them in this order as shape positions (0,0) to (3,3).
        int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
        // A 2x2 block of output slots; updateInventory writes a result only into the first one,
        // slot 24.
        int[] outputIds = {24, 25, 33, 34};

        for (int id : fieldIds) {
            inventory.clear(id);
        }
        for (int id : outputIds) {
            inventory.clear(id);
        }

        boolean restored = false;

        // Restored items are written after the clear, and the saved entry is not removed here; the
        // next close replaces it.
        if (Main.getInstance().getConfiguration().isKeepItems()) {
            if (storedItems.containsKey(player.getUniqueId().toString())) {
                for (Map.Entry<Integer, ItemStack> items : storedItems.get(player.getUniqueId().toString()).entrySet()) {
                    inventory.setItem(items.getKey(), items.getValue());
                }
                restored = true;
            }
        }

        // Opening happens before the recompute so that getOpenInventory returns this GUI's view,
        // which updateInventory requires.
        player.openInventory(inventory);

        // A restored grid may already form a recipe, so the output is worked out straight away
        // instead of waiting for a click.
        if (restored) {
            if (player.getOpenInventory() != null) {
                updateInventory(inventory, player.getOpenInventory());
            }
        }
    }


    /**
     * Runs for every inventory click on the server and returns early unless the view carries the
     * table's title.
     */
    @EventHandler
    public void clickAdvancedTable(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) {
            return;
        }
        if (e.getInventory() == null) {
            return;
        }
        if (!e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
            return;
        }

        // Reads slots 22 and 31 of the table as they were before this click is applied.
        boolean changedTop = e.getInventory().getItem(22) != null;
        boolean changedBottom = e.getInventory().getItem(31) != null;
        // True when any output slot holds an item at the moment of the click.
        boolean filledOutput = (e.getInventory().getItem(24) != null || e.getInventory().getItem(25) != null || e.getInventory().getItem(33) != null || e.getInventory().getItem(34) != null);

        // disable moving items from the player inventory into the crafting table
        if (changedTop || changedBottom) {
            // While slot 22 or 31 holds an item, shift-clicking from the player's own inventory is
            // cancelled, so items cannot be shifted into the table that way.
            if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
                    if (!e.getClickedInventory().equals(e.getView().getTopInventory())) {
                        if (e.getClickedInventory().equals(e.getView().getBottomInventory())) {
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }

        // disable doubleclick to collect items on cursor
        if (filledOutput) {
            // Double-click collecting is cancelled in either inventory while an output slot is
            // filled, which keeps the result stack from being gathered onto the cursor without the
            // ingredients being used.
            if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
                    if (e.getClickedInventory().equals(e.getView().getTopInventory()) || e.getClickedInventory().equals(e.getView().getBottomInventory())) {
                        e.setCancelled(true);
                    }
                }
            }
        }

        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
            if (e.getView().getTopInventory().equals(e.getClickedInventory())) {
                // Disable interact with glasspanes
                int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
                int[] outputIds = {24, 25, 33, 34};

                // Slots that are neither grid nor output are the panes, and clicks on them are
                // cancelled further down.
                boolean containsField = ArrayUtils.contains(fieldIds, e.getSlot());
                boolean containsOutput = ArrayUtils.contains(outputIds, e.getSlot());

                // User collect item
                if (containsOutput) {
                    // Taking from an output slot is allowed through; the ingredient cost is
                    // charged by the task below, which runs on the next tick after the pickup has
                    // been applied.
                    if (e.getAction().name().startsWith("PICKUP") || e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                        // shift-click results are added to the player inventory by the task below
                        if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                            e.setCancelled(true);
                        }

                        // Deferred to the next tick so it reads the grid after the click has taken
                        // effect; it captures the event object and reads it after the handler has
                        // returned.
                        new BukkitRunnable() {
                            int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
                            // One repetition crafts one result; a shift-click raises this to 64
                            // attempts, and each attempt checks the recipe again, so crafting
                            // stops once the grid no longer matches.
                            int repetitions = 1;

                            @Override
                            public void run() {
                                if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                                    repetitions = 64;
                                }

                                // Every recipe is tried in map order, and each one that matches is
                                // charged, so the grid is always checked against the whole recipe
                                // set.
                                for (CraftingRecipe craftingRecipe : Main.getInstance().getRecipeHandler().getRecipes().values()) {
                                    for (int repeatId = 0; repeatId < repetitions; repeatId++) {
                                        int shapeRow = 0, shapeColumn = 0;
                                        // Filled during matching with the amount to take from each
                                        // grid slot; 0 is used where the recipe wants an empty
                                        // cell.
                                        Map<Integer, Integer> requiredAmounts = new HashMap<>();
                                        int correctFields = 0;
                                        for (int fieldId : fieldIds) {
                                            ItemStack itemStack = e.getInventory().getItem(fieldId);
                                            for (Character character : craftingRecipe.getIngredientMap().keySet()) {
                                                // Ingredient map keys are unique, so at most one key
                                                // matches each shape character; a cell whose
                                                // character is absent from the map never counts as
                                                // correct.
                                                if (character == craftingRecipe.getShape()[shapeRow].charAt(shapeColumn)) {
                                                    // An empty cell matches only a null ingredient; a
                                                    // filled cell needs the same type, at least the
                                                    // recipe amount, and a positive isSimilar check.
                                                    if (craftingRecipe.getIngredient(character) == null && itemStack == null) {
                                                        correctFields++;
                                                        requiredAmounts.put(fieldId, 0);
                                                    } else if (itemStack != null && craftingRecipe.getIngredient(character) != null && craftingRecipe.getIngredient(character).getType() == itemStack.getType() && itemStack.getAmount() >= craftingRecipe.getIngredient(character).getAmount() && craftingRecipe.isSimilar(itemStack, craftingRecipe.getIngredient(character))) {
                                                        correctFields++;
                                                        requiredAmounts.put(fieldId, craftingRecipe.getIngredient(character).getAmount());
                                                    }
                                                }
                                            }
                                            // Moves the shape cursor across four columns and then
                                            // down a row, in step with the fieldIds order.
                                            shapeColumn++;
                                            if (shapeColumn >= 4) {
                                                shapeColumn = 0;
                                                shapeRow++;
                                            }
                                        }
                                        // Sixteen correct cells means every grid slot matched, so
                                        // requiredAmounts has an entry for each field and the
                                        // unboxing below cannot meet a null.
                                        if (correctFields == 16) {
                                            // A normal pickup is logged here, before ingredients
                                            // are consumed; a shift-click is logged only once the
                                            // result is actually handed over, further down.
                                            if (e.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                                                Main.getInstance().getLogHandler().logCrafting((Player) e.getWhoClicked(), 1, craftingRecipe.getResult(), craftingRecipe);
                                            }

                                            int removedFields = 0;
                                            for (int fieldId : fieldIds) {
                                                ItemStack itemStack = e.getInventory().getItem(fieldId);
                                                // Example: a recipe asking for 2 of an item, with
                                                // the slot holding 5, leaves 3; holding exactly 2
                                                // clears the slot.
                                                int requiredAmount = requiredAmounts.get(fieldId);

                                                if (itemStack != null) {
                                                    int currentAmount = itemStack.getAmount();
                                                    if (currentAmount >= requiredAmount) {
                                                        int newAmount = (currentAmount - requiredAmount);
                                                        int freeSlots = getFreeSlots(e.getWhoClicked().getInventory(), craftingRecipe.getResult());
                                                        // For a shift-click, ingredients are taken only
                                                        // while the player's storage can take at least the
                                                        // result amount; a normal pickup takes them without
                                                        // that check.
                                                        if (e.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY || freeSlots >= craftingRecipe.getResult().getAmount()) {
                                                            if (newAmount == 0) {
                                                                e.getInventory().clear(fieldId);
                                                            } else {
                                                                itemStack.setAmount(newAmount);
                                                            }
                                                            removedFields++;
                                                        }
                                                    }
                                                }
                                            }

                                            if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                                                // The result is handed over only when the number of
                                                // grid slots reduced reaches the size of the
                                                // recipe's full ingredients map.
                                                if (removedFields >= craftingRecipe.getFullIngredientsMap().size()) {
                                                    Main.getInstance().getLogHandler().logCrafting((Player) e.getWhoClicked(), 1, craftingRecipe.getResult(), craftingRecipe);
                                                    ItemStack result = craftingRecipe.getResult();
                                                    int freeSlots = getFreeSlots(e.getWhoClicked().getInventory(), result);
                                                    // addItem returns whatever did not fit; that
                                                    // remainder is dropped at the player's feet and the
                                                    // repetition loop is ended early.
                                                    if (freeSlots > 0) {
                                                        Map<Integer, ItemStack> lostItems = e.getWhoClicked().getInventory().addItem(result);
                                                        if (!lostItems.isEmpty()) {
                                                            // Setting the counter to the limit makes the loop
                                                            // condition fail after this pass, so no more
                                                            // repetitions run for this recipe.
                                                            repeatId = repetitions;
                                                            for (ItemStack itemStack : lostItems.values()) {
                                                                e.getWhoClicked().getWorld().dropItem(e.getWhoClicked().getLocation(), itemStack);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Recomputes the output once the ingredients have been consumed,
                                // which clears slot 24 when the grid no longer matches.
                                updateInventory(e.getInventory(), e.getView());
                            }
                        }.runTask(Main.getInstance());

                    } else {
                        // Any other action on an output slot, such as placing or swapping, is
                        // cancelled so items cannot be put into the result area.
                        e.setCancelled(true);
                    }
                }
                // Pane slots are locked, so the decorative frame cannot be taken or moved.
                if (!containsField && !containsOutput) {
                    e.setCancelled(true);
                }
            }
        }

        // Scheduled after every click, including cancelled ones and clicks in the player's own
        // inventory; updateInventory itself ignores anything that is not the table's top
        // inventory.
        updateInventory(e.getInventory(), e.getView());
    }

    /**
     * Cancels the whole drag if any slot it would fill is an output slot; drags that touch only
     * grid or player slots go through.
     */
    @EventHandler
    public void dragAdvancedTable(InventoryDragEvent e) {
        if (e.getInventory() == null) {
            return;
        }

        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
            if (e.getInventory().equals(e.getView().getTopInventory())) {
                int[] outputIds = {24, 25, 33, 34};
                boolean cancel = false;
                // getNewItems is keyed by raw view slots; the top inventory comes first in the
                // view, so raw slots 24, 25, 33 and 34 are exactly the output slots.
                for (Integer slot : e.getNewItems().keySet()) {
                    boolean containsOutput = ArrayUtils.contains(outputIds, slot);
                    if (containsOutput) {
                        cancel = true;
                    }
                }
                e.setCancelled(cancel);
            }
        }
        updateInventory(e.getInventory(), e.getView());
    }

    /**
     * With keep-items, all 16 grid slots are saved as they are, nulls included, and they stay in
     * the discarded GUI; otherwise each item is handed back or dropped.
     */
    @EventHandler
    public void closeInventory(InventoryCloseEvent e) {
        if (e.getView().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
            Player player = (Player) e.getPlayer();
            int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
            Map<Integer, ItemStack> items = new HashMap<>();
            for (int id : fieldIds) {
                ItemStack itemStack = e.getInventory().getItem(id);
                // The option is read on every slot, so the save and return behaviour follows
                // whatever the configuration holds at the moment of closing.
                if (Main.getInstance().getConfiguration().isKeepItems()) {
                    items.put(id, itemStack);
                } else if (itemStack != null) {
                    if (itemStack.getType() != Material.AIR) {
                        // From version 12, items go to the player's inventory and only the
                        // overflow is dropped; older versions drop every grid item at the player's
                        // feet.
                        if (versionId >= 12) {
                            Map<Integer, ItemStack> lostItems = player.getInventory().addItem(itemStack);
                            if (!lostItems.isEmpty()) {
                                for (ItemStack droppedItemStack : lostItems.values()) {
                                    player.getWorld().dropItem(player.getLocation(), droppedItemStack);
                                }
                            }
                        } else {
                            player.getWorld().dropItem(player.getLocation(), itemStack);
                        }
                    }
                }
            }
            // Replaces any earlier save for this player, so only the most recent grid is kept.
            if (Main.getInstance().getConfiguration().isKeepItems()) {
                storedItems.put(player.getUniqueId().toString(), items);
            }
        }
    }

    /**
     * Saved grids do not outlast a session: leaving the server drops them at the player's
     * location.
     */
    @EventHandler
    public void quitDrop(PlayerQuitEvent e) {
        dropItems(e.getPlayer());
    }

    /**
     * A kick is handled the same way as a quit.
     */
    @EventHandler
    public void quitDrop(PlayerKickEvent e) {
        dropItems(e.getPlayer());
    }

    /**
     * Drops each saved item for the player and forgets the entry; it does nothing for a player
     * with no save.
     */
    public void dropItems(Player player) {
        String uuid = player.getUniqueId().toString();
        if (storedItems.containsKey(uuid)) {
            Map<Integer, ItemStack> items = storedItems.get(uuid);
            for (ItemStack itemStack : items.values()) {
                if (itemStack != null) {
                    player.getWorld().dropItem(player.getLocation(), itemStack);
                }
            }
            // Removing the entry keeps a later quit or kick from dropping the same items again.
            storedItems.remove(uuid);
        }
    }

    /**
     * Works only when given the table's top inventory, and its work is deferred to the next tick
     * so it sees slot contents after the current click or drag has been applied.
     */
    public void updateInventory(Inventory inventory, InventoryView inventoryView) {
        if (inventoryView.getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
            if (inventory.equals(inventoryView.getTopInventory())) {

                new BukkitRunnable() {
                    int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};

                    @Override
                    public void run() {
                        // Clearing all four outputs first means a grid that no longer matches
                        // anything leaves the result area empty.
                        int[] outputIds = {24, 25, 33, 34};
                        for (int id : outputIds) {
                            inventory.clear(id);
                        }

                        // Uses the same 4x4 matching as the crafting task, but without tracking
                        // amounts, since it only decides whether to show a result.
                        for (CraftingRecipe craftingRecipe : Main.getInstance().getRecipeHandler().getRecipes().values()) {
                            int shapeRow = 0, shapeColumn = 0;
                            int correctFields = 0;
                            for (int fieldId : fieldIds) {
                                ItemStack itemStack = inventory.getItem(fieldId);
                                for (Character character : craftingRecipe.getIngredientMap().keySet()) {
                                    // A cell counts only when its shape character is in the
                                    // ingredient map and the slot satisfies that ingredient.
                                    if (character == craftingRecipe.getShape()[shapeRow].charAt(shapeColumn)) {
                                        if (craftingRecipe.getIngredient(character) == null && itemStack == null) {
                                            correctFields++;
                                        } else if (itemStack != null && craftingRecipe.getIngredient(character) != null && craftingRecipe.getIngredient(character).getType() == itemStack.getType() && itemStack.getAmount() >= craftingRecipe.getIngredient(character).getAmount()) {
                                            if (craftingRecipe.isSimilar(itemStack, craftingRecipe.getIngredient(character))) {
                                                correctFields++;
                                            }
                                        }
                                    }
                                }
                                shapeColumn++;
                                if (shapeColumn >= 4) {
                                    shapeColumn = 0;
                                    shapeRow++;
                                }
                            }
                            // Each matching recipe overwrites slot 24, so when several match, the
                            // last one in map iteration order is shown.
                            if (correctFields == 16) {
                                inventory.setItem(outputIds[0], craftingRecipe.getResult());
                            }
                        }
                    }
                }.runTask(Main.getInstance());
            }
        }
    }

    /**
     * Counts how many more items of the result's type the player's 36 main inventory slots could
     * hold, judging by material only.
     */
    private int getFreeSlots(Inventory inventory, ItemStack result) {
        int slots = 0;
        // Slots 0 to 35 are the hotbar and main storage of a player inventory; armour and off-hand
        // slots are left out.
        for (int i = 0; i < 36; i++) {
            ItemStack itemStack = inventory.getItem(i);
            if (itemStack == null) {
                // An empty slot is counted as 64 whatever the result's real maximum stack size is.
                slots += 64;
            } else {
                // Example: one empty slot plus a stack of 60 of the result's type, with a maximum
                // of 64, gives 64 + 4 = 68.
                if (result != null && itemStack.getType() == result.getType()) {
                    if (itemStack.getAmount() < itemStack.getMaxStackSize()) {
                        slots += (itemStack.getMaxStackSize() - itemStack.getAmount());
                    }
                }
            }
        }
        return slots;
    }
}
