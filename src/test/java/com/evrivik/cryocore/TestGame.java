package com.evrivik.cryocore;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_9279;

/**
 * Starts the mod through the stand-in host in a fresh game folder. Each test class runs in a JVM of
 * its own, so each starts the game once; the cooldown download goes to a port on this machine that
 * nothing serves, unless the test class points it elsewhere first.
 */
final class TestGame {
    /**
     * Runs on class load, so fabric.gameDir is set before any start call.
     */
    static final Path GAME_DIR = createGameDir();
    static final Path CONFIG_DIR = GAME_DIR.resolve("config");

    private TestGame() {
    }

    private static Path createGameDir() {
        try {
            Path gameDir = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "game");
            System.setProperty("fabric.gameDir", gameDir.toString());
            Files.createDirectories(gameDir.resolve("config"));
            return gameDir;
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    static class_310 start() throws IOException {
        // Only when unset, so a test class that set its own URL keeps it.
        if (System.getProperty("cryocore.cooldownsUrl") == null) {
            // Binding port 0 yields a free port, and closing the socket leaves nothing listening
            // there.
            try (ServerSocket unused = new ServerSocket(0)) {
                System.setProperty("cryocore.cooldownsUrl", "http://127.0.0.1:" + unused.getLocalPort() + "/cooldowns.json");
            }
        }
        return class_310.start();
    }

    static class_1799 eiItem(String eiId) {
        // The ei id sits under PublicBukkitValues as executableitems:ei-id, with its case kept.
        class_2487 bukkitValues = new class_2487().put("executableitems:ei-id", eiId);
        return new class_1799("diamond_sword", new class_9279(new class_2487().put("PublicBukkitValues", bukkitValues)));
    }

    static String hud(class_310 client) {
        // The text puts a "[x,y] " draw position before each string.
        return client.render().toString();
    }
}
