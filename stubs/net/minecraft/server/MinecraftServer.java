// Stand-in for the Minecraft 1.7.10 dedicated server and Forge's loading of this mod, not the game:
// it loads TPSChecker, ticks 20 times a second with a simulated work time, and runs console commands.
package net.minecraft.server;

import com.pellavo.tpschecker.TPSChecker;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class MinecraftServer implements ICommandSender {
    private static MinecraftServer instance;

    /** The last 100 ticks' work in nanoseconds. */
    public final long[] field_71311_j = new long[100];
    public final Map<String, CommandBase> commands = new TreeMap<String, CommandBase>();
    /**
     * A fixed level from the constructor; the game's console may run every command.
     */
    private final int permissionLevel;

    public MinecraftServer(int permissionLevel) {
        this.permissionLevel = permissionLevel;
        instance = this;
    }

    /** The running server. */
    public static MinecraftServer func_71276_C() {
        return instance;
    }

    /** The console prints each message it receives. */
    @Override
    public void func_145747_a(ChatComponentText message) {
        System.out.println(message.func_150260_c());
    }

    /** Runs one console line as the console. */
    public void executeCommand(String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        CommandBase command = commands.get(words[0]);
        // Help is built in here and prints usage text; in the game it is a registered command.
        if (words[0].equals("help")) {
            for (CommandBase each : commands.values()) {
                func_145747_a(new ChatComponentText(each.func_71518_a(this)));
            }
        } else if (command == null) {
            func_145747_a(new ChatComponentText("Unknown command."));
        } else if (permissionLevel < command.func_82362_a()) {
            func_145747_a(new ChatComponentText("You do not have permission to use this command."));
        } else {
            command.func_71515_b(this, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Arguments: each tick's simulated work in milliseconds (default 0), the console's permission level (default 4). */
    public static void main(String[] args) throws InterruptedException {
        long workMillis = args.length > 0 ? Long.parseLong(args[0]) : 0L;
        MinecraftServer server = new MinecraftServer(args.length > 1 ? Integer.parseInt(args[1]) : 4);
        TPSChecker mod = new TPSChecker();
        mod.preInit(new FMLPreInitializationEvent(new File("config", "tpschecker.cfg")));
        mod.serverStarting(new FMLServerStartingEvent(server));

        final BlockingQueue<String> console = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                console.add(in.nextLine());
            }
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        // Console lines run on the server thread at the start of a tick, as on the real server.
        for (int tick = 0; ; tick++) {
            long start = System.nanoTime();
            for (String line; (line = console.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    return;
                }
                server.executeCommand(line);
            }
            Thread.sleep(workMillis);
            long work = System.nanoTime() - start;
            server.field_71311_j[tick % server.field_71311_j.length] = work;
            Thread.sleep(Math.max(0L, 50L - work / 1000000L));
        }
    }
}
