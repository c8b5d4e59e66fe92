/*
 * Tests both key bindings on a client whose database holds one item, row_wand. Right shift opens
 * the HUD editor, where drags move panels and scrolls scale them. Right control toggles tracking
 * of the last inventory row. Results are read from the hudConfig object in cryocore.json and from
 * the rendered HUD.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrivik.cryocore.hud.HudEditorScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudKeysTest {
    private static class_310 client;

    @BeforeAll
    static void startWithOneDatabaseItem() throws Exception {
        Files.writeString(TestGame.CONFIG_DIR.resolve("cooldowns.json"),
                "{\"version\": 1, \"items\": [{\"eiId\": \"row_wand\", \"name\": \"Row Wand\", \"cooldownSeconds\": 60}]}");
        client = TestGame.start();
        client.join();
    }

    private static void pressKey(int key) {
        client.pressKey(key);
        client.tick();
        client.releaseKey(key);
    }

    private static JsonObject savedHud() throws Exception {
        String json = Files.readString(TestGame.CONFIG_DIR.resolve("cryocore.json"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("hudConfig");
    }

    @Test
    void hudEditorMovesAndResizesPanelsAndSaves() throws Exception {
        pressKey(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertInstanceOf(HudEditorScreen.class, client.field_1755);

        // The click at (20,60) grabs the cooldown panel. Dragging to (260,160) and releasing saves
        // its X as a fraction, here 0.52.
        assertTrue(client.mouseClick(20, 60));
        client.mouseDrag(260, 160, 240, 100);
        client.mouseRelease(260, 160);
        assertEquals(0.52, savedHud().get("cooldownHudPositionX").getAsDouble(), 1e-4);

        // Scrolling over the income panel at (20,15) adds 0.05 per notch, so one notch gives 1.05.
        // A hundred more notches would give 6.05, but the scale stops at 3.0.
        client.mouseScroll(20, 15, 1);
        assertEquals(1.05, savedHud().get("incomeHudScale").getAsDouble(), 1e-4);
        client.mouseScroll(20, 15, 100);
        assertEquals(3.0, savedHud().get("incomeHudScale").getAsDouble(), 1e-4);

        // After the (10,10) drag, the income panel's saved X is 19.6 over a width of 480. Escape
        // closes the editor, and the saved value stays.
        client.mouseClick(20, 15);
        client.mouseDrag(30, 25, 10, 10);
        client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
        assertEquals(19.6 / 480, savedHud().get("incomeHudPositionX").getAsDouble(), 1e-4);

        // The render after closing shows LIFETIME at the moved, rescaled spot and COOLDOWNS at
        // [323,131].
        class_332 hud = client.render();
        assertEquals(new class_332.Drawn("LIFETIME", 38, 66, 182), hud.find("LIFETIME"));
        assertTrue(hud.toString().contains("[323,131] COOLDOWNS"), hud.toString());
    }

    @Test
    void rightCtrlTogglesTrackingOfTheLastInventoryRow() {
        // Slot 30 counts as the last inventory row here, and row_wand shows READY once it is
        // tracked.
        client.field_1724.method_31548().setStack(30, TestGame.eiItem("row_wand"));
        client.tick(5);
        assertTrue(TestGame.hud(client).contains("Row Wand READY"));

        pressKey(GLFW.GLFW_KEY_RIGHT_CONTROL);
        client.tick(5);
        // The overlay ends with the new state after a colour code: §c before OFF and §a before ON.
        assertTrue(client.field_1705.overlayMessage.getString().endsWith("Last inventory row tracking: §cOFF"));
        // With that row off, the only tracked item is gone, so the panel shows its empty text.
        assertTrue(TestGame.hud(client).contains("No cooldown items"));

        pressKey(GLFW.GLFW_KEY_RIGHT_CONTROL);
        client.tick(5);
        assertTrue(client.field_1705.overlayMessage.getString().endsWith("Last inventory row tracking: §aON"));
        assertTrue(TestGame.hud(client).contains("Row Wand READY"));
    }
}
