/*
 * Turns each tick's key and sneak state into cooldown starts for the item in the main hand. A tick
 * handler compares this tick's use key, attack key and sneak state with the previous tick's to
 * find fresh presses. It maps each press to a trigger name and passes it to handleTrigger, which
 * starts a cooldown only when the held item's database entry is enabled and names that trigger. A
 * plain right-click on a RIGHT_CLICK item also arms a held-use cycle, which restarts the cooldown
 * whenever it has expired, until the key is released or the held item changes.
 */
package com.evrivik.cryocore.cooldowns;

import com.evrivik.cryocore.util.EiItemUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_310;

/**
 * Handles player input events to trigger cooldowns for held items.
 * Detects right-click, shift + right-click, shift + left-click, and sneaking.
 * Also keeps restarting RIGHT_CLICK cooldowns while right-click is held on the same item.
 */
@Environment(EnvType.CLIENT)
public final class CooldownInput {

    /**
     * Previous-tick states, so that a held key or a continued sneak fires its trigger only on the
     * tick it begins.
     */
    private static boolean wasUsePressed = false;
    private static boolean wasAttackPressed = false;
    private static boolean wasSneaking = false;
    /**
     * Id of the item in a held-use cycle; null when no cycle is running.
     */
    private static String activeHeldUseEiId = null;

    private CooldownInput() {}

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(CooldownInput::onClientTick);
    }

    private static void onClientTick(class_310 client) {
        // With no player the held-use cycle is dropped, but the previous-tick flags keep their old
        // values.
        if (client.field_1724 == null) {
            activeHeldUseEiId = null;
            return;
        }

        boolean usePressed = client.field_1690.field_1904.method_1434();
        boolean attackPressed = client.field_1690.field_1886.method_1434();
        boolean sneaking = client.field_1724.method_5715();

        // Sneaking at the moment of the press gives SNEAK_RIGHT_CLICK; otherwise the trigger is
        // RIGHT_CLICK.
        if (usePressed && !wasUsePressed) {
            if (sneaking) {
                handleTrigger(client, "SNEAK_RIGHT_CLICK");
            } else {
                handleTrigger(client, "RIGHT_CLICK");
            }

            // The held-use cycle is armed only for a plain right-click on an item whose enabled
            // entry has trigger RIGHT_CLICK, with case ignored.
            if (!sneaking) {
                class_1799 heldItem = client.field_1724.method_6047();
                String eiId = EiItemUtil.getEiId(heldItem);

                if (eiId != null && !eiId.isBlank()) {
                    CooldownDatabase.CooldownEntry entry = CooldownDatabase.get(eiId);

                    if (entry != null
                            && entry.enabled
                            && entry.trigger != null
                            && "RIGHT_CLICK".equalsIgnoreCase(entry.trigger)) {
                        activeHeldUseEiId = eiId;
                    }
                }
            }
        }

        // On the press tick the cooldown was just started above, so isOnCooldown is true and
        // nothing restarts. On later ticks it restarts as soon as it expires, as long as the same
        // item stays held.
        if (activeHeldUseEiId != null) {
            if (!usePressed) {
                activeHeldUseEiId = null;
            } else {
                class_1799 currentItem = client.field_1724.method_6047();
                String currentEiId = EiItemUtil.getEiId(currentItem);

                // Ids are compared with case ignored. Switching to a different item, or to one
                // with no id, ends the cycle.
                if (currentEiId != null && activeHeldUseEiId.equalsIgnoreCase(currentEiId)) {
                    if (!CooldownManager.isOnCooldown(activeHeldUseEiId)) {
                        CooldownDatabase.CooldownEntry entry = CooldownDatabase.get(activeHeldUseEiId);

                        if (entry != null
                                && entry.enabled
                                && entry.trigger != null
                                && "RIGHT_CLICK".equalsIgnoreCase(entry.trigger)) {
                            CooldownManager.startCooldown(activeHeldUseEiId, entry.name, entry.cooldownSeconds);
                        }
                    }
                } else {
                    activeHeldUseEiId = null;
                }
            }
        }

        // A left click counts only if the player is sneaking on the tick the attack key goes down.
        if (attackPressed && !wasAttackPressed && sneaking) {
            handleTrigger(client, "SNEAK_LEFT_CLICK");
        }
        if (sneaking && !wasSneaking) {
            handleTrigger(client, "SNEAK");
        }

        wasUsePressed = usePressed;
        wasAttackPressed = attackPressed;
        wasSneaking = sneaking;
    }

    /**
     * Each check returns silently, so nothing starts for an empty hand, a missing or blank id, an
     * absent or disabled entry, or a trigger mismatch.
     */
    private static void handleTrigger(class_310 client, String trigger) {
        class_1799 held = client.field_1724.method_6047();
        if (held.method_7960()) return;

        String eiId = EiItemUtil.getEiId(held);
        if (eiId == null || eiId.isBlank()) return;

        CooldownDatabase.CooldownEntry entry = CooldownDatabase.get(eiId);
        if (entry == null || !entry.enabled) return;
        if (entry.trigger == null) return;
        if (!trigger.equalsIgnoreCase(entry.trigger)) return;

        startCooldown(eiId, entry);
    }

    /**
     * A running cooldown is never restarted here, so repeated triggers do not extend it.
     */
    private static void startCooldown(String eiId, CooldownDatabase.CooldownEntry entry) {
        if (CooldownManager.isOnCooldown(eiId)) return;

        CooldownManager.startCooldown(eiId, entry.name, entry.cooldownSeconds);
    }

    /**
     * Triggers ON_ATTACK_ENTITY cooldowns for the held item.
     */
    public static void onAttackEntity() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        handleTrigger(client, "ON_ATTACK_ENTITY");
    }

    /**
     * Triggers ON_BLOCK_BREAK cooldowns for the held item.
     */
    public static void onBlockBreak() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        handleTrigger(client, "ON_BLOCK_BREAK");
    }
}
