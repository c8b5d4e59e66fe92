/*
 * Tests the cooldown database download against a local HTTP server that replies with whatever
 * REMOTE holds at the moment of each request. The server's URL is stored in the
 * cryocore.cooldownsUrl property before TestGame.start, so start keeps it instead of choosing an
 * unserved port. The tests then swap REMOTE and call CooldownDatabaseUpdater.update or the
 * reloadcc command. They check the written cooldowns.json or the chat lines.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrivik.cryocore.cooldowns.CooldownDatabase;
import com.evrivik.cryocore.cooldowns.CooldownDatabaseUpdater;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CooldownUpdateTest {
    /**
     * This is a valid, empty database that serves until a test sets its own body.
     */
    private static final AtomicReference<String> REMOTE = new AtomicReference<>("{\"version\": 1, \"items\": []}");
    private static final Path LOCAL = TestGame.CONFIG_DIR.resolve("cooldowns.json");

    private static HttpServer server;
    private static class_310 client;

    @BeforeAll
    static void serveRemoteDatabase() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cooldowns.json", exchange -> {
            byte[] body = REMOTE.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("cryocore.cooldownsUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/cooldowns.json");
        client = TestGame.start();
        client.join();
    }

    @AfterAll
    static void stopRemote() {
        server.stop(0);
    }

    @Test
    void onlyChangedJsonIsWritten() throws Exception {
        String changed = "{\"version\": 2, \"items\": [{\"eiId\": \"a\", \"name\": \"Ice Wand\"}]}";
        REMOTE.set(changed);
        // The first update writes the body exactly as sent. The second body is the same JSON with
        // different whitespace, and update returns false and leaves the file alone, so the
        // comparison is on parsed JSON rather than raw text. The doubled space inside the name is
        // a real value change, so it counts again.
        assertTrue(CooldownDatabaseUpdater.update());
        assertEquals(changed, Files.readString(LOCAL));

        REMOTE.set("{\n  \"version\" : 2,\n  \"items\" : [ { \"eiId\" : \"a\", \"name\" : \"Ice Wand\" } ]\n}\n");
        assertFalse(CooldownDatabaseUpdater.update());
        assertEquals(changed, Files.readString(LOCAL));

        REMOTE.set(changed.replace("Ice Wand", "Ice  Wand"));
        assertTrue(CooldownDatabaseUpdater.update());
    }

    @Test
    void reloadccReportsUpdateAndReloads() throws Exception {
        REMOTE.set("{\"version\": 3, \"items\": [{\"eiId\": \"reload_wand\", \"name\": \"Reload Wand\"}]}");

        client.typeCommand("reloadcc");
        // The first line is read at once, before the download finishes. The second line comes
        // later and is awaited.
        assertTrue(chatLine(0).endsWith("Downloading latest cooldown database..."));
        assertTrue(awaitChatLine(1).endsWith("Cooldown database updated and reloaded."));
        assertNotNull(CooldownDatabase.get("reload_wand"));

        client.typeCommand("reloadcc");
        // Index 3 is used because the second reloadcc first adds its own "Downloading" line at
        // index 2.
        assertTrue(awaitChatLine(3).endsWith("Cooldown database is already up to date."));
    }

    private static String chatLine(int index) {
        return client.field_1705.method_1743().messages().get(index);
    }

    private static String awaitChatLine(int index) throws InterruptedException {
        // Polls up to 100 times at 50 ms intervals, about five seconds, and then reads the line
        // whether or not it has arrived.
        for (int wait = 0; wait < 100 && client.field_1705.method_1743().messages().size() <= index; wait++) {
            Thread.sleep(50);
        }
        return chatLine(index);
    }
}
