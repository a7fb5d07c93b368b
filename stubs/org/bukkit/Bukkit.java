// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
  private static Server server;

  public static void setServer(Server server) {
    // Bukkit throws on a second call; this replaces the server.
    Bukkit.server = server;
  }

  public static Player getPlayer(String name) {
    return server.getPlayer(name);
  }
}
