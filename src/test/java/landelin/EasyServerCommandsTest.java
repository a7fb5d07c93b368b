/*
 * Tests the plug-in end to end by starting it in a StandInServer and feeding it console lines.
 * Before each test, start builds a fresh server in a JUnit temporary folder, captures all its
 * output in one byte buffer, joins Steve and Alex, and makes only Steve an operator. Each test
 * calls run, which clears the buffer, hands each line to process, and returns what was printed as
 * UTF-8 text, so an assertion sees only the output of its own lines. Lines of the form "NAME:
 * /command" are typed by that player, and output to a player is prefixed "[NAME] ". Lines without
 * a name are run from the console, and console output has no prefix.
 */
package landelin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.GameMode;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in in the stand-in server, as the README's start command does, and types lines into it. */
class EasyServerCommandsTest {
  @TempDir
  File folder;
  /**
   * The server's PrintStream writes here with autoflush on, so text can be read back right after
   * each process call.
   */
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private StandInServer server;
  private Player steve;
  private Player alex;

  @BeforeEach
  void start() throws Exception {
    // Construction reads plugin.yml, creates the plug-in and runs onEnable, which writes
    // config.yml under the temporary folder.
    server = new StandInServer(folder, new PrintStream(output, true, UTF_8));
    run("join Steve", "join Alex", "op Steve");
    steve = server.getPlayer("Steve");
    // The lower-case name still finds Alex because the server keys its players by lower-cased
    // name.
    alex = server.getPlayer("alex");
  }

  /** What the console and the players receive from these lines. */
  private String run(String... lines) {
    // Clearing first drops the setup joins and any earlier output from the returned text.
    output.reset();
    for (String line : lines) {
      server.process(line);
    }
    return output.toString(UTF_8);
  }

  @Test
  void enableWritesTheConfigAndKeepsTheOwnersEdits() throws Exception {
    Path config = folder.toPath().resolve("plugins/EasyServerCommands/config.yml");
    String text = Files.readString(config);
    assertTrue(text.startsWith("# EasyServerCommands - Plugin - Config.yml - EasyServerCommands Plugin by ExampleAuthor\n"), text);
    assertTrue(text.contains("joinmessage: joined the game.") && text.contains("leavemessage: left the game."), text);

    // Edits the written file, then stops the server and starts a new one on the same folder, so
    // enabling again must keep the owner's value.
    Files.writeString(config, text.replace("joined the game.", "is here!"));
    run("stop");
    // The stop line makes the server call onDisable, which is expected to clear the plug-in's
    // static reference.
    assertNull(EasyServerCommands.plugin);
    start();
    assertTrue(Files.readString(config).contains("joinmessage: is here!"));
    // Exact equality also proves that joining printed nothing besides the edited message.
    assertEquals("\u00a7aBob \u00a76is here!\n", run("join Bob"));
  }

  @Test
  void joinAndQuitMessages() {
    assertEquals("\u00a7aBob \u00a76joined the game.\n", run("join Bob"));
    assertEquals("\u00a7aBob \u00a7cleft the game.\n", run("quit Bob"));
  }

  @Test
  void heal() {
    steve.setHealth(5);
    // contains is used because setHealth also prints a "(health ...)" line for the player.
    assertTrue(run("Steve: /heal").contains("[Steve] \u00a76You have been healed."));
    assertEquals(20, steve.getHealth());

    alex.setHealth(5);
    String out = run("Steve: /heal Alex");
    assertTrue(out.contains("[Alex] \u00a76You have been healed from \u00a7aSteve\u00a76.") && out.contains("[Steve] \u00a76You healed \u00a7aAlex\u00a76."), out);
    assertEquals(20, alex.getHealth());

    alex.setHealth(5);
    // The leading newline makes the match an unprefixed console line rather than text inside a
    // "[Alex] " line, and it needs some earlier output line.
    assertTrue(run("heal Alex").contains("\n\u00a76You healed \u00a7aAlex\u00a76."));
    assertEquals(20, alex.getHealth());
  }

  @Test
  void feed() {
    steve.setFoodLevel(5);
    assertTrue(run("Steve: /feed").contains("[Steve] \u00a76You have been feeded."));
    assertEquals(20, steve.getFoodLevel());

    alex.setFoodLevel(5);
    String out = run("Steve: /feed Alex");
    assertTrue(out.contains("[Alex] \u00a76You have been feeded from \u00a7aSteve\u00a76.") && out.contains("[Steve] \u00a76You feeded \u00a7aAlex\u00a76."), out);
    assertEquals(20, alex.getFoodLevel());

    alex.setFoodLevel(5);
    assertTrue(run("feed Alex").contains("\n\u00a76You feeded \u00a7aAlex\u00a76."));
    assertEquals(20, alex.getFoodLevel());
  }

