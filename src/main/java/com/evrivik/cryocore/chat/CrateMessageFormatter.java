package com.evrivik.cryocore.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Turns a crate reward message into one short chat line.
 *
 * - "Crates » Player Steve just got the Diamond Sword reward from the Vote Crate!"
 *   becomes "Steve got Diamond Sword from Vote Crate!"
 * - "Crates » You got the Diamond Sword reward from the Vote Crate!"
 *   becomes "You got Diamond Sword from Vote Crate!"
 */
@Environment(EnvType.CLIENT)
public final class CrateMessageFormatter
{
    private static final Pattern PLAYER_REWARD =
            Pattern.compile("Crates » Player (\\S+) just got the (.+?) reward from the (.+?)!");

    private static final Pattern OWN_REWARD =
            Pattern.compile("Crates » You got the (.+?) reward from the (.+?)!");

    private CrateMessageFormatter()
    {
    }

    /**
     * Return the replacement line for a crate message, or null when the message is no crate message.
     */
    public static class_2561 tryRewrite(class_2561 message)
    {
        String plain = message.getString();

        Matcher player = PLAYER_REWARD.matcher(plain);
        if (player.find())
            return line(player.group(1), player.group(2), player.group(3));

        Matcher own = OWN_REWARD.matcher(plain);
        if (own.find())
            return line("You", own.group(1), own.group(2));

        return null;
    }

    private static class_2561 line(String who, String reward, String crate)
    {
        return class_2561.method_43470("§b" + who + " §7got §f" + reward + " §7from §d" + crate + "§7!");
    }
}
