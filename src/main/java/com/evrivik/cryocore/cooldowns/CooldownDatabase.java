/*
 * Holds the item cooldown table read from config/cooldowns.json. load reads the file, drops a
 * leading byte-order mark and hands the text to parse. parse builds a new map and swaps it into
 * ITEMS in a single assignment. Entries are keyed by their upper-cased EI ID, or, when that is
 * blank, by "NAME:" plus the trimmed lower-case name. get and getByName build keys by the same
 * rules.
 */
package com.evrivik.cryocore.cooldowns;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads the external CryoCore item cooldown database.
 */
public final class CooldownDatabase {
    private static final String LOCAL_FILE =
            "cooldowns.json";

    /**
     * Being volatile, a map swapped in by a reload thread becomes visible to readers on other
     * threads. Readers see either the whole old table or the whole new one.
     */
    private static volatile Map<String, CooldownEntry> ITEMS =
            new HashMap<>();

    private static int databaseVersion = 0;

    private CooldownDatabase() {
    }

    public static boolean load() {
        Path localFile =
                FabricLoader.getInstance().getConfigDir()
                        .resolve(LOCAL_FILE);

        System.out.println("[CryoCore] CooldownDatabase: loading cooldowns.json...");
        System.out.println("[CryoCore] CooldownDatabase: file = " + localFile.toAbsolutePath());

        if (!Files.exists(localFile)) {
            System.err.println("[CryoCore] CooldownDatabase: cooldowns.json not found.");
            System.err.println("[CryoCore] CooldownDatabase: expected file at " + localFile.toAbsolutePath());
            return false;
        }

        try {
            String json =
                    Files.readString(localFile, StandardCharsets.UTF_8);

            // A UTF-8 byte-order mark would otherwise stop Gson from parsing the file.
            if (!json.isEmpty() && json.charAt(0) == '\uFEFF') {
                json = json.substring(1);
            }

            // When parsing fails, ITEMS is not reassigned, so the previous table stays in use.
            if (!parse(json)) {
                return false;
            }

            System.out.println("[CryoCore] CooldownDatabase: loaded cooldowns.json.");
            return true;
        } catch (IOException exception) {
            System.err.println("[CryoCore] CooldownDatabase: failed to read cooldowns.json: "
                            + exception);
            return false;
        }
    }

    private static boolean parse(String json) {
        try {
            Gson gson = new Gson();

            CooldownFile file =
                    gson.fromJson(json, CooldownFile.class);

            Map<String, CooldownEntry> items = new HashMap<>();

            // An empty or itemless file is rejected rather than wiping the current table.
            if ((file == null) || (file.items == null)) {
                System.err.println("[CryoCore] CooldownDatabase: cooldowns.json contains no items.");
                return false;
            }

            // The version is recorded before the entries are checked. When the key is omitted, it
            // falls back to CooldownFile's default of 1.
            databaseVersion = file.version;

            int loaded = 0;
            int skipped = 0;

            for (CooldownEntry entry : file.items) {
                if (entry == null) {
                    continue;
                }

                // An EI ID takes precedence, so an entry carrying both an ID and a name can only
                // be found by ID. Keys collide without case: "abc" and "ABC" become one map entry,
                // with the later one kept, yet loaded counts 2.
                if ((entry.eiId != null) && (!entry.eiId.isBlank())) {
                    items.put(
                            entry.eiId.toUpperCase(),
                            entry);

                    loaded++;
                } else if ((entry.name != null) && (!entry.name.isBlank())) {
                    // A name such as " Frost Blade " is stored under "NAME:frost blade". The
                    // prefix keeps name keys apart from ID keys.
                    items.put(
                            "NAME:" + normaliseName(entry.name),
                            entry);

                    loaded++;
                } else {
                    skipped++;

                    System.out.println("[CryoCore] CooldownDatabase: skipping entry without EI ID or name.");
                }
            }

            ITEMS = items;

            System.out.println("[CryoCore] CooldownDatabase: loaded " + loaded + " cooldown items.");

            if (skipped > 0) {
                System.out.println("[CryoCore] CooldownDatabase: skipped " + skipped + " invalid entries.");
            }

            System.out.println("[CryoCore] CooldownDatabase: database version " + databaseVersion);
            return true;
        } catch (Exception exception) {
            System.err.println("[CryoCore] CooldownDatabase: failed to parse cooldowns.json: "
                            + exception);
            return false;
        }
    }

    public static CooldownEntry get(String eiId) {
        if ((eiId == null) || (eiId.isBlank())) {
            return null;
        }

        // The ID is upper-cased to match how keys were stored during parse.
        return ITEMS.get(eiId.toUpperCase());
    }

    public static CooldownEntry getByName(String name) {
        if ((name == null) || (name.isBlank())) {
            return null;
        }

        return ITEMS.get("NAME:" + normaliseName(name));
    }

    public static Map<String, CooldownEntry> getAll() {
        // This returns a copy, so callers cannot change the live table.
        return new HashMap<>(ITEMS);
    }

    public static int getDatabaseVersion() {
        return databaseVersion;
    }

    private static String normaliseName(String name) {
        return name.trim().toLowerCase();
    }

    /**
     * Gson fills this holder. Keys it does not know are ignored.
     */
    private static class CooldownFile {
        int version = 1;
        CooldownEntry[] items;
    }

    public static class CooldownEntry {
        public String eiId;
        public String name;
        public double cooldownSeconds;

        @SerializedName("secondaryCooldownSeconds")
        public Double secondaryCooldownSeconds;

        /**
         * This defaults to true when the JSON omits it.
         */
        public boolean enabled = true;

        public String notes;

        /**
         * Trigger mode for this entry; may be null when omitted.
         */
        public String trigger;
    }
}
