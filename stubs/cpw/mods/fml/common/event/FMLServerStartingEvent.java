// Stand-in for Forge 1.7.10's FMLServerStartingEvent, not Forge.
package cpw.mods.fml.common.event;

import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    /** Registers the command under its name with the server. */
    public void registerServerCommand(CommandBase command) {
        // Aliases are not registered, unlike Forge.
        server.commands.put(command.func_71517_b(), command);
    }
}
