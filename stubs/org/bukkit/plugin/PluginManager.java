// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
  /** Records the listener's @EventHandler methods by the event class of their parameter. */
  void registerEvents(Listener listener, Plugin plugin);
}
