/*
 * A LinkedHashMap in access order whose eviction rule reads the capacity from the LruCache that
 * owns it.
 */
package com.games.droid.bubble.gdas.util;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
    LruMap(final LruCache owner, final int c, final float f, final boolean reAccess) {
        super(c, f, reAccess);
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry eldest) {
        // Runs after each insertion. With capacity 60, adding a 61st key makes size 61 > 60, so
        // the least recently accessed entry is removed.
        final boolean priorAnswer = size() > owner.capacity;
        if (priorAnswer && owner.getMaxSize() > 0 && owner.evicted.size() < owner.getMaxSize()) {
            // keep the evicted value while there is still room
            owner.evicted.add(eldest.getValue());
        }
        return priorAnswer;
    }

    final LruCache owner;

}
