// Stand-in for Bukkit's plugin base.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Config config = new Config();
    private Server server;
    private File dataFolder;

    public static class Config extends HashMap<String, Object> {
        public void set(String path, Object value) {
            put(path, value);
        }

        /**
         * A missing key gives the text "null" here, where Bukkit returns null.
         */
        public String getString(String path) {
            return String.valueOf(get(path));
        }
    }

    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        reloadConfig();
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Config getConfig() {
        return config;
    }

    public void saveConfig() {
        dataFolder.mkdirs();
        try (FileWriter out = new FileWriter(new File(dataFolder, "config.yml"))) {
            out.write(new Yaml().dumpAsMap(config));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads only the data folder's file, whereas Bukkit also uses the jar's config.yml as
     * defaults.
     */
    public void reloadConfig() {
        config.clear();
        try (FileReader in = new FileReader(new File(dataFolder, "config.yml"))) {
            config.putAll(new Yaml().<Map<String, Object>>load(in));
        } catch (IOException e) {
            // no config.yml: an empty config
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
