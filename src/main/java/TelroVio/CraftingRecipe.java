/*
 * Models a shaped recipe on a four-by-four grid: four shape rows whose characters map to
 * ingredient item stacks, plus a result stack. load reads the grid and the result from fixed slots
 * of an editor inventory, and slots holding similar items share one character. save writes
 * everything to recipes/<name>.yml under the plugin data folder and then calls Main's reload.
 * updateRecipe chains the two and carries over the two check-disabled flags from the existing
 * file. isSimilar, used during load, rereads those flags from that same file, so the name must be
 * set before any comparison.
 */
package TelroVio;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.material.SpawnEgg;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public class CraftingRecipe {

    // Minor Minecraft version, e.g. 12 for "1.12.2-R0.1-SNAPSHOT"
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    private ItemStack result;
    /**
     * Four rows of four characters each, one per grid row, as built by load; update and
     * getFullShape depend on that size.
     */
    private String[] shape;
    /**
     * Maps each shape character to its ingredient; a null value marks a character that appears in
     * the shape but has no item, as added by update.
     */
    private Map<Character, ItemStack> ingredients;
    private String name;
    /**
     * Both flags are copied from the existing file by updateRecipe and written by save; they stay
     * false for a recipe that has never been saved.
     */
    private boolean itemMetaCheckDisabled;
    private boolean nbtCheckDisabled;

    /**
     * Starts with an empty ingredient map; shape and result stay null until shape, setResult or
     * load supply them.
     */
    public CraftingRecipe(String name) {
        this.name = name;
        this.ingredients = new HashMap<>();
    }

    /**
     * The setters return this so calls can be chained, as in new
     * CraftingRecipe(n).shape(...).setIngredient(...).
     */
    public CraftingRecipe setResult(ItemStack result) {
        this.result = result;
        return this;
    }

    public CraftingRecipe setIngredient(char character, ItemStack itemStack) {
        ingredients.put(character, itemStack);
        return this;
    }

    public CraftingRecipe shape(String... shape) {
        this.shape = shape;
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return shape;
    }

    /**
     * Concatenates the four rows into one sixteen-character string in grid order, row by row;
     * fewer than four rows throws an index exception.
     */
    public String getFullShape() {
        return shape[0] + shape[1] + shape[2] + shape[3];
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null both for an unknown character and for one mapped to null by update.
     */
    public ItemStack getIngredient(char character) {
        if (ingredients.containsKey(character))
            return ingredients.get(character);
        return null;
    }

    /**
     * Returns the field itself, so changes made by the caller alter this recipe.
     */
    public Map<Character, ItemStack> getIngredientMap() {
        return ingredients;
    }

    /**
     * Copies only the non-null entries, so placeholders added by update are left out; for example
     * {A=stone, Q=null} yields {A=stone}.
     */
    public Map<Character, ItemStack> getFullIngredientsMap() {
        Map<Character, ItemStack> ingredientsMap = new HashMap<>();
        for (Map.Entry<Character, ItemStack> ingredient : ingredients.entrySet()) {
            if (ingredient.getValue() != null)
                ingredientsMap.put(ingredient.getKey(), ingredient.getValue());
        }
        return ingredientsMap;
    }

    /**
     * Adds a null entry for every shape character that is not yet mapped, reading exactly four
     * characters from each row; a shorter row throws StringIndexOutOfBoundsException.
     */
    public CraftingRecipe update() {
        for (String value : shape) {
            for (int i = 0; i < 4; i++) {
                char charValue = value.charAt(i);
                if (!ingredients.containsKey(charValue))
                    ingredients.put(charValue, null);
            }
        }
        return this;
    }

    /**
     * Rebuilds the shape, ingredients and result from the editor inventory, clearing the old
     * ingredients first.
     */
    public void load(Inventory editorInventory) {
        ingredients.clear();

        // The sixteen grid slots, listed row by row: each row is four adjacent slots, and rows sit
        // nine slot indexes apart.
        int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
        // The last character ('Q') marks an empty field
        char[] availableChars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q'};
        // Slot holding the recipe's result.
        int[] outputIds = {24};

        // Every slot appends exactly one character, so all four rows end up four characters long.
        String[] shapeLines = {"", "", "", ""};
        // Records which character each tagged slot received, so similar items later in the grid
        // reuse it.
        Map<Integer, Character> usedSlots = new HashMap<>();
        int shapeLineId = 0;
        // Example: if slots 10 and 12 hold similar items and slot 11 is empty, i=0 gives 'A' to
        // both 10 and 12, i=1 appends 'Q', and i=2 finds 12 in usedSlots and appends 'A' again, so
        // row one starts "AQA".
        for (int i = 0; i < fieldIds.length; i++) {
            int slotId = fieldIds[i];
            if (editorInventory.getItem(slotId) == null) {
                String shapeLine = shapeLines[shapeLineId];
                shapeLine += availableChars[16];
                shapeLines[shapeLineId] = shapeLine;
                // After the fourth, eighth and twelfth slot (i = 3, 7, 11), the next character
                // belongs to the next row; each branch repeats this check.
                if (i == 3 || i == 7 || i == 11) {
                    shapeLineId++;
                }
            } else if (!usedSlots.containsKey(slotId)) {
                // The character comes from the slot's grid position, so a new ingredient found at
                // index 5 gets 'F' whatever earlier slots used; index 16 ('Q') is never reached
                // here.
                char ingredientCharacter = availableChars[i];
                // Every other similar slot is tagged with this character now, so when the loop
                // reaches it, the else branch reuses the character instead of adding a second
                // ingredient.
                List<Integer> similarSlotIds = getSimilarSlotIds(slotId, editorInventory);
                if (!similarSlotIds.isEmpty()) {
                    for (int similarSlotId : similarSlotIds) {
                        usedSlots.put(similarSlotId, ingredientCharacter);
                    }
                }
                usedSlots.put(slotId, ingredientCharacter);
                String shapeLine = shapeLines[shapeLineId];
                shapeLine += ingredientCharacter;
                shapeLines[shapeLineId] = shapeLine;
                if (i == 3 || i == 7 || i == 11) {
                    shapeLineId++;
                }
                // Only the first slot of a similar group supplies the stored ingredient stack,
                // including its amount.
                setIngredient(ingredientCharacter, editorInventory.getItem(slotId));
            } else {
                // This slot was already tagged by an earlier similar item: append its character
                // and store nothing new.
                String shapeLine = shapeLines[shapeLineId];
                shapeLine += usedSlots.get(slotId);
                shapeLines[shapeLineId] = shapeLine;
                if (i == 3 || i == 7 || i == 11) {
                    shapeLineId++;
                }
            }
        }
        // Empty slots appear as 'Q' in the shape but get no ingredient entry; update can add a
        // null entry for them.
        shape(shapeLines[0], shapeLines[1], shapeLines[2], shapeLines[3]);
        // Null if the result slot is empty.
        setResult(editorInventory.getItem(outputIds[0]));
    }

    public void updateRecipe(Inventory inventory) {
        // load runs first, and its isSimilar calls still read the flags from the old file.
        load(inventory);
        File file = new File(Main.getInstance().getDataFolder(), "recipes/" + getName() + ".yml");
        // These reads must come before the delete; once the file is gone, both would return false.
        itemMetaCheckDisabled = isItemMetaCheckDisabled();
        nbtCheckDisabled = isNBTCheckDisabled();
        // save returns false without writing when the file exists, so the old file has to be
        // removed first.
        file.delete();
        save(getName());
    }

    /**
     * Writes the recipe to recipes/<name>.yml and returns true, or returns false without writing
     * if that file already exists; the name is assigned to this recipe even when saving is
     * refused.
     */
    public boolean save(String name) {
        setName(name);
        File file = new File(Main.getInstance().getDataFolder(), "recipes/" + name + ".yml");
        if (file.exists())
            return false;

        // Loading a file that does not exist yields an empty configuration, which is then filled
        // key by key.
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
        fileConfiguration.options().copyDefaults(true);

        fileConfiguration.set("ItemMetaCheckDisabled", itemMetaCheckDisabled);
        fileConfiguration.set("NBTCheckDisabled", nbtCheckDisabled);

        // Shape rows are stored as a YAML list of strings.
        fileConfiguration.set("Shape", Arrays.asList(shape));
        // Null placeholder entries are skipped, so only real ingredients get an Ingredient.<char>
        // section.
        for (Map.Entry<Character, ItemStack> ingredientEntry : ingredients.entrySet()) {
            Character character = ingredientEntry.getKey();
            ItemStack itemStack = ingredientEntry.getValue();
            if (itemStack != null) {
                fileConfiguration.set("Ingredient." + character + ".TypeId", itemStack.getType().name());
                fileConfiguration.set("Ingredient." + character + ".Amount", itemStack.getAmount());
                // Data starts as the durability and is replaced by the spawned entity's type id
                // for spawn eggs that name a type.
                int dataId = itemStack.getDurability();
                String potionPath = null;
                if (itemStack.hasItemMeta()) {
                    // Above minor version 9 the spawned type comes from SpawnEggMeta; otherwise it
                    // comes from the item's SpawnEgg material data.
                    if (versionId > 9) {
                        if (itemStack.getItemMeta() instanceof SpawnEggMeta) {
                            SpawnEggMeta spawnEggMeta = (SpawnEggMeta) itemStack.getItemMeta();
                            if (spawnEggMeta.getSpawnedType() != null) {
                                dataId = spawnEggMeta.getSpawnedType().getTypeId();
                            }
                        }
                    } else {
                        if (itemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_MONSTER_EGG") : Material.valueOf("MONSTER_EGG"))) {
                            if (itemStack.getData() instanceof SpawnEgg) {
                                SpawnEgg spawnEgg = (SpawnEgg) itemStack.getData();
                                if (spawnEgg.getSpawnedType() != null) {
                                    dataId = spawnEgg.getSpawnedType().getTypeId();
                                }
                            }
                        }
                    }
                    if (itemStack.getItemMeta() instanceof PotionMeta) {
                        PotionMeta potionMeta = (PotionMeta) itemStack.getItemMeta();
                        // Base potion data is read only above minor version 8 and stored as
                        // TYPE:extended:upgraded, for example "SPEED:false:true".
                        if (versionId > 8) {
                            PotionData potionData = potionMeta.getBasePotionData();
                            if (potionData != null) {
                                potionPath = potionData.getType().name() + ":" + potionData.isExtended() + ":" + potionData.isUpgraded();
                            }
                        }
                    }
                }
                fileConfiguration.set("Ingredient." + character + ".Data", dataId);
                // Above minor version 10 unbreakability is read from ItemMeta directly; otherwise
                // it is read through the spigot() view.
                if (versionId > 10) {
                    fileConfiguration.set("Ingredient." + character + ".Unbreakable", itemStack.getItemMeta().isUnbreakable());
                } else {
                    fileConfiguration.set("Ingredient." + character + ".Unbreakable", itemStack.getItemMeta().spigot().isUnbreakable());
                }
                boolean displayNameEnabled = false;
                String displayName = "";
                if (itemStack.hasItemMeta()) {
                    displayNameEnabled = itemStack.getItemMeta().hasDisplayName();
                    if (displayNameEnabled) {
                        // Section signs become ampersands, so the stored name uses the &
                        // colour-code form; lore lines below get the same treatment.
                        displayName = itemStack.getItemMeta().getDisplayName().replace("§", "&");
                    }
                }
                fileConfiguration.set("Ingredient." + character + ".DisplayNameEnabled", displayNameEnabled);
                fileConfiguration.set("Ingredient." + character + ".DisplayName", displayName);
                boolean loreEnabled = false;
                List<String> lore = new ArrayList<>();
                if (itemStack.hasItemMeta()) {
                    loreEnabled = itemStack.getItemMeta().hasLore();
                    if (loreEnabled) {
                        for (String loreValue : itemStack.getItemMeta().getLore()) {
                            lore.add(loreValue.replace("§", "&"));
                        }
                    }
                }
                fileConfiguration.set("Ingredient." + character + ".LoreEnabled", loreEnabled);
                fileConfiguration.set("Ingredient." + character + ".Lore", lore);
                // Enchantments are stored as NAME:level strings, for example "DURABILITY:3".
                boolean enchantmentsEnabled = itemStack.getEnchantments().size() > 0;
                List<String> enchantments = new ArrayList<>();
                for (Map.Entry<Enchantment, Integer> enchantment : itemStack.getEnchantments().entrySet()) {
                    String enchantmentName = enchantment.getKey().getName();
                    Integer level = enchantment.getValue();
                    enchantments.add(enchantmentName + ":" + level);
                }
                fileConfiguration.set("Ingredient." + character + ".EnchantmentsEnabled", enchantmentsEnabled);
                fileConfiguration.set("Ingredient." + character + ".Enchantments", enchantments);
                // A texture is stored through ItemStackUtils.getTexture only for a skull item
                // whose durability is 3; every other item gets an empty string.
                boolean skullEnabled = itemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM")) && itemStack.getDurability() == 3;
                String skullTexture = "";
                if (skullEnabled) {
                    skullTexture = ItemStackUtils.getTexture(itemStack);
                }
                fileConfiguration.set("Ingredient." + character + ".SkullEnabled", skullEnabled);
                fileConfiguration.set("Ingredient." + character + ".SkullTexture", skullTexture);
                boolean potionEnabled = false;
                List<String> potions = new ArrayList<>();
                // PotionEnabled ends up true only when the potion meta has custom effects; each
                // effect becomes TYPE:duration:amplifier:ambient:particles, for example
                // "SPEED:600:1:false:true".
                if (itemStack.hasItemMeta() && itemStack.getItemMeta() instanceof PotionMeta) {
                    potionEnabled = true;
                    PotionMeta potionMeta = (PotionMeta) itemStack.getItemMeta();
                    if (potionMeta.hasCustomEffects()) {
                        for (PotionEffect potionEffect : potionMeta.getCustomEffects()) {
                            potions.add(potionEffect.getType().getName() + ":" + potionEffect.getDuration() + ":" + potionEffect.getAmplifier() + ":" + potionEffect.isAmbient() + ":" + potionEffect.hasParticles());
                        }
                    } else {
                        potionEnabled = false;
                    }
                }
                // PotionItem is written only when base data was captured above; otherwise the key
                // is left out entirely instead of being written empty.
                if (versionId > 8 && potionPath != null) {
                    fileConfiguration.set("Ingredient." + character + ".PotionItem", potionPath);
                }
                fileConfiguration.set("Ingredient." + character + ".PotionEnabled", potionEnabled);
                fileConfiguration.set("Ingredient." + character + ".Potions", potions);
                boolean itemFlagEnabled = false;
                List<String> itemFlags = new ArrayList<>();
                if (itemStack.hasItemMeta() && itemStack.getItemMeta().getItemFlags().size() > 0) {
                    itemFlagEnabled = true;
                    for (ItemFlag flag : itemStack.getItemMeta().getItemFlags()) {
                        itemFlags.add(flag.name());
                    }
                }
                fileConfiguration.set("Ingredient." + character + ".ItemFlagsEnabled", itemFlagEnabled);
                fileConfiguration.set("Ingredient." + character + ".ItemFlags", itemFlags);
                // Items without leather meta still get a LeatherColor section, with 255 in each
                // channel.
                boolean leatherEnabled = false;
                int leatherRed = 255;
                int leatherGreen = 255;
                int leatherBlue = 255;
                if (itemStack.hasItemMeta() && itemStack.getItemMeta() instanceof LeatherArmorMeta) {
                    leatherEnabled = true;
                    Color color = ((LeatherArmorMeta) itemStack.getItemMeta()).getColor();
                    leatherRed = color.getRed();
                    leatherGreen = color.getGreen();
                    leatherBlue = color.getBlue();
                }
                fileConfiguration.set("Ingredient." + character + ".LeatherEnabled", leatherEnabled);
                fileConfiguration.set("Ingredient." + character + ".LeatherColor.Red", leatherRed);
                fileConfiguration.set("Ingredient." + character + ".LeatherColor.Green", leatherGreen);
                fileConfiguration.set("Ingredient." + character + ".LeatherColor.Blue", leatherBlue);
                // NBT tags from ItemStackUtils are written for every ingredient, whatever the
                // NBTCheckDisabled flag says.
                fileConfiguration.set("Ingredient." + character + ".NBTTags", ItemStackUtils.getNBTTags(itemStack));
            }
        }
        // The result section repeats the ingredient steps under the Result prefix, so both copies
        // must change together to keep the file layout consistent.
        ItemStack itemStack = getResult();
        fileConfiguration.set("Result.TypeId", itemStack.getType().name());
        fileConfiguration.set("Result.Amount", itemStack.getAmount());
        int dataId = itemStack.getDurability();
        String potionPath = null;
        if (itemStack.hasItemMeta()) {
            if (versionId > 9) {
                if (itemStack.getItemMeta() instanceof SpawnEggMeta) {
                    SpawnEggMeta spawnEggMeta = (SpawnEggMeta) itemStack.getItemMeta();
                    if (spawnEggMeta.getSpawnedType() != null) {
                        dataId = spawnEggMeta.getSpawnedType().getTypeId();
                    }
                }
            } else {
                if (itemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_MONSTER_EGG") : Material.valueOf("MONSTER_EGG"))) {
                    if (itemStack.getData() instanceof SpawnEgg) {
                        SpawnEgg spawnEgg = (SpawnEgg) itemStack.getData();
                        if (spawnEgg.getSpawnedType() != null) {
                            dataId = spawnEgg.getSpawnedType().getTypeId();
                        }
                    }
                }
            }
            if (itemStack.getItemMeta() instanceof PotionMeta) {
                PotionMeta potionMeta = (PotionMeta) itemStack.getItemMeta();
                if (versionId > 8) {
                    PotionData potionData = potionMeta.getBasePotionData();
                    if (potionData != null) {
                        potionPath = potionData.getType().name() + ":" + potionData.isExtended() + ":" + potionData.isUpgraded();
                    }
                }
            }
        }
        fileConfiguration.set("Result.Data", dataId);
        if (versionId > 10) {
            fileConfiguration.set("Result.Unbreakable", itemStack.getItemMeta().isUnbreakable());
        } else {
            fileConfiguration.set("Result.Unbreakable", itemStack.getItemMeta().spigot().isUnbreakable());
        }
        boolean displayNameEnabled = false;
        String displayName = "";
        if (itemStack.hasItemMeta()) {
            displayNameEnabled = itemStack.getItemMeta().hasDisplayName();
            if (displayNameEnabled) {
                displayName = itemStack.getItemMeta().getDisplayName().replace("§", "&");
            }
        }
        fileConfiguration.set("Result.DisplayNameEnabled", displayNameEnabled);
        fileConfiguration.set("Result.DisplayName", displayName);
        boolean loreEnabled = false;
        List<String> lore = new ArrayList<>();
        if (itemStack.hasItemMeta()) {
            loreEnabled = itemStack.getItemMeta().hasLore();
            if (loreEnabled) {
                for (String loreValue : itemStack.getItemMeta().getLore()) {
                    lore.add(loreValue.replace("§", "&"));
                }
            }
        }
        fileConfiguration.set("Result.LoreEnabled", loreEnabled);
        fileConfiguration.set("Result.Lore", lore);
        boolean enchantmentsEnabled = itemStack.getEnchantments().size() > 0;
        List<String> enchantments = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> enchantment : itemStack.getEnchantments().entrySet()) {
            String enchantmentName = enchantment.getKey().getName();
            Integer level = enchantment.getValue();
            enchantments.add(enchantmentName + ":" + level);
        }
        fileConfiguration.set("Result.EnchantmentsEnabled", enchantmentsEnabled);
        fileConfiguration.set("Result.Enchantments", enchantments);
        boolean skullEnabled = itemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM")) && itemStack.getDurability() == 3;
        String skullTexture = "";
        if (skullEnabled) {
            skullTexture = ItemStackUtils.getTexture(itemStack);
        }
        fileConfiguration.set("Result.SkullEnabled", skullEnabled);
        fileConfiguration.set("Result.SkullTexture", skullTexture);
        boolean potionEnabled = false;
        List<String> potions = new ArrayList<>();
        if (itemStack.hasItemMeta() && itemStack.getItemMeta() instanceof PotionMeta) {
            potionEnabled = true;
            PotionMeta potionMeta = (PotionMeta) itemStack.getItemMeta();
            if (potionMeta.hasCustomEffects()) {
                for (PotionEffect potionEffect : potionMeta.getCustomEffects()) {
                    potions.add(potionEffect.getType().getName() + ":" + potionEffect.getDuration() + ":" + potionEffect.getAmplifier() + ":" + potionEffect.isAmbient() + ":" + potionEffect.hasParticles());
                }
            } else {
                potionEnabled = false;
            }
        }
        if (versionId > 8 && potionPath != null) {
            fileConfiguration.set("Result.PotionItem", potionPath);
        }
        fileConfiguration.set("Result.PotionEnabled", potionEnabled);
        fileConfiguration.set("Result.Potions", potions);
        boolean itemFlagEnabled = false;
        List<String> itemFlags = new ArrayList<>();
        if (itemStack.hasItemMeta() && itemStack.getItemMeta().getItemFlags().size() > 0) {
            itemFlagEnabled = true;
            for (ItemFlag flag : itemStack.getItemMeta().getItemFlags()) {
                itemFlags.add(flag.name());
            }
        }
        fileConfiguration.set("Result.ItemFlagsEnabled", itemFlagEnabled);
        fileConfiguration.set("Result.ItemFlags", itemFlags);
        boolean leatherEnabled = false;
        int leatherRed = 255;
        int leatherGreen = 255;
        int leatherBlue = 255;
        if (itemStack.hasItemMeta() && itemStack.getItemMeta() instanceof LeatherArmorMeta) {
            leatherEnabled = true;
            Color color = ((LeatherArmorMeta) itemStack.getItemMeta()).getColor();
            leatherRed = color.getRed();
            leatherGreen = color.getGreen();
            leatherBlue = color.getBlue();
        }
        fileConfiguration.set("Result.LeatherEnabled", leatherEnabled);
        fileConfiguration.set("Result.LeatherColor.Red", leatherRed);
        fileConfiguration.set("Result.LeatherColor.Green", leatherGreen);
        fileConfiguration.set("Result.LeatherColor.Blue", leatherBlue);
        fileConfiguration.set("Result.NBTTags", ItemStackUtils.getNBTTags(itemStack));
        // After writing, the file is loaded back into the same configuration; any exception is
        // only printed, and the method still returns true.
        try {
            fileConfiguration.save(file);
            fileConfiguration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Main's reload is called with true after every write, including the one made through
        // updateRecipe.
        Main.getInstance().reload(true);
        return true;
    }

    /**
     * Reads the flag from the recipe's file on every call, so it reflects what is on disk rather
     * than the field; a missing file or a missing key gives false.
     */
    public boolean isItemMetaCheckDisabled() {
        File file = new File(Main.getInstance().getDataFolder(), "recipes/" + getName() + ".yml");
        if (!file.exists())
            return false;
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
        return fileConfiguration.getBoolean("ItemMetaCheckDisabled");
    }

    public boolean isNBTCheckDisabled() {
        File file = new File(Main.getInstance().getDataFolder(), "recipes/" + getName() + ".yml");
        if (!file.exists())
            return false;
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
        return fileConfiguration.getBoolean("NBTCheckDisabled");
    }

    /**
     * Returns false if either item is null; otherwise it requires equal type, equal durability and
     * equal enchantments, plus matching item meta and equal NBT tags unless the file's flags turn
     * those checks off.
     */
    public boolean isSimilar(ItemStack first, ItemStack second) {
        boolean similar = false;
        if (first == null || second == null)
            return similar;

        boolean sameTypeId = false;

        // From minor version 13 types are compared as Material values; below that, numeric type
        // ids are compared.
        if (versionId >= 13) {
            sameTypeId = first.getType() == second.getType();
        } else {
            // getTypeId is looked up reflectively since it is missing on newer APIs
            try {
                Method firstMethod = first.getClass().getMethod("getTypeId");
                Method secondMethod = second.getClass().getMethod("getTypeId");

                Integer firstTypeId = (Integer) firstMethod.invoke(first);
                Integer secondTypeId = (Integer) secondMethod.invoke(second);

                // If the reflective call fails, the exception is printed and sameTypeId stays
                // false, so the items count as different.
                sameTypeId = firstTypeId.equals(secondTypeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean sameDataId = first.getDurability() == second.getDurability();
        boolean sameDurability = first.getDurability() == second.getDurability();

        boolean sameHasItemMeta = first.hasItemMeta() == second.hasItemMeta();
        boolean sameEnchantments = first.getEnchantments().equals(second.getEnchantments());

        boolean sameItemMeta = true;
        boolean sameNBTTags = ItemStackUtils.getNBTTags(first).equals(ItemStackUtils.getNBTTags(second));

        // Meta is compared through the item factory only when both items have meta or neither
        // does; if only one has meta, sameHasItemMeta is already false.
        if (sameHasItemMeta)
            sameItemMeta = Bukkit.getItemFactory().equals(first.getItemMeta(), second.getItemMeta());

        // Each of these two checks reads the recipe file from disk, once per comparison.
        if (isItemMetaCheckDisabled()) {
            sameHasItemMeta = true;
            sameItemMeta = true;
        }

        if (isNBTCheckDisabled())
            sameNBTTags = true;

        if (sameTypeId && sameDataId && sameDurability && sameHasItemMeta && sameEnchantments && sameItemMeta && sameNBTTags)
            similar = true;

        return similar;
    }

    /**
     * Lists the other grid slots whose non-empty items are similar to the item in the given slot;
     * this slot list matches the one in load.
     */
    private List<Integer> getSimilarSlotIds(int slot, Inventory editorInventory) {
        int[] fieldIds = {10, 11, 12, 13, 19, 20, 21, 22, 28, 29, 30, 31, 37, 38, 39, 40};
        ItemStack itemStack = editorInventory.getItem(slot);
        List<Integer> similarIds = new ArrayList<>();
        for (int slotId : fieldIds) {
            if (slotId != slot) {
                ItemStack slotItemStack = editorInventory.getItem(slotId);
                if (slotItemStack != null) {
                    if (isSimilar(slotItemStack, itemStack)) {
                        similarIds.add(slotId);
                    }
                }
            }
        }
        return similarIds;
    }
}
