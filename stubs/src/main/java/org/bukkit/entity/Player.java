// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender{
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public Inventory open;
	public final Inventory inventory = new Inventory(36, null);

	public Player(String name){
		super(name);
	}
	public boolean hasPermission(String permission){
		// Ops get no permissions here, while in Bukkit an op holds any permission that defaults to
		// op.
		return permissions.contains(permission);
	}
	public boolean isOp(){
		return op;
	}
	public void openInventory(Inventory inventory){
		open = inventory;
		System.out.println(name + " opens " + inventory.getName() + ", " + inventory.getSize() + " slots");
		for(int i = 0; i < inventory.getSize(); i++){
			ItemStack item = inventory.getItem(i);
			if(item != null){
				System.out.println(i + " " + item.getType() + " " + item.getItemMeta().getDisplayName().replaceAll("\u00a7.", ""));
			}
		}
	}
	public void closeInventory(){
		open = null;
		System.out.println(name + " closes the inventory");
	}
}
