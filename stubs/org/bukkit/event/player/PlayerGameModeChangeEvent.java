// Stand-in for Bukkit's PlayerGameModeChangeEvent.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's event, this record cannot be cancelled.
 */
public record PlayerGameModeChangeEvent(Player getPlayer, GameMode getNewGameMode) {
}
