// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.potion;

/**
 * Only two of Bukkit's potion types exist here.
 */
public enum PotionType {
    UNCRAFTABLE, STRENGTH
}
