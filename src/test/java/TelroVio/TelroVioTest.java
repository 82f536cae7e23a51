/*
 * Drives the plug-in end to end: each test starts a fresh StandInServer, types console lines as
 * players and checks the printed views, messages and files of the data folder. Because the server
 * process starts on the first send, config and recipe files written before it are read when the
 * plug-in enables. Slots 10-13, 19-22, 28-31 and 37-40 form a 4x4 grid matching the four rows of a
 * recipe Shape, where Q marks an empty cell, and 24 is the result slot. Raw slots from 81 up
 * address the player inventory from inv 0: placing at 82 shows up as inv 1.
 */
package TelroVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Each job through the stand-in server, driven by the console lines of the README
public class TelroVioTest {
    /**
     * Joins Steve as an operator, hands him the table item by command, and places and uses it at 0
     * 64 0, leaving the table menu open for the lines that follow.
     */
    private static final String[] OPEN_TABLE = {"join Steve op", "Steve /telrovio give", "Steve place 0 64 0", "Steve use 0 64 0"};
    /**
     * Four apples land in inv 0, the pick-up from raw 81 puts them on the cursor and the drag
     * spreads them one each over 20, 21, 29 and 30, cells (1,1), (1,2), (2,1) and (2,2) of the
     * default shape.
     */
    private static final String[] FOUR_APPLES = {"Steve give APPLE 4", "Steve click 81 PICKUP_ALL", "Steve drag 20 21 29 30", "Steve show"};
    private static final String SUPER_APPLE = "APPLE x4 {displayName=§6Super Amazing Apple, lore=[§aA delicious apple]}";

    /**
     * The limit -1 keeps trailing empty pieces and quote makes the part literal, so count("a|b|",
     * "|") splits into [a, b, ""] and gives 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Writes config.yml before the first send, so it is already there when the process starts and
     * the plug-in enables.
     */
    private static StandInServer server(String config) throws Exception {
        StandInServer server = new StandInServer();
        server.write("TelroVio/config.yml", config);
        return server;
    }

    @Test
    public void enableWritesTheDataFolderAndAnswersTheCommand() throws Exception {
        StandInServer server = new StandInServer();
        // Alex joins without op, so his give is refused and his show prints no inv 0 line.
        String out = server.send("join Steve op", "Steve /telrovio", "join Alex", "Alex /telrovio give", "Alex show");
        assertTrue(server.data("config.yml").contains("InventoryName: '&8Advanced Crafting Table'"));
        assertTrue(server.data("config.yml").contains("KeepItems: false"));
        assertTrue(server.data("recipes/defaultRecipe.yml").contains("DisplayName: '&6Super Amazing Apple'"));
        assertEquals("", server.data("craftings.yml"));
        assertTrue(out.contains("-> Steve: /telrovio give|editor|edit <name>|reload"));
        assertTrue(out.contains("-> Alex: §cI'm sorry, but you do not have permission"));
        assertFalse(out.contains("inv 0"));
        server.stop();
    }

    @Test
    public void placingTheNamedTableLogsItAndRaisesTheHologram() throws Exception {
        StandInServer server = new StandInServer();
        String out = server.send(OPEN_TABLE);
        // Placing the named table takes the entity count from 0 to 41, all of them stands named
        // §cTelroVio, and logs the block as world;x;y;z.
        assertTrue(out.contains("entities: 0 -> 41"));
        assertEquals(41, count(server.send("entities"), "ARMOR_STAND \"§cTelroVio\" at"));
        assertTrue(server.data("config.yml").contains("- world;0;64;0"));
        // A plain WORKBENCH at 2 64 0 is placed like any block, with no stands and no log entry.
        out = server.send("Steve give WORKBENCH", "Steve place 2 64 0");
        assertTrue(out.contains("placed 2 64 0 WORKBENCH"));
        assertFalse(out.contains("entities:"));
        assertFalse(server.data("config.yml").contains("world;2;64;0"));
        server.stop();

        // With BeautyOption off the table is still logged, but no entity count change is printed.
        server = server("Options:\n  BeautyOption: false\n");
        assertFalse(server.send(OPEN_TABLE).contains("entities:"));
        assertTrue(server.data("config.yml").contains("- world;0;64;0"));
        server.stop();
    }

