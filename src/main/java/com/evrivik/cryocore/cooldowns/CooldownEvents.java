package com.evrivik.cryocore.cooldowns;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_239;
import net.minecraft.class_310;

/**
 * Detects normal left-click block breaking and entity attacks, and forwards
 * the start of each action to CooldownInput.
 */
@Environment(EnvType.CLIENT)
public final class CooldownEvents {
    private static boolean wasBreaking = false;

    private CooldownEvents() {
    }

    /**
     * Register click based cooldown input detection.
     */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(CooldownEvents::onClientTick);
    }

    /**
     * Detect the transition from not breaking to breaking. This avoids starting
     * a cooldown every tick while the attack button is held down.
     */
    private static void onClientTick(class_310 client) {
        // Reset when either field is null, so a button already held when they become available
        // counts as a new press.
        if ((client.field_1724 == null) || (client.field_1687 == null)) {
            wasBreaking = false;
            return;
        }

        boolean attackPressed =
                client.field_1690.field_1886.method_1434();

        // Fires only on the tick the button goes from released to pressed, and only for hit result
        // type field_1332 or field_1331. A press that starts on any other target does not fire
        // later while held.
        if (attackPressed && !wasBreaking && (client.field_1765 != null)
                        && (client.field_1765.method_17783() == class_239.class_240.field_1332)) {
            CooldownInput.onBlockBreak();
        } else if (attackPressed && !wasBreaking && (client.field_1765 != null)
                        && (client.field_1765.method_17783() == class_239.class_240.field_1331)) {
            CooldownInput.onAttackEntity();
        }

        // Store state for the next tick so we only detect the initial click.
        wasBreaking = attackPressed;
    }
}
