// Stand-in for the Bukkit server API (the host, not rebuilt here): an online player.
package org.bukkit.entity;

public interface Player {
}
