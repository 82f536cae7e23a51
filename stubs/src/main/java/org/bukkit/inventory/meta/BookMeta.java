// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.inventory.meta;

public interface BookMeta extends ItemMeta {
    String getTitle();

    boolean setTitle(String title);

    void addPage(String... pages);

    BookMeta clone();
}
