// Stand-in for the Bukkit API (Minecraft's plug-in API), not Bukkit.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
  private String header;
  private boolean copyDefaults;

  /** Text written as "# " comment lines at the top of the file. */
  public FileConfigurationOptions header(String header) {
    this.header = header;
    return this;
  }

  public String header() {
    return header;
  }

  /** When true, saving writes each default whose value is missing. */
  public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
    this.copyDefaults = copyDefaults;
    return this;
  }

  public boolean copyDefaults() {
    return copyDefaults;
  }
}
