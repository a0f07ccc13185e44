/*
 * Checks the report strings TickEstimate builds from raw nanosecond tick times or from a mean in
 * milliseconds, including the warming-up text used when no usable mean exists.
 */
package com.pellavo.tpschecker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TickEstimateTest {
    private static final String WARMING_UP = "TPS estimate: warming up (no completed ticks).";

    @Test
    public void fromNanosAveragesOnlyCompletedTicks() {
        // Entries 0 and -1 are left out, so the mean is 80 ms from the two real ticks, not 40.
        assertEquals("TPS estimate: 12.50 (mean tick work: 80.00 MSPT)",
                TickEstimate.fromNanos(new long[] {0L, -1L, 80000000L, 80000000L}));
        assertEquals(WARMING_UP, TickEstimate.fromNanos(new long[] {0L, -1L}));
    }

    @Test
    public void fromMillisCapsAtTwentyAndRejectsNoWork() {
        assertEquals("TPS estimate: 20.00 (mean tick work: 40.00 MSPT)", TickEstimate.fromMillis(40.0D));
        assertEquals(WARMING_UP, TickEstimate.fromMillis(0.0D));
        assertEquals(WARMING_UP, TickEstimate.fromMillis(Double.NaN));
        assertEquals(WARMING_UP, TickEstimate.fromMillis(Double.POSITIVE_INFINITY));
    }
}
