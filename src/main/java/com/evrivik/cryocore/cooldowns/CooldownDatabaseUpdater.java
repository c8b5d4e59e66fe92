/*
 * Keeps config/cooldowns.json in step with a remote copy. update downloads the remote text, then
 * takes one of three paths. It writes the text when no local file exists. It leaves the file alone
 * when both copies match after whitespace normalisation. Otherwise it overwrites the file. When
 * the download fails, it seeds the file from the copy bundled in the mod jar, but only if no local
 * file exists yet. A true result means the file was written. Every failure returns false, the same
 * value as "unchanged", rather than throwing. CooldownDatabase.load must run afterwards before the
 * new contents are used.
 */
package com.evrivik.cryocore.cooldowns;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Downloads the latest cooldown database on load.
 */
public final class CooldownDatabaseUpdater {
    /**
     * The address can be replaced with the cryocore.cooldownsUrl JVM system property, read once
     * when the class loads.
     */
    private static final String REMOTE_URL = System.getProperty("cryocore.cooldownsUrl",
            "https://cooldowns.example/" +
                    "cryocore-data/" +
                    "main/cooldowns.json");

    private static final String LOCAL_FILE =
            "cooldowns.json";

    /**
     * The leading slash resolves this resource from the root of the classpath rather than from
     * this class's package.
     */
    private static final String BUNDLED_FILE =
            "/cryocore/cooldowns.json";

    private CooldownDatabaseUpdater() {
    }

    public static boolean update() {
        System.out.println("[CryoCore] /reloadcc: starting GitHub update...");
        try {
            Path configDirectory =
                    FabricLoader.getInstance().getConfigDir();

            // Directory creation comes first so the writes below do not fail on a fresh install.
            Files.createDirectories(configDirectory);

            Path localFile =
                    configDirectory.resolve(LOCAL_FILE);

            String remoteJson =
                    downloadRemoteDatabase();

            /*
             * Remote database unavailable. If no external
             * database exists yet, create one from
             * this mods bundled default database.
             */
            if (remoteJson == null) {
                System.out.println("[CryoCore] Cooldown database: GitHub unavailable.");

                // The bundled copy is used only when nothing local exists. An existing file is
                // never replaced with the bundled default.
                if (!Files.exists(localFile)) {
                    return createBundledDatabase(localFile);
                }

                // The existing local file is kept as is and reported as not updated.
                return false;
            }

            // The BOM is stripped before the text is written or compared, so the saved file never
            // starts with one.
            remoteJson = removeBom(remoteJson);

            /*
             * First run.
             */
            if (!Files.exists(localFile)) {
                // On first run, the remote text is written without any comparison.
                Files.writeString(
                        localFile,
                        remoteJson,
                        StandardCharsets.UTF_8);

                System.out.println("[CryoCore] Created .minecraft/config/" + LOCAL_FILE + " from GitHub.");

                return true;
            }

            String localJson =
                    Files.readString(
                            localFile,
                            StandardCharsets.UTF_8);

            // Stripping the BOM from the local copy too means a difference only in the BOM does
            // not count as a change.
            localJson = removeBom(localJson);

            /*
             * Compare normalised JSON rather than
             * raw text. This prevents formatting
             * or line ending differences from
             * causing pointless rewrites.
             */
            if (normaliseJson(localJson)
                    .equals(normaliseJson(remoteJson))) {
                // A match means no write. A copy with the same data but keys in a different order
                // is still seen as changed, because normaliseJson keeps character order.
                System.out.println("[CryoCore] Cooldown database is already up to date.");

                return false;
            }

            // This replaces the whole local file with the remote text.
            Files.writeString(
                    localFile,
                    remoteJson,
                    StandardCharsets.UTF_8);

            System.out.println("[CryoCore] Cooldown database updated from GitHub.");

            System.out.println("[CryoCore] Updated file: " + localFile.toAbsolutePath());

            return true;
        } catch (Exception exception) {
            System.err.println("[CryoCore] Cooldown database update failed: "
                            + exception);

            return false;
        }
    }

