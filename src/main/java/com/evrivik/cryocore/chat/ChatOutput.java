package com.evrivik.cryocore.chat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Small shared outbound chat helper for CryoCore.
 *
 * Keep chat display mutation here so chat hiders and feature modules do not
 * each talk to Minecrafts client chat API directly.
 */
@Environment(EnvType.CLIENT)
public final class ChatOutput
{
    private ChatOutput()
    {
    }

    /**
     * Add exactly one message to Minecrafts visible chat window.
     */
    public static void raw(class_2561 message)
    {
        class_310 client = class_310.method_1551();

        // If either client field is null, the message is dropped silently. It is not queued or
        // retried.
        if ((client.field_1724 == null) || (client.field_1705 == null))
            return;

        client.field_1705.method_1743().method_1812(message);
    }
}
