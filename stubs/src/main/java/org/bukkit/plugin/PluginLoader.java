// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader{
	private final Set<Plugin> enabled = new HashSet<>();

	public boolean isEnabled(Plugin plugin){
		return enabled.contains(plugin);
	}
	public void enablePlugin(Plugin plugin){
		if(enabled.add(plugin)){
			System.out.println("Enabling " + plugin.getDescription().getName());
			((JavaPlugin)plugin).onEnable();
		}
	}
	/**
	 * Listeners stay registered, whereas Bukkit unregisters a disabled plugin's listeners.
	 */
	public void disablePlugin(Plugin plugin){
		if(enabled.remove(plugin)){
			System.out.println("Disabling " + plugin.getDescription().getName());
			((JavaPlugin)plugin).onDisable();
		}
	}
}
