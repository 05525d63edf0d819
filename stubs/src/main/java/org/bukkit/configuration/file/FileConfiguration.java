// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	private final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;

	/**
	 * Paths are flat keys here; Bukkit splits dotted paths into nested sections.
	 */
	public void set(String path, Object value){
		values.put(path, value);
	}
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	public void setDefaults(FileConfiguration defaults){
		this.defaults = defaults;
	}
	public void save(File file) throws IOException{
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
	}
	private Object get(String path){
		return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
	}
}
