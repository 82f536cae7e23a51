/*
 * Reads custom crafting recipes from YAML files in the plugin's recipes folder and turns each one
 * into a named CraftingRecipe with a shape, a result stack and one stack per ingredient key. On a
 * run where the folder is absent, it creates the folder and writes one sample recipe file so there
 * is something to load. Each file goes through the same steps: the four-row shape, then the result
 * item, then every ingredient. Each item gets NBT tags, unbreakable flag, name, lore,
 * enchantments, skull texture, potion data, item flags and leather colour in a fixed order before
 * its meta is written back. Finished recipes are kept in a map by name. Once all are loaded, any
 * player viewing the crafting table inventory has that inventory passed to the table handler.
 */
package TelroVio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * All recipe loading happens in the constructor, and afterwards the class only hands out the map
 * and lookups, so picking up edited files needs a new instance.
 */
public class RecipeHandler {

    /**
     * Keyed by each recipe file's name with ".yml" removed, so defaultRecipe.yml is stored under
     * "defaultRecipe"; a later put with the same name replaces the earlier recipe.
     */
    private Map<String, CraftingRecipe> craftingRecipes = new HashMap<>();
    /**
     * Takes the text before the first dash of the Bukkit version string and swaps dots for '#',
     * because String.split takes a regular expression in which a bare dot matches any character.
     * It then parses the second part, so a version of the form A.B.C-suffix gives B. This number
     * picks the API branches below: above 10 for ItemMeta.setUnbreakable, above 8 for base potion
     * data, 13 or more for the legacy skull material name.
     */
    private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    /**
     * Needs Main's instance, data folder, configuration and table handler to be available, since
     * it reads the folder first and the inventory title message and table handler at the end.
     */
    public RecipeHandler() {

//        <editor-fold defaultstate="collapsed" desc="Default recipe creation">
        File recipesFolder = new File(Main.getInstance().getDataFolder(), "recipes");

//        Creating the recipe folder
        if (!recipesFolder.exists()) {
            // The sample file is written only inside this branch, so deleting defaultRecipe.yml
            // while keeping the folder does not bring it back.
            recipesFolder.mkdirs();

//        Creating the default recipe
            File defaultRecipe = new File(Main.getInstance().getDataFolder(), "recipes/defaultRecipe.yml");
            FileConfiguration recipeConfiguration = YamlConfiguration.loadConfiguration(defaultRecipe);
            // With copyDefaults on, the values registered through addDefault below are written out
            // by save; without it the saved file would hold only the two keys set directly.
            recipeConfiguration.options().copyDefaults(true);

            recipeConfiguration.set("ItemMetaCheckDisabled", false);
            recipeConfiguration.set("NBTCheckDisabled", false);
            // Shape is read back as exactly four strings, and each Ingredient key's first
            // character is the letter passed to setIngredient, so the X section pairs with the X
            // letters here.
            recipeConfiguration.addDefault("Shape", Arrays.asList("OOOO", "OXXO", "OXXO", "OOOO"));
            recipeConfiguration.addDefault("Ingredient.X.TypeId", "APPLE");
            recipeConfiguration.addDefault("Ingredient.X.Amount", 1);
            recipeConfiguration.addDefault("Ingredient.X.Data", 0);
            recipeConfiguration.addDefault("Ingredient.X.Unbreakable", false);
            recipeConfiguration.addDefault("Ingredient.X.DisplayNameEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.DisplayName", "");
            recipeConfiguration.addDefault("Ingredient.X.LoreEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.Lore", Arrays.asList("&cfirst lore", "&csecond lore"));
            recipeConfiguration.addDefault("Ingredient.X.EnchantmentsEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.Enchantments", Arrays.asList("KNOCKBACK:1"));
            recipeConfiguration.addDefault("Ingredient.X.SkullEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.SkullTexture", "INSERT SKULL TEXTURE");
            recipeConfiguration.addDefault("Ingredient.X.PotionEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.Potions", Arrays.asList(""));
            recipeConfiguration.addDefault("Ingredient.X.ItemFlagsEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.ItemFlags", Arrays.asList(""));
            recipeConfiguration.addDefault("Ingredient.X.LeatherEnabled", false);
            recipeConfiguration.addDefault("Ingredient.X.LeatherColor.Red", 255);
            recipeConfiguration.addDefault("Ingredient.X.LeatherColor.Green", 255);
            recipeConfiguration.addDefault("Ingredient.X.LeatherColor.Blue", 255);
            recipeConfiguration.addDefault("Ingredient.X.NBTTags", "");
            recipeConfiguration.addDefault("Result.TypeId", "APPLE");
            recipeConfiguration.addDefault("Result.Amount", 4);
            recipeConfiguration.addDefault("Result.Data", 0);
            recipeConfiguration.addDefault("Result.Unbreakable", false);
            recipeConfiguration.addDefault("Result.DisplayNameEnabled", true);
            recipeConfiguration.addDefault("Result.DisplayName", "&6Super Amazing Apple");
            recipeConfiguration.addDefault("Result.LoreEnabled", true);
            recipeConfiguration.addDefault("Result.Lore", Arrays.asList("&aA delicious apple"));
            recipeConfiguration.addDefault("Result.EnchantmentsEnabled", false);
            recipeConfiguration.addDefault("Result.Enchantments", Arrays.asList("KNOCKBACK:1"));
            recipeConfiguration.addDefault("Result.SkullEnabled", false);
            recipeConfiguration.addDefault("Result.SkullTexture", "INSERT SKULL TEXTURE");
            recipeConfiguration.addDefault("Result.PotionEnabled", false);
            // Each potion entry uses the colon layout NAME:duration:amplifier:ambient:particles,
            // which the loader splits by position below.
            recipeConfiguration.addDefault("Result.Potions", Arrays.asList("HEALTH_BOOST:100:1:false:true", "INVISIBILITY:20:1:true:true"));
            recipeConfiguration.addDefault("Result.ItemFlagsEnabled", false);
            recipeConfiguration.addDefault("Result.ItemFlags", Arrays.asList("HIDE_ENCHANTS"));
            recipeConfiguration.addDefault("Result.LeatherEnabled", false);
            recipeConfiguration.addDefault("Result.LeatherColor.Red", 255);
            recipeConfiguration.addDefault("Result.LeatherColor.Green", 255);
            recipeConfiguration.addDefault("Result.LeatherColor.Blue", 255);
            recipeConfiguration.addDefault("Result.NBTTags", "");

            try {
                // Saving then loading writes the defaults to disk and reads the file back; a
                // failure is only printed, and the folder loop below still runs over whatever
                // files exist.
                recipeConfiguration.save(defaultRecipe);
                recipeConfiguration.load(defaultRecipe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
//        </editor-fold>

        for (File recipe : recipesFolder.listFiles()) {
            // Every file in the folder is treated as a recipe whatever its extension, and its name
            // is the file name with every ".yml" occurrence removed.
            CraftingRecipe craftingRecipe = new CraftingRecipe(recipe.getName().replace(".yml", ""));
            FileConfiguration recipeConfiguration = YamlConfiguration.loadConfiguration(recipe);

//            <editor-fold defaultstate="collapsed" desc="Shape">
//          Shape part
            List<String> shape = recipeConfiguration.getStringList("Shape");
            // The Shape list must hold at least four strings; entries past the fourth are ignored,
            // and a shorter list throws IndexOutOfBoundsException, which stops the constructor for
            // this and every later file.
            craftingRecipe.shape(shape.get(0), shape.get(1), shape.get(2), shape.get(3));
//            </editor-fold>

//        <editor-fold defaultstate="collapsed" desc="Result">
            //            Result part
            //          General
            boolean resultValidNumber = isNumber(recipeConfiguration.getString("Result.TypeId"));
            // TypeId may be a numeric material id or a Material constant name, and isNumber
            // decides which lookup the stack creation uses.
            String resultTypeId = recipeConfiguration.getString("Result.TypeId");
            int resultAmount = recipeConfiguration.getInt("Result.Amount");
            int resultData = recipeConfiguration.getInt("Result.Data");
            boolean resultUnbreakable = recipeConfiguration.getBoolean("Result.Unbreakable");
            boolean resultDisplayNameEnabled = recipeConfiguration.getBoolean("Result.DisplayNameEnabled");
            String resultDisplayName = recipeConfiguration.getString("Result.DisplayName");
            boolean resultLoreEnabled = recipeConfiguration.getBoolean("Result.LoreEnabled");
            List<String> resultLore = recipeConfiguration.getStringList("Result.Lore");
            boolean resultEnchantmentsEnabled = recipeConfiguration.getBoolean("Result.EnchantmentsEnabled");
            List<String> resultEnchantments = recipeConfiguration.getStringList("Result.Enchantments");
            boolean resultSkullEnabled = recipeConfiguration.getBoolean("Result.SkullEnabled");
            String resultSkullTexture = recipeConfiguration.getString("Result.SkullTexture");
            boolean resultPotionEnabled = recipeConfiguration.getBoolean("Result.PotionEnabled");
            List<String> resultPotions = recipeConfiguration.getStringList("Result.Potions");
            boolean resultItemFlagsEnabled = recipeConfiguration.getBoolean("Result.ItemFlagsEnabled");
            List<String> resultItemFlags = recipeConfiguration.getStringList("Result.ItemFlags");
            boolean resultLeatherEnabled = recipeConfiguration.getBoolean("Result.LeatherEnabled");
            int resultLeatherRed = recipeConfiguration.getInt("Result.LeatherColor.Red");
            int resultLeatherGreen = recipeConfiguration.getInt("Result.LeatherColor.Green");
            int resultLeatherBlue = recipeConfiguration.getInt("Result.LeatherColor.Blue");
            String resultNBTTags = recipeConfiguration.getString("Result.NBTTags");

            // TypeId "APPLE" is not a number and goes to Material.valueOf, which throws for an
            // unknown name, while a digit string such as "12" is parsed and goes to the id-based
            // getMaterial. Data is narrowed to a short and passed as the damage value.
            ItemStack itemStack = new ItemStack((resultValidNumber ? Material.getMaterial(Integer.parseInt(resultTypeId)) : Material.valueOf(resultTypeId)), resultAmount, (short) resultData);
            // applyNBTTags returns the stack to use from here on, so the meta is read only after
            // this reassignment and every later edit lands on the tagged stack.
            itemStack = ItemStackUtils.applyNBTTags(itemStack, resultNBTTags);
            ItemMeta meta = itemStack.getItemMeta();
            // ItemMeta.setUnbreakable is used only on API branches above 10; older branches reach
            // the same setting through the spigot() view.
            if (versionId > 10) {
                meta.setUnbreakable(resultUnbreakable);
            } else {
                meta.spigot().setUnbreakable(resultUnbreakable);
            }
            // The '&' codes become Minecraft colour codes, so "&6" in the sample name turns into
            // the gold colour code.
            if (resultDisplayNameEnabled) {
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', resultDisplayName));
            }
            // Lore lines are translated one by one into a new list, and the item's lore is
            // replaced by it rather than appended to.
            if (resultLoreEnabled) {
                List<String> resultColoredLore = new ArrayList<>();
                for (String lore : resultLore) {
                    resultColoredLore.add(ChatColor.translateAlternateColorCodes('&', lore));
                }
                meta.setLore(resultColoredLore);
            }
            if (resultEnchantmentsEnabled) {
                for (String enchantment : resultEnchantments) {
                    String name = enchantment.split(":")[0];
                    // Each entry is NAME:level, so "KNOCKBACK:1" gives name KNOCKBACK and level 1;
                    // an entry without a colon throws ArrayIndexOutOfBoundsException and a
                    // non-numeric level throws NumberFormatException.
                    int level = Integer.valueOf(enchantment.split(":")[1]);
                    // The true argument lets the level go past the enchantment's normal maximum.
                    meta.addEnchant(Enchantment.getByName(name), level, true);
                }
            }
            // The texture is applied only when the flag is on, the type is the skull item material
            // (LEGACY_SKULL_ITEM from branch 13 on, SKULL_ITEM before) and Data equals 3; any
            // other combination leaves SkullTexture unused.
            if (resultSkullEnabled && itemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM")) && resultData == 3) {
                ItemStackUtils.addTexture(itemStack, meta, resultSkullTexture);
            }
            if (resultPotionEnabled) {
                // The effect list applies only to potion meta; for any other item it is skipped
                // without error.
                if (meta instanceof PotionMeta) {
                    PotionMeta potionMeta = (PotionMeta) meta;
                    for (String potion : resultPotions) {
                        String name = potion.split(":")[0];
                        // Splitting the sample "HEALTH_BOOST:100:1:false:true" gives name
                        // HEALTH_BOOST, duration 100, amplifier 1, ambient false and particles
                        // true; Boolean.valueOf yields true only for the text "true" in any case,
                        // so any other word counts as false.
                        int duration = Integer.valueOf(potion.split(":")[1]);
                        int amplifier = Integer.valueOf(potion.split(":")[2]);
                        boolean ambient = Boolean.valueOf(potion.split(":")[3]);
                        boolean particles = Boolean.valueOf(potion.split(":")[4]);
                        // The true argument lets the new effect overwrite an existing one of the
                        // same type.
                        potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.getByName(name), duration, amplifier, ambient, particles), true);
                    }
                }
            }
            if (versionId > 8) {
                if (meta instanceof PotionMeta) {
                    PotionMeta potionMeta = (PotionMeta) meta;
                    // PotionItem is not among the sample keys and is read whether or not
                    // PotionEnabled is set; when present it is NAME:extended:upgraded and sets the
                    // base potion through PotionType.valueOf, which throws for an unknown name.
                    String path = recipeConfiguration.getString("Result.PotionItem");
                    if (path != null) {
                        String name = path.split(":")[0];
                        boolean extended = Boolean.valueOf(path.split(":")[1]);
                        boolean upgraded = Boolean.valueOf(path.split(":")[2]);
                        potionMeta.setBasePotionData(new PotionData(PotionType.valueOf(name), extended, upgraded));
                    }
                }
            }
            // Each entry must be an exact ItemFlag constant name, because valueOf throws
            // IllegalArgumentException otherwise.
            if (resultItemFlagsEnabled) {
                for (String itemFlag : resultItemFlags) {
                    meta.addItemFlags(ItemFlag.valueOf(itemFlag));
                }
            }
            if (resultLeatherEnabled) {
                if (meta instanceof LeatherArmorMeta) {
                    LeatherArmorMeta leatherMeta = (LeatherArmorMeta) meta;
                    // Color.fromRGB accepts only 0 to 255 per channel and throws for other values;
                    // the sample white of 255, 255, 255 is in range.
                    leatherMeta.setColor(Color.fromRGB(resultLeatherRed, resultLeatherGreen, resultLeatherBlue));
                }
            }

            // The meta edits reach the stack only through this call, so it has to come after every
            // branch above.
            itemStack.setItemMeta(meta);

            craftingRecipe.setResult(itemStack);
//        </editor-fold>

//        <editor-fold defaultstate="collapsed" desc="Ingredients">
//          Ingredients part
            for (String charValue : recipeConfiguration.getConfigurationSection("Ingredient").getKeys(false)) {
//            General
                boolean ingredientValidNumber = isNumber(recipeConfiguration.getString("Ingredient." + charValue + ".TypeId"));
                // Each direct child key of Ingredient repeats the result's build steps with paths
                // under Ingredient.<key>, so the two blocks have to be kept in step when one
                // changes.
                String ingredientTypeId = recipeConfiguration.getString("Ingredient." + charValue + ".TypeId");
                int ingredientAmount = recipeConfiguration.getInt("Ingredient." + charValue + ".Amount");
                int ingredientData = recipeConfiguration.getInt("Ingredient." + charValue + ".Data");
                boolean ingredientUnbreakable = recipeConfiguration.getBoolean("Ingredient." + charValue + ".Unbreakable");
                boolean ingredientDisplayNameEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".DisplayNameEnabled");
                String ingredientDisplayName = recipeConfiguration.getString("Ingredient." + charValue + ".DisplayName");
                boolean ingredientLoreEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".LoreEnabled");
                List<String> ingredientLore = recipeConfiguration.getStringList("Ingredient." + charValue + ".Lore");
                boolean ingredientEnchantmentsEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".EnchantmentsEnabled");
                List<String> ingredientEnchantments = recipeConfiguration.getStringList("Ingredient." + charValue + ".Enchantments");
                boolean ingredientSkullEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".SkullEnabled");
                String ingredientSkullTexture = recipeConfiguration.getString("Ingredient." + charValue + ".SkullTexture");
                boolean ingredientPotionEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".PotionEnabled");
                List<String> ingredientPotions = recipeConfiguration.getStringList("Ingredient." + charValue + ".Potions");
                boolean ingredientItemFlagsEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".ItemFlagsEnabled");
                List<String> ingredientItemFlags = recipeConfiguration.getStringList("Ingredient." + charValue + ".ItemFlags");
                boolean ingredientLeatherEnabled = recipeConfiguration.getBoolean("Ingredient." + charValue + ".LeatherEnabled");
                int ingredientLeatherRed = recipeConfiguration.getInt("Ingredient." + charValue + ".LeatherColor.Red");
                int ingredientLeatherGreen = recipeConfiguration.getInt("Ingredient." + charValue + ".LeatherColor.Green");
                int ingredientLeatherBlue = recipeConfiguration.getInt("Ingredient." + charValue + ".LeatherColor.Blue");
                String ingredientNBTTags = recipeConfiguration.getString("Ingredient." + charValue + ".NBTTags");

                // Same material lookup as the result: a numeric TypeId by id, otherwise by
                // constant name, with Amount as the stack size.
                ItemStack ingredientItemStack = new ItemStack((ingredientValidNumber ? Material.getMaterial(Integer.parseInt(ingredientTypeId)) : Material.valueOf(ingredientTypeId)), ingredientAmount, (short) ingredientData);
                // As for the result, the meta is read only after the tagged stack replaces the
                // original.
                ingredientItemStack = ItemStackUtils.applyNBTTags(ingredientItemStack, ingredientNBTTags);
                ItemMeta ingredientMeta = ingredientItemStack.getItemMeta();
                if (versionId > 10) {
                    ingredientMeta.setUnbreakable(ingredientUnbreakable);
                } else {
                    ingredientMeta.spigot().setUnbreakable(ingredientUnbreakable);
                }
                if (ingredientDisplayNameEnabled) {
                    ingredientMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ingredientDisplayName));
                }
                if (ingredientLoreEnabled) {
                    List<String> ingredientColoredLore = new ArrayList<>();
                    for (String lore : ingredientLore) {
                        ingredientColoredLore.add(ChatColor.translateAlternateColorCodes('&', lore));
                    }
                    ingredientMeta.setLore(ingredientColoredLore);
                }
                if (ingredientEnchantmentsEnabled) {
                    for (String enchantment : ingredientEnchantments) {
                        String name = enchantment.split(":")[0];
                        int level = Integer.valueOf(enchantment.split(":")[1]);
                        ingredientMeta.addEnchant(Enchantment.getByName(name), level, true);
                    }
                }
                // Same skull rule as the result, checked against this ingredient's own type and
                // Data.
                if (ingredientSkullEnabled && ingredientItemStack.getType() == (versionId >= 13 ? Material.valueOf("LEGACY_SKULL_ITEM") : Material.valueOf("SKULL_ITEM")) && ingredientData == 3) {
                    ItemStackUtils.addTexture(ingredientItemStack, ingredientMeta, ingredientSkullTexture);
                }
                if (ingredientPotionEnabled) {
                    if (ingredientMeta instanceof PotionMeta) {
                        PotionMeta potionMeta = (PotionMeta) ingredientMeta;
                        for (String potion : ingredientPotions) {
                            String name = potion.split(":")[0];
                            int duration = Integer.valueOf(potion.split(":")[1]);
                            int amplifier = Integer.valueOf(potion.split(":")[2]);
                            boolean ambient = Boolean.valueOf(potion.split(":")[3]);
                            boolean particles = Boolean.valueOf(potion.split(":")[4]);
                            potionMeta.addCustomEffect(new PotionEffect(PotionEffectType.getByName(name), duration, amplifier, ambient, particles), true);
                        }
                    }
                }
                if (versionId > 8) {
                    if (ingredientMeta instanceof PotionMeta) {
                        PotionMeta potionMeta = (PotionMeta) ingredientMeta;
                        // Read per ingredient key, so the sample would use
                        // Ingredient.X.PotionItem.
                        String path = recipeConfiguration.getString("Ingredient." + charValue + ".PotionItem");
                        if (path != null) {
                            String name = path.split(":")[0];
                            boolean extended = Boolean.valueOf(path.split(":")[1]);
                            boolean upgraded = Boolean.valueOf(path.split(":")[2]);
                            potionMeta.setBasePotionData(new PotionData(PotionType.valueOf(name), extended, upgraded));
                        }
                    }
                }
                if (ingredientItemFlagsEnabled) {
                    for (String itemFlag : ingredientItemFlags) {
                        ingredientMeta.addItemFlags(ItemFlag.valueOf(itemFlag));
                    }
                }
                if (ingredientLeatherEnabled) {
                    if (ingredientMeta instanceof LeatherArmorMeta) {
                        LeatherArmorMeta leatherMeta = (LeatherArmorMeta) ingredientMeta;
                        leatherMeta.setColor(Color.fromRGB(ingredientLeatherRed, ingredientLeatherGreen, ingredientLeatherBlue));
                    }
                }

                // Written back last so every ingredient branch above is included before the stack
                // is registered.
                ingredientItemStack.setItemMeta(ingredientMeta);

                // Only the first character of the key is used, so a key such as "XY" is registered
                // as 'X'.
                craftingRecipe.setIngredient(charValue.charAt(0), ingredientItemStack);
            }
