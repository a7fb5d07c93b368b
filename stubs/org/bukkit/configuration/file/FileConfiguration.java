// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file's values, where a dotted path such as a.b.c stands for nested maps. */
public class FileConfiguration {
  private final Map<String, Object> root;
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private final FileConfigurationOptions options = new FileConfigurationOptions();

  private FileConfiguration(Map<String, Object> root) {
    this.root = root == null ? new LinkedHashMap<>() : root;
  }

  /** Reads the file, or starts empty when there is none. */
  public static FileConfiguration load(File file) {
    if (!file.exists()) {
      return new FileConfiguration(null);
    }
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      return new FileConfiguration(new Yaml().load(reader));
    } catch (IOException e) {
      // Read errors throw here; Bukkit's loadConfiguration logs them and returns the configuration
      // empty.
      throw new UncheckedIOException(e);
    }
  }

  public FileConfigurationOptions options() {
    return options;
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  /** The file's value, else the default. */
  public String getString(String path) {
    Object value = get(path);
    if (value == null) {
      value = defaults.get(path);
    }
    return value == null ? null : value.toString();
  }

  private Object get(String path) {
    Object node = root;
    for (String key : path.split("\\.")) {
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<?, ?>) node).get(key);
    }
    return node;
  }

  @SuppressWarnings("unchecked")
  private void set(String path, Object value) {
    Map<String, Object> node = root;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) {
      node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
    }
    node.put(keys[keys.length - 1], value);
  }

  public void save(File file) throws IOException {
    if (options.copyDefaults()) {
      defaults.forEach((path, value) -> {
        if (get(path) == null) {
          set(path, value);
        }
      });
    }
    StringBuilder text = new StringBuilder();
    if (options.header() != null) {
      for (String line : options.header().split("\n")) {
        text.append("# ").append(line).append('\n');
      }
    }
    DumperOptions dumper = new DumperOptions();
    dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text + new Yaml(dumper).dump(root));
  }
}
