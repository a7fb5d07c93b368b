// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);
}
