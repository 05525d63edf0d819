// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.command.*;
import org.bukkit.plugin.*;

public class JavaPlugin implements Plugin{
	public PluginDescriptionFile description;
	public PluginLoader loader;
	public File dataFolder;
	public ClassLoader jar;

	public PluginDescriptionFile getDescription(){
		return description;
	}
	public PluginLoader getPluginLoader(){
		return loader;
	}
	public File getDataFolder(){
		return dataFolder;
	}
	public InputStream getResource(String filename){
		return jar.getResourceAsStream(filename);
	}
	public void saveResource(String path, boolean replace){
		File file = new File(dataFolder, path);
		try(InputStream in = getResource(path)){
			if(in == null){
				throw new IllegalArgumentException("No " + path);
			}
			// An existing file is kept silently; Bukkit logs a warning instead.
			if(replace || !file.exists()){
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
