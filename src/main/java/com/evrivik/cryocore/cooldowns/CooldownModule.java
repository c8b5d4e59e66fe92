package com.evrivik.cryocore.cooldowns;

/**
 * Cryocore module: Item Cooldowns.
 * Loads cooldown database and inits all cooldown components.
 */
public final class CooldownModule {

    private CooldownModule() {}

    public static void init() {
        // The database is loaded before any listener is registered, so the first tick already
        // finds entries.
        CooldownDatabase.load();
        CooldownInput.init();
        CooldownEvents.init();
        CooldownInventoryTracker.init();
    }
}
