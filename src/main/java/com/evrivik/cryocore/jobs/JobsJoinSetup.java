/*
 * After each server join, sends CHATTEXT_COMMAND once, checking at the end of every client tick
 * whether the client command dispatcher exists yet. The join handler arms the state and the tick
 * handler sends the command, or gives up after waiting too long.
 */
package com.evrivik.cryocore.jobs;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

@Environment(EnvType.CLIENT)
public final class JobsJoinSetup {

    private static final String CHATTEXT_COMMAND = "jobs toggle chattext batched";
    private static final int MAX_TICKS_TO_WAIT = 100;

    /**
     * Starts true so the tick handler does nothing until the first join sets it to false.
     */
    private static boolean sent = true;
    private static int ticksWaited = 0;

    private JobsJoinSetup() { }

    public static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {

            sent = false;
            ticksWaited = 0;
        });

        ClientTickEvents.END_CLIENT_TICK.register(tickClient -> {

            if (sent) {
                return;
            }

            // The counter goes up before the check, so without a dispatcher it gives up on tick
            // 101 and sends nothing for that join.
            ticksWaited++;

            boolean dispatcherReady = ClientCommandInternals.getActiveDispatcher() != null;

            if (dispatcherReady) {
                tickClient.field_1724.field_3944.method_45730(CHATTEXT_COMMAND);
                sent = true;
            } else if (ticksWaited > MAX_TICKS_TO_WAIT) {
                sent = true;
            }
        });
    }
}
