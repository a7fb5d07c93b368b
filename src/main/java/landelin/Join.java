/*
 * Replaces the join broadcast with the player's display name in green, followed by the joinmessage
 * config text in gold, read through the plugin's static field.
 */
package landelin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {

  public Join(EasyServerCommands esc) {
    esc.getServer().getPluginManager().registerEvents(this, esc);

  }





  @EventHandler
  public void onJoin(PlayerJoinEvent joinevent) {
    Player p = joinevent.getPlayer();

    joinevent.setJoinMessage(ChatColor.GREEN + p.getDisplayName() + " " + ChatColor.GOLD + EasyServerCommands.plugin.getConfig().getString("EasyServerCommands.messages.joinmessage"));




   }
  }
