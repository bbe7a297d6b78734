// Stand-in for the Bukkit server API (the host, not rebuilt here): a plug-in's description, of which only the version is read.
package org.bukkit.plugin;

public final class PluginDescriptionFile {

    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
