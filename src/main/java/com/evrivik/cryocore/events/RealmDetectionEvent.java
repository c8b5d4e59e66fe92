/*
 * After each join, watches the player-list header for up to 100 ticks and reports the aurora realm
 * to JobsIncome if the header contains a fixed marker text. The join callback arms the wait and
 * resets the counter. The tick handler reads the header through the mixin accessor and stops at
 * the first non-blank header, whether or not it matched. If no header arrives in time, setRealm is
 * not called.
 */
package com.evrivik.cryocore.events;

import com.evrivik.cryocore.jobs.JobsIncome;
import com.evrivik.cryocore.mixin.client.TabListMixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;

/**
 * An event which detects if the player joins the aurora realm
 */
@Environment(EnvType.CLIENT)
public final class RealmDetectionEvent {

    private static final String AURORA = "aurora";
    /**
     * Searched for with contains in the header's plain string, so any surrounding text is allowed.
     */
    private static final String AURORATABTEXT = "ᴀᴜʀᴏʀᴀ ᴄʀʏᴏ ʀᴇᴀʟᴍ"; // WARNING! THIS STRING CASE-SENSITIVE! DO NOT CHANGE IT!

    private static boolean waitingForHeader = false;
    private static final int MAX_WAIT_TICKS = 100; // ~5 seconds
    private static int ticksWaited = 0;

    private RealmDetectionEvent() {}

    public static void init() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            waitingForHeader = true;
            ticksWaited = 0;
        });

        ClientTickEvents.END_CLIENT_TICK.register(RealmDetectionEvent::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        if (!waitingForHeader) return;

        // The counter rises before the check, so the header is tried on ticks 1 to 100 and the
        // wait ends on tick 101.
        ticksWaited++;
        if (ticksWaited > MAX_WAIT_TICKS) {
            waitingForHeader = false;
            return;
        }

        // A missing HUD, list or header only skips this tick; the wait continues.
        if (client.field_1705 == null) return;

        class_355 playerListHud = client.field_1705.method_1750();
        if (playerListHud == null) return;

        class_2561 headerText = ((TabListMixin) playerListHud).cryocore$getHeader();
        if (headerText == null) return;

        String plainHeaderText = headerText.getString();
        if (plainHeaderText.isBlank()) return;

        if (plainHeaderText.contains(AURORATABTEXT)) {
            JobsIncome.setRealm(AURORA);
        }

        // This is reached only with a non-blank header, so one such header ends detection even
        // when it belongs to another realm.
        waitingForHeader = false;
    }
}
