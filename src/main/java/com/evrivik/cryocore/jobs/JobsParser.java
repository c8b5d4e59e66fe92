package com.evrivik.cryocore.jobs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Reads the batched jobs reward line, e.g. "You got: $12.50, and 3.4 exp".
 */
@Environment(EnvType.CLIENT)
public final class JobsParser {

    private static final Pattern BATCHED_REWARD = Pattern.compile(
            "you got: \\$([\\d,]*\\.?\\d+), and ([\\d,]*\\.?\\d+) exp", Pattern.CASE_INSENSITIVE);

    private JobsParser() { }

    /**
     * Returns the money and exp of a batched reward line, or null when the text holds none.
     */
    public static ParsedReward tryParse(String plain) {
        Matcher matcher = BATCHED_REWARD.matcher(plain);
        if (!matcher.find()) {
            return null;
        }

        return new ParsedReward(parseNumber(matcher.group(1)), parseNumber(matcher.group(2)));
    }

    private static double parseNumber(String text) {
        return Double.parseDouble(text.replace(",", ""));
    }

    public record ParsedReward(double money, double exp) {}
}
