/*
 * Sends batched job reward lines to a client whose header names the Lobby. It checks that the
 * lines leave chat, add to the session total but not to the lifetime, and that joining sends one
 * jobs command. The unordered third test runs after the two ordered ones, because OrderAnnotation
 * places methods without @Order last.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsIncomeTest {
    private static class_310 client;

    @BeforeAll
    static void joinAnotherRealm() throws Exception {
        client = TestGame.start();
        client.field_1705.method_1750().setHeader(class_2561.method_43470("Welcome to the Lobby"));
        client.join();
        client.tick(5);
    }

    @Test
    @Order(1)
    void rewardsAreHiddenFromChatAndCounted() {
        client.receiveGameMessage("You got: $12.50, and 3 exp");
        client.receiveGameMessage("You got: $7.50, and 1 exp");
        client.receiveGameMessage("Hello there");
        // There are no digits after $ or before exp, so the reward pattern fails and this line
        // stays in chat.
        client.receiveGameMessage("You got: $, and exp");

        assertEquals(List.of("Hello there", "You got: $, and exp"), client.field_1705.method_1743().messages());
        String hud = TestGame.hud(client);
        // 12.50 + 7.50 gives Sess $20.00. The hourly rate depends on elapsed time, so only its
        // shape is checked.
        assertTrue(hud.matches("(?s).*Sess: \\$20\\.00 \\$[1-9][\\d,]*\\.\\d\\d/hr.*"), hud);
    }

    @Test
    @Order(2)
    void rewardsOutsideAuroraLeaveLifetimeAlone() {
        client.receiveGameMessage("You got: $5.00, and 1 exp");

        // The header is not aurora, so the lifetime stays $0.00 after all three rewards.
        assertTrue(TestGame.hud(client).contains("LIFETIME $0.00"));
    }

    @Test
    void chatTextIsSetToBatchedOnceAfterJoining() {
        // After 200 ticks exactly one command has been sent, so the setting is sent once and not
        // on every tick.
        client.tick(200);

        assertEquals(List.of("jobs toggle chattext batched"), client.field_1724.field_3944.sentCommands());
    }
}
