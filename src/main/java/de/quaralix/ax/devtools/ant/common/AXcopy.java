package de.quaralix.ax.devtools.ant.common;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.tools.ant.taskdefs.Copy;

/**
 * Copy a file to a new location.
 * Extends Ant's <code>copy</code> task by "overwriteNever".
 */
public class AXcopy extends Copy {
  /** Log4j logger */
  private transient Logger logger = Logger.getLogger(this.getClass());
  
  /**
   * Defaults to false, so the task behaves like Ant's plain copy unless the attribute is set.
   */
  protected boolean overwriteNever = false;

  /**
   * If set, files that already exist at the target are never overwritten.
   */
  public void setOverwriteNever(boolean overwriteNever) {
    this.overwriteNever = overwriteNever;
  }
  
  /**
   * Returns whether existing target files are left untouched.
   */
  public boolean getOverwriteNever() {
    return this.overwriteNever;
  }
  
  /**
   * Executes the file operations (copying and moving). If overwriteNever is set,
   * all targets that already exist are removed from the copy map first.
   */
  protected void doFileOperations() {
    if (overwriteNever) {
      Hashtable newFileCopyMap = new Hashtable();
      Iterator iter = fileCopyMap.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        if (entry.getValue() instanceof String[]) {
          processStringArrayEntry(newFileCopyMap, (String) entry.getKey(), (String[]) entry.getValue());
        } else {
          processStringEntry(newFileCopyMap, (String) entry.getKey(), (String) entry.getValue());
        }
      }
      // The superclass copies only what is left in this map. A source whose targets all exist no
      // longer appears in it.
      fileCopyMap = newFileCopyMap;
    }
    super.doFileOperations();
  }
  
  private void processStringArrayEntry(Hashtable map, String source, String[] target) {
    int length = target.length;
    // An existing target is overwritten by the last unchecked one and length shrinks. i does not
    // advance, so the moved-in target is checked too. Example: {a, b, c} with only a existing
    // gives {c, b}. Target order is not kept, and the passed array is changed in place.
    for (int i=0; i < length; ) {
      if (new File(target[i]).exists()) {
        target[i] = target[--length];
      } else {
        i++;
      }
    }
    // If every target already exists, the source is dropped rather than kept with an empty array.
    if (length > 0) {
      String[] newArray = new String[length];
      System.arraycopy(target, 0, newArray, 0, length);
      map.put(source, newArray);
    }
  }
  
  private void processStringEntry(Hashtable map, String source, String target) {
    if (!new File(target).exists()) map.put(source, target);
  }
}
