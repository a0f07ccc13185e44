// Stand-in for Minecraft 1.7.10's ICommandSender, not the game.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

/**
 * Only chat output, unlike the game's interface.
 */
public interface ICommandSender {
    /** Receives a chat message. */
    void func_145747_a(ChatComponentText message);
}
