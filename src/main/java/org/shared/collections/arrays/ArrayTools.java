package org.shared.collections.arrays;

import java.util.Arrays;
import java.util.Collections;

/**
 * Array helpers.
 */
public final class ArrayTools {
    private ArrayTools() {
    }

    public static Object[] copy(Object[] array) {
        return array.clone();
    }

    /**
     * Puts the elements in a random order, in place.
     */
    public static void shuffle(Object[] array) {
        Collections.shuffle(Arrays.asList(array));
    }
}
