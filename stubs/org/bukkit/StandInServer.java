// Stand-in for a Minecraft server running Bukkit, not one: it loads the plug-in that plugin.yml names, then
// carries out console lines from standard input (join NAME, quit NAME, op NAME, NAME: /COMMAND ARGS,
// COMMAND ARGS, stop) and prints what the console and the players receive.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
  private static final Pattern TYPED = Pattern.compile("(\\S+): /(.+)");
  private final PrintStream out;
  private final CommandSender console;
  private final Map<String, Player> players = new HashMap<>();
  private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();
  private final String name;
  private final Map<String, Map<String, String>> commands;
  private final JavaPlugin plugin;

  /** Reads plugin.yml, creates its main class with the folder plugins/NAME/ under the given one, and enables it. */
  @SuppressWarnings("unchecked")
  public StandInServer(File folder, PrintStream out) throws ReflectiveOperationException {
    this.out = out;
    console = out::println;
    Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
    name = (String) description.get("name");
    commands = (Map<String, Map<String, String>>) description.get("commands");
    Bukkit.setServer(this);
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, new File(folder, "plugins/" + name));
    out.println("Enabling " + name);
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new File("."), System.out);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    do {
      line = in.readLine();
    } while (server.process(line == null ? "stop" : line));
  }

  /** Carries out one console line; false once it was stop. */
  public boolean process(String line) {
    Matcher typed = TYPED.matcher(line.trim());
    String[] words = line.trim().split("\\s+");
    if (typed.matches()) {
      dispatch(getPlayer(typed.group(1)), typed.group(2));
    } else if (words[0].equals("join")) {
      Player player = new OnlinePlayer(words[1]);
      players.put(words[1].toLowerCase(), player);
      PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
      callEvent(event);
      // A null message left by a listener prints "null" here, whereas Bukkit broadcasts nothing.
      out.println(event.getJoinMessage());
    } else if (words[0].equals("quit")) {
      PlayerQuitEvent event = new PlayerQuitEvent(getPlayer(words[1]), words[1] + " left the game");
      callEvent(event);
      out.println(event.getQuitMessage());
      players.remove(words[1].toLowerCase());
    } else if (words[0].equals("op")) {
      getPlayer(words[1]).setOp(true);
    } else if (words[0].equals("stop")) {
      out.println("Disabling " + name);
      plugin.onDisable();
      return false;
    } else {
      dispatch(console, line.trim());
    }
    return true;
  }

  /** Hands a declared command to the plug-in, and gives its usage when that returns false. */
  private void dispatch(CommandSender sender, String text) {
    String[] words = text.split("\\s+");
    Map<String, String> command = commands.get(words[0]);
    if (command == null) {
      sender.sendMessage("Unknown command");
    } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
      sender.sendMessage(command.get("usage").replace("<command>", words[0]));
    }
  }

  @Override
  public Player getPlayer(String name) {
    // Exact, case-insensitive lookup only; Bukkit's getPlayer(String) also falls back to an online
    // player whose name starts with the given text.
    return players.get(name.toLowerCase());
  }

  @Override
  public PluginManager getPluginManager() {
    return this;
  }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>()).add(event -> {
          try {
            method.invoke(listener, event);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        });
      }
    }
  }

  private void callEvent(Object event) {
    handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
  }

  /** An online player; what it receives, and each change of what its screen shows, is printed after its name. */
  private class OnlinePlayer implements Player {
    private final String name;
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;

    OnlinePlayer(String name) {
      this.name = name;
    }

    @Override
    public void sendMessage(String message) {
      show(message);
    }

    private void show(String text) {
      out.println("[" + name + "] " + text);
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public String getDisplayName() {
      return name;
    }

    @Override
    public double getHealth() {
      return health;
    }

    @Override
    public void setHealth(double health) {
      // Stores any value, whereas Bukkit's setHealth throws IllegalArgumentException for health
      // below zero or above the maximum.
      this.health = health;
      show("(health " + health + ")");
    }

    @Override
    public int getFoodLevel() {
      return foodLevel;
    }

    @Override
    public void setFoodLevel(int foodLevel) {
      this.foodLevel = foodLevel;
      show("(food level " + foodLevel + ")");
    }

    @Override
    public GameMode getGameMode() {
      return gameMode;
    }

    @Override
    public void setGameMode(GameMode gameMode) {
      this.gameMode = gameMode;
      show("(game mode " + gameMode + ")");
    }

    @Override
    public void setOp(boolean op) {
      this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
      // Ignores which permission is asked and returns the op flag; Bukkit also honours permissions
      // granted to the player and each declared permission's own default.
      return op;
    }
  }
}
