// Stand-in for the Bukkit server API (the host, not rebuilt here): the running server.
package org.bukkit;

public interface Server {
}
