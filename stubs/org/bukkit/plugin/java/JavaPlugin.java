// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private Server server;
  private File configFile;
  private FileConfiguration config;

  /** Called by the server before onEnable, with the plug-in's folder, plugins/&lt;name&gt;/. */
  public final void init(Server server, File dataFolder) {
    this.server = server;
    this.configFile = new File(dataFolder, "config.yml");
  }

  public Server getServer() {
    return server;
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    // Unlike Bukkit's reloadConfig, this stub loads only the file and takes no defaults from a
    // config.yml packed in the plug-in jar.
    config = FileConfiguration.load(configFile);
  }

  public void saveConfig() {
    try {
      getConfig().save(configFile);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    return false;
  }
}
