// Stand-in for the Bukkit server, which loads the plugin and reads "<player> <text>" lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, CommandSender> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String arg : args) {
            List<String> parts = Arrays.asList(arg.split(":"));
            server.players.put(parts.get(0), new CommandSender(parts.get(0), parts));
        }
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(server, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] said = line.split(" ", 2);
            CommandSender player = server.players.get(said[0]);
            if (player == null || said.length < 2) {
                continue;
            }
            if (said[1].startsWith("/")) {
                String[] words = said[1].substring(1).split(" ");
                if (commands.containsKey(words[0])) {
                    // The boolean from onCommand is ignored here, whereas Bukkit shows the
                    // command's usage text when it returns false.
                    plugin.onCommand(player, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
                }
                continue;
            }
            PlayerChatEvent event = new PlayerChatEvent(player);
            for (Listener listener : server.listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
            if (!event.isCancelled()) {
                server.broadcastMessage("<" + said[0] + "> " + said[1]);
            }
        }
        plugin.onDisable();
    }

    /**
     * Sends only to players and returns nothing, whereas Bukkit also reaches the console and
     * returns the recipient count.
     */
    public void broadcastMessage(String message) {
        for (CommandSender player : players.values()) {
            player.sendMessage(message);
        }
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored, and any public method marked EventHandler is later called,
     * unlike Bukkit.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public Server getServicesManager() {
        return this;
    }

    // No plugin registers services here.
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
        return null;
    }
}
