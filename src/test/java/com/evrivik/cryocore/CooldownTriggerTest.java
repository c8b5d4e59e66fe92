/*
 * Drives the mod's cooldown triggers through one started client whose cooldowns.json is written
 * before start, so every item used here comes from that file. Each test puts an item in slot 0,
 * then presses keys, sneaks or ticks so the trigger logic runs. It reads the result from
 * CooldownManager, CooldownDatabase or the rendered HUD. All tests share the client and its
 * cooldown state, so a cooldown started in one test may still be running in another.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrivik.cryocore.cooldowns.Cooldown;
import com.evrivik.cryocore.cooldowns.CooldownDatabase;
import com.evrivik.cryocore.cooldowns.CooldownManager;

import java.nio.file.Files;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CooldownTriggerTest {
    private static class_310 client;

    @BeforeAll
    static void startWithLocalDatabase() throws Exception {
        // The body opens with a byte order mark and version 4, and
        // databaseKeepsNamedEntriesAndSkipsNameless expects that version back, so loading must
        // cope with the mark. The last three entries are written by hand: off_wand has enabled
        // false, one has only a padded name, and one has neither eiId nor name.
        Files.writeString(TestGame.CONFIG_DIR.resolve("cooldowns.json"), "\uFEFF{\"version\": 4, \"items\": ["
                + item("click_wand", 60, "RIGHT_CLICK") + item("quick_wand", 0.1, "RIGHT_CLICK")
                + item("sneak_ring", 60, "SNEAK") + item("pickaxe", 60, "ON_BLOCK_BREAK")
                + item("sword", 60, "ON_ATTACK_ENTITY") + item("drill", 60, "ON_BLOCK_BREAK")
                + item("tracked_wand", 90, "RIGHT_CLICK") + item("tracked_ring", 90, "SNEAK")
                + item("tracked_helmet", 90, "SNEAK")
                + "{\"eiId\": \"off_wand\", \"name\": \"Off Wand\", \"cooldownSeconds\": 60, \"trigger\": \"RIGHT_CLICK\", \"enabled\": false},"
                + "{\"name\": \" Named Only \", \"cooldownSeconds\": 30}, {\"cooldownSeconds\": 10}]}");
        // The file is written before start, and start loads it instead of the bundled database;
        // the version check below depends on this.
        client = TestGame.start();
        client.join();
    }

    /**
     * Each entry ends in a comma, so the concatenation above relies on a hand-written entry coming
     * last. The name upper-cases the first letter and turns underscores into spaces:
     * "tracked_wand" gives "Tracked wand", the text the HUD test expects. seconds is a double, so
     * %s prints 60 as 60.0 and 0.1 as 0.1.
     */
    private static String item(String eiId, double seconds, String trigger) {
        String name = eiId.substring(0, 1).toUpperCase() + eiId.substring(1).replace('_', ' ');
        return String.format("{\"eiId\": \"%s\", \"name\": \"%s\", \"cooldownSeconds\": %s, \"trigger\": \"%s\"},",
                eiId, name, seconds, trigger);
    }

    /**
     * Replaces whatever an earlier step left in slot 0, the slot these tests use as the held item.
     */
    private static void hold(class_1799 stack) {
        client.field_1724.method_31548().setStack(0, stack);
    }

    /**
     * The press and the release each take one tick, so logic that runs per tick sees the key down
     * on one tick and up on the next.
     */
    private static void press(class_304 key) {
        key.setPressed(true);
        client.tick();
        key.setPressed(false);
        client.tick();
    }

    @Test
    void eachTriggerStartsItsItem() {
        hold(TestGame.eiItem("click_wand"));
        press(client.field_1690.field_1904);
        // The id was written as click_wand, so this lookup in upper case only passes if
        // isOnCooldown matches ids without regard to case.
        assertTrue(CooldownManager.isOnCooldown("CLICK_WAND"));

        hold(TestGame.eiItem("sneak_ring"));
        // Sneaking is held for a single tick, which is enough to start the SNEAK item.
        client.field_1724.setSneaking(true);
        client.tick();
        client.field_1724.setSneaking(false);
        assertTrue(CooldownManager.isOnCooldown("sneak_ring"));

        hold(TestGame.eiItem("pickaxe"));
        // Setting field_1765 to a class_239 of type field_1332 makes the field_1886 press start
        // the ON_BLOCK_BREAK item. With field_1331 below, the same press starts the
        // ON_ATTACK_ENTITY item.
        client.field_1765 = new class_239(class_239.class_240.field_1332);
        press(client.field_1690.field_1886);
        assertTrue(CooldownManager.isOnCooldown("pickaxe"));

        hold(TestGame.eiItem("sword"));
        client.field_1765 = new class_239(class_239.class_240.field_1331);
        press(client.field_1690.field_1886);
        assertTrue(CooldownManager.isOnCooldown("sword"));
    }

    @Test
    void disabledUnknownOrOtherTriggerItemsStartNothing() {
        // The count is taken first because other tests on this client may have left cooldowns
        // running. None of the three presses may add one: off_wand is disabled, the stick has no
        // component data, and drill's trigger is ON_BLOCK_BREAK.
        int active = CooldownManager.getActiveCooldowns().size();

        hold(TestGame.eiItem("off_wand"));
        press(client.field_1690.field_1904);
        hold(new class_1799("stick", null));
        press(client.field_1690.field_1904);
        hold(TestGame.eiItem("drill"));
        press(client.field_1690.field_1904);

        assertEquals(active, CooldownManager.getActiveCooldowns().size());
        assertFalse(CooldownManager.isOnCooldown("drill"));
    }

    @Test
    void runningCooldownIsNotRestartedButHeldUseRestartsAnExpiredOne() throws Exception {
        // If click_wand is still running from another test, the first press leaves it as is.
        // Either way, the second press must keep the same Cooldown object.
        hold(TestGame.eiItem("click_wand"));
        press(client.field_1690.field_1904);
        Cooldown running = CooldownManager.getCooldown("click_wand");
        press(client.field_1690.field_1904);
        assertSame(running, CooldownManager.getCooldown("click_wand"));

        // quick_wand lasts 0.1 s. The key stays down across the 150 ms sleep, so on the next tick
        // the first cooldown has ended. The still-held key then starts a new one without a fresh
        // press, and assertNotSame detects that.
        hold(TestGame.eiItem("quick_wand"));
        client.field_1690.field_1904.setPressed(true);
        client.tick();
        Cooldown first = CooldownManager.getCooldown("quick_wand");
        assertNotNull(first);
        Thread.sleep(150);
        client.tick();
        client.field_1690.field_1904.setPressed(false);
        client.tick();
        assertNotSame(first, CooldownManager.getCooldown("quick_wand"));
        assertNotNull(CooldownManager.getCooldown("quick_wand"));
    }

    @Test
    void trackedItemsAreListedRunningFirst() {
        // Slots 4 and 5 hold items that must not be listed: unknown_item is not in the database,
        // and off_wand is disabled.
        class_1661 inventory = client.field_1724.method_31548();
        hold(TestGame.eiItem("tracked_wand"));
        inventory.setStack(4, TestGame.eiItem("unknown_item"));
        inventory.setStack(5, TestGame.eiItem("off_wand"));
        // The helmet and the ring sit outside the hotbar, in the slot of class_1304.field_6169 and
        // in the offhand. Both still appear in the expected list.
        inventory.setStack(class_1304.field_6169.inventorySlot, TestGame.eiItem("tracked_helmet"));
        inventory.setStack(class_1661.OFFHAND_SLOT, TestGame.eiItem("tracked_ring"));
        press(client.field_1690.field_1904);
        client.tick(5);

        // Text before COOLDOWNS is dropped and the [x,y] draw positions are stripped. The running
        // wand shows 0:01:30, all of its 90 s, and the idle items show READY.
        String hud = TestGame.hud(client);
        assertEquals("COOLDOWNS\nTracked wand 0:01:30\nTracked helmet READY\nTracked ring READY",
                hud.substring(hud.indexOf("COOLDOWNS")).replaceAll("\\[\\d+,\\d+\\] ", ""));
    }

    @Test
    void databaseKeepsNamedEntriesAndSkipsNameless() {
        // The padded " Named Only " is found through getByName in lower case, so names are trimmed
        // and compared without case. get uses ids, and this entry has no eiId. The 11 kept entries
        // are the 12 written minus the one with neither eiId nor name.
        assertEquals(4, CooldownDatabase.getDatabaseVersion());
        assertNotNull(CooldownDatabase.getByName("named only"));
        assertNull(CooldownDatabase.get("NAMED ONLY"));
        assertEquals(11, CooldownDatabase.getAll().size());
    }
}
