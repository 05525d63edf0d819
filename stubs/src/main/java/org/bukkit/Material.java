// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material{
	FIRE, LAPIS_BLOCK, LEVER, PAPER, REDSTONE_BLOCK, STONE_BUTTON, TRIPWIRE_HOOK, WOOD_BUTTON
}
