// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent{
	private final Player who;
	private final Inventory inventory;
	private final ItemStack current;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(Player who, Inventory inventory, int slot){
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
		// Raw slots past the top go straight to player slots from 0; Bukkit's view puts the hotbar
		// last.
		current = slot < inventory.getSize() ? inventory.getItem(slot) : who.inventory.getItem(slot - inventory.getSize());
	}
	public int getRawSlot(){
		return slot;
	}
	public Player getWhoClicked(){
		return who;
	}
	public ItemStack getCurrentItem(){
		return current;
	}
	public Inventory getInventory(){
		return inventory;
	}
	public boolean isCancelled(){
		return cancelled;
	}
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
