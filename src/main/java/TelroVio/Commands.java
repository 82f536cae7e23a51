/*
 * Handles the plugin's command. A one-word reload works for any sender and reports success, while
 * give, editor and edit NAME run only for players.
 */
package TelroVio;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
    /**
     * Takes the minor version from the Bukkit version string. For example, "1.12.2-R0.1-SNAPSHOT"
     * gives "1.12.2", then "1#12#2", then 12; the dots become # first because split takes a regex.
     */
    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Configuration configuration = Main.getInstance().getConfiguration();
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            Main.getInstance().reload(true);
            sender.sendMessage(Main.getInstance().getConfiguration().getMessage("Reloaded"));
        } else if (!(sender instanceof Player) || args.length == 0) {
            // Under Bukkit, returning false makes the command send its usage text.
            return false;
        } else if (args.length == 1 && args[0].equalsIgnoreCase("give")) {
            ((Player) sender).getInventory().addItem(ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("LEGACY_WORKBENCH") : Material.valueOf("WORKBENCH"), 1, 0, configuration.getMessage("ItemName")));
        } else if (args.length == 1 && args[0].equalsIgnoreCase("editor")) {
            Main.getInstance().getInGameEditor().open((Player) sender);
        } else if (args.length == 2 && args[0].equalsIgnoreCase("edit")) {
            if (!Main.getInstance().getInGameEditor().open((Player) sender, args[1])) {
                sender.sendMessage(configuration.getMessage("UnknownRecipe").replace("%name%", args[1]));
            }
        } else {
            return false;
        }
        return true;
    }
}