    private static String downloadRemoteDatabase() {
        try {
            // A fresh client is built on each call, with a five-second connect timeout, plus a
            // five-second timeout for the request itself.
            HttpClient client =
                    HttpClient.newBuilder()
                            .connectTimeout(
                                    Duration.ofSeconds(5))
                            .build();

            HttpRequest request =
                    HttpRequest.newBuilder()
                            .uri(URI.create(REMOTE_URL))
                            .timeout(Duration.ofSeconds(5))
                            .GET()
                            .build();

            HttpResponse<String> response =
                    client.send(
                            request,
                            HttpResponse.BodyHandlers.ofString(
                                    StandardCharsets.UTF_8));

            // Only 200 is accepted. HttpClient does not follow redirects by default, so a 3xx
            // response also ends in null.
            if (response.statusCode() == 200) {
                return response.body();
            }

            System.err.println("[CryoCore] GitHub returned HTTP " + response.statusCode());
        } catch (Exception exception) {
            System.err.println("[CryoCore] Failed to download cooldown database: " + exception);
        }

        // null here is the signal update uses to fall back to the bundled copy.
        return null;
    }

    /**
     * Copies the bundled default database into .minecraft/config/cooldowns.json.
     */
    private static boolean createBundledDatabase(
            Path localFile) {
        try {
            String bundledJson =
                    loadBundledDatabase();

            if (bundledJson == null) {
                System.err.println("[CryoCore] Bundled cooldowns.json could not be loaded.");

                return false;
            }

            // The BOM is dropped from the bundled text as well before it is saved.
            bundledJson =
                    removeBom(bundledJson);

            Files.writeString(
                    localFile,
                    bundledJson,
                    StandardCharsets.UTF_8);

            System.out.println("[CryoCore] Created external cooldowns.json from bundled database.");

            System.out.println("[CryoCore] Created file: "
                            + localFile.toAbsolutePath());

            return true;
        } catch (IOException exception) {
            System.err.println("[CryoCore] Failed to create local cooldowns.json: "
                            + exception);

            return false;
        }
    }

    private static String loadBundledDatabase() {
        // try-with-resources closes the stream on every path.
        try (InputStream stream =
                     CooldownDatabaseUpdater.class
                             .getResourceAsStream(BUNDLED_FILE)) {
            // getResourceAsStream returns null when the resource is not inside the jar.
            if (stream == null) {
                System.err.println("[CryoCore] Bundled resource not found: " + BUNDLED_FILE);

                return null;
            }

            return new String(
                    stream.readAllBytes(),
                    StandardCharsets.UTF_8);
        } catch (IOException exception) {
            System.err.println("[CryoCore] Failed to read bundled cooldowns.json: " + exception);

            return null;
        }
    }

    private static String removeBom(String text) {
        // A null input becomes an empty string, so later string calls cannot hit a null.
        if (text == null) {
            return "";
        }

        if (!text.isEmpty() && text.charAt(0) == '\uFEFF') {
            return text.substring(1);
        }

        return text;
    }

    /**
     * Removes whitespace outside string literals and keeps everything else in order. For example,
     * { "a" : "x y" } becomes {"a":"x y"}, with the space inside the value kept.
     */
    private static String normaliseJson(
            String json) {
        StringBuilder result =
                new StringBuilder();

        boolean insideString = false;
        boolean escaped = false;

        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);

            // The character after a backslash is copied as is. This way an escaped quote inside a
            // string does not end the string.
            if (escaped) {
                result.append(c);
                escaped = false;
                continue;
            }

            // Backslashes count only inside strings, where JSON allows escapes.
            if ((c == '\\') && insideString) {
                result.append(c);
                escaped = true;
                continue;
            }

            // Each unescaped quote toggles whether the scan is inside a string.
            if (c == '"') {
                insideString = !insideString;
                result.append(c);
                continue;
            }

            if (insideString) {
                result.append(c);
                continue;
            }

            // Whitespace outside strings is formatting only, so it is dropped. This includes
            // spaces, tabs and CR or LF line endings.
            if (!Character.isWhitespace(c)) {
                result.append(c);
            }
        }

        return result.toString();
    }
}
