/*
 * Provides a Bukkit plugin that replaces the server's join and quit announcements with texts from
 * its config and answers chat commands to heal, feed, change game mode and report memory use. On
 * enable it registers both listeners, writes default message texts into config.yml and publishes
 * itself in a static field that the listeners read when they build their messages. Every command
 * goes through one onCommand method. That method checks the command name, then whether the sender
 * is a player, then the player's permission node, then the argument count. Returning false lets
 * Bukkit print the command's usage text.
 */
package landelin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyServerCommands extends JavaPlugin{



/**
 * Static handle to the running plugin, which the join and quit listeners use to reach the config.
 * It holds the instance between onEnable and onDisable and is null before and after that.
 */
public static EasyServerCommands plugin;



	@Override
				public void onEnable() {
					// Each listener registers itself with the plugin manager in its constructor,
					// so creating it is enough and the object does not need to be kept.
					new Join(this);
					new Quit(this);
					configLaden();

					// The listeners reach the config through this field rather than through a
					// passed reference, so it must be set while the plugin is enabled.
					this.plugin = this;
					}



					@Override
					public void onDisable() {
						// Cleared so that the static field does not keep the disabled instance.
						this.plugin = null;
					}



					/**
					 * Builds config.yml by reading the file on disk and then adding the two
					 * message keys as defaults. With copyDefaults(true), the save writes any
					 * missing key with its default and keeps values already in the file, so an
					 * edited join message survives a restart.
					 */
					private void configLaden(){
						this.reloadConfig();
						this.getConfig().options().header("EasyServerCommands - Plugin - Config.yml - EasyServerCommands Plugin by ExampleAuthor");
						this.getConfig().addDefault("EasyServerCommands.messages.joinmessage", "joined the game.");
						this.getConfig().addDefault("EasyServerCommands.messages.leavemessage", "left the game.");
						this.getConfig().options().copyDefaults(true);
						this.saveConfig();
					}



					/**
					 * Returns true when the command was handled, including when an error message
					 * was sent. A sender that is not a player, such as the console, leaves p null
					 * and is never permission-checked.
					 */
					public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
						Player p = null;
						if (sender instanceof Player) {
								p = (Player) sender;
								}



// For heal, the console must name exactly one target, while a permitted player may name one target
// or none to heal themself. Health is set to the fixed value 20 and is not read from the target's
// maximum.
if(cmd.getName().equalsIgnoreCase("heal")) {
	// Every path in this branch must return, because the permission check below dereferences p.
	if(p == null) {

		if(args.length == 1) {
			// The target is looked up once to test and again to use. A name with no online match
			// sends the error text but still returns true, so no usage text appears.
			if(Bukkit.getPlayer(args[0]) != null) {
	Player targetPlayer = getServer().getPlayer(args[0]);
	String targetPlayerChatName = targetPlayer.getDisplayName();
	targetPlayer.setHealth(20);
							targetPlayer.sendMessage(ChatColor.GOLD + "You have been healed.");
							sender.sendMessage(ChatColor.GOLD + "You healed " + ChatColor.GREEN + targetPlayerChatName + ChatColor.GOLD + ".");
							return true;
			} else {
				sender.sendMessage(ChatColor.RED + "The target player is not online!");
				return true;
			}
		} else {
			return false;
		}
	}


	// A player without this node matches no later name check and reaches the final return false.
	if(p.hasPermission("EasyServerCommands.heal")) {

		if(args.length == 1) {
			if(Bukkit.getPlayer(args[0]) != null) {
	Player targetPlayer = getServer().getPlayer(args[0]);
	String playerChatName = p.getDisplayName();
	String targetPlayerChatName = targetPlayer.getDisplayName();
	targetPlayer.setHealth(20);
							targetPlayer.sendMessage(ChatColor.GOLD + "You have been healed from " + ChatColor.GREEN + playerChatName + ChatColor.GOLD + ".");
							p.sendMessage(ChatColor.GOLD + "You healed " + ChatColor.GREEN + targetPlayerChatName + ChatColor.GOLD + ".");
							return true;
			} else {
				p.sendMessage(ChatColor.RED + "The target player is not online!");
				return true;
			}
		} else if(args.length == 0) {
							// No argument heals the sender, and two or more arguments return false
							// so the usage text is shown.
							p.setHealth(20);
							p.sendMessage(ChatColor.GOLD + "You have been healed.");
							return true;
			} else {
			return false;
		}
		}

	}




	// Mirrors heal but sets the food level to 20 instead of health, under its own permission node.
	if(cmd.getName().equalsIgnoreCase("feed")) {

		if(p == null) {

			if(args.length == 1) {
				if(Bukkit.getPlayer(args[0]) != null) {
		Player targetPlayer = getServer().getPlayer(args[0]);
		String targetPlayerChatName = targetPlayer.getDisplayName();
		targetPlayer.setFoodLevel(20);
								targetPlayer.sendMessage(ChatColor.GOLD + "You have been feeded.");
								sender.sendMessage(ChatColor.GOLD + "You feeded " + ChatColor.GREEN + targetPlayerChatName + ChatColor.GOLD + ".");
								return true;
				} else {
					sender.sendMessage(ChatColor.RED + "The target player is not online!");
					return true;
				}
			} else {
				return false;
			}
		}


		if(p.hasPermission("EasyServerCommands.feed")) {

			if(args.length == 1) {
				if(Bukkit.getPlayer(args[0]) != null) {
		Player targetPlayer = getServer().getPlayer(args[0]);
		String playerChatName = p.getDisplayName();
		String targetPlayerChatName = targetPlayer.getDisplayName();
		targetPlayer.setFoodLevel(20);
								targetPlayer.sendMessage(ChatColor.GOLD + "You have been feeded from " + ChatColor.GREEN + playerChatName + ChatColor.GOLD + ".");
								p.sendMessage(ChatColor.GOLD + "You feeded " + ChatColor.GREEN + targetPlayerChatName + ChatColor.GOLD + ".");
								return true;
				} else {
					p.sendMessage(ChatColor.RED + "The target player is not online!");
					return true;
				}
			} else if(args.length == 0) {
								p.setFoodLevel(20);
								p.sendMessage(ChatColor.GOLD + "You have been feeded.");
								return true;
				} else {
				return false;
			}
			}

		}



		// Reports heap figures from the running JVM; it takes no arguments and ignores any that
		// are given.
		if(cmd.getName().equalsIgnoreCase("ram")) {

			if(p == null) {

Runtime runtime = Runtime.getRuntime();
// Bytes per mebibyte, 1,048,576. Dividing the long byte counts by it truncates, so 268,435,456
// used bytes shows as 256mb and 1,000,000 bytes shows as 0mb.
int mb = 1024*1024;
// This first line is a legend naming the two figures printed on the next line.
sender.sendMessage(ChatColor.GREEN + "Your ram memory: " + ChatColor.GOLD + "used memory" + ChatColor.GREEN + " / " + ChatColor.GOLD + "total memory" + ChatColor.GREEN + ".");
// Used memory is totalMemory minus freeMemory. totalMemory is the heap the JVM currently reserves
// and can grow toward its maximum, so the second figure can differ between calls.
sender.sendMessage(ChatColor.GREEN + "Your ram memory: " + ChatColor.GOLD + (runtime.totalMemory() - runtime.freeMemory()) / mb + "mb" + ChatColor.GREEN + " / " + ChatColor.GOLD + runtime.totalMemory() / mb + "mb" + ChatColor.GREEN + ".");

return true;

			}


			// A player without the permission falls through to the final return false.
			if(p.hasPermission("EasyServerCommands.ram")) {

Runtime runtime = Runtime.getRuntime();
int mb = 1024*1024;
p.sendMessage(ChatColor.GREEN + "Your ram memory: " + ChatColor.GOLD + "used memory" + ChatColor.GREEN + " / " + ChatColor.GOLD + "total memory" + ChatColor.GREEN + ".");
p.sendMessage(ChatColor.GREEN + "Your ram memory: " + ChatColor.GOLD + (runtime.totalMemory() - runtime.freeMemory()) / mb + "mb" + ChatColor.GREEN + " / " + ChatColor.GOLD + runtime.totalMemory() / mb + "mb" + ChatColor.GREEN + ".");

return true;

				}

			}


			// For survival, the console needs one target name and is refused with a message when
			// it gives none, since only a Player has a game mode to set. A permitted player may
			// target another player, or themself by giving no arguments.
			if(cmd.getName().equalsIgnoreCase("survival")) {

				if(p == null) {

					if(args.length == 1) {
						if(Bukkit.getPlayer(args[0]) != null) {
				Player targetPlayer = getServer().getPlayer(args[0]);

				targetPlayer.setGameMode(GameMode.SURVIVAL);

										sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to survival!");
										return true;
						} else {
							sender.sendMessage(ChatColor.RED + "The target player is not online!");
							return true;
						}
					} else if(args.length == 0){
						// Returns true so that the refusal text is shown instead of the usage
						// text.
						sender.sendMessage(ChatColor.RED + "Nope :)");
						return true;
					} else {
						return false;
					}
				}


				if(p.hasPermission("EasyServerCommands.survival")) {

					if(args.length == 1) {
						if(Bukkit.getPlayer(args[0]) != null) {
				Player targetPlayer = getServer().getPlayer(args[0]);

				targetPlayer.setGameMode(GameMode.SURVIVAL);

										p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to survival!");
										return true;
						} else {
							p.sendMessage(ChatColor.RED + "The target player is not online!");
							return true;
						}
					} else if(args.length == 0) {
										p.setGameMode(GameMode.SURVIVAL);
										p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										return true;
						} else {
						return false;
					}
					}

				}




				// Repeats survival exactly and checks the same survival permission node, not a
				// node named after s.
				if(cmd.getName().equalsIgnoreCase("s")) {

					if(p == null) {

						if(args.length == 1) {
							if(Bukkit.getPlayer(args[0]) != null) {
					Player targetPlayer = getServer().getPlayer(args[0]);

					targetPlayer.setGameMode(GameMode.SURVIVAL);

											sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
											targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to survival!");
											return true;
							} else {
								sender.sendMessage(ChatColor.RED + "The target player is not online!");
								return true;
							}
						} else if(args.length == 0){
							sender.sendMessage(ChatColor.RED + "Nope :)");
							return true;
						} else {
							return false;
						}
					}


					if(p.hasPermission("EasyServerCommands.survival")) {

						if(args.length == 1) {
							if(Bukkit.getPlayer(args[0]) != null) {
					Player targetPlayer = getServer().getPlayer(args[0]);

					targetPlayer.setGameMode(GameMode.SURVIVAL);

											p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
											targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to survival!");
											return true;
							} else {
								p.sendMessage(ChatColor.RED + "The target player is not online!");
								return true;
							}
						} else if(args.length == 0) {
											p.setGameMode(GameMode.SURVIVAL);
											p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
											return true;
							} else {
							return false;
						}
						}

					}




// Follows the survival pattern with GameMode.CREATIVE and its own permission node.
if(cmd.getName().equalsIgnoreCase("creative")) {

	if(p == null) {

		if(args.length == 1) {
			if(Bukkit.getPlayer(args[0]) != null) {
	Player targetPlayer = getServer().getPlayer(args[0]);

	targetPlayer.setGameMode(GameMode.CREATIVE);

							sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
							targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to creative!");
							return true;
			} else {
				sender.sendMessage(ChatColor.RED + "The target player is not online!");
				return true;
			}
		} else if(args.length == 0){
			sender.sendMessage(ChatColor.RED + "Nope :)");
			return true;
		} else {
			return false;
		}
	}


	if(p.hasPermission("EasyServerCommands.creative")) {

		if(args.length == 1) {
			if(Bukkit.getPlayer(args[0]) != null) {
	Player targetPlayer = getServer().getPlayer(args[0]);

	targetPlayer.setGameMode(GameMode.CREATIVE);

							p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
							targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to creative!");
							return true;
			} else {
				p.sendMessage(ChatColor.RED + "The target player is not online!");
				return true;
			}
		} else if(args.length == 0) {
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
							return true;
			} else {
			return false;
		}
		}

	}




	// Duplicates creative and reuses the creative node, so granting that node enables both command
	// names.
	if(cmd.getName().equalsIgnoreCase("c")) {

		if(p == null) {

			if(args.length == 1) {
				if(Bukkit.getPlayer(args[0]) != null) {
		Player targetPlayer = getServer().getPlayer(args[0]);

		targetPlayer.setGameMode(GameMode.CREATIVE);

								sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
								targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to creative!");
								return true;
				} else {
					sender.sendMessage(ChatColor.RED + "The target player is not online!");
					return true;
				}
			} else if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "Nope :)");
				return true;
			} else {
				return false;
			}
		}


		if(p.hasPermission("EasyServerCommands.creative")) {

			if(args.length == 1) {
				if(Bukkit.getPlayer(args[0]) != null) {
		Player targetPlayer = getServer().getPlayer(args[0]);

		targetPlayer.setGameMode(GameMode.CREATIVE);

								p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
								targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to creative!");
								return true;
				} else {
					p.sendMessage(ChatColor.RED + "The target player is not online!");
					return true;
				}
			} else if(args.length == 0) {
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
								return true;
				} else {
				return false;
			}
			}

		}




		// Follows the same pattern with GameMode.ADVENTURE.
		if(cmd.getName().equalsIgnoreCase("adventure")) {

			if(p == null) {

				if(args.length == 1) {
					if(Bukkit.getPlayer(args[0]) != null) {
			Player targetPlayer = getServer().getPlayer(args[0]);

			targetPlayer.setGameMode(GameMode.ADVENTURE);

									sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
									targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to adventure!");
									return true;
					} else {
						sender.sendMessage(ChatColor.RED + "The target player is not online!");
						return true;
					}
				} else if(args.length == 0){
					sender.sendMessage(ChatColor.RED + "Nope :)");
					return true;
				} else {
					return false;
				}
			}


			if(p.hasPermission("EasyServerCommands.adventure")) {

				if(args.length == 1) {
					if(Bukkit.getPlayer(args[0]) != null) {
			Player targetPlayer = getServer().getPlayer(args[0]);

			targetPlayer.setGameMode(GameMode.ADVENTURE);

									p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
									targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to adventure!");
									return true;
					} else {
						p.sendMessage(ChatColor.RED + "The target player is not online!");
						return true;
					}
				} else if(args.length == 0) {
									p.setGameMode(GameMode.ADVENTURE);
									p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
									return true;
					} else {
					return false;
				}
				}

			}




			// Duplicates adventure under the adventure node; any change to one block has to be
			// copied to the other.
			if(cmd.getName().equalsIgnoreCase("a")) {

				if(p == null) {

					if(args.length == 1) {
						if(Bukkit.getPlayer(args[0]) != null) {
				Player targetPlayer = getServer().getPlayer(args[0]);

				targetPlayer.setGameMode(GameMode.ADVENTURE);

										sender.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to adventure!");
										return true;
						} else {
							sender.sendMessage(ChatColor.RED + "The target player is not online!");
							return true;
						}
					} else if(args.length == 0){
						sender.sendMessage(ChatColor.RED + "Nope :)");
						return true;
					} else {
						return false;
					}
				}


				if(p.hasPermission("EasyServerCommands.adventure")) {

					if(args.length == 1) {
						if(Bukkit.getPlayer(args[0]) != null) {
				Player targetPlayer = getServer().getPlayer(args[0]);

				targetPlayer.setGameMode(GameMode.ADVENTURE);

										p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										targetPlayer.sendMessage(ChatColor.GOLD + "Your gamemode has been changed to adventure!");
										return true;
						} else {
							p.sendMessage(ChatColor.RED + "The target player is not online!");
							return true;
						}
					} else if(args.length == 0) {
										p.setGameMode(GameMode.ADVENTURE);
										p.sendMessage(ChatColor.GOLD + "Successfully changed gamemode!");
										return true;
						} else {
						return false;
					}
					}

				}




// Reached for an unrecognised command name or for a player lacking the matching node; returning
// false makes Bukkit show the usage text.
return false;

}
}
