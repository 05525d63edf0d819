// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack{
	private Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type){
		this.type = type;
	}
	public Material getType(){
		return type;
	}
	public void setType(Material type){
		this.type = type;
	}
	/**
	 * Returns the live meta, while Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta(){
		return meta;
	}
	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}
}
