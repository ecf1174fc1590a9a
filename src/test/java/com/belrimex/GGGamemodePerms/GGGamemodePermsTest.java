/*
 * Drives the plug-in through the stub server. Commands are fed through System.in, and every log
 * message is captured in a shared buffer and checked for expected text. The tests share that
 * buffer and the plugins/GGGamemodePerms/config.yml file.
 */
package com.belrimex.GGGamemodePerms;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.junit.Test;

public class GGGamemodePermsTest {
	
	private static final StringBuilder log = new StringBuilder();
	private static final Path config = Paths.get("plugins/GGGamemodePerms/config.yml");
	
	static {
		// Installed on the root logger, so records from the global logger and the plug-in's named
		// logger reach the buffer through parent propagation.
		Logger.getLogger("").addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.append(record.getMessage()).append('\n');
			}
			public void flush() {
			}
			public void close() {
			}
		});
	}
	
	@Test
	public void modeChangeRunsCommandAndBroadcast() throws Exception {
		Files.createDirectories(config.getParent());
		// Keys left out fall back to the bundled config.yml through the stub's reloadConfig, and
		// the survival broadcast is turned off for the last assertion.
		Files.writeString(config, "toSurvivalBroadcastEnable: false\n");
		// Alex is made an operator first; Bob never is, so the stub's hasPermission is false for
		// him and no line may name him.
		System.setIn(new ByteArrayInputStream("op Alex\ngamemode creative Alex\ngamemode survival Bob\ngamemode survival Alex\n".getBytes()));
		// Enables the plug-in named in plugin.yml, then handles the four lines until input ends.
		Bukkit.main(new String[0]);
		// The escapes are the stub ChatColor codes for DARK_RED and GREEN.
		assertTrue(log.toString().contains("\u00a74Alex\u00a7a is now in creative mode"));
		assertTrue(log.toString().contains("/setgroup Alex creative\n"));
		assertTrue(log.toString().contains("/setgroup Alex survival\n"));
		assertFalse(log.toString().contains("Bob"));
		assertFalse(log.toString().contains("survival mode"));
	}
	
	@Test
	public void reloadConfigurationReadsTheFileAgain() throws Exception {
		GGGamemodePerms plugin = new GGGamemodePerms();
		plugin.loadConfiguration();
		Files.writeString(config, "Version: 0.2\ntoCreativeCmd: say (player)\n");
		// Cleared so the assertions below see only output from the reload onward.
		log.setLength(0);
		plugin.reloadConfiguration();
		plugin.onModeChange(new PlayerGameModeChangeEvent(new Player("Alex", true), GameMode.CREATIVE));
		plugin.sayBroadcast("hi");
		assertTrue(log.toString().contains("Config is incompatible"));
		// The (player) placeholder is expected to be replaced by the name, Alex.
		assertTrue(log.toString().contains("/say Alex\n"));
		assertTrue(log.toString().contains("\u00a7a[GGGamemodePerms] hi\n"));
	}
	
	@Test
	public void updateCheckerReadsTheFeed() throws Exception {
		Path feed = Paths.get("target/files.rss");
		Files.writeString(feed, "<rss><item><title>0.2</title><link>http://localhost/0.2</link></item><item><title>0.1</title></item></rss>");
		UpdateChecker checker = new UpdateChecker(new GGGamemodePerms(), feed.toUri().toString());
		// True as long as plugin.yml's version is not 0.2.
		assertTrue(checker.updateNeeded());
		assertEquals("0.2", checker.getVersion());
		assertEquals("http://localhost/0.2", checker.getLink());
		// The relative file URI does not resolve, so parsing fails and false is returned.
		assertFalse(new UpdateChecker(new GGGamemodePerms(), "file:missing.rss").updateNeeded());
	}
}
