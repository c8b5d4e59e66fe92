/*
 * Holds two independent sets of running cooldowns, primary and secondary, each keyed by the
 * upper-cased item id so that lookups ignore case. Starting a cooldown replaces any entry under
 * the same key, which restarts it. Expired entries are not swept: a getter removes one only when
 * it looks it up and finds it expired, and the isOn checks go through those getters. The snapshot
 * getters copy the maps as they stand, so they can still hold expired entries that nobody has
 * looked up yet.
 */
package com.evrivik.cryocore.cooldowns;

import java.util.HashMap;
import java.util.Map;

public final class CooldownManager {

    private static final Map<String, Cooldown> ACTIVE_COOLDOWNS = new HashMap<>();
    private static final Map<String, Cooldown> ACTIVE_SECONDARY_COOLDOWNS = new HashMap<>();

    private CooldownManager() {}

    public static void startCooldown(String eiId, String name, double durationSeconds) {
        // Null or blank ids are ignored, so no entry is ever stored under a blank key.
        if (eiId == null || eiId.isBlank()) return;
        Cooldown cooldown = new Cooldown(eiId, name, durationSeconds);
        ACTIVE_COOLDOWNS.put(eiId.toUpperCase(), cooldown);
    }

    public static void startSecondaryCooldown(String eiId, String name, double durationSeconds) {
        if (eiId == null || eiId.isBlank()) return;
        Cooldown cooldown = new Cooldown(eiId, name, durationSeconds);
        ACTIVE_SECONDARY_COOLDOWNS.put(eiId.toUpperCase(), cooldown);
    }

    /**
     * Example: after startCooldown("abc", ...), getCooldown("Abc") finds key "ABC". Once that
     * cooldown has expired, the same call removes it and returns null.
     */
    public static Cooldown getCooldown(String eiId) {
        if (eiId == null) return null;
        String key = eiId.toUpperCase();
        Cooldown cooldown = ACTIVE_COOLDOWNS.get(key);
        if (cooldown == null) return null;
        if (cooldown.isExpired()) {
            ACTIVE_COOLDOWNS.remove(key);
            return null;
        }
        return cooldown;
    }

    public static Cooldown getSecondaryCooldown(String eiId) {
        if (eiId == null) return null;
        String key = eiId.toUpperCase();
        Cooldown cooldown = ACTIVE_SECONDARY_COOLDOWNS.get(key);
        if (cooldown == null) return null;
        if (cooldown.isExpired()) {
            ACTIVE_SECONDARY_COOLDOWNS.remove(key);
            return null;
        }
        return cooldown;
    }

    public static boolean isOnCooldown(String eiId) {
        return getCooldown(eiId) != null;
    }

    public static boolean isOnSecondaryCooldown(String eiId) {
        return getSecondaryCooldown(eiId) != null;
    }

    public static void removeCooldown(String eiId) {
        if (eiId == null) return;
        ACTIVE_COOLDOWNS.remove(eiId.toUpperCase());
    }

    public static void removeSecondaryCooldown(String eiId) {
        if (eiId == null) return;
        ACTIVE_SECONDARY_COOLDOWNS.remove(eiId.toUpperCase());
    }

    public static Map<String, Cooldown> getActiveCooldowns() {
        return new HashMap<>(ACTIVE_COOLDOWNS);
    }

    public static Map<String, Cooldown> getActiveSecondaryCooldowns() {
        return new HashMap<>(ACTIVE_SECONDARY_COOLDOWNS);
    }

}