    @Test
    public void aLoggedTableOrItsHologramOpensTheMenu() throws Exception {
        StandInServer server = new StandInServer();
        String out = server.send(OPEN_TABLE) + server.send("Steve show");
        assertTrue(out.contains("view §8Advanced Crafting Table\n"));
        // The menu frame is 34 panes with a blank name, while the 20 slots below stay empty: the
        // 16 grid cells plus 24, 25, 33 and 34.
        assertEquals(34, count(out, "STAINED_GLASS_PANE:7 x1 {displayName= }"));
        for (int slot : new int[]{10, 11, 12, 13, 19, 20, 21, 22, 24, 25, 28, 29, 30, 31, 33, 34, 37, 38, 39, 40}) {
            assertFalse(out.contains("top " + slot + ":"));
        }
        // Using entity 2 reopens the menu; hitting entity 3 has its damage event cancelled, and
        // the entities listing still shows 3 as an ARMOR_STAND.
        out = server.send("Steve close", "Steve use-entity 2", "Steve show", "Steve hit 3", "entities");
        assertTrue(out.contains("view §8Advanced Crafting Table\n"));
        assertTrue(out.contains("EntityDamageByEntityEvent cancelled"));
        assertTrue(out.contains("\n3 ARMOR_STAND"));

        // Sneaking while using the table, or using a plain workbench, opens the vanilla crafting
        // view instead of the menu.
        out = server.send("Steve close", "Steve sneak on", "Steve use 0 64 0", "Steve show");
        assertTrue(out.contains("view container.crafting"));
        out = server.send("Steve sneak off", "Steve give WORKBENCH", "Steve place 2 64 0", "Steve use 2 64 0", "Steve show");
        assertTrue(out.contains("view container.crafting"));
        server.stop();
    }

    @Test
    public void fourApplesCraftTheDefaultRecipe() throws Exception {
        StandInServer server = new StandInServer();
        server.send(OPEN_TABLE);
        assertTrue(server.send(FOUR_APPLES).contains("top 24: " + SUPER_APPLE));
        // Taking the result from 24 and placing it at raw 82 puts it in inv 1, empties the grid
        // and logs the craft with recipe name and ingredient count.
        String out = server.send("Steve click 24 PICKUP_ALL", "Steve click 82 PLACE_ALL", "Steve show");
        assertTrue(out.contains("inv 1: " + SUPER_APPLE));
        assertFalse(out.contains("top 20:"));
        assertTrue(server.data("craftings.yml").contains("- Steve crafted 1x (defaultRecipe) - ( 4x - APPLE ) at "));
        server.stop();
    }

