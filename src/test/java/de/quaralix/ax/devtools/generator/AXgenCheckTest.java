/*
 * Tests the check subtask of axgen. Each test builds a task through AXgenTest.axgen, adds a check
 * and runs execute, then looks at the warning count, at the lines logged by the AXgenCheck logger,
 * or at the BuildException message. On check.xmi the warnings fail the build only once
 * failOnWarning is set. Errors from a checker class of one's own fail it without that flag, and a
 * class that is no AXmodelChecker is refused.
 */
package de.quaralix.ax.devtools.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelChecker;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * The check subtask of axgen with its default checker, AXojbHelper.
 */
public class AXgenCheckTest {

  @Test
  public void exampleModelPasses() {
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    task.createCheck().setFailOnWarning(true);
    task.execute();
    assertEquals(0, AXojbHelper.getInstance().getWarningCount());
  }

  @Test
  public void unknownTaggedValueAndDuplicateColumnPrefixAreWarnings() {
    StringWriter log = new StringWriter();
    // Only the message of each log event is kept, one per line, so the assertions can match whole
    // lines such as the summary "  2 warnings".
    WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
    Logger.getLogger(AXgenCheck.class).addAppender(appender);
    try {
      AXgen task = AXgenTest.axgen("../src/test/xmi/check.xmi");
      task.createCheck();
      task.execute();
    } finally {
      Logger.getLogger(AXgenCheck.class).removeAppender(appender);
    }
    assertTrue(log.toString().contains("WARN: Unknown tagged value: foo, Customer\n"));
    // the first class with a prefix keeps it; MDR gives Custom and Customer in either order
    assertTrue(log.toString().contains("WARN: Duplicate column prefix: cus, Custom"));
    assertTrue(log.toString().contains("  2 warnings\n"));

    // A fresh task on the same model, now with failOnWarning, turns the same two warnings into a
    // BuildException.
    AXgen task = AXgenTest.axgen("../src/test/xmi/check.xmi");
    task.createCheck().setFailOnWarning(true);
    try {
      task.execute();
      fail("no exception");
    } catch (BuildException e) {
      assertEquals("Invalid model (warnings).", e.getMessage());
    }
  }

  /**
   * A checker of one's own, which finds one error on every model.
   */
  public static class OneErrorChecker extends AXmodelChecker {
    /**
     * Reports through the same events as the default checker: one error event on the model, then a
     * finished event with RESULT_ERRORS and the counts 1 and 0. These match getErrorCount and
     * getWarningCount, and AXgenCheck logs them as the "Check finished." summary.
     */
    public int check(AXmodel model) {
      fireErrorEvent(model, "always wrong");
      fireFinishedEvent(RESULT_ERRORS, 1, 0);
      return RESULT_ERRORS;
    }

    public int getErrorCount() {
      return 1;
    }

    public int getWarningCount() {
      return 0;
    }
  }

  @Test
  public void checkerClassOfOnesOwnFailsOnError() {
    StringWriter log = new StringWriter();
    WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
    Logger.getLogger(AXgenCheck.class).addAppender(appender);
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    task.createCheck().setCheckerClass(OneErrorChecker.class.getName());
    try {
      task.execute();
      fail("no exception");
    } catch (BuildException e) {
      assertEquals("Invalid model (errors).", e.getMessage());
    } finally {
      Logger.getLogger(AXgenCheck.class).removeAppender(appender);
    }
    assertTrue(log.toString().contains("ERROR: always wrong, "));
    // endsWith shows that the summary is the last thing logged, with a single error in the
    // singular.
    assertTrue(log.toString().endsWith("Check finished.\n  1 error\n"));
  }

  @Test(expected = BuildException.class)
  public void checkerClassMustBeAModelChecker() {
    // java.lang.String can be loaded but is no AXmodelChecker, so execute must throw.
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    task.createCheck().setCheckerClass("java.lang.String");
    task.execute();
  }
}
