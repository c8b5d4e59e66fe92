/*
 * Hooks incoming game messages, hands each one's plain text to JobsParser, adds any parsed reward
 * to JobsIncome and hides that message, while letting all other messages through.
 */
package com.evrivik.cryocore.jobs;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class JobsChatHider {

    private JobsChatHider() { }

    public static void init() {
        ClientReceiveMessageEvents.ALLOW_GAME.register(JobsChatHider::onGameMessage);
    }

    private static boolean onGameMessage(class_2561 message, boolean overlay) {
        String plainString = message.getString();

        JobsParser.ParsedReward parsedReward = JobsParser.tryParse(plainString);
        if (parsedReward == null) {
            return true;
        }

        JobsIncome.addReward(parsedReward.money(), parsedReward.exp());
        // False stops the reward line from showing once it has been counted.
        return false;

    }
}
