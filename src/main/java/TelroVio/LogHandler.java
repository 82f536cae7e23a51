/*
 * Appends one line per crafting to craftings.yml, grouped under CraftedItems and the player's
 * UUID. Each call rewrites and reloads the whole file on the calling thread.
 */
package TelroVio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LogHandler {
    private File file;
    private FileConfiguration fileConfiguration;
    /**
     * hh gives a 12-hour clock, so aaa adds the AM or PM marker that tells mornings from evenings.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy '-' hh:mm:ss:SSS aaa");


    public LogHandler() {
        file = new File(Main.getInstance().getDataFolder(), "craftings.yml");
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
        fileConfiguration.options().copyDefaults(true);
        try {
            fileConfiguration.save(file);
            fileConfiguration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logCrafting(Player player, int amount, ItemStack itemStack, CraftingRecipe craftingRecipe) {
        // getStringList returns an empty list for a player with no entries yet, so the first
        // crafting starts a new list.
        List<String> craftedItems = fileConfiguration.getStringList("CraftedItems." + player.getUniqueId().toString());
        craftedItems.add(player.getName() + " crafted " + amount + "x (" + craftingRecipe.getName() + ") - ( " + itemStack.getAmount() + "x - " + itemStack.getType().name() + " ) at " + simpleDateFormat.format(new Date()));
        fileConfiguration.set("CraftedItems." + player.getUniqueId().toString(), craftedItems);
        try {
            fileConfiguration.save(file);
            fileConfiguration.load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
