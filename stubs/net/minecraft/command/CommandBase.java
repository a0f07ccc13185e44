// Stand-in for Minecraft 1.7.10's CommandBase, not the game: the members the mod overrides.
package net.minecraft.command;

/**
 * All abstract; the game's defaults level 4.
 */
public abstract class CommandBase {
    /** The command's name. */
    public abstract String func_71517_b();

    /** The command's usage text. */
    public abstract String func_71518_a(ICommandSender sender);

    /** Runs the command. */
    public abstract void func_71515_b(ICommandSender sender, String[] args);

    /** The permission level a sender needs to run it. */
    public abstract int func_82362_a();
}
