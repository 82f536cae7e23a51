/*
 * Wraps the plugin's config.yml in its data folder. It registers default messages, four boolean
 * options and an empty Workbenches list, and returns messages with & color codes turned into chat
 * colors. It also keeps block locations, stored as "world;x;y;z" strings in Workbenches.
 * logWorkbench and unlogWorkbench change this list in memory and then write it to disk through
 * save.
 */
package TelroVio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
    private File file;
    private FileConfiguration fileConfiguration;

    public Configuration(boolean reload) {
        file = new File(Main.getInstance().getDataFolder(), "config.yml");
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        // With copyDefaults on, saving writes every default the file lacks, so a new config.yml
        // gets them all.
        fileConfiguration.options().copyDefaults(true);

        fileConfiguration.addDefault("Messages.InventoryName", "&8Advanced Crafting Table");
        fileConfiguration.addDefault("Messages.ItemName", "&6Advanced Crafting Table");
        fileConfiguration.addDefault("Messages.RecipeName", "&7Type the name of the recipe in the chat or sign the book");
        fileConfiguration.addDefault("Messages.RecipeSaved", "&aThe recipe &6%name% &ahas been saved");
        fileConfiguration.addDefault("Messages.RecipeUpdate", "&aThe recipe &6%name% &ahas been updated");
        fileConfiguration.addDefault("Messages.RecipeAlreadyExist", "&cThe recipe &6%name% &calready exists");
        fileConfiguration.addDefault("Messages.UnknownRecipe", "&cThere is no recipe named &6%name%");
        fileConfiguration.addDefault("Messages.Reloaded", "&aTelroVio has been reloaded");
        fileConfiguration.addDefault("Options.BeautyOption", true);
        fileConfiguration.addDefault("Options.KeepItems", false);
        fileConfiguration.addDefault("Options.Book", false);
        fileConfiguration.addDefault("Options.Chat", true);
        fileConfiguration.addDefault("Workbenches", new ArrayList<String>());

//        on a reload the file is read as it was left
        if (!reload) {
            save();
        }
    }

    private void save() {
        try {
            fileConfiguration.save(file);
            // Loading right after saving makes the in-memory state match what was written. An
            // exception on either step is only printed and is not passed to callers.
            fileConfiguration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMessage(String name) {
        return ChatColor.translateAlternateColorCodes('&', fileConfiguration.getString("Messages." + name));
    }

    public boolean isBeautyOption() {
        return fileConfiguration.getBoolean("Options.BeautyOption");
    }

    public boolean isKeepItems() {
        return fileConfiguration.getBoolean("Options.KeepItems");
    }

    public boolean isBook() {
        return fileConfiguration.getBoolean("Options.Book");
    }

    public boolean isChat() {
        return fileConfiguration.getBoolean("Options.Chat");
    }

    /**
     * Identifies a block by world name and integer coordinates; world "world" at 10, 64, -3 gives
     * "world;10;64;-3".
     */
    private String getKey(Block block) {
        return block.getWorld().getName() + ";" + block.getX() + ";" + block.getY() + ";" + block.getZ();
    }

    public void logWorkbench(Block block) {
        List<String> workbenches = fileConfiguration.getStringList("Workbenches");
        // A location already listed is not added again and nothing is written, so this method
        // never adds a duplicate.
        if (!workbenches.contains(getKey(block))) {
            workbenches.add(getKey(block));
            fileConfiguration.set("Workbenches", workbenches);
            save();
        }
    }

    public boolean unlogWorkbench(Block block) {
        List<String> workbenches = fileConfiguration.getStringList("Workbenches");
        // The result tells whether the block was listed; the file is rewritten only when an entry
        // was removed.
        boolean removed = workbenches.remove(getKey(block));
        if (removed) {
            fileConfiguration.set("Workbenches", workbenches);
            save();
        }
        return removed;
    }

    public boolean isWorkbench(Block block) {
        // The list is read from the configuration on every call.
        return fileConfiguration.getStringList("Workbenches").contains(getKey(block));
    }
}
