package de.quaralix.ax.devtools.generator;

import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXattribute;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelChecker;
import de.quaralix.ax.devtools.uml.AXmodelCheckerListener;
import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXoperation;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;

/**
 * Subtask "check" of Ant task AXgen.
 * <p>
 * This subtask runs a model checker over the model and reports its warnings and errors.
 * Depending on failOnWarning and failOnError the build fails.
 * </p>
 * <p>
 * The checker is an instance of the class set by checkerClass; it defaults to
 * de.quaralix.ax.devtools.generator.AXojbHelper.
 * </p>
 */
public class AXgenCheck extends AXgen.AXgenSubTask implements AXmodelCheckerListener {

  private transient Logger logger = Logger.getLogger(this.getClass());
  
  /**
   * By default warnings only get logged, while errors fail the build.
   */
  private boolean failOnWarning = false;
  
  private boolean failOnError = true;
  
  private Class checkerClass = null;
  
  public void setFailOnWarning(boolean failOnWarning) {
    this.failOnWarning = failOnWarning;
  }
  
  public boolean isFailOnWarning() {
    return this.failOnWarning;
  }
  
  public void setFailOnError(boolean failOnError) {
    this.failOnError = failOnError;
  }
  
  public boolean isFailOnError() {
    return failOnError;
  }
  
  public void setCheckerClass(String checkerClass) {
    try {
      // The name is resolved right away, so a wrong class name fails while attributes are set,
      // reported at the parent task's location.
      this.checkerClass = Class.forName(checkerClass);
    } catch (ClassNotFoundException e) {
      throw new BuildException("Failed to set checker class: " + checkerClass, e, getParent().getLocation());
    }
  }
  
  public Class getCheckerClass() {
    // An explicitly set class wins. Otherwise the default is AXojbHelper.
    return this.checkerClass != null
      ? this.checkerClass
      : AXojbHelper.class;
  }
  
  public AXgenCheck(AXgen parent) {
    super(parent);
  }
  
  /** 
   * (non-Javadoc)
   * 
   * @see de.quaralix.ax.devtools.generator.AXgen.AXgenSubTask#execute(de.quaralix.ax.devtools.uml.AXmodel)
   */
  public void execute(AXmodel model) throws BuildException {
    logger.info("Start checking model...");
    AXmodelChecker checker = this.getChecker();
    // This listener receives the warnings, errors and summary only while this check runs.
    checker.addModelCheckerListener(this);
    // 0 means no findings, 1 means warnings only, 2 means errors. Any other value never fails the
    // build.
    int result = checker.check(model);
    checker.removeModelCheckerListener(this);
    if ((result == AXmodelChecker.RESULT_WARNINGS) && isFailOnWarning())
      throw new BuildException("Invalid model (warnings).");
    if ((result == AXmodelChecker.RESULT_ERRORS) && isFailOnError())
      throw new BuildException("Invalid model (errors).");
  }

  /**
   * Provides access to the model checker instance.
   * <br>This will be an instance of <code>getCheckerClass()</code> or a subclass of it.
   * 
   * @return the model checker instance
   * @see #getCheckerClass()
   */
  private AXmodelChecker getChecker() {
    Object o;
    try {
      try {
        // A static getInstance() is preferred. Only when the class has no such method is a new
        // instance made through the no-argument constructor.
        o = this.getCheckerClass().getMethod("getInstance", null)
                                  .invoke(this.checkerClass, null);
      } catch (NoSuchMethodException e) {
        o = this.getCheckerClass().newInstance();
      }
      // Any other object is rejected, since the checker must be an AXmodelChecker.
      if (o instanceof AXmodelChecker) {
        return (AXmodelChecker) o;
      } else {
        logger.error("Invalid checker class specified. Must be subclass of AXmodelChecker");
        throw new BuildException("Invalid checker class specified. Must be subclass of AXmodelChecker", getParent().getLocation());
      }
    } catch (Exception e) {
      logger.error("Faild to instantiate model checker (" + e.toString() + ")");
      throw new BuildException("Faild to instantiate model checker", e, getParent().getLocation());
    }
  }

  /**
   * (Callback)
   *   
   * @see de.quaralix.ax.devtools.uml.AXmodelCheckerListener#checkWarning(de.quaralix.ax.devtools.uml.AXmodelElement, java.lang.String)  
   */
  public void checkWarning(AXmodelElement element, String msg) {
    this.logger.warn("WARN: " + msg + ", " + getLocationString(element));
  }

  /**
   * (Callback)
   *   
   * @see de.quaralix.ax.devtools.uml.AXmodelCheckerListener#checkError(de.quaralix.ax.devtools.uml.AXmodelElement, java.lang.String) 
   */
  public void checkError(AXmodelElement element, String msg) {
    this.logger.warn("ERROR: " + msg + ", " + getLocationString(element));
  }

  /**
   * Provides a human readable representation of a model element.
   * 
   * @param element the element to be represented
   * @return a human readable representation
   */
  private String getLocationString(AXmodelElement element) {
    if (element instanceof AXclass) {
      return element.getName();
    } else if (element instanceof AXoperation) {
      AXoperation op = (AXoperation) element;
      return op.getOwner().getName() + "." + op.getName();
    } else if (element instanceof AXattribute) {
      AXattribute at = (AXattribute) element;
      return at.getOwner().getName() + "." + at.getName();
    } else if (element instanceof AXassociationEnd) {
      AXassociationEnd ae = (AXassociationEnd) element;
      // Shown as the owner of this end and the owner of the opposite end, for example "Order ->
      // Customer".
      return ae.getOwner().getName() + " -> " + ae.getOppositeEnd().getOwner().getName();
    }
    // Other element kinds fall back to their toString().
    return element.toString();
  }  
  
  /**
   * (Callback)
   *   
   * @see de.quaralix.ax.devtools.uml.AXmodelCheckerListener#checkFinished(int, int, int)  
   */
  public void checkFinished(int result, int errors, int warnings) {
    logger.info("Check finished.");
    if (result == AXmodelChecker.RESULT_OK) {
      logger.info("  Model OK!");
    } else {
      // Only non-zero counts are printed, singular for exactly one: "1 warning", "3 warnings".
      if (warnings > 0) logger.info("  " + warnings + (warnings > 1 ? " warnings" : " warning"));
      if (errors > 0) logger.info("  " + errors + (errors > 1 ? " errors" : " error"));
    }
  }
}
