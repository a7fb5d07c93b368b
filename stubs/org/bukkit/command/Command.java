// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.command;

public class Command {
  private final String name;

  public Command(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
