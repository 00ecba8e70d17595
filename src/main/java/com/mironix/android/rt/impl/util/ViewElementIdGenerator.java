package com.mironix.android.rt.impl.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates IDs for View elements in a fail-safe way.
 * 
 */
public class ViewElementIdGenerator {

    /**
     * next id after the last generated ID.
     */
    private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

    private ViewElementIdGenerator() {
        // private constructor for utility classes
    }

    /**
     * dynamically generates an ID for a View.
     * 
     * @return the generated ID
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread moved the counter between get and set, read it
        // again and retry. IDs run from 1 to 16,777,215, then repeat from 1.
        for (;;) {
            final int result = NEXT_GENERATED_ID.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range
            // under that.
            // This is up to 24 bits of ID range on a per process basis..
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (NEXT_GENERATED_ID.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
