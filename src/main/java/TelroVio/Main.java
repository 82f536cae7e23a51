/*
 * Plugin entry point that creates and holds the shared handlers and exposes them through the
 * static instance. onEnable sets that instance first because constructors such as InGameEditor's
 * and LogHandler's call Main.getInstance(); onDisable hands back editor-displaced items and calls
 * dropItems for each online player.
 */
package TelroVio;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;
    private RecipeHandler recipeHandler;
    private TableHandler tableHandler;
    private WorldGuardHandler worldGuardHandler;
    private LogHandler logHandler;
    private InGameEditor inGameEditor;
    private Configuration configuration;

    @Override
    public void onEnable() {
        instance = this;
        configuration = new Configuration(false);
        ItemStackUtils.loadUtils();
        Bukkit.getPluginManager().registerEvents(tableHandler = new TableHandler(), this);
        Bukkit.getPluginManager().registerEvents(inGameEditor = new InGameEditor(), this);
        worldGuardHandler = new WorldGuardHandler();
        logHandler = new LogHandler();
        reload(false);
        getCommand("telrovio").setExecutor(new Commands());
    }

    @Override
    public void onDisable() {
        inGameEditor.resetPlayerItems();
        for (Player player : Bukkit.getOnlinePlayers()) {
            tableHandler.dropItems(player);
        }
    }

    public static Main getInstance() {
        return instance;
    }

    public RecipeHandler getRecipeHandler() {
        return recipeHandler;
    }

    public TableHandler getTableHandler() {
        return tableHandler;
    }

    public WorldGuardHandler getWorldGuardHandler() {
        return worldGuardHandler;
    }

    public LogHandler getLogHandler() {
        return logHandler;
    }

    public InGameEditor getInGameEditor() {
        return inGameEditor;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * With true the configuration is rebuilt before the recipes; with false, as at startup, only a
     * new RecipeHandler is created, so getRecipeHandler returns null until this first runs.
     */
    public void reload(boolean reload) {
        if (reload) {
            configuration = new Configuration(reload);
        }
        recipeHandler = new RecipeHandler();
    }

}
