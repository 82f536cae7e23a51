// Stand-in for the Spigot 1.12.2 server (CraftBukkit): loads plugins/*.jar and takes typed console lines in place of players (see README).
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public final class CraftServer implements Server {
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftItemFactory itemFactory = new CraftItemFactory();
    private final CraftWorld world = new CraftWorld();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        server.loadPlugins();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                int entities = server.world.getEntities().size();
                try {
                    server.dispatch(line.trim().split(" +"));
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                }
                // Each console line runs a single scheduler tick, whereas a server ticks 20 times
                // a second on its own; only wait lets more time pass.
                server.scheduler.tick();
                if (entities != server.world.getEntities().size()) {
                    System.out.println("entities: " + entities + " -> " + server.world.getEntities().size());
                }
            }
        }
        System.out.println("> stop");
        List<Plugin> plugins = server.pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            server.pluginManager.disablePlugin(plugin);
            server.scheduler.cancelTasks(plugin);
        }
        for (CraftPlayer player : server.players.values()) {
            System.out.print("saving " + player.getName() + "\n" + ((CraftInventory) player.getInventory()).describe("inv "));
        }
    }

    private void loadPlugins() throws Exception {
        YamlConfiguration worldGuard = new YamlConfiguration();
        worldGuard.set("name", "WorldGuard");
        worldGuard.set("main", WorldGuardPlugin.class.getName());
        List<JavaPlugin> plugins = new ArrayList<>();
        plugins.add(JavaPluginLoader.loadPlugin(worldGuard, getClass().getClassLoader()));
        new File("plugins").mkdirs();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        // Jars load and enable in file-name order, without the depend or softdepend ordering that
        // Bukkit's loader applies.
        Arrays.sort(jars);
        for (File jar : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
            try (Scanner scanner = new Scanner(loader.findResource("plugin.yml").openStream(), "UTF-8").useDelimiter("\\A")) {
                YamlConfiguration description = new YamlConfiguration();
                description.loadFromString(scanner.next());
                plugins.add(JavaPluginLoader.loadPlugin(description, loader));
            } catch (Exception e) {
                System.out.println("Could not load " + jar + ": " + e);
            }
        }
        for (JavaPlugin plugin : plugins) {
            try {
                pluginManager.enablePlugin(plugin);
            } catch (Throwable t) {
                System.out.println("Error occurred while enabling " + plugin.getName());
                t.printStackTrace(System.out);
            }
        }
    }

    private boolean call(Event event) {
        pluginManager.callEvent(event);
        boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
        if (cancelled) {
            System.out.println(event.getClass().getSimpleName() + " cancelled");
        }
        return !cancelled;
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private CraftBlock block(String[] words, int index) {
        return world.getBlockAt(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]), Integer.parseInt(words[index + 2]));
    }

    private CraftEntity entity(String id) {
        for (CraftEntity entity : world.getEntities()) {
            if (entity.getEntityId() == Integer.parseInt(id)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    private void dispatch(String[] words) {
        switch (words[0]) {
            case "join":
                // No login or join event is fired here, unlike on a real server. The player
                // appears at 0.5, 64, 0.5 and is op only when the third word is op.
                players.put(words[1], new CraftPlayer(world, new Location(world, 0.5, 64, 0.5), words[1], words.length > 2 && words[2].equals("op")));
                System.out.println(words[1] + " joined the game");
                break;
            case "kick":
            case "quit":
                CraftPlayer player = player(words[1]);
                if (words[0].equals("kick") && !call(new PlayerKickEvent(player))) {
                    return;
                }
                player.closeInventory();
                call(new PlayerQuitEvent(player));
                players.remove(words[1]);
                System.out.println(words[1] + " left the game");
                break;
            case "explode":
                CraftBlock center = block(words, 1);
                List<Block> blocks = new ArrayList<>();
                for (int i = 0; i < 27; i++) {
                    // The blast takes the non-air blocks of the 3×3×3 cube around the center,
                    // where i = 13 is the center itself. Real explosions choose blocks by power
                    // and blast resistance.
                    Block block = world.getBlockAt(center.getX() + i % 3 - 1, center.getY() + i / 3 % 3 - 1, center.getZ() + i / 9 - 1);
                    if (block.getType() != Material.AIR) {
                        blocks.add(block);
                    }
                }
                // An EntityExplodeEvent here carries a null entity; in Spigot it names the
                // exploding entity.
                if (call(words.length > 4 && words[4].equals("block") ? new BlockExplodeEvent(center, blocks) : new EntityExplodeEvent(null, blocks))) {
                    for (Block block : blocks) {
                        block.setType(Material.AIR);
                    }
                    System.out.println("exploded " + blocks);
                }
                break;
            case "entities":
                for (CraftEntity entity : world.getEntities()) {
                    System.out.println(entity);
                }
                break;
            case "blocks":
                for (List<Integer> key : new ArrayList<>(world.blocks.keySet())) {
                    System.out.println(world.getBlockAt(key.get(0), key.get(1), key.get(2)));
                }
                break;
            case "wait":
                for (long tick = Math.round(Double.parseDouble(words[1]) * 20); tick > 0; tick--) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    scheduler.tick();
                }
                break;
            default:
                playerLine(player(words[0]), words);
        }
    }

    private void playerLine(CraftPlayer player, String[] words) {
        CraftInventoryView view = player.getOpenInventory();
        int heldSlot = player.getInventory().getHeldItemSlot();
        ItemStack held = player.getInventory().getItem(heldSlot);
        String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
        if (words[1].startsWith("/")) {
            PluginCommand command = null;
            for (Plugin plugin : pluginManager.getPlugins()) {
                command = command == null ? ((JavaPlugin) plugin).getCommand(words[1].substring(1)) : command;
            }
            if (command == null) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                command.execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
            return;
        }
        switch (words[1]) {
            case "say":
                // The chat event runs on the console thread, and the original text goes to all
                // players even if a listener changed the message or recipients. Spigot fires it
                // asynchronously and uses the event's message and recipients.
                if (call(new AsyncPlayerChatEvent(player, text))) {
                    for (CraftPlayer other : players.values()) {
                        other.sendMessage("<" + player.getName() + "> " + text);
                    }
                }
                break;
            case "give":
                ItemStack item = new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1, words.length > 4 ? Short.parseShort(words[4]) : 0);
                System.out.println(player.getName() + " got " + item + (player.getInventory().addItem(item).isEmpty() ? "" : ", not all of it fit"));
                break;
            case "hold":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                System.out.println(player.getName() + " holds " + player.getInventory().getItem(Integer.parseInt(words[2])));
                break;
            case "sneak":
                player.setSneaking(words[2].equals("on"));
                break;
            case "gamemode":
                player.setGameMode(GameMode.valueOf(words[2]));
                break;
            case "place":
                CraftBlock block = block(words, 2);
                if (held == null || !held.getType().isBlock() || block.getType() != Material.AIR) {
                    System.out.println("cannot place " + held + " at " + block);
                    return;
                }
                block.setType(held.getType());
                if (!call(new BlockPlaceEvent(block, held, player))) {
                    block.setType(Material.AIR);
                    return;
                }
                if (player.getGameMode() != GameMode.CREATIVE) {
                    held.setAmount(held.getAmount() - 1);
                    if (held.getAmount() == 0) {
                        player.getInventory().clear(heldSlot);
                    }
                }
                System.out.println("placed " + block);
                break;
            case "break":
                block = block(words, 2);
                Material type = block.getType();
                if (type != Material.AIR && call(new BlockBreakEvent(block, player))) {
                    block.setType(Material.AIR);
                    System.out.println("broke " + block);
                    if (player.getGameMode() != GameMode.CREATIVE) {
                        // The drop is the broken block's own material, whereas a real server drops
                        // what the block yields, such as cobblestone from stone.
                        world.dropItem(block.getLocation(), new ItemStack(type));
                    }
                }
                break;
            case "use":
                call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                break;
            case "use-entity":
                CraftEntity entity = entity(words[2]);
                call(new PlayerInteractEntityEvent(player, entity));
                if (entity instanceof CraftArmorStand) {
                    call(new PlayerArmorStandManipulateEvent(player, (CraftArmorStand) entity));
                }
                break;
            case "hit":
                entity = entity(words[2]);
                // Any hit that is not cancelled removes the entity at once, with none of the
                // damage or health a real server applies.
                if (call(new EntityDamageByEntityEvent(player, entity))) {
                    entity.remove();
                    System.out.println("destroyed " + entity);
                }
                break;
            case "click":
                int rawSlot = Integer.parseInt(words[2]);
                InventoryAction action = InventoryAction.valueOf(words[3]);
                if (call(new InventoryClickEvent(view, rawSlot, action))) {
                    click(player, view, rawSlot, action);
                }
                break;
            case "drag":
                ItemStack cursor = player.getItemOnCursor();
                int count = words.length - 2;
                if (cursor == null || cursor.getAmount() < count) {
                    System.out.println("not enough on the cursor to drag");
                    return;
                }
                Map<Integer, ItemStack> slots = new HashMap<>();
                for (int i = 2; i < words.length; i++) {
                    int raw = Integer.parseInt(words[i]);
                    ItemStack current = view.getInventory(raw).getItem(view.convertSlot(raw));
                    ItemStack added = cursor.clone();
                    // Each slot gets an even share plus what a similar stack already held, so 10
                    // items over 3 slots give 3 each and leave 1 on the cursor. Unlike Bukkit, no
                    // maximum stack size caps the result.
                    added.setAmount(cursor.getAmount() / count + (current != null && current.isSimilar(cursor) ? current.getAmount() : 0));
                    slots.put(raw, added);
                }
                if (call(new InventoryDragEvent(view, slots))) {
                    for (Map.Entry<Integer, ItemStack> slot : slots.entrySet()) {
                        view.getInventory(slot.getKey()).setItem(view.convertSlot(slot.getKey()), slot.getValue());
                    }
                    cursor.setAmount(cursor.getAmount() % count);
                    player.setItemOnCursor(cursor.getAmount() == 0 ? null : cursor);
                    System.out.println("dragged onto " + slots.keySet());
                }
                break;
            case "close":
                player.closeInventory();
                break;
            case "sign":
                if (held == null || held.getType() != Material.BOOK_AND_QUILL) {
                    System.out.println("no book and quill in hand");
                    return;
                }
                BookMeta meta = (BookMeta) held.getItemMeta();
                meta.setTitle(text);
                if (call(new PlayerEditBookEvent(player, heldSlot, meta))) {
                    ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
                    book.setItemMeta(meta);
                    player.getInventory().setItem(heldSlot, book);
                    System.out.println("signed " + book);
                }
                break;
            case "show":
                System.out.print("view " + view.getTitle() + "\n" + ((CraftInventory) view.getTopInventory()).describe("top ") + "cursor: " + player.getItemOnCursor() + "\n" + ((CraftInventory) player.getInventory()).describe("inv "));
                break;
            default:
                throw new IllegalArgumentException("unknown line");
        }
    }

    private void click(CraftPlayer player, CraftInventoryView view, int rawSlot, InventoryAction action) {
        Inventory inventory = view.getInventory(rawSlot);
        int slot = view.convertSlot(rawSlot);
        ItemStack current = inventory.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        switch (action) {
            case PICKUP_ALL:
                player.setItemOnCursor(current);
                inventory.clear(slot);
                break;
            case PLACE_ALL:
                if (current != null && current.isSimilar(cursor)) {
                    // Merging ignores the maximum stack size, which a real server enforces.
                    current.setAmount(current.getAmount() + cursor.getAmount());
                } else {
                    inventory.setItem(slot, cursor);
                }
                player.setItemOnCursor(null);
                break;
            case SWAP_WITH_CURSOR:
                inventory.setItem(slot, cursor);
                player.setItemOnCursor(current);
                break;
            case MOVE_TO_OTHER_INVENTORY:
                if (current != null) {
                    inventory.setItem(slot, (inventory == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory()).addItem(current).get(0));
                }
                break;
            default:
                return;
        }
        System.out.println("clicked " + rawSlot + " " + action);
    }

    @Override
    public String getBukkitVersion() {
        return "1.12.2-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players.values()));
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // owner is ignored here, whereas CraftBukkit keeps it as the holder that getHolder()
        // returns.
        if (title.length() > 32 || size % 9 != 0) {
            throw new IllegalArgumentException("Title must be no longer than 32 characters and the size a multiple of 9");
        }
        return new CraftInventory(size, title);
    }

    @Override
    public ItemFactory getItemFactory() {
        return itemFactory;
    }
}
