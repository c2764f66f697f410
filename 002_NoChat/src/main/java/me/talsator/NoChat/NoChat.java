/*
 * Lets server operators switch a chat lock on and off. The nochat command flips a static flag that
 * the chat listener reads, and while it is set, chat from non-operators is cancelled.
 */
package me.talsator.NoChat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoChat extends JavaPlugin implements Listener {
    /**
     * Shared between the command and the listener; it starts false, so chat is open until an
     * operator toggles it.
     */
    public static Boolean nochat=false;

    @Override public void onDisable() {
        System.out.println("NoChat v1.0 disabled!");
    }

    @Override  public void onEnable() {
        System.out.println("NoChat v1.0 enabled!");
        // Without this registration onChatting never runs and the lock has no effect.
        getServer().getPluginManager().registerEvents(this, this);
    }

    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // A non-operator gets no reply and the flag stays unchanged. Returning true still stops
        // Bukkit from showing usage text.
        if (sender.isOp() && cmd.getName().equalsIgnoreCase("nochat")) {
            if (nochat==true) {
                sender.sendMessage(ChatColor.GREEN+"[NoChat] From now everyone can chat.");
                 nochat = false;
            }else if (nochat==false) {
                sender.sendMessage(ChatColor.GREEN+"[NoChat] From now only ops can chat.");
                nochat=true;
            }

        }
        return true;
    }



    @EventHandler
    public void onChatting(final PlayerChatEvent event) {
        // Operators can still chat while the lock is on.
        if (nochat==true && !event.getPlayer().isOp()) {
            event.setCancelled(true);
        }
    }
}