//        </editor-fold>

            craftingRecipe.update();

            // The recipe goes into the map only after update() has run on its complete shape,
            // result and ingredients.
            craftingRecipes.put(craftingRecipe.getName(), craftingRecipe);
        }

        // Runs once, after every file is loaded, so the refresh happens with the full map in
        // place.
        updateInventories();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter the recipes this
     * handler serves.
     */
    public Map<String, CraftingRecipe> getRecipes() {
        return this.craftingRecipes;
    }

    /**
     * Plain HashMap lookup by recipe name; returns null when no file produced that name.
     */
    public CraftingRecipe getCraftingRecipe(String name) {
        return this.craftingRecipes.get(name);
    }

//    Updates every open crafting table inventory
    private void updateInventories() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null) {
                // A view counts as the crafting table inventory only when its title equals the
                // configured InventoryName message exactly.
                if (player.getOpenInventory().getTitle().equals(Main.getInstance().getConfiguration().getMessage("InventoryName"))) {
                    // Hands both the top inventory and the whole view to the table handler for
                    // this player.
                    Main.getInstance().getTableHandler().updateInventory(player.getOpenInventory().getTopInventory(), player.getOpenInventory());
                }
            }
        }
    }

//    Used for checking if the type can be found by getMaterial() or valueOf()
    private boolean isNumber(String value) {
        try {
            // "12" and "-1" parse and count as numbers, while "APPLE" throws and returns false; a
            // null value also throws inside parseInt and so returns false.
            Integer.parseInt(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
