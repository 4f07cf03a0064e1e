/*
 * Filename filter accepting names beginning with "m_"; `refreshImageCount` uses it to count a
 * route's downloaded map images.
 */
package it.melnomex.virtualroads;

import java.io.File;
import java.io.FilenameFilter;

class MapImageCountFilter implements FilenameFilter {
    private final PercorsoFragment percorsoFragment;

    MapImageCountFilter(PercorsoFragment percorsoFragment) {
        this.percorsoFragment = percorsoFragment;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("m_");
    }
}
