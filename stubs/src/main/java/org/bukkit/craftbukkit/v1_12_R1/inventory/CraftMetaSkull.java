// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;
}
