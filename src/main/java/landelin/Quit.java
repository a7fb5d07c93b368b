/*
 * Replaces the quit broadcast with the leaving player's display name in green, followed by the
 * leavemessage config text in red, read through the plugin's static field.
 */
package landelin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener{

  public Quit (EasyServerCommands esc) {
    esc.getServer().getPluginManager().registerEvents(this, esc);

  }



  @EventHandler
  public void onQuit(PlayerQuitEvent quitevent) {
    Player p = quitevent.getPlayer();

    quitevent.setQuitMessage(ChatColor.GREEN + p.getDisplayName() + " " + ChatColor.RED + EasyServerCommands.plugin.getConfig().getString("EasyServerCommands.messages.leavemessage"));}
  }
