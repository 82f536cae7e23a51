// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private Set<ItemFlag> hideFlag = new TreeSet<>();
    private boolean unbreakable;
    NBTTagCompound unhandledTags;

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return hasLore() ? new ArrayList<>(lore) : null;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? new ArrayList<String>() : new ArrayList<>(lore);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchantments);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The level restriction flag is ignored here, whereas CraftBukkit returns false for an
        // out-of-range level unless told to ignore restrictions.
        Integer old = enchantments.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        hideFlag.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return new TreeSet<>(hideFlag);
    }

    @Override
    public boolean isUnbreakable() {
        return unbreakable;
    }

    @Override
    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void setUnbreakable(boolean unbreakable) {
                CraftMetaItem.this.setUnbreakable(unbreakable);
            }

            @Override
            public boolean isUnbreakable() {
                return CraftMetaItem.this.isUnbreakable();
            }
        };
    }

    private List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    // the fields that hold something, by name: empty metas of any kind are equal
    static Map<String, Object> values(ItemMeta meta) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (meta != null) {
            try {
                for (Field field : ((CraftMetaItem) meta).fields()) {
                    Object value = field.get(meta);
                    if (value != null && !Boolean.FALSE.equals(value) && !(value instanceof Collection && ((Collection<?>) value).isEmpty()) && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                        values.put(field.getName(), value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            for (Field field : fields()) {
                Object value = field.get(this);
                if (value instanceof List) {
                    field.set(clone, new ArrayList<>((List<?>) value));
                } else if (value instanceof Map) {
                    field.set(clone, new LinkedHashMap<>((Map<?, ?>) value));
                } else if (value instanceof Set) {
                    field.set(clone, new TreeSet<>((Set<?>) value));
                }
            }
            return clone;
        } catch (CloneNotSupportedException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // This prints only the filled fields by their Java names, whereas CraftBukkit prints the
        // meta type followed by its serialized keys.
        return values(this).toString();
    }
}
