package de.quaralix.ax.devtools.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Test;

/**
 * Runs axgen as Ant configures it: a task in a project, its setters and create methods.
 */
public class AXgenTest {

  /**
   * Velocity is set up once in a JVM, by the first axgen that runs, so every test gives the same
   * templatePath.
   */
  static AXgen axgen(String xmiFilename) {
    Project project = new Project();
    project.init();
    AXgen task = new AXgen();
    task.setProject(project);
    task.init();
    task.setXmiFilename(xmiFilename);
    task.setTemplatePath(new File("../src/test/templates").getAbsolutePath());
    return task;
  }

  @Test
  public void xmiFilenameIsMandatory() {
    try {
      axgen(null).execute();
      fail("no exception");
    } catch (BuildException e) {
      assertEquals("Attribute \"xmiFilename\" is mandatory!", e.getMessage());
    }
  }
}
