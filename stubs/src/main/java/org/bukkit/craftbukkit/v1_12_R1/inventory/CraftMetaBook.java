// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
    private String title;
    private List<String> pages = new ArrayList<>();

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean setTitle(String title) {
        this.title = title;
        return true;
    }

    @Override
    public void addPage(String... pages) {
        // Pages are added as given; Bukkit's addPage shortens overlong pages and caps the page
        // count.
        this.pages.addAll(Arrays.asList(pages));
    }

    @Override
    public CraftMetaBook clone() {
        return (CraftMetaBook) super.clone();
    }
}