    @Test
    public void craftingRules() throws Exception {
        StandInServer server = new StandInServer();
        server.send(OPEN_TABLE);
        // a shift-click crafts as often as the grid allows, into the inventory
        String out = server.send("Steve give APPLE 8", "Steve click 81 PICKUP_ALL", "Steve drag 20 21 29 30", "Steve click 24 MOVE_TO_OTHER_INVENTORY", "Steve show");
        assertTrue(out.contains("inv 0: APPLE x8 {displayName=§6Super Amazing Apple"));
        assertFalse(out.contains("top 20:"));
        assertEquals(2, count(server.data("craftings.yml"), "Steve crafted"));
        // a grid that matches no recipe shows nothing; panes and output slots take nothing
        out = server.send("Steve give APPLE 3", "Steve click 82 PICKUP_ALL", "Steve drag 20 21 29", "Steve show");
        assertTrue(out.contains("top 29: APPLE x1"));
        assertFalse(out.contains("top 24:"));
        // With two apples on the cursor, the drag over output slots 24 and 25 and the click on
        // pane slot 0 are both cancelled, so the cursor still holds both.
        out = server.send("Steve give APPLE 2", "Steve click 82 PICKUP_ALL", "Steve drag 24 25", "Steve click 0 PLACE_ALL", "Steve show");
        assertEquals(2, count(out, "cancelled"));
        assertTrue(out.contains("cursor: APPLE x2"));
        // a double-click next to a shown result collects nothing; with slot 22 or 31 taken, a shift-click from the inventory moves nothing
        assertEquals(2, count(server.send("Steve drag 30", "Steve click 83 COLLECT_TO_CURSOR", "Steve click 10 COLLECT_TO_CURSOR"), "InventoryClickEvent cancelled"));
        // Sticks go to 22 and 31; the shift-click of the stone from inv 1 is then cancelled and
        // the stone stays there.
        out = server.send("Steve give STICK 2", "Steve click 82 PICKUP_ALL", "Steve drag 22 31", "Steve give STONE", "Steve click 82 MOVE_TO_OTHER_INVENTORY", "Steve show");
        assertTrue(out.contains("InventoryClickEvent cancelled"));
        assertTrue(out.contains("inv 1: STONE x1\n"));
        server.stop();

        // with too little room a shift-click crafts nothing; a result picked up onto the cursor uses up the grid all the same
        server = new StandInServer();
        server.send(OPEN_TABLE);
        server.send(FOUR_APPLES);
        // The inventory is empty after FOUR_APPLES, so 62 plain apples in inv 0 plus 35 stacks of
        // 64 stone fill all 36 slots, leaving no empty slot for the result.
        String[] fill = new String[36];
        java.util.Arrays.fill(fill, "Steve give STONE 64");
        fill[0] = "Steve give APPLE 62";
        out = server.send(fill) + server.send("Steve click 24 MOVE_TO_OTHER_INVENTORY", "Steve show");
        // Nothing is dropped and the grid still holds its apple at 20, so the refused shift-click
        // consumed nothing.
        assertFalse(out.contains("dropped"));
        assertTrue(out.contains("top 20: APPLE x1"));
        out = server.send("Steve click 24 PICKUP_ALL", "Steve show");
        assertTrue(out.contains("cursor: " + SUPER_APPLE));
        assertFalse(out.contains("top 20:"));
        server.stop();
    }

    @Test
    public void closingGivesTheGridBackOrKeepsItForTheNextOpening() throws Exception {
        StandInServer server = new StandInServer();
        server.send(OPEN_TABLE);
        server.send(FOUR_APPLES);
        String out = server.send("Steve close", "Steve show");
        // Without KeepItems, closing returns the four grid apples as one stack in inv 0 and leaves
        // the cursor empty.
        assertTrue(out.contains("view container.crafting\ncursor: null\ninv 0: APPLE x4\n"));
        server.stop();

        server = server("Options:\n  KeepItems: true\n");
        server.send(OPEN_TABLE);
        server.send("Steve give APPLE 2", "Steve click 81 PICKUP_ALL", "Steve drag 20 21");
        // With KeepItems the two apples stay in the table: none come back on close, reopening
        // shows them at 20 and 21, and Steve quitting drops both.
        assertFalse(server.send("Steve close", "Steve show").contains("inv 0"));
        out = server.send("Steve use 0 64 0", "Steve show");
        assertTrue(out.contains("top 20: APPLE x1\ntop 21: APPLE x1\n"));
        out = server.send("Steve close", "quit Steve");
        assertEquals(2, count(out, "dropped APPLE x1 at"));
        server.stop();
    }

    @Test
    public void breakingATableUnlogsItAndDropsIt() throws Exception {
        StandInServer server = new StandInServer();
        server.send(OPEN_TABLE);
        String out = server.send("Steve close", "Steve break 0 64 0", "blocks");
        // Breaking the table drops it as the named item, takes the entity count from 41 to 1, and
        // removes both the block and its log entry.
        assertTrue(out.contains("dropped WORKBENCH x1 {displayName=§6Advanced Crafting Table} at"));
        assertTrue(out.contains("entities: 41 -> 1"));
        assertFalse(out.contains("0 64 0 WORKBENCH"));
        assertFalse(server.data("config.yml").contains("world;0;64;0"));
        // In creative mode, breaking a freshly placed table drops nothing, while the entity count
        // still falls, from 42 to 1.
        out = server.send("Steve /telrovio give", "Steve place 0 64 0", "Steve gamemode CREATIVE", "Steve break 0 64 0");
        assertTrue(out.contains("entities: 42 -> 1"));
        assertFalse(out.contains("dropped"));
        server.stop();
    }

