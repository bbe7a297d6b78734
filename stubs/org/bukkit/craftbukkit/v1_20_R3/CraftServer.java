// Stand-in for the Minecraft server's own implementation of Server (the host, not rebuilt here); its versioned package is what ServerVersion.getServerVersion() reads.
package org.bukkit.craftbukkit.v1_20_R3;

import org.bukkit.Server;

public class CraftServer implements Server {
}
