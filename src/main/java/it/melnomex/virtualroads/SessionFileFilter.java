/*
 * Accepts only file names beginning with "f_". Neither the directory argument nor the stored
 * session is consulted.
 */
package it.melnomex.virtualroads;

import java.io.File;
import java.io.FilenameFilter;

class SessionFileFilter
  implements FilenameFilter
{

  final Seconda session;

  SessionFileFilter(Seconda workoutSession)
  {
    session = workoutSession;
  }

  public boolean accept(File file, String name)
  {
    return name.startsWith("f_");
  }
}
