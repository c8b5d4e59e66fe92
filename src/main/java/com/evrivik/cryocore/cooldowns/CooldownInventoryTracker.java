/*
 * Keeps a regularly refreshed map of the cooldown items the player carries, keyed by upper-cased
 * item id. On every fifth client tick it scans slots 0 to 8, optionally slots 27 to 35, four
 * equipment slots and the offhand. It keeps only stacks whose id has an enabled database entry.
 * The result is built in a local map, and the shared map is then cleared and refilled from it.
 * Toggling the last-row option rescans at once rather than waiting for the next scheduled scan.
 */
package com.evrivik.cryocore.cooldowns;

import com.evrivik.cryocore.util.EiItemUtil;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Scans the player's inventory (hotbar, optionally the last row, armor and offhand) to detect
 * which cooldown items are present. Updates automatically via tick-based scanning.
 * Also keeps track of whether the last row is included.
 */
@Environment(EnvType.CLIENT)
public final class CooldownInventoryTracker {

    /**
     * Result of the last scan; callers receive a copy through getPresentItems.
     */
    private static final Map<String, class_1799> PRESENT_ITEMS = new HashMap<>();
    private static boolean lastInventoryRowEnabled = true;
    private static int tickCounter = 0;

    private CooldownInventoryTracker() {}

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The counter reaches 5, resets and scans, so scans run on the 5th, 10th, 15th tick
            // and so on after registration.
            tickCounter++;
            if (tickCounter < 5) {
                return;
            }
            tickCounter = 0;
            scanInventory(client);
        });
    }

    private static void scanInventory(class_310 client) {
        class_746 player = client.field_1724;
        // Without a player the previous result is kept rather than cleared.
        if (player == null) {
            return;
        }

        Map<String, class_1799> detected = new HashMap<>();
        class_1661 inventory = player.method_31548();

        // Nine slots here and, when enabled, nine more from 27 to 35.
        for (int slot = 0; slot <= 8; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            addIfCooldownItem(detected, stack);
        }

        if (lastInventoryRowEnabled) {
            for (int slot = 27; slot <= 35; slot++) {
                class_1799 stack = inventory.method_5438(slot);
                addIfCooldownItem(detected, stack);
            }
        }

        addIfCooldownItem(detected, player.method_6118(class_1304.field_6169));
        addIfCooldownItem(detected, player.method_6118(class_1304.field_6174));
        addIfCooldownItem(detected, player.method_6118(class_1304.field_6172));
        addIfCooldownItem(detected, player.method_6118(class_1304.field_6166));
        addIfCooldownItem(detected, player.method_6079());

        // An empty scan clears the map, so items that have left these slots drop out.
        PRESENT_ITEMS.clear();
        PRESENT_ITEMS.putAll(detected);
    }

    private static void addIfCooldownItem(Map<String, class_1799> detected, class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return;
        }

        String eiId = EiItemUtil.getEiId(stack);
        if (eiId == null || eiId.isBlank()) {
            return;
        }

        CooldownDatabase.CooldownEntry entry = CooldownDatabase.get(eiId);
        if (entry == null || !entry.enabled) {
            return;
        }

        // Ids that differ only in case share one upper-cased key. A later slot overwrites an
        // earlier one, so an id found in both slot 0 and the offhand keeps the offhand stack.
        detected.put(eiId.toUpperCase(), stack.method_7972());
    }

    public static Map<String, class_1799> getPresentItems() {
        return new HashMap<>(PRESENT_ITEMS);
    }

    public static void toggleLastInventoryRow() {
        lastInventoryRowEnabled = !lastInventoryRowEnabled;

        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            scanInventory(client);
        }
    }

    public static boolean isLastInventoryRowEnabled() {
        return lastInventoryRowEnabled;
    }
}