  @Test
  void ramShowsUsedAndTotalMemory() {
    // Integer division gives whole megabytes; for example, 4294967296 bytes gives 4096.
    long maxMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
    for (String line : new String[] {"ram", "Steve: /ram"}) {
      // Group 1 is either "[Steve] " or empty, and \1 requires the same prefix on the second line.
      // Groups 2 and 3 are the used and total figures.
      Matcher memory = Pattern.compile("(\\[Steve] |)\u00a7aYour ram memory: \u00a76used memory\u00a7a / \u00a76total memory\u00a7a.\n"
          + "\\1\u00a7aYour ram memory: \u00a76(\\d+)mb\u00a7a / \u00a76(\\d+)mb\u00a7a.\n").matcher(run(line));
      assertTrue(memory.matches(), line);
      // Requires used ≤ total ≤ the JVM's maximum heap in megabytes.
      assertTrue(Long.parseLong(memory.group(2)) <= Long.parseLong(memory.group(3)) && Long.parseLong(memory.group(3)) <= maxMb, line);
    }
  }

  @Test
  void gameModesOnOneselfAndAnotherPlayer() {
    String[][] commands = {{"survival", "SURVIVAL"}, {"s", "SURVIVAL"}, {"creative", "CREATIVE"}, {"c", "CREATIVE"}, {"adventure", "ADVENTURE"}, {"a", "ADVENTURE"}};
    for (String[] command : commands) {
      GameMode mode = GameMode.valueOf(command[1]);
      // Starting from a different mode makes the assertion prove a change: CREATIVE targets start
      // from SURVIVAL, and the others start from CREATIVE.
      GameMode other = mode == GameMode.CREATIVE ? GameMode.SURVIVAL : GameMode.CREATIVE;
      // For example, "a" maps to ADVENTURE, and Alex is told "...changed to adventure!".
      String told = "\u00a76Your gamemode has been changed to " + command[1].toLowerCase() + "!";
      steve.setGameMode(other);
      assertTrue(run("Steve: /" + command[0]).contains("[Steve] \u00a76Successfully changed gamemode!"), command[0]);
      assertEquals(mode, steve.getGameMode(), command[0]);
      // The same change is tried once typed by Steve and once from the console.
      for (String line : new String[] {"Steve: /" + command[0] + " Alex", command[0] + " Alex"}) {
        alex.setGameMode(other);
        assertTrue(run(line).contains("[Alex] " + told), line);
        assertEquals(mode, alex.getGameMode(), line);
      }
    }
  }

  @Test
  void offlinePlayersAreReported() {
    for (String command : new String[] {"heal", "feed", "survival", "s", "creative", "c", "adventure", "a"}) {
      // Exact equality shows that the only output is the refusal and that no player state changed.
      assertEquals("\u00a7cThe target player is not online!\n", run(command + " Nobody"), command);
      assertEquals("[Steve] \u00a7cThe target player is not online!\n", run("Steve: /" + command + " Nobody"), command);
    }
  }

  @Test
  void consoleWithoutANameGetsTheUsageOrNope() {
    // With no name, heal and feed make onCommand return false, so the server prints the plugin.yml
    // usage with <command> replaced.
    assertEquals("/heal [player]\n", run("heal"));
    assertEquals("/feed [player]\n", run("feed"));
    for (String command : new String[] {"survival", "s", "creative", "c", "adventure", "a"}) {
      assertEquals("\u00a7cNope :)\n", run(command), command);
    }
  }

  @Test
  void nonOperatorsGetTheUsageAndNothingChanges() {
    alex.setHealth(5);
    alex.setFoodLevel(5);
    for (String command : new String[] {"heal", "feed", "ram", "survival", "s", "creative", "c", "adventure", "a"}) {
      // Alex is no operator, so every command gives only its usage; ram's usage has no "[player]"
      // part. Exact equality also proves that no state-change lines were printed.
      assertEquals("[Alex] /" + command + (command.equals("ram") ? "" : " [player]") + "\n", run("Alex: /" + command), command);
    }
    assertEquals(5, alex.getHealth());
    assertEquals(5, alex.getFoodLevel());
    assertEquals(GameMode.SURVIVAL, alex.getGameMode());
  }

  @Test
  void tooManyArgumentsGetTheUsage() {
    for (String command : new String[] {"heal", "feed", "survival", "s", "creative", "c", "adventure", "a"}) {
      // Two names exceed the single optional argument, so both Steve and the console get the
      // usage.
      assertEquals("[Steve] /" + command + " [player]\n", run("Steve: /" + command + " Alex Bob"), command);
      assertEquals("/" + command + " [player]\n", run(command + " Alex Bob"), command);
    }
  }
}
