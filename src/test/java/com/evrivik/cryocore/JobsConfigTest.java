/*
 * Starts a client whose cryocore.json already holds an aurora lifetime of 100 and the income panel
 * at (0.5,0.5). The header is set before join and names the aurora realm. The ordered tests check
 * that the saved values show and that a reward adds to the lifetime, then that 400 ticks write
 * both back.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The order matters: test 2 expects the 112.5 left by test 1's reward.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsConfigTest {
    private static final Path CONFIG = TestGame.CONFIG_DIR.resolve("cryocore.json");

    private static class_310 client;

    @BeforeAll
    static void joinAuroraWithSavedConfig() throws Exception {
        Files.writeString(CONFIG, "{\"jobsLifetime\": {\"aurora\": 100.0},"
                + " \"hudConfig\": {\"incomeHudPositionX\": 0.5, \"incomeHudPositionY\": 0.5}}");
        client = TestGame.start();
        // This header is set before join; JobsIncomeTest sets a Lobby header the same way, and
        // there rewards leave the lifetime alone.
        client.field_1705.method_1750().setHeader(class_2561.method_43470("Welcome to the ᴀᴜʀᴏʀᴀ ᴄʀʏᴏ ʀᴇᴀʟᴍ!"));
        client.join();
        client.tick(5);
    }

    @Test
    @Order(1)
    void savedLifetimeIsShownWhereSavedAndAuroraRewardsAddToIt() {
        class_332 hud = client.render();
        assertEquals(new class_332.Drawn("LIFETIME", 246, 152, 294), hud.find("LIFETIME"));
        assertEquals("$100.00", hud.find("$100").text());

        // The lower-case "you got:" still matches because the reward pattern ignores case, and 100
        // + 12.50 gives $112.50.
        client.receiveGameMessage("you got: $12.50, and 3.4 exp");

        assertEquals("$112.50", client.render().find("$112").text());
    }

    @Test
    @Order(2)
    void lifetimeAndHudSettingsAreSavedEvery400Ticks() throws Exception {
        // cooldownHudScale was never in the file, so its 1.0 shows that the save writes default
        // settings too.
        client.tick(400);

        JsonObject saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
        assertEquals(112.5, saved.getAsJsonObject("jobsLifetime").get("aurora").getAsDouble());
        assertEquals(0.5, saved.getAsJsonObject("hudConfig").get("incomeHudPositionX").getAsDouble());
        assertEquals(1.0, saved.getAsJsonObject("hudConfig").get("cooldownHudScale").getAsDouble());
    }
}
