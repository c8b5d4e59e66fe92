// Stand-in for Fabric API's ClientCommandInternals: the active client command dispatcher, made on
// joining, and the running of typed commands on it.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_310;
import net.minecraft.class_7157;

public final class ClientCommandInternals {
    private static final FabricClientCommandSource SOURCE =
            message -> class_310.method_1551().field_1705.method_1743().method_1812(message);

    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    private ClientCommandInternals() {
    }

    public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        return activeDispatcher;
    }

    /** Registers the client commands into a fresh dispatcher, which then becomes the active one. */
    public static void registerCommands() {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        activeDispatcher = dispatcher;
    }

    /** Runs a typed command (without its slash) when a client command has its name. */
    public static boolean executeCommand(String command) {
        if ((activeDispatcher == null) || !activeDispatcher.hasCommand(command.split(" ")[0])) {
            return false;
        }
        activeDispatcher.execute(command, SOURCE);
        return true;
    }
}
