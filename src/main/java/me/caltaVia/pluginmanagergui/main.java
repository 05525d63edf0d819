/*
 * Shows the server's plugins in a chest menu and lets players with the pluginmanager.edit
 * permission, or operators, reload, reset, disable, enable or lock each one, keeping locks in
 * disabledplugins.yml. The /plugingui command opens a "Plugins!" menu of named items; clicking one
 * calls editPlugin, which opens an "Edit Plugin" menu, and onInventoryClick then acts on the
 * plugin named by the item in slot 13, choosing the action by the clicked item's material. Menus
 * are recognised only by their title, so the titles passed to createInventory must match the
 * strings checked in the click handler. A lock is stored as the plugin's name mapped to true, and
 * onEnable schedules a task that disables every locked plugin.
 */
package me.caltaVia.pluginmanagergui;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener{
	
	/**
	 * Stays null until getCustomConfig or reloadCustomConfig loads it, which is why
	 * saveCustomConfig returns early while it is null.
	 */
	private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    
	/**
	 * If the data folder has no disabledplugins.yml, loadConfiguration gives an empty
	 * configuration; the jar's copy is attached only as defaults and is not written to disk.
	 */
	public void reloadCustomConfig() {
	    if (customConfigFile == null) {
	    customConfigFile = new File(getDataFolder(), "disabledplugins.yml");
	    }
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	     
	    // Look for defaults in the jar
	    InputStream defConfigStream = this.getResource("disabledplugins.yml");
	    if (defConfigStream != null) {
	        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	        customConfig.setDefaults(defConfig);
	    }
	}
	public FileConfiguration getCustomConfig() {
	    if (customConfig == null) {
	        reloadCustomConfig();
	    }
	    return customConfig;
	}
	/**
	 * A failed save is only printed to the console, so a lock set in memory may be missing from
	 * the file after a restart.
	 */
	public void saveCustomConfig() {
	    if ((customConfig == null) || (customConfigFile == null)) {
	    return;
	    }
	    try {
	        getCustomConfig().save(customConfigFile);
	    } catch (IOException ex) {
	        System.out.println("[PluginManagerGUI] Error while saving the file!");
	    }
	}
	/**
	 * Passing false to saveResource means an existing file on disk is never overwritten by the
	 * jar's copy.
	 */
	public void saveDefaultConfig() {
	    if (customConfigFile == null) {
	        customConfigFile = new File(getDataFolder(), "disabledplugins.yml");
	    }
	    if (!customConfigFile.exists()) {            
	         this.saveResource("disabledplugins.yml", false);
	     }
	}

	/**
	 * The lock is written before the plugin is disabled, keyed by its description name, which is
	 * the same key isDisabled reads at startup.
	 */
	public void disablePlugin(Plugin p){
		getCustomConfig().set(p.getDescription().getName(), true);
		saveCustomConfig();
		Bukkit.getServer().getPluginManager().disablePlugin(p);
		
	}
	public void enablePlugin(Plugin p){
		getCustomConfig().set(p.getDescription().getName(), false);
		saveCustomConfig();
		Bukkit.getServer().getPluginManager().enablePlugin(p);
	}
	/**
	 * A missing entry reads as unlocked: getString gives null when the key is absent, so only an
	 * entry like "Foo: true" returns true.
	 */
	public boolean isDisabled(Plugin p){
		String s = getCustomConfig().getString(p.getDescription().getName());
		if(s != null){
			return getCustomConfig().getBoolean(p.getDescription().getName());
		}else{
			return false;	
		}	
	}
	
	@Override
	public void onEnable(){
		// Loading and then saving the configuration right away leaves a disabledplugins.yml in the
		// data folder after the first start.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getCustomConfig();
		saveCustomConfig();
		// Runs once the server has enabled every plugin, so locked plugins are switched off again
		// right after loading, whatever their load order.
		Bukkit.getScheduler().runTask(this, () -> {
			// The plugin array is fetched again on every pass, so its length and indexes reflect
			// the server's plugin list at that moment.
			for(int i = 0; i < Bukkit.getServer().getPluginManager().getPlugins().length; i++){
				if(isDisabled(Bukkit.getServer().getPluginManager().getPlugins()[i])){
					Bukkit.getServer().getPluginManager().disablePlugin(Bukkit.getServer().getPluginManager().getPlugins()[i]);	
				}
			}
		});
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		Player p = (Player)event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		
		if(inventory.getName().equals("Plugins!")){
			if((p.hasPermission("pluginmanager.edit")) || (p.isOp())){
				// A raw slot below the menu size means the click hit the menu itself, not the
				// player's inventory below it; the display name is the plain plugin name set by
				// onCommand, so getPlugin can find it.
				if((clicked != null) && (clicked.getType() == Material.PAPER) && (event.getRawSlot() < inventory.getSize())){
					Plugin click = Bukkit.getServer().getPluginManager().getPlugin(clicked.getItemMeta().getDisplayName());
					p.closeInventory();
					editPlugin(click, p);
					event.setCancelled(true);
				}else{
					// Other clicks, in the list or the player's own inventory, are cancelled too.
					event.setCancelled(true);
				}
			}
		}else if(inventory.getName().equals("Edit Plugin")){
			if((p.hasPermission("pluginmanager.edit")) || (p.isOp())){
				// Slot 13 always holds the paper item whose display name editPlugin set to the
				// plugin's name.
				Plugin plug = Bukkit.getServer().getPluginManager().getPlugin(inventory.getItem(13).getItemMeta().getDisplayName());
				// Clicks are ignored and the menu closed when the edited plugin's name equals
				// "PluginManagerGUI", compared against the exact name string.
				if(!plug.getDescription().getName().equals("PluginManagerGUI")){
					if((clicked == null) || (event.getRawSlot() >= inventory.getSize())){
						event.setCancelled(true);
					}else if(clicked.getType() == Material.LAPIS_BLOCK){
						// A reload disables and re-enables through the plugin's own loader and
						// does not change the lock file, unlike the stone and wooden buttons.
						plug.getPluginLoader().disablePlugin(plug);
						plug.getPluginLoader().enablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been reloaded succesfully");
					}else if(clicked.getType() == Material.REDSTONE_BLOCK){
						plug.getPluginLoader().disablePlugin(plug);
						// The data folder is deleted between disable and enable, so the plugin
						// starts again without its saved files.
						deleteFolder(plug.getDataFolder());
						plug.getPluginLoader().enablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been reseted succesfully");	
					}else if(clicked.getType() == Material.LEVER){
						plug.getPluginLoader().disablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been disabled succesfully");
					}else if(clicked.getType() == Material.TRIPWIRE_HOOK){
						plug.getPluginLoader().enablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been enabled succesfully");
					}else if(clicked.getType() == Material.STONE_BUTTON){
						disablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been disbaled succesfully");
						p.sendMessage(ChatColor.YELLOW + "It will be disabled till you unlock it again");
					}else if(clicked.getType() == Material.WOOD_BUTTON){
						enablePlugin(plug);
						p.closeInventory();
						p.sendMessage(ChatColor.YELLOW + "The Plugin has been reenabled succesfully");
					}
					// Every click in the edit menu is cancelled so the player can't take the menu
					// items.
					event.setCancelled(true);
				}else{
					p.sendMessage(ChatColor.RED + "You can not edit this Plugin!");
					p.closeInventory();
					event.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Children are deleted before their directory because File.delete fails on a directory that
	 * isn't empty.
	 */
	private void deleteFolder(File f){
		if(f.isDirectory()){
			for(File c : f.listFiles()){
				deleteFolder(c);
			}
		}
		f.delete();
	}
	
	/**
	 * Builds an 18-slot, two-row menu: the top row has actions in slots 0, 4 and 8; the bottom row
	 * has credits in 9, the plugin name in 13, the lock toggle in 16 and enable in 17. The click
	 * handler relies on the materials and on slot 13.
	 */
	public void editPlugin(Plugin plug, Player p){
		Inventory plugins = Bukkit.createInventory(null, 18, "Edit Plugin");	
		//RELOAD
		ItemStack stck = new ItemStack(Material.LAPIS_BLOCK);
		ItemMeta mta = stck.getItemMeta();
		mta.setDisplayName(ChatColor.LIGHT_PURPLE + "RELOAD");
		stck.setItemMeta(mta);
		plugins.setItem(0, stck);
		//RESET
		ItemStack stck1 = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta mta1 = stck1.getItemMeta();
		mta1.setDisplayName(ChatColor.RED + "RESET");
		stck1.setItemMeta(mta1);
		plugins.setItem(4, stck1);
		//DISBALE
		ItemStack stck2 = new ItemStack(Material.LEVER);
		ItemMeta mta2 = stck2.getItemMeta();
		mta2.setDisplayName(ChatColor.RED + "DISBALE");
		stck2.setItemMeta(mta2);
		plugins.setItem(8, stck2);
		//Enable/Locking
		if(isDisabled(plug)){
			ItemStack stck6 = new ItemStack(Material.WOOD_BUTTON);
			ItemMeta mta6 = stck6.getItemMeta();
			mta6.setDisplayName(ChatColor.GREEN + "UNLOCK (Restartproof)");
			stck6.setItemMeta(mta6);
			plugins.setItem(16, stck6);
		}else{
			ItemStack stck6 = new ItemStack(Material.STONE_BUTTON);
			ItemMeta mta6 = stck6.getItemMeta();
			mta6.setDisplayName(ChatColor.RED + "LOCK TILL UNLOCK (Restartproof)");
			stck6.setItemMeta(mta6);
			plugins.setItem(16, stck6);
		}
		//Cell for the Plugin
		ItemStack stck3 = new ItemStack(Material.PAPER);
		ItemMeta mta3 = stck3.getItemMeta();
		mta3.setDisplayName(plug.getDescription().getName());
		stck3.setItemMeta(mta3);
		plugins.setItem(13, stck3);
		//Credits
		ItemStack stck7 = new ItemStack(Material.PAPER);
		ItemMeta mta7 = stck7.getItemMeta();
		mta7.setDisplayName(ChatColor.GREEN + "PluginManagerGUI by ExampleDev");
		stck7.setItemMeta(mta7);
		plugins.setItem(9, stck7);
		//ENABLE
		ItemStack stck4 = new ItemStack(Material.TRIPWIRE_HOOK);
		ItemMeta mta4 = stck4.getItemMeta();
		mta4.setDisplayName(ChatColor.GREEN + "ENABLE");
		stck4.setItemMeta(mta4);
		plugins.setItem(17, stck4);
			
		p.openInventory(plugins);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){
		if(cmd.getName().equalsIgnoreCase("plugingui")){
			if(sender instanceof Player){
				Player p = (Player)sender;
				if((p.hasPermission("pluginmanager.edit")) || (p.isOp())){
					// Row count is plugins/9 rounded down plus one, at most 6, times 9: 14 plugins
					// gives (1+1)*9 = 18 slots, 18 plugins gives (2+1)*9 = 27, so an exact multiple
					// adds a spare empty row.
					int size = Bukkit.getServer().getPluginManager().getPlugins().length / 9;
					size++;
					// At most 6 rows, or 54 slots, are used; addItem leaves out any items that
					// don't fit, so a server with more than 54 plugins shows only the first 54.
					size = Math.min(size, 6) * 9;
					Plugin[] plugs = Bukkit.getServer().getPluginManager().getPlugins();
					Inventory plugins = Bukkit.createInventory(null, size, "Plugins!");
						
					for(int i = 0; i < plugs.length; i++){
						ItemStack stck = new ItemStack(Material.PAPER);
						if(plugs[i].getDescription().getName().equals("PluginManagerGUI")){
							// Marking this plugin with FIRE instead of PAPER means the list's
							// click handler, which reacts only to PAPER, never opens the edit menu
							// for it.
							stck.setType(Material.FIRE);
						}
						ItemMeta mta = stck.getItemMeta();
						mta.setDisplayName(plugs[i].getDescription().getName());
						stck.setItemMeta(mta);
						plugins.addItem(stck);
					}
						
					p.openInventory(plugins);
				}else{
					p.sendMessage(ChatColor.RED +"You dont have acess to this command!");
				}
			}else{
				sender.sendMessage("You can only use this command as a player");
			}
		}else{
			// Returning false for other commands lets Bukkit show that command's usage message.
			return false;
		}
		return true;
	}
}
