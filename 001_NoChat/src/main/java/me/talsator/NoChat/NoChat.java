/*
 * Lets staff lock and unlock public chat for the whole server. A command flips one static flag and
 * announces the change using messages from config.yml. A chat listener reads that same flag and
 * drops messages from players who lack the bypass permission. On enable, the listener is
 * registered, a Vault permission provider is looked up, and default messages are written if no
 * config file exists yet.
 */
package me.talsator.NoChat;

import java.io.File;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class NoChat extends JavaPlugin implements Listener {


    /**
     * Shared between the command handler and the chat listener. True means only bypass holders can
     * chat. It starts false each time the class loads.
     */
    public static Boolean nochat = false;
    public static Permission permission = null;

    @Override
    public void onDisable() {
        System.out.println("NoChat v1.2 disabled!");
    }

    @Override
    public void onEnable() {
        System.out.println("NoChat v1.2 enabled!");
        getServer().getPluginManager().registerEvents(this, this);
        setupPermissions();
        // Defaults are written only when config.yml is absent, so edited messages survive
        // restarts.
        if (!new File(this.getDataFolder().toString() + "/config.yml").exists()) {
            this.getConfig().set("broadcast-cantalk", "From now everyone can chat.");
            this.getConfig().set("broadcast-onlyop", "From now only ops can chat.");
            this.saveConfig();
            this.reloadConfig();
        }
    }

    private boolean setupPermissions() {
        // Asks the services manager for a Vault permission provider; the field stays null and the
        // method returns false when none is registered.
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // A sender who types "reload" gets a reload without flipping the chat state.
        if (sender.hasPermission("nochat.reload") && cmd.getName().equalsIgnoreCase("nochat") && args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                this.reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "[NoChat] Config reloaded.");
                return true;
            }
        }
        if (sender.hasPermission("nochat.toggle") && cmd.getName().equalsIgnoreCase("nochat")) {
            if (args.length == 1) {
                // Repeats the reload check so a sender holding only nochat.toggle can also reload
                // instead of toggling.
                if (args[0].equalsIgnoreCase("reload")) {
                    this.reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + "[NoChat] Config reloaded.");
                    return true;
                }
            }
            // Example: with the flag true, the "can talk" message is broadcast and the flag
            // becomes false; the next call flips it back.
            if (nochat) {
                this.getServer().broadcastMessage(ChatColor.GREEN + "[NoChat] " + this.getConfig().getString("broadcast-cantalk"));
                nochat = false;
            }
            else if (nochat == false) {
                this.getServer().broadcastMessage(ChatColor.GREEN + "[NoChat] " + this.getConfig().getString("broadcast-onlyop"));
                nochat = true;
            }
        }
        return true;
    }

    @EventHandler
    public void onChatting(PlayerChatEvent event) {
        // Cancelling the event keeps the message from being delivered.
        if (nochat && !event.getPlayer().hasPermission("nochat.bypass")) {
            event.setCancelled(true);
        }
    }
}
