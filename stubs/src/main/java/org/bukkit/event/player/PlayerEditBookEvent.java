// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.meta.BookMeta;

public class PlayerEditBookEvent extends PlayerEvent implements Cancellable {
    private final int slot;
    private final BookMeta newBookMeta;
    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Bukkit's constructor also takes previous meta and a signing flag; neither exists here.
     */
    public PlayerEditBookEvent(Player who, int slot, BookMeta newBookMeta) {
        super(who);
        this.slot = slot;
        this.newBookMeta = newBookMeta;
    }

    public int getSlot() {
        return slot;
    }

    public BookMeta getNewBookMeta() {
        return newBookMeta.clone();
    }
}
