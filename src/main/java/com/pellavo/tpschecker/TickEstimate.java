/*
 * Turns recorded tick durations into a one-line TPS message: fromNanos averages the positive
 * samples and passes the mean in milliseconds to fromMillis, which formats it.
 */
package com.pellavo.tpschecker;

import java.util.Locale;

public final class TickEstimate {
    private TickEstimate() {
    }

    public static String fromNanos(long[] tickTimesNano) {
        double totalNanos = 0.0D;
        int recordedTicks = 0;

        for (long tickTime : tickTimesNano) {
            // Zero or negative slots count as unfilled and are left out of the average.
            if (tickTime > 0L) {
                totalNanos += tickTime;
                recordedTicks++;
            }
        }

        if (recordedTicks == 0) {
            return "TPS estimate: warming up (no completed ticks).";
        }

        return fromMillis((totalNanos / recordedTicks) / 1_000_000.0D);
    }

    public static String fromMillis(double meanWorkMillis) {
        // The negated comparison also rejects NaN.
        if (!(meanWorkMillis > 0.0D) || Double.isInfinite(meanWorkMillis)) {
            return "TPS estimate: warming up (no completed ticks).";
        }

        // TPS is capped at 20, so a 40 ms mean gives 25 and is shown as 20, while 100 ms gives 10.
        double estimated = Math.min(20.0D, 1000.0D / meanWorkMillis);
        return String.format(Locale.ROOT, "TPS estimate: %.2f (mean tick work: %.2f MSPT)",
                estimated, meanWorkMillis);
    }
}