    @Test
    public void tablesInRegionsAndExplosions() throws Exception {
        StandInServer server = new StandInServer();
        // Region home spans x and z from -5 to 5 at heights 0 to 255 in world, with only Bob as
        // member, so non-op Alex may not build at 0 64 0.
        server.write("WorldGuard/regions.yml", "regions:\n  home: {world: world, from: '-5,0,-5', to: '5,255,5', members: [Bob]}\n");
        server.send(OPEN_TABLE);
        // Alex's break is refused: no named drop is printed and the table stays logged.
        String out = server.send("join Alex", "Alex break 0 64 0");
        assertTrue(out.contains("entities: 41 -> 42"));
        assertFalse(out.contains("Advanced Crafting Table"));
        assertTrue(server.data("config.yml").contains("world;0;64;0"));

        for (String explosion : new String[]{"explode 0 64 0", "explode 0 64 0 block"}) {
            // Each round places the table again and stone at 1 64 0; the printed exploded list
            // then holds only the stone, now AIR, while the table drops as its named item and
            // leaves the log.
            out = server.send("Steve /telrovio give", "Steve place 0 64 0", "Steve give STONE", "Steve place 1 64 0", explosion);
            assertTrue(out.contains("exploded [1 64 0 AIR]\n"));
            assertTrue(out.contains("dropped WORKBENCH x1 {displayName=§6Advanced Crafting Table} at"));
            assertFalse(server.data("config.yml").contains("world;0;64;0"));
        }
        server.stop();
    }

    /**
     * Opens the editor, puts the two diamonds from inv 0 (raw 81) on 10 and 11 and the stick from
     * inv 1 (raw 82) on 24, then picks up at 43, which asks for a name in chat.
     */
    private static final String[] DIAMONDS_TO_STICK = {"Steve /telrovio editor", "Steve give DIAMOND 2", "Steve give STICK", "Steve click 81 PICKUP_ALL", "Steve drag 10 11", "Steve click 82 PICKUP_ALL", "Steve click 24 PLACE_ALL", "Steve click 43 PICKUP_ALL"};

    @Test
    public void anEditedRecipeNamedInChatCraftsAtOnce() throws Exception {
        StandInServer server = new StandInServer();
        server.send("join Steve op");
        assertTrue(server.send(DIAMONDS_TO_STICK).contains("-> Steve: §7Type the name of the recipe in the chat"));
        assertTrue(server.send("Steve say sticky").contains("-> Steve: §aThe recipe §6sticky §ahas been saved"));
        // Diamonds at 10 and 11, the first two cells of row 0, give the row AAQQ, and the other
        // rows are all Q.
        assertTrue(server.data("recipes/sticky.yml").contains("Shape:\n- AAQQ\n- QQQQ\n"));
        server.send(OPEN_TABLE);
        assertTrue(server.send("Steve give DIAMOND 2", "Steve click 81 PICKUP_ALL", "Steve drag 10 11", "Steve show").contains("top 24: STICK x1\n"));
        server.stop();
    }

    @Test
    public void editorRules() throws Exception {
        StandInServer server = new StandInServer();
        server.send("join Steve op");
        server.send(DIAMONDS_TO_STICK);
        server.send("Steve say sticky");
        server.send(DIAMONDS_TO_STICK);
        // A second save under an existing name is refused, and the same pending recipe can then be
        // saved under another name.
        assertTrue(server.send("Steve say sticky").contains("-> Steve: §cThe recipe §6sticky §calready exists"));
        assertTrue(server.send("Steve say other").contains("§6other §ahas been saved"));
        // no save without ingredients or without a result
        String out = server.send("Steve /telrovio editor", "Steve click 43 PICKUP_ALL", "Steve give DIAMOND", "Steve click 81 PICKUP_ALL", "Steve click 10 PLACE_ALL", "Steve click 43 PICKUP_ALL", "Steve show");
        assertFalse(out.contains("-> Steve"));
        assertTrue(out.contains("view §6InGame Editor"));
        server.stop();
    }

