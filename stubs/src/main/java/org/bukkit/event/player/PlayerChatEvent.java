// Stand-in for Bukkit's chat event.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

/**
 * Carries no message or format, unlike Bukkit's event.
 */
public class PlayerChatEvent {
    private final CommandSender player;
    private boolean cancelled;

    public PlayerChatEvent(CommandSender player) {
        this.player = player;
    }

    public CommandSender getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
