/*
 * FilenameFilter that accepts only names starting with "f_", case-sensitively, without looking at
 * the directory.
 */
package it.melnomex.virtualroads;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {
	final PrimaNOBLE activity;
	
	PrefixFilenameFilter(PrimaNOBLE activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("f_");
	}
}