    @Test
    public void aSignedBookNamesTheRecipeAndTheHeldItemComesBack() throws Exception {
        // With Book on, the editor swaps the held item (STONE x3 in inv 0, picked by hold 0) for a
        // book and quill, and the signed title names the recipe.
        StandInServer server = server("Options:\n  Book: true\n");
        server.send("join Steve op", "Steve give STONE 3", "Steve give DIAMOND 2", "Steve give STICK", "Steve hold 0");
        // Raw 82 and 83 are inv 1, the two diamonds, and inv 2, the stick.
        String[] save = {"Steve /telrovio editor", "Steve click 82 PICKUP_ALL", "Steve drag 10 11", "Steve click 83 PICKUP_ALL", "Steve click 24 PLACE_ALL", "Steve click 43 PICKUP_ALL", "Steve show"};
        assertTrue(server.send(save).contains("inv 0: BOOK_AND_QUILL x1 {pages"));
        String out = server.send("Steve sign booked", "Steve show");
        assertTrue(out.contains("-> Steve: §aThe recipe §6booked §ahas been saved"));
        assertTrue(out.contains("inv 0: STONE x3\n"));
        assertTrue(server.data("recipes/booked.yml").contains("TypeId: STICK"));
        // unsigned, the item comes back after 60 seconds
        server.send("Steve give DIAMOND 2", "Steve give STICK");
        server.send(save);
        // After 55 seconds the book is still in inv 0; after 6 more, past the 60 named above, the
        // stone is back.
        assertTrue(server.send("wait 55", "Steve show").contains("inv 0: BOOK_AND_QUILL"));
        assertTrue(server.send("wait 6", "Steve show").contains("inv 0: STONE x3\n"));
        server.stop();
    }

    @Test
    public void anEditedRecipeIsRewrittenAndCraftsInItsNewShape() throws Exception {
        StandInServer server = new StandInServer();
        server.send("join Steve op");
        // Switching NBTCheckDisabled on in the file shows that the editor's update keeps the
        // recipe's check options.
        server.write("TelroVio/recipes/defaultRecipe.yml", server.data("recipes/defaultRecipe.yml").replace("NBTCheckDisabled: false", "NBTCheckDisabled: true"));
        String out = server.send("Steve /telrovio edit defaultRecipe", "Steve show");
        // The editor loads the default recipe: apples at 20 and 21 are cells of its second row,
        // and its result sits at 24.
        assertTrue(out.contains("top 20: APPLE x1\ntop 21: APPLE x1\n"));
        assertTrue(out.contains("top 24: " + SUPER_APPLE));
        // Moving the apple from 20 to 10 gives rows AQQQ, QQAQ, QAAQ: 10 is row 0 column 0, 21 row
        // 1 column 2, 29 and 30 row 2 columns 1 and 2.
        out = server.send("Steve click 20 PICKUP_ALL", "Steve click 10 PLACE_ALL", "Steve click 43 PICKUP_ALL");
        assertTrue(out.contains("-> Steve: §aThe recipe §6defaultRecipe §ahas been updated"));
        assertTrue(server.data("recipes/defaultRecipe.yml").contains("- AQQQ\n- QQAQ\n- QAAQ\n- QQQQ\n"));
        assertTrue(server.data("recipes/defaultRecipe.yml").contains("NBTCheckDisabled: true"));
        server.send(OPEN_TABLE);
        // The table now crafts from apples at 10, 21, 29 and 30, the new shape.
        out = server.send("Steve give APPLE 4", "Steve click 81 PICKUP_ALL", "Steve drag 10 21 29 30", "Steve show");
        assertTrue(out.contains("top 24: " + SUPER_APPLE));
        assertTrue(server.send("Steve /telrovio edit nothing").contains("-> Steve: §cThere is no recipe named §6nothing"));
        server.stop();
    }

