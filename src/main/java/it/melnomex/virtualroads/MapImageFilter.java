/*
 * Filename filter accepting names beginning with "m_"; `onCreateView` uses it to count a route's
 * map images at startup.
 */
package it.melnomex.virtualroads;

import java.io.File;
import java.io.FilenameFilter;

class MapImageFilter implements FilenameFilter {
    private final PercorsoFragment percorsoFragment;

    MapImageFilter(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("m_");
    }
}
