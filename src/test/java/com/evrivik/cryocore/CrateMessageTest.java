/*
 * Sends three crate-style game messages and checks chat. The two reward lines are replaced by the
 * short form that CrateMessageFormatter builds, and the schedule line, which matches neither
 * pattern, is kept unchanged.
 */
package com.evrivik.cryocore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class CrateMessageTest {
    @Test
    void crateRewardsAreReplacedByOneLine() throws Exception {
        class_310 client = TestGame.start();
        client.join();

        client.receiveGameMessage("Crates » Player Steve just got the Diamond Sword reward from the Vote Crate!");
        client.receiveGameMessage("Crates » You got the Diamond Sword reward from the Vote Crate!");
        client.receiveGameMessage("Crates » The Vote Crate opens at 8pm");

        // Colour codes, § plus one character, are removed so that only the words are compared.
        List<String> chat = client.field_1705.method_1743().messages().stream()
                .map(line -> line.replaceAll("§.", "")).collect(Collectors.toList());
        assertEquals(List.of("Steve got Diamond Sword from Vote Crate!", "You got Diamond Sword from Vote Crate!",
                "Crates » The Vote Crate opens at 8pm"), chat);
    }
}
