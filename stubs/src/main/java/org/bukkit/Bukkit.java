// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public class Bukkit{
	static Server server;

	public static Server getServer(){
		return server;
	}
	public static Server getScheduler(){
		return server;
	}
	public static Inventory createInventory(Object holder, int size, String title){
		// Bukkit also rejects sizes that are not multiples of 9.
		if(size > 54){
			throw new IllegalArgumentException("Over 54 slots");
		}
		return new Inventory(size, title);
	}
}
