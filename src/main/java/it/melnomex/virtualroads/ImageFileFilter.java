/*
 * Filename filter that accepts only names beginning with "f_"; the check is case-sensitive, so
 * "F_a" is rejected.
 */
package it.melnomex.virtualroads;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {
    private final Prima prima;

    ImageFileFilter(Prima prima) {
        this.prima = prima;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("f_");
    }
}
