// Stand-in for the Bukkit server API (the host, not rebuilt here): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
