package com.evrivik.cryocore.jobs;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * All counters are static, so one set exists per client.
 */
@Environment(EnvType.CLIENT)
public final class JobsIncome {


    private static double sessionIncome = 0.0D;
    private static double sessionExp = 0.0D;
    private static double segmentIncome = 0.0D;
    private static double segmentExp = 0.0D;

    /**
     * Only lifetime income is kept per realm; session and segment totals cover every realm.
     */
    private static final Map<String, Double> jobsLifetime = new HashMap<>();
    private static String currentRealm = null;
    private static long sessionStartMs = 0L;
    private static long segmentStartMs = 0L;

    private JobsIncome() {}

    /**
     * Returns a copy of per-realm lifetime income for persisting.
     */
    public static Map<String, Double> getLifetimeSnapshotForSaving() {
        // The copy keeps later saving independent of rewards added afterwards.
        return new HashMap<>(jobsLifetime);
    }

    /**
     * Replaces per-realm lifetime income with the saved data.
     */
    public static void loadLifetimeData(Map<String, Double> savedData) {
        // savedData must not be null, because HashMap.putAll throws on null. Existing entries are
        // discarded, not merged.
        jobsLifetime.clear();
        jobsLifetime.putAll(savedData);
    }

    /**
     * Starts both counters at same instant.
     */
    public static void init() {
        // Before init both start times are 0, so elapsed time counts from the epoch and rates stay
        // near zero.
        long now = System.currentTimeMillis();
        sessionStartMs = now;
        segmentStartMs = now;
    }

    /**
     * Sets the current realm (for lifetime per-realm tracking).
     */
    public static void setRealm(String realmName) {
        currentRealm = realmName;
    }

    /**
     * Adds a job reward to the appropriate counters.
     * Records money to per-realm lifetime.
     */
    public static void addReward(double money, double exp) {
        sessionIncome += money;
        sessionExp += exp;
        segmentIncome += money;
        segmentExp += exp;
        recordLifetimeIncome(money);
    }

    /**
     * Adds money received to the current realm's lifetime income.
     */
    private static void recordLifetimeIncome(double money) {
        // Rewards received before setRealm still count toward session and segment, but never
        // toward lifetime.
        if (currentRealm == null) {
            return;
        }
        jobsLifetime.merge(currentRealm, money, Double::sum);
    }

    /**
     * Restarts segment counters and stopwatch. Session untouched.
     */
    public static void resetSegment() {
        segmentIncome = 0.0D;
        segmentExp = 0.0D;
        segmentStartMs = System.currentTimeMillis();
    }

    public static LiveStats getLiveStats() {
        long now = System.currentTimeMillis();
        long sessionActiveMs = now - sessionStartMs;
        long segmentActiveMs = now - segmentStartMs;
        double sessionIncomePerHr = ratePerHour(sessionIncome, sessionActiveMs);
        double segmentIncomePerHr = ratePerHour(segmentIncome, segmentActiveMs);
        // With no realm set this reads the null key, which HashMap allows.
        double lifetimeIncome = jobsLifetime.getOrDefault(currentRealm, 0.0D);

        return new LiveStats(
                sessionIncome,
                segmentIncome,
                sessionIncomePerHr,
                segmentIncomePerHr,
                sessionActiveMs,
                segmentActiveMs,
                lifetimeIncome
        );
    }

    /**
     * Scales an amount to a per-hour rate over the elapsed time.
     */
    private static double ratePerHour(double amount, long elapsedMs) {
        // Zero or negative elapsed time, for example after the clock moves back, gives 0 instead
        // of an infinite or negative rate.
        if (elapsedMs <= 0L) {
            return 0.0D;
        }
        // $50 over 900000 ms is 0.25 hours, which gives $200/hr.
        double hours = elapsedMs / 3_600_000.0D;
        return amount / hours;
    }

    public record LiveStats(
            double sessionIncome,
            double segmentIncome,
            double sessionIncomePerHr,
            double segmentIncomePerHr,
            long sessionActiveMs,
            long segmentActiveMs,
            double lifetimeIncome
    ) {}

}
