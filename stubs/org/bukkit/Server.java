// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
  /** The online player of that name, case-insensitive, else null. */
  Player getPlayer(String name);

  PluginManager getPluginManager();
}
