/*
 * Registers the client command /reloadcc, which refreshes the item cooldown database on a
 * background thread so the client is not stalled by network or file work. The thread first writes
 * config/cooldowns.json through CooldownDatabaseUpdater, then re-reads it into CooldownDatabase.
 * The outcome reaches the player later through the captured command source.
 */
package com.evrivik.cryocore.commands;

import com.evrivik.cryocore.cooldowns.CooldownDatabase;
import com.evrivik.cryocore.cooldowns.CooldownDatabaseUpdater;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * Client-side commands registered by CryoCore.
 */
@Environment(EnvType.CLIENT)
public final class CryoCoreCommands
{
    private CryoCoreCommands()
    {
    }

    /**
     * Register CryoCore client commands.
     */
    public static void init()
    {
        // The callback fires whenever the client builds its command dispatcher, so the literal is
        // registered again on each fresh dispatcher.
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> registerCommands(dispatcher));
    }

    /**
     * Register command branches on the current client dispatcher.
     */
    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher)
    {
        dispatcher.register(ClientCommandManager.literal("reloadcc")
                .executes(context -> {
                    // Give immediate chat feedback before network or file work begins.
                    context.getSource().sendFeedback(class_2561.method_43470("§b[CryoCore] §fDownloading latest cooldown database..."));
                    // The source is held in a final local so the worker thread can still reply
                    // after executes has returned.
                    final FabricClientCommandSource source = context.getSource();
                    Thread updateThread = new Thread(() -> {
                        try {
                            // This is true only when the file was written. It is false when the
                            // file was unchanged, when the remote was unavailable and a local file
                            // existed, or when the update failed. Every case still goes on to
                            // reload.
                            boolean updated = CooldownDatabaseUpdater.update();
                            System.out.println("[CryoCore] /reloadcc: GitHub update finished.");
                            // Reloading even when nothing was downloaded re-reads a hand-edited
                            // file. A false result becomes an exception so the catch block reports
                            // the failure.
                            if (!CooldownDatabase.load())
                            {
                                throw new IllegalStateException("cooldowns.json could not be loaded");
                            }
                            System.out.println("[CryoCore] /reloadcc: database reload finished.");
                            if (updated)
                            {
                                source.sendFeedback(class_2561.method_43470("§b[CryoCore] §aCooldown database updated and reloaded."));
                            }
                            else
                            {
                                source.sendFeedback(class_2561.method_43470("§b[CryoCore] §fCooldown database is already up to date."));
                            }
                        }
                        catch (Exception exception)
                        {
                            System.err.println("[CryoCore] /reloadcc failed: " + exception);
                            source.sendFeedback(class_2561.method_43470("§b[CryoCore] §cFailed to update cooldown database. Check the log."));
                        }
                    }, "CryoCore-Reload");
                    // This returns 1 to Brigadier as success at once, before the download
                    // finishes.
                    updateThread.start();
                    return 1;
                }));
    }
}
