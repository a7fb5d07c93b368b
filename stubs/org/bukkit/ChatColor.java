// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit;

public enum ChatColor {
  /**
   * Only three of Bukkit's colours.
   */
  GOLD('6'), GREEN('a'), RED('c');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }
}
