// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit;

public enum GameMode {
  SURVIVAL, CREATIVE, ADVENTURE
}
