/*
 * Tracks one running cooldown. Its length and start time are fixed at construction, and the
 * remaining time is recomputed from the wall clock on every query.
 */
package com.evrivik.cryocore.cooldowns;

public class Cooldown {
    private final String eiId;
    private final String name;
    private final long durationMillis;
    private final long startTime;

    public Cooldown(String eiId, String name, double durationSeconds) {
        this.eiId = eiId;
        this.name = name;
        // Seconds become whole milliseconds by truncation: 2.5 gives 2500, and 0.0004 gives 0.
        this.durationMillis = (long) (durationSeconds * 1000.0);
        this.startTime = System.currentTimeMillis();
    }

    public String getEiId() {
        return eiId;
    }

    public String getName() {
        return name;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getRemainingMillis() {
        long elapsed = System.currentTimeMillis() - startTime;
        // This is clamped at zero, so a finished timer reports 0 rather than a negative number,
        // which isExpired checks.
        return Math.max(0L, durationMillis - elapsed);
    }

    public boolean isExpired() {
        return getRemainingMillis() <= 0L;
    }
}
