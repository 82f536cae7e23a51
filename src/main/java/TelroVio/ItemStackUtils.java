/*
 * Reaches the server's internal item classes by reflection. loadUtils must run first to look up
 * the methods and the skull profile field for the running server's package version, which the tag
 * and texture helpers use. NBT tags travel as text: a Bukkit stack is copied to its internal form,
 * its tag is read or replaced, and it is copied back. Skull textures are read or written through
 * the meta's profile field. Failures are printed rather than thrown.
 */
package TelroVio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class ItemStackUtils {
    private static Method asNMSCopy;
    private static Method asBukkitCopy;
    private static Method getTag;
    private static Method setTag;
    private static Method parse;
    private static Field profile;

    // the server's own classes, e.g. org.bukkit.craftbukkit.v1_12_R1 and net.minecraft.server.v1_12_R1
    public static void loadUtils() {
        // Takes the fourth segment of the server class's package name, at index 3 after splitting
        // on dots.
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        try {
            Class<?> craftItemStack = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftItemStack");
            Class<?> nmsItemStack = Class.forName("net.minecraft.server." + version + ".ItemStack");
            asNMSCopy = craftItemStack.getMethod("asNMSCopy", ItemStack.class);
            asBukkitCopy = craftItemStack.getMethod("asBukkitCopy", nmsItemStack);
            getTag = nmsItemStack.getMethod("getTag");
            setTag = nmsItemStack.getMethod("setTag", Class.forName("net.minecraft.server." + version + ".NBTTagCompound"));
            parse = Class.forName("net.minecraft.server." + version + ".MojangsonParser").getMethod("parse", String.class);
            profile = Class.forName("org.bukkit.craftbukkit." + version + ".inventory.CraftMetaSkull").getDeclaredField("profile");
            profile.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ItemStack getItem(Material material, int amount, int data) {
        // The data value is cast to short, so 40000 wraps to -25536.
        return new ItemStack(material, amount, (short) data);
    }

    public static ItemStack getItem(Material material, int amount, int data, String name, String... lore) {
        ItemStack itemStack = getItem(material, amount, data);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(name);
        // With no lore arguments, the meta's existing lore is left as it is.
        if (lore.length > 0) {
            meta.setLore(Arrays.asList(lore));
        }
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public static ItemStack addTexture(ItemStack itemStack, ItemMeta meta, String texture) {
        // The UUID is derived from the texture text, so the same texture always gives the same
        // profile id.
        GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes(texture.getBytes(StandardCharsets.UTF_8)), null);
        gameProfile.getProperties().put("textures", new Property("textures", texture));
        try {
            profile.set(meta, gameProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    public static String getTexture(ItemStack itemStack) {
        try {
            GameProfile gameProfile = (GameProfile) profile.get(itemStack.getItemMeta());
            if (gameProfile != null) {
                // Returns the value of the first textures property; with no such property or no
                // profile, the result is "".
                for (Property property : gameProfile.getProperties().get("textures")) {
                    return property.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNBTTags(ItemStack itemStack) {
        try {
            Object tag = getTag.invoke(asNMSCopy.invoke(null, itemStack));
            return tag == null ? "" : tag.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static ItemStack applyNBTTags(ItemStack itemStack, String tags) {
        // Null or empty text returns the same stack without any reflection.
        if (tags == null || tags.isEmpty()) {
            return itemStack;
        }
        try {
            Object nmsItemStack = asNMSCopy.invoke(null, itemStack);
            setTag.invoke(nmsItemStack, parse.invoke(null, tags));
            // The parsed compound is set as the tag of the internal copy, which is then converted
            // back to a Bukkit stack.
            return (ItemStack) asBukkitCopy.invoke(null, nmsItemStack);
        } catch (Exception e) {
            e.printStackTrace();
            return itemStack;
        }
    }
}
