// Stand-in for the Bukkit server API (the host, not rebuilt here): holds the server that the host, or the example, sets.
package org.bukkit;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Bukkit throws when a server is already set; here it is replaced.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }
}
