// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{
	public static YamlConfiguration loadConfiguration(File file){
		try(InputStream in = new FileInputStream(file)){
			return loadConfiguration(in);
		}catch(IOException e){
			return new YamlConfiguration();
		}
	}
	public static YamlConfiguration loadConfiguration(InputStream in){
		YamlConfiguration config = new YamlConfiguration();
		Object loaded = new Yaml().load(in);
		if(loaded instanceof Map){
			for(Map.Entry<?, ?> entry : ((Map<?, ?>)loaded).entrySet()){
				// Nested maps stay raw Map values; Bukkit turns them into sections.
				config.set(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
		return config;
	}
}
