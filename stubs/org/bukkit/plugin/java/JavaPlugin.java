// Stand-in for Bukkit's JavaPlugin: its description, logger and config.yml, read with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	
	private final Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final File configFile = new File("plugins/" + description.get("name"), "config.yml");
	private Map<String, Object> config;
	
	{
		// The config is read at construction here, while Bukkit loads it on the first getConfig
		// call.
		reloadConfig();
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public Logger getLogger() {
		return Logger.getLogger(description.get("name"));
	}
	
	public Bukkit getServer() {
		return Bukkit.getServer();
	}
	
	public JavaPlugin getDescription() {
		return this;
	}
	
	public String getVersion() {
		return description.get("version");
	}
	
	public JavaPlugin getConfig() {
		return this;
	}
	
	public JavaPlugin options() {
		return this;
	}
	
	/**
	 * Does nothing here; in Bukkit it makes saving write missing default keys into the file.
	 */
	public void copyDefaults(boolean copy) {
	}
	
	public String getString(String key) {
		return Objects.toString(config.get(key), null);
	}
	
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(config.get(key));
	}
	
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	
	public void reloadConfig() {
		config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		try (InputStream file = new FileInputStream(configFile)) {
			config.putAll(new Yaml().load(file));
		} catch (IOException e) {
			// No file: the defaults stand.
		}
	}
}
