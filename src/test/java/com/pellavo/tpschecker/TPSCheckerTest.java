/*
 * Drives the mod through the stub server as Forge would: pre-initialization against a config file
 * that does not exist yet, command registration, then runs of the tps command under two tick-time
 * fills and a changed config.
 */
package com.pellavo.tpschecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TPSCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tpsCommandFollowsConfigAndTickTimes() throws IOException {
        File file = new File(folder.getRoot(), "config/tpschecker.cfg");
        TPSChecker mod = new TPSChecker();
        // Constructing the stub server makes it the instance that getTPS reaches through
        // func_71276_C.
        MinecraftServer server = new MinecraftServer(4);
        mod.preInit(new FMLPreInitializationEvent(file));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("B:requireAdmin=false"));
        mod.serverStarting(new FMLServerStartingEvent(server));
        CommandBase tps = server.commands.get("tps");
        // With requireAdmin false, the command needs permission level 0.
        assertEquals(0, tps.func_82362_a());

        List<String> messages = new ArrayList<String>();
        // Filling all 100 slots sets the mean directly, so 80 ms per tick is expected to read as
        // 12.50.
        Arrays.fill(server.field_71311_j, 80000000L);
        tps.func_71515_b(message -> messages.add(message.func_150260_c()), new String[0]);
        Arrays.fill(server.field_71311_j, 40000000L);
        tps.func_71515_b(message -> messages.add(message.func_150260_c()), new String[0]);
        assertEquals(Arrays.asList("Current TPS: 12.50", "Current TPS: 20.00"), messages);

        // Rewriting the config and running preInit again changes the static flag. The already
        // registered command then reports level 2, so it reads the flag at call time.
        Files.write(file.toPath(), "general {\n    B:requireAdmin=true\n}\n".getBytes(StandardCharsets.UTF_8));
        mod.preInit(new FMLPreInitializationEvent(file));
        assertEquals(2, tps.func_82362_a());
    }
}
