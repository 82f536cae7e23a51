// Stand-in for WorldGuard 6: refuses building inside the regions of plugins/WorldGuard/regions.yml to all but their members and operators.
package com.sk89q.worldguard.bukkit;

import java.io.File;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

// regions.yml: regions.<name>.world, .from and .to ("x,y,z" corners), .members (player names)
public class WorldGuardPlugin extends JavaPlugin {
    private YamlConfiguration regions;

    @Override
    public void onEnable() {
        regions = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "regions.yml"));
    }

    /**
     * Decides by op status and member lists alone, whereas WorldGuard also weighs region flags
     * such as build, owners and priorities.
     */
    public boolean canBuild(Player player, Block block) {
        ConfigurationSection section = regions.getConfigurationSection("regions");
        if (player.isOp() || section == null) {
            return true;
        }
        for (String name : section.getKeys(false)) {
            String path = "regions." + name + ".";
            String[] from = regions.getString(path + "from").split(",");
            String[] to = regions.getString(path + "to").split(",");
            int[] at = {block.getX(), block.getY(), block.getZ()};
            boolean inside = block.getWorld().getName().equals(regions.getString(path + "world"));
            for (int i = 0; i < 3; i++) {
                int a = Integer.parseInt(from[i].trim());
                int b = Integer.parseInt(to[i].trim());
                inside &= at[i] >= Math.min(a, b) && at[i] <= Math.max(a, b);
            }
            if (inside && !regions.getStringList(path + "members").contains(player.getName())) {
                return false;
            }
        }
        return true;
    }
}
