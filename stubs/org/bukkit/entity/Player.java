// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
  String getName();

  String getDisplayName();

  double getHealth();

  void setHealth(double health);

  int getFoodLevel();

  void setFoodLevel(int foodLevel);

  GameMode getGameMode();

  void setGameMode(GameMode mode);

  void setOp(boolean op);

  /** True for operators only. */
  boolean hasPermission(String permission);
}
