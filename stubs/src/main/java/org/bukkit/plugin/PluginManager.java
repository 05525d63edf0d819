// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;

public class PluginManager{
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void addPlugin(Plugin plugin){
		plugins.add(plugin);
	}
	public Plugin[] getPlugins(){
		return plugins.toArray(new Plugin[0]);
	}
	public Plugin getPlugin(String name){
		for(Plugin plugin : plugins){
			if(plugin.getDescription().getName().equals(name)){
				return plugin;
			}
		}
		return null;
	}
	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){
				// Keyed by method, so a second listener of the same class replaces the first.
				handlers.put(method, listener);
			}
		}
	}
	/**
	 * Handlers run even for disabled plugins; Bukkit skips those.
	 */
	public void callEvent(Object event) throws Exception{
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if(handler.getKey().getParameterTypes()[0].isInstance(event)){
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
	public void enablePlugin(Plugin plugin){
		plugin.getPluginLoader().enablePlugin(plugin);
	}
	public void disablePlugin(Plugin plugin){
		plugin.getPluginLoader().disablePlugin(plugin);
	}
}
