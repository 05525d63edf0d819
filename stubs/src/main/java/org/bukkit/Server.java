// Stand-in for the Bukkit API and a Minecraft server.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final File folder;
	private final PluginManager manager = new PluginManager();
	private final PluginLoader loader = new PluginLoader();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<Runnable> tasks = new ArrayList<>();

	public Server(File folder, String... bare){
		this.folder = folder;
		// Each new Server replaces the static one, whereas Bukkit refuses to set its server a
		// second time.
		Bukkit.server = this;
		for(String name : bare){
			add(new JavaPlugin(), name, new URLClassLoader(new URL[0]));
		}
	}
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("."), args);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars){
			server.load(jar.toURI().toURL());
		}
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && server.line(line); line = in.readLine());
		for(Plugin plugin : server.manager.getPlugins()){
			server.manager.disablePlugin(plugin);
		}
	}
	public PluginManager getPluginManager(){
		return manager;
	}
	public void load(URL url) throws Exception{
		URLClassLoader jar = new URLClassLoader(new URL[]{url}, getClass().getClassLoader());
		Map<String, Object> yml;
		// Only name, main and commands are read; Bukkit's loader also requires a version entry.
		try(InputStream in = jar.findResource("plugin.yml").openStream()){
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin)jar.loadClass((String)yml.get("main")).getDeclaredConstructor().newInstance();
		add(plugin, (String)yml.get("name"), jar);
		if(yml.get("commands") != null){
			for(Object command : ((Map<?, ?>)yml.get("commands")).keySet()){
				commands.put((String)command, plugin);
			}
		}
	}
	private void add(JavaPlugin plugin, String name, ClassLoader jar){
		plugin.description = new PluginDescriptionFile(name);
		plugin.loader = loader;
		plugin.dataFolder = new File(folder, "plugins/" + name);
		plugin.jar = jar;
		manager.addPlugin(plugin);
	}
	public void start(){
		for(Plugin plugin : manager.getPlugins()){
			manager.enablePlugin(plugin);
		}
		tasks.forEach(Runnable::run);
	}
	/**
	 * Tasks are only queued and run by start(), not on the next tick as with Bukkit's scheduler;
	 * the list is never cleared, so every start() reruns all earlier tasks.
	 */
	public void runTask(Plugin plugin, Runnable task){
		tasks.add(task);
	}
	public boolean line(String line){
		String[] words = line.trim().split(" +");
		try{
			if(words[0].equals("stop")){
				return false;
			}else if(words[0].equals("plugins")){
				for(Plugin plugin : manager.getPlugins()){
					System.out.println(plugin.getDescription().getName() + (loader.isEnabled(plugin) ? " enabled" : " disabled"));
				}
			}else if(words[0].equals("op")){
				player(words[1]).op = true;
			}else if(words[0].equals("perm")){
				player(words[1]).permissions.add(words[2]);
			}else if(words[0].equals("give")){
				player(words[1]).inventory.addItem(new ItemStack(Material.valueOf(words[2])));
			}else if(words[1].equals("click")){
				Player player = player(words[0]);
				InventoryClickEvent event = new InventoryClickEvent(player, player.open, Integer.parseInt(words[2]));
				manager.callEvent(event);
				System.out.println(event.isCancelled() ? "click cancelled" : "click not cancelled");
			}else if(words[1].startsWith("/")){
				command(words[0].equals("console") ? new CommandSender("console") : player(words[0]), words);
			}
		}catch(Exception e){
			System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
		}
		return true;
	}
	private Player player(String name){
		return players.computeIfAbsent(name, Player::new);
	}
	private void command(CommandSender sender, String[] words){
		String name = words[1].substring(1);
		JavaPlugin plugin = commands.get(name);
		if(plugin == null){
			sender.sendMessage("Unknown command");
		}else{
			plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
		}
	}
}
