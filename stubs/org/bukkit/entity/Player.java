// Stand-in for Bukkit's Player: only operators hold a permission.
package org.bukkit.entity;

public record Player(String getName, boolean isOp) {
	
	public boolean hasPermission(String permission) {
		return isOp;
	}
}
