/*
 * Checks that the AXcopy Ant task with overwriteNever copies a file the target folder lacks, but
 * leaves a file already there untouched even when overwrite is also set.
 */
package de.quaralix.ax.devtools.ant.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AXcopyTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void overwriteNeverCopiesNewFilesAndKeepsExistingOnes() throws Exception {
    File from = tmp.newFolder("from");
    File to = tmp.newFolder("to");
    write(new File(from, "New.java"), "new");
    write(new File(from, "Edited.java"), "generated");
    write(new File(to, "Edited.java"), "edited by hand");

    // AXcopy is set up the way Ant would do it: first an initialised project, then its attributes,
    // then execute.
    Project project = new Project();
    project.init();
    AXcopy copy = new AXcopy();
    copy.setProject(project);
    copy.setTodir(to);
    FileSet files = new FileSet();
    files.setDir(from);
    copy.addFileset(files);
    copy.setOverwrite(true);
    // Both flags are on, so the test shows overwriteNever holding even where overwrite asks for
    // replacement.
    copy.setOverwriteNever(true);
    copy.execute();

    assertEquals("new", read(new File(to, "New.java")));
    assertEquals("edited by hand", read(new File(to, "Edited.java")));
  }

  private static void write(File file, String text) throws Exception {
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
  }

  private static String read(File file) throws Exception {
    // Decodes as UTF-8, while write uses the platform default charset; the ASCII test texts read
    // the same either way.
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }
}
