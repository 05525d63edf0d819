/*
 * Runs the PluginManagerGUI plugin (class main) inside an in-process Server and asserts on the
 * console text it prints to System.out. Each test instance gets its own folder under
 * target/servers, so a lock list written in one test never reaches another. start() builds the
 * server, loads the plugins and enables them. run() feeds console lines and returns only the
 * output those lines produced.
 */
package me.caltaVia.pluginmanagergui;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.Test;

public class mainTest{
	private final File root = new File("target/servers/" + System.nanoTime());
	/**
	 * The plugin's lock list on disk; tests read it back to check what was persisted.
	 */
	private final File lockList = new File(root, "plugins/PluginManagerGUI/disabledplugins.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private String start(File... jars) throws Exception{
		// Set on every call so that a server restarted within one test still prints into out.
		System.setOut(new PrintStream(out, true));
		out.reset();
		// Every call reuses root, so files from an earlier start in the same test, such as the
		// lock list, are found again on restart.
		server = new Server(root, "Alpha", "Beta");
		server.load(new File("target/classes").toURI().toURL());
		for(File jar : jars){
			server.load(jar.toURI().toURL());
		}
		server.start();
		return out.toString();
	}
	private String run(String... lines){
		out.reset();
		for(String line : lines){
			server.line(line);
		}
		return out.toString();
	}
	/**
	 * Opens the GUI as an op and clicks slot 0, which is Alpha because Alpha is listed first, then
	 * clicks the given edit-menu slot and returns only that click's output.
	 */
	private String edit(String slot){
		run("op Steve", "Steve /plugingui", "Steve click 0");
		return run("Steve click " + slot);
	}
	private void write(File file, String text) throws Exception{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}
	private String read(File file) throws Exception{
		return new String(Files.readAllBytes(file.toPath()));
	}
	private main plugin(){
		return (main)server.getPluginManager().getPlugin("PluginManagerGUI");
	}

	@Test
	public void startDisablesLockedPlugins() throws Exception{
		// The expected output shows locked plugins are disabled only after every plugin, Late
		// included, has been enabled.
		write(lockList, "Alpha: true\nLate: true\n");
		write(new File(root, "Late/plugin.yml"), "name: Late\nmain: org.bukkit.plugin.java.JavaPlugin\n");
		assertTrue(start(new File(root, "Late")).endsWith("Enabling Late\nDisabling Alpha\nDisabling Late\n"));
		// Plugins appear in the order they were added: the two bare ones, then target/classes,
		// then Late.
		assertEquals("Alpha disabled\nBeta enabled\nPluginManagerGUI enabled\nLate disabled\n", run("plugins"));
	}
	@Test
	public void pluginGuiListsPluginsForPermittedPlayersOnly() throws Exception{
		start();
		assertEquals("[Alex] You dont have acess to this command!\n", run("Alex /plugingui"));
		assertEquals("[console] You can only use this command as a player\n", run("console /plugingui"));
		assertEquals("Alex opens Plugins!, 9 slots\n0 PAPER Alpha\n1 PAPER Beta\n2 FIRE PluginManagerGUI\n",
				run("perm Alex pluginmanager.edit", "Alex /plugingui"));
		// Worked number: 3 plugins plus 52 copies give 55 entries, yet the menu stays at 54 slots,
		// the most createInventory accepts.
		for(int i = 0; i < 52; i++){
			server.getPluginManager().addPlugin(plugin());
		}
		assertTrue(run("Alex /plugingui").startsWith("Alex opens Plugins!, 54 slots\n"));
	}
	@Test
	public void clickOnPaperOpensEditMenuAndFireOpensNothing() throws Exception{
		start();
		run("op Steve", "Steve /plugingui");
		// Slot 2 holds this plugin's FIRE item, so the click is cancelled and no menu opens.
		assertEquals("click cancelled\n", run("Steve click 2"));
		// Raw slot 9 lies past the 9-slot menu and hits Steve's own slot 0, where the PAPER went.
		assertEquals("click cancelled\n", run("give Steve PAPER", "Steve click 9"));
		assertTrue(run("Steve click 1").contains("Edit Plugin, 18 slots\n0 LAPIS_BLOCK RELOAD\n4 REDSTONE_BLOCK RESET\n8 LEVER DISBALE\n9 PAPER PluginManagerGUI by ExampleDev\n13 PAPER Beta\n16 STONE_BUTTON"));
	}
	@Test
	public void editMenuReloadsResetsDisablesAndEnables() throws Exception{
		start();
		// give prints nothing, so the sum is the click alone; raw 18 lies past the 18-slot edit
		// menu and lands on Steve's LEVER.
		assertEquals("click cancelled\n", run("give Steve LEVER") + edit("18"));
		assertTrue(edit("0").startsWith("Disabling Alpha\nEnabling Alpha\nSteve closes the inventory\n[Steve] The Plugin has been reloaded"));
		// This file lets the reset below prove that Alpha's whole data folder is deleted.
		write(new File(root, "plugins/Alpha/data/config.yml"), "x: 1\n");
		assertTrue(edit("4").contains("Enabling Alpha\nSteve closes the inventory\n[Steve] The Plugin has been reseted"));
		assertFalse(new File(root, "plugins/Alpha").exists());
		assertTrue(edit("8").contains("[Steve] The Plugin has been disabled"));
		assertTrue(run("plugins").startsWith("Alpha disabled\n"));
		assertTrue(edit("17").contains("[Steve] The Plugin has been enabled"));
		assertTrue(run("plugins").startsWith("Alpha enabled\n"));
	}
	@Test
	public void lockAndUnlockHoldAcrossRestarts() throws Exception{
		start();
		edit("16");
		assertEquals("Alpha: true\n", read(lockList));
		// The lock written above makes Alpha start disabled, so slot 16 re-enables it and stores
		// false.
		start();
		assertTrue(edit("16").startsWith("Enabling Alpha\nSteve closes the inventory\n[Steve] The Plugin has been reenabled"));
		assertEquals("Alpha: false\n", read(lockList));
		start();
		assertTrue(run("plugins").startsWith("Alpha enabled\n"));
	}
	@Test
	public void editMenuRefusesThisPlugin() throws Exception{
		start();
		// Built by hand because clicking this plugin's FIRE item never opens its edit menu; slot 8
		// is the disable button.
		Player steve = new Player("Steve");
		steve.op = true;
		plugin().editPlugin(plugin(), steve);
		InventoryClickEvent click = new InventoryClickEvent(steve, steve.open, 8);
		out.reset();
		plugin().onInventoryClick(click);
		assertEquals("[Steve] You can not edit this Plugin!\nSteve closes the inventory\n", out.toString());
		assertTrue(click.isCancelled());
	}
	@Test
	public void lockListIsWrittenOnlyWhenMissingAndReloadedFromDisk() throws Exception{
		start();
		// saveDefaultConfig must copy the bundled file only when none exists, so its second call
		// leaves Beta: true in place.
		assertTrue(lockList.delete());
		plugin().saveDefaultConfig();
		assertEquals(read(new File("src/main/resources/disabledplugins.yml")), read(lockList));
		write(lockList, "Beta: true\n");
		plugin().saveDefaultConfig();
		plugin().reloadCustomConfig();
		assertTrue(plugin().isDisabled(server.getPluginManager().getPlugin("Beta")));
	}
}
