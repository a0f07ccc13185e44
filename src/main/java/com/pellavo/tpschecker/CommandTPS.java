/*
 * A command named "tps" that sends the sender one chat line with TPSChecker.getTPS() formatted to
 * two decimals; its level value depends on TPSChecker.requireAdmin.
 */
package com.pellavo.tpschecker;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class CommandTPS extends CommandBase {

	@Override
	public String func_71517_b() {
		return "tps";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/tps - Displays the current server TPS.";
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args) {
		// %.2f rounds, so 19.996 shows as "Current TPS: 20.00".
		sender.func_145747_a(new ChatComponentText(String.format("Current TPS: %.2f", TPSChecker.getTPS())));
	}

	@Override
	public int func_82362_a(){
		// The flag is read on every call, so changing requireAdmin switches the returned value
		// between 2 and 0 at once.
		return (TPSChecker.requireAdmin ? 2 : 0);
	}

}