    @Test
    public void reloadReadsChangedFiles() throws Exception {
        StandInServer server = new StandInServer();
        server.send(OPEN_TABLE);
        // replaceFirst swaps only the first TypeId: APPLE, the ingredient, since the craft
        // asserted below still yields the apple result.
        server.write("TelroVio/recipes/diamonds.yml", server.data("recipes/defaultRecipe.yml").replaceFirst("TypeId: APPLE", "TypeId: DIAMOND"));
        server.write("TelroVio/config.yml", server.data("config.yml").replace("TelroVio has been reloaded", "Reloaded!"));
        // Reload picks up both the new recipe file and the changed message in config.yml.
        assertTrue(server.send("Steve /telrovio reload").contains("-> Steve: §aReloaded!"));
        String out = server.send("Steve give DIAMOND 4", "Steve click 81 PICKUP_ALL", "Steve drag 20 21 29 30", "Steve show");
        assertTrue(out.contains("top 24: " + SUPER_APPLE));
        server.stop();
    }

    private static final String MAGIC = "{TypeId: POTION, Amount: 1, Unbreakable: true, DisplayNameEnabled: true, DisplayName: '&bMagic', LoreEnabled: true, Lore: ['&7old'], EnchantmentsEnabled: true, "
            + "Enchantments: ['DURABILITY:2'], ItemFlagsEnabled: true, ItemFlags: [HIDE_ENCHANTS], PotionEnabled: true, Potions: ['SPEED:200:1:false:true'], PotionItem: 'STRENGTH:false:true', NBTTags: '{custom:1b}'}";
    /**
     * Shares MAGIC's NBT tag but has another name and no other meta.
     */
    private static final String OTHER = "{TypeId: POTION, Amount: 1, DisplayNameEnabled: true, DisplayName: '&bOther', NBTTags: '{custom:1b}'}";

    /**
     * Builds a recipe file in flow style: optional check lines, four shape rows, the ingredient
     * map and the result.
     */
    private static String recipe(String checks, String shape, String ingredients, String result) {
        return checks + "Shape: [" + shape + "]\nIngredient: {" + ingredients + "}\nResult: " + result + "\n";
    }

