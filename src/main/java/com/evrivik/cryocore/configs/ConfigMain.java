/*
 * Saves HUD settings and lifetime job totals to config/cryocore.json. init loads the file once,
 * then a tick hook calls save every 400 client ticks. Each save builds a fresh snapshot from
 * JobsIncome and the in-memory HudConfig. If the file exists but cannot be read or parsed, saving
 * is switched off for the session so that file is left untouched, while defaults are used in
 * memory.
 */
package com.evrivik.cryocore.configs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.evrivik.cryocore.jobs.JobsIncome;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Central local save file for CryoCore.
 */
@Environment(EnvType.CLIENT)
public final class ConfigMain {
    private static final Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("cryocore.json");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * At the standard 20 ticks per second, this is one save about every 20 seconds.
     */
    private static final int SAVE_INTERVAL_TICKS = 400;

    private static int ticksSinceLastSave = 0;

    private static HudConfig hudConfig;

    private static boolean loadFailed = false;

    /**
     * This mirrors the JSON layout. Keys absent from the file leave the matching fields at their
     * initial values.
     */
    private static class SaveData {
        Map<String, Double> jobsLifetime = new HashMap<>();
        HudConfig hudConfig;
    }

    private ConfigMain() {
    }

    public static void init() {
        load();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ticksSinceLastSave++;

            // The counter reaches 400 on the 400th tick after init, then resets, so saves keep a
            // steady interval.
            if (ticksSinceLastSave >= SAVE_INTERVAL_TICKS) {
                ticksSinceLastSave = 0;
                save();
            }
        });
    }

    private static void load() {
        // A missing file is a normal first run: loadFailed stays false, so the first save creates
        // the file.
        if (!Files.exists(FILE)) {
            hudConfig = new HudConfig();
            return;
        }

        try {
            String json = Files.readString(FILE, StandardCharsets.UTF_8);
            SaveData data = GSON.fromJson(json, SaveData.class);

            // Gson yields null for an empty file, which is treated like a missing one.
            if (data == null) {
                hudConfig = new HudConfig();
                return;
            }

            if (data.jobsLifetime != null) {
                JobsIncome.loadLifetimeData(data.jobsLifetime);
            }

            // A null hudConfig comes from the key being absent or explicitly null.
            hudConfig = data.hudConfig;

            if (hudConfig == null) {
                hudConfig = new HudConfig();
            }
        } catch (IOException | JsonParseException exception) {
            System.err.println("[CryoCore] ConfigMain: failed to load cryocore.json, it will not be overwritten: " + exception);
            // This flag makes save return early from now on, keeping the unreadable file for the
            // user to inspect.
            loadFailed = true;
            hudConfig = new HudConfig();
        }
    }

    public static HudConfig getHudConfig() {
        if (hudConfig == null) {
            hudConfig = new HudConfig();
        }

        return hudConfig;
    }

    public static void save() {
        if (loadFailed) {
            return;
        }

        try {
            SaveData data = new SaveData();

            data.jobsLifetime = JobsIncome.getLifetimeSnapshotForSaving();
            data.hudConfig = getHudConfig();

            String json = GSON.toJson(data);

            // This creates the config directory if needed. Write errors are swallowed below, and
            // the next interval simply tries again.
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, json, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }
}
