package com.evrivik.cryocore.chat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;

/**
 * Intercepts crate game messages at the chat allow point.
 *
 * When a matching message is found:
 * - The original message is suppressed.
 * - CryoCore sends one replacement message directly to the chat UI.
 */
@Environment(EnvType.CLIENT)
public final class CrateMessageHider
{
    private CrateMessageHider()
    {
    }

    /**
     * Register the crate-message interceptor.
     */
    public static void init()
    {
        ClientReceiveMessageEvents.ALLOW_GAME.register(CrateMessageHider::onGameMessage);
    }

    /**
     * Returning true lets the original game message through, and false suppresses it. Overlay
     * messages are rewritten the same way, and the replacement always goes to the chat window.
     */
    private static boolean onGameMessage(class_2561 message, boolean overlay)
    {
        class_2561 rewritten = CrateMessageFormatter.tryRewrite(message);

        if (rewritten == null)
            return true;

        ChatOutput.raw(rewritten);
        return false;
    }
}