    @Test
    public void recipeFilesCarryItemDetails() throws Exception {
        StandInServer server = new StandInServer();
        // A cell at row r, column c is slot 10 + 9r + c: magic's X is 10, useMagic's 13, loose's
        // 37 (3,0), nbt's 40 (3,3), wear's A and B 10 and 11, numeric's X 20 (1,1).
        server.write("TelroVio/recipes/magic.yml", recipe("", "XQQQ, QQQQ, QQQQ, QQQQ", "X: {TypeId: APPLE, Amount: 1}", MAGIC));
        server.write("TelroVio/recipes/useMagic.yml", recipe("", "QQQX, QQQQ, QQQQ, QQQQ", "X: " + MAGIC, "{TypeId: DIAMOND, Amount: 1}"));
        server.write("TelroVio/recipes/loose.yml", recipe("ItemMetaCheckDisabled: true\nNBTCheckDisabled: true\n", "QQQQ, QQQQ, QQQQ, XQQQ", "X: " + OTHER, "{TypeId: GOLD_INGOT, Amount: 1}"));
        server.write("TelroVio/recipes/nbt.yml", recipe("ItemMetaCheckDisabled: true\n", "QQQQ, QQQQ, QQQQ, QQQX", "X: " + OTHER, "{TypeId: STICK, Amount: 1}"));
        server.write("TelroVio/recipes/wear.yml", recipe("", "ABQQ, QQQQ, QQQQ, QQQQ", "A: {TypeId: LEATHER_CHESTPLATE, Amount: 1, LeatherEnabled: true, LeatherColor: {Red: 10, Green: 20, Blue: 30}}, "
                + "B: {TypeId: SKULL_ITEM, Amount: 1, Data: 3, SkullEnabled: true, SkullTexture: abc}", MAGIC));
        // Ids 264 and 280 are DIAMOND and STICK in the stub Material table, which the crafted
        // STICK x2 confirms.
        server.write("TelroVio/recipes/numeric.yml", recipe("", "QQQQ, QXQQ, QQQQ, QQQQ", "X: {TypeId: 264, Amount: 1}", "{TypeId: 280, Amount: 2}"));
        server.send(OPEN_TABLE);
        // a type id may be a number
        assertTrue(server.send("Steve give DIAMOND", "Steve click 81 PICKUP_ALL", "Steve click 20 PLACE_ALL", "Steve show").contains("top 24: STICK x2\n"));
        // Parks the diamond in inv 8 (raw 89) to free the grid.
        server.send("Steve click 20 PICKUP_ALL", "Steve click 89 PLACE_ALL");
        String out = server.send("Steve give APPLE", "Steve click 81 PICKUP_ALL", "Steve click 10 PLACE_ALL", "Steve show");
        assertTrue(out.contains("top 24: POTION x1 {type=STRENGTH:false:true, customEffects=[[SPEED, 200, 1, false, true]], displayName=§bMagic, lore=[§7old], "
                + "enchantments={Enchantment[34, DURABILITY]=2}, hideFlag=[HIDE_ENCHANTS], unbreakable=true, unhandledTags={custom:1b}}\n"));
        // The crafted magic potion, placed at 13, is itself useMagic's ingredient and yields a
        // diamond.
        assertTrue(server.send("Steve click 24 PICKUP_ALL", "Steve click 13 PLACE_ALL", "Steve show").contains("top 24: DIAMOND x1\n"));
        // a plain potion matches only where the checks are disabled
        out = server.send("Steve click 13 PICKUP_ALL", "Steve click 82 PLACE_ALL", "Steve give POTION", "Steve click 81 PICKUP_ALL", "Steve click 13 PLACE_ALL", "Steve show");
        assertFalse(out.contains("top 24:"));
        assertTrue(server.send("Steve click 13 PICKUP_ALL", "Steve click 37 PLACE_ALL", "Steve show").contains("top 24: GOLD_INGOT x1\n"));
        assertFalse(server.send("Steve click 37 PICKUP_ALL", "Steve click 40 PLACE_ALL", "Steve show").contains("top 24:"));
        // saved from the editor, the recipe loads back equal
        out = server.send("Steve close", "Steve /telrovio edit wear", "Steve show");
        assertTrue(out.contains("top 10: LEATHER_CHESTPLATE x1 {color=Color:10,20,30}\n"));
        assertTrue(out.contains("properties={textures=[abc]}}}\n"));
        // Captures grid row 0 (top 10 up to top 14) and the result line, to compare after saving
        // and reopening in the editor.
        String before = out.substring(out.indexOf("top 10:"), out.indexOf("top 14:")) + out.substring(out.indexOf("top 24:"), out.indexOf("top 25:"));
        assertTrue(server.send("Steve click 43 PICKUP_ALL").contains("§6wear §ahas been updated"));
        out = server.send("Steve /telrovio edit wear", "Steve show");
        assertEquals(before, out.substring(out.indexOf("top 10:"), out.indexOf("top 14:")) + out.substring(out.indexOf("top 24:"), out.indexOf("top 25:")));
        // The rewritten file keeps the skull texture and the base potion.
        assertTrue(server.data("recipes/wear.yml").contains("SkullTexture: abc"));
        assertTrue(server.data("recipes/wear.yml").contains("PotionItem: STRENGTH:false:true"));
        server.stop();
    }

    @Test
    public void stoppingGivesEditorItemsBackAndDropsKeptItems() throws Exception {
        StandInServer server = server("Options:\n  KeepItems: true\n  Book: true\n");
        // The table is placed from inv 1 via hold 1, then inv 0's stone is held before the editor
        // opens, so the book replaces the stone.
        server.send("join Steve op", "Steve give STONE 3", "Steve /telrovio give", "Steve hold 1", "Steve place 0 64 0", "Steve use 0 64 0");
        server.send("Steve give APPLE", "Steve click 82 PICKUP_ALL", "Steve click 10 PLACE_ALL", "Steve close", "Steve hold 0");
        server.send("Steve /telrovio editor", "Steve give DIAMOND 2", "Steve give STICK", "Steve click 82 PICKUP_ALL", "Steve drag 10 11", "Steve click 83 PICKUP_ALL", "Steve click 24 PLACE_ALL", "Steve click 43 PICKUP_ALL");
        // Stopping with the book unsigned prints Steve's save with the stone back in inv 0 and
        // drops the apple kept in the closed table.
        String out = server.stop();
        assertTrue(out.contains("dropped APPLE x1 at"));
        assertTrue(out.contains("saving Steve\ninv 0: STONE x3\n"));
    }
}
