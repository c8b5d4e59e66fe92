/*
 * Starts the client once and checks what start registers: the main HUD element, two key bindings
 * whose names and categories appear in the en_us lang file, and a config cooldowns.json equal to
 * the bundled one. After join, it checks for the reloadcc command and the empty cooldown panel.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startsThroughItsEntrypoint() throws Exception {
        class_310 client = TestGame.start();

        assertTrue(HudElementRegistry.elements().containsKey(class_2960.method_60655("cryocore", "main_hud")));

        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/cryocore/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        List<class_304> keys = KeyBindingHelper.registered();
        // Each binding needs both its translation key and a key.category.<namespace>.<path> entry
        // in the lang file.
        assertEquals(2, keys.size());
        for (class_304 key : keys) {
            class_2960 category = key.getCategory().id();
            assertTrue(lang.has(key.getTranslationKey()), key.getTranslationKey());
            assertTrue(lang.has("key.category." + category.namespace() + "." + category.path()));
        }

        String bundled = new String(getClass().getResourceAsStream("/cryocore/cooldowns.json").readAllBytes(), StandardCharsets.UTF_8);
        // No cooldowns.json was written before start, so start must copy the bundled one
        // unchanged.
        assertEquals(bundled, Files.readString(TestGame.CONFIG_DIR.resolve("cooldowns.json")));

        client.join();
        assertTrue(ClientCommandInternals.getActiveDispatcher().hasCommand("reloadcc"));
        // Nothing is held yet, so the cooldown panel shows its empty text.
        assertTrue(TestGame.hud(client).contains("No cooldown items"));
    }
}
