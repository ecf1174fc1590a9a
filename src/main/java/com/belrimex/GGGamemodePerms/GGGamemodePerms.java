/*
 * Runs a configured console command and, optionally, a server-wide broadcast whenever a player
 * with the GGGP.use.switch permission changes game mode. Enabling loads the config into cached
 * fields, checks its Version against the accepted list, then may run the update check before the
 * listener is registered. Each game-mode change reads only those cached fields, so config edits
 * take effect only after reloadConfiguration runs.
 */
package com.belrimex.GGGamemodePerms;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class GGGamemodePerms extends JavaPlugin implements Listener {
	
	/**
	 * Filled by getConfigValues and read on every game-mode change; one flag, message and command
	 * for each of the three handled modes.
	 */
	private boolean toSuBcEnabled, toCrBcEnabled, toAdBcEnabled;
	private String toSuBcMessage, toCrBcMessage, toAdBcMessage, toSuCommand, toCrCommand, toAdCommand;
	/**
	 * Config Version values accepted by checkConfigCompatibility; matching any entry counts as
	 * compatible.
	 */
	private final String[] JAR_VERSION = {"0.1"};
	protected UpdateChecker updateChecker;
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void onEnable() {
		// Config is read first so the cached fields are set before the listener is registered at
		// the end of this method.
		loadConfiguration();
		
		// Update Code
		updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/server-mods/gggamemodeperms/files.rss");
		// Because && short-circuits, updateNeeded is only called when checkForUpdates is true.
		if (getConfig().getBoolean("checkForUpdates") && updateChecker.updateNeeded()) {
			getLogger().info("A new version is available: " + updateChecker.getVersion());
			getLogger().info("Get it from: " + updateChecker.getLink());
		}
		
		if (!getConfig().getBoolean("checkForUpdates")) {
			this.getLogger().warning("Update Checking is Disabled. It is advised to be enabled. Change settings in config.yml");

		}
		
		this.getLogger().info("Enabled");
		this.getServer().getPluginManager().registerEvents(this, this);

	}
	
	/**
	 * With ignoreCancelled, this handler is skipped when another listener has already cancelled
	 * the change.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onModeChange(PlayerGameModeChangeEvent event) {
		Player target = event.getPlayer();
		// Players without this permission switch modes with no command or broadcast.
		if (target.hasPermission("GGGP.use.switch")) {
			// Bukkit numbers survival 0, creative 1 and adventure 2; any other value, such as
			// spectator's 3, reaches default and only logs. In each case the command runs before
			// the broadcast.
			switch (event.getNewGameMode().getValue()) {
			case 0: 
				executeCommand(target, toSuCommand);
				if (toSuBcEnabled) {
					sayBroadcast(target, toSuBcMessage);
				}
				break;
			case 1: 
				executeCommand(target, toCrCommand);
				if (toCrBcEnabled) {
					sayBroadcast(target, toCrBcMessage);
				}
				break;
			case 2: 
				executeCommand(target, toAdCommand);
				if (toAdBcEnabled) {
					sayBroadcast(target, toAdBcMessage);
				}
				break;
			default: this.getLogger().severe("Undefined Gamemode! Unless Minecraft has changed Gamemodes, something has gone horribly wrong. Check for an updated version.");
			}
		}
	}
	
	public void loadConfiguration() {
		// copyDefaults makes keys missing from the file read their bundled defaults;
		// saveDefaultConfig writes the bundled file only when none exists yet.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getConfigValues();
		checkConfigCompatibility();
	}
	
	/**
	 * Rereads the file and refreshes the cached fields so the next mode change uses the new
	 * values; the listener is not registered again.
	 */
	public void reloadConfiguration() {
		reloadConfig();
		getConfigValues();
		checkConfigCompatibility();
		
		this.getLogger().info("Config Reloaded");
	}
	
	public void checkConfigCompatibility() {
        String configVersion = getConfig().getString("Version");
        boolean configIsCompatible = false;
        for (String compatibleVersion : JAR_VERSION) {
            if (configVersion.equals(compatibleVersion)) {
                configIsCompatible = true;
            }
        }

        if (!configIsCompatible) {
            this.getLogger().warning("Config is incompatible. Please delete config and Reload!");
            this.getLogger().warning("Using Default values!");
        }
    }
	
	public void getConfigValues() {
		toSuBcEnabled = getConfig().getBoolean("toSurvivalBroadcastEnable");
		toCrBcEnabled = getConfig().getBoolean("toCreativeBroadcastEnable");
		toAdBcEnabled = getConfig().getBoolean("toAdventureBroadcastEnable");
		
		toSuBcMessage = getConfig().getString("toSurvivalBroadcast");
		toCrBcMessage = getConfig().getString("toCreativeBroadcast");
		toAdBcMessage = getConfig().getString("toAdventureBroadcast");
		
		toSuCommand = getConfig().getString("toSurvivalCmd");
		toCrCommand = getConfig().getString("toCreativeCmd");
		toAdCommand = getConfig().getString("toAdventureCmd");
	}
	
	public void sayBroadcast(String message) {
		Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[GGGamemodePerms] " + message);
		
	}
	
	/**
	 * For player Alex, "(player) is creative" shows Alex in dark red, then switches back to green
	 * so the rest of the text stays green.
	 */
	public void sayBroadcast(Player target, String message) {
		Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[GGGamemodePerms] " + message.replace("(player)", ChatColor.DARK_RED + target.getName() + ChatColor.GREEN));	
	}
	
	public void executeCommand(Player target, String command) {
		// Runs as the console, so the command is not limited by the player's own permissions.
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("(player)", target.getName()));
	}
 
}
