// Stand-in for Fabric Loader's FabricLoader: the config folder and the start of client entrypoints.
// The game folder is the working folder, or the one that the system property fabric.gameDir names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath().resolve("config");
    }

    /** Creates each mod's "client" entrypoint named in its fabric.mod.json and calls onInitializeClient(). */
    public void invokeClientEntrypoints() {
        try {
            for (URL modJson : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream stream = modJson.openStream()) {
                    JsonObject mod = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                        Class<?> type = Class.forName(entrypoint.getAsString());
                        ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Could not start the client entrypoints", exception);
        }
    }
}
