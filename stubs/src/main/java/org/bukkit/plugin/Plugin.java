// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin{
	PluginDescriptionFile getDescription();

	PluginLoader getPluginLoader();

	File getDataFolder();
}
