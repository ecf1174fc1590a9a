// Stand-in for a Minecraft server: enables the plug-in, then takes console commands.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	
	private static final Bukkit server = new Bukkit();
	private final List<Listener> listeners = new ArrayList<>();
	private final Set<String> operators = new HashSet<>();
	
	public static Bukkit getServer() {
		return server;
	}
	
	public static String getConsoleSender() {
		return "CONSOLE";
	}
	
	public Bukkit getPluginManager() {
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}
	
	/**
	 * Only logs here; Bukkit's broadcastMessage also sends the text to each online player.
	 */
	public void broadcastMessage(String message) {
		Logger.getGlobal().info(message);
	}
	
	/**
	 * Only logs the command line; Bukkit's dispatchCommand runs the command and returns whether it
	 * succeeded.
	 */
	public void dispatchCommand(String sender, String command) {
		Logger.getGlobal().info(sender + " issued server command: /" + command);
	}
	
	public static void main(String[] args) throws Exception {
		Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		((JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance()).onEnable();
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) {
			String[] words = console.nextLine().split(" ");
			if (words[0].equals("op")) {
				server.operators.add(words[1]);
			} else if (words[0].equals("gamemode")) {
				PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(new Player(words[2], server.operators.contains(words[2])), GameMode.valueOf(words[1].toUpperCase()));
				for (Listener listener : server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							method.invoke(listener, event);
						}
					}
				}
			}
		}
	}
}
