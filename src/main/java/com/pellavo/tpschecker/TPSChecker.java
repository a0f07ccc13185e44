/*
 * Reads the requireAdmin flag from the suggested config file at pre-initialization, registers
 * CommandTPS when the server starts, and turns the server's recorded tick times into ticks per
 * second.
 */
package com.pellavo.tpschecker;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.EventHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import net.minecraft.server.MinecraftServer;

@Mod(modid = "tpschecker", name = "TPSChecker", version = BuildVersion.VERSION)
public class TPSChecker {

	public static boolean requireAdmin;

	@EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		ConfigFile config = new ConfigFile(event.getSuggestedConfigurationFile());
		requireAdmin = config.bool("general.requireAdmin", false);
		config.save();
	}

	@EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandTPS());
	}

	/** Ticks per second from the mean of the server's last 100 tick times, at most 20. */
	public static double getTPS() {
		long[] tickTimes = MinecraftServer.func_71276_C().field_71311_j;
		double totalNanos = 0.0D;
		for (long tickTime : tickTimes) {
			totalNanos += tickTime;
		}
		// Nanoseconds become milliseconds. With every entry at 80,000,000 the mean is 80 ms and
		// 1000/80 = 12.5 TPS; at 40,000,000 the mean is 40 ms, giving 25, which is capped to 20.
		double meanMillis = totalNanos / tickTimes.length / 1000000.0D;
		return Math.min(20.0D, 1000.0D / meanMillis);
	}

}
