/*
 * Registers two key bindings under a shared CryoCore category and checks them at the end of every
 * client tick. One opens the HUD editor screen, and the other toggles last-inventory-row tracking
 * in CooldownInventoryTracker and reports the new state to the player. The bindings must be
 * registered in init before the tick handler reads the fields.
 */
package com.evrivik.cryocore.keybinds;

import com.evrivik.cryocore.cooldowns.CooldownInventoryTracker;
import com.evrivik.cryocore.hud.HudEditorScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class HudKeybinds {

    private static class_304 openHudEditor;
    private static class_304 toggleLastInventoryRow;

    /**
     * A single category instance shared by both bindings so they are grouped together.
     */
    private static final class_304.class_11900 CRYOCORE_CATEGORY =
            new class_304.class_11900(class_2960.method_60655("cryocore", "main"));

    private HudKeybinds() { }

    public static void init() {

        openHudEditor = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.cryocore.open_hud_editor",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_RIGHT_SHIFT,
                        CRYOCORE_CATEGORY
                )
        );

        toggleLastInventoryRow = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.cryocore.toggle_last_inventory_row",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_RIGHT_CONTROL,
                        CRYOCORE_CATEGORY
                )
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops while method_1436 returns true, so each true result in a tick is handled here.
            while (openHudEditor.method_1436()) {
                // The editor opens only when client.field_1755 is null; otherwise the press is
                // used up and ignored.
                if (client.field_1755 == null) {
                    client.method_1507(HudEditorScreen.open());
                }
            }

            while (toggleLastInventoryRow.method_1436()) {
                CooldownInventoryTracker.toggleLastInventoryRow();
                // Reads the state back after toggling, so the message shows the new value.
                boolean now = CooldownInventoryTracker.isLastInventoryRowEnabled();
                // Without a player the toggle still happens but no message is sent; the § codes
                // colour the prefix aqua and gray and the state green for ON or red for OFF.
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470(
                                    "§bCryoCore §7» Last inventory row tracking: "
                                            + (now ? "§aON" : "§cOFF")
                            ),
                            true
                    );
                }
            }
        });

    }
}
