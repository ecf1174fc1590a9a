// Stand-in for Bukkit's Player: as on a server, only operators hold a permission that nothing grants.
package org.bukkit.entity;

public record Player(String getName, boolean isOp) {
	
	public boolean hasPermission(String permission) {
		return isOp;
	}
}
