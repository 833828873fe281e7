package de.quaralix.ax.devtools.generator;

import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.velocity.app.Velocity;

/**
 * Ant task generating files from a UML model with Velocity templates.
 */
public class AXgen extends Task {
  private transient Logger logger = Logger.getLogger(this.getClass());
  
  /**
   * Abstract subtask for tasks AXgenCheck and AXgenGenerate. 
   */
  public static abstract class AXgenSubTask {
    private AXgen parent;
    
    /**
     * Each subtask keeps its owning AXgen so it can read the shared settings and report the task
     * location.
     */
    public AXgenSubTask(AXgen parent) {
      this.parent = parent;
    }
    
    public AXgen getParent() {
      return this.parent;
    }
    
    /**
     * Every subtask receives the same model instance, one after another.
     */
    public abstract void execute(AXmodel model) throws BuildException;
  }

  //
  // Sub-tasks
  //
  
  ArrayList nestedElements = new ArrayList();
  
  // xmiFilename
  private String xmiFilename = null;
  
  // destinationPath
  private String destinationPath = null;

  // rootPackageName
  private String rootPackageName = null;

  // templatePath
  private String templatePath = null;

  /**
   * Sets the name of the XMI file holding the model.
   * 
   * @param xmiFilename name of the XMI file
   */
  public void setXmiFilename(String xmiFilename) {
    this.xmiFilename = xmiFilename;
  }
  
  /**
   * Returns the name of the XMI file holding the model.
   * 
   * @return name of the XMI file
   */
  public String getXmiFilename() {
    return this.xmiFilename;
  }

  /**
   * Sets which model class to use.
   * 
   * @param modelClass fully qualified name of the model class
   */
  public void setModelClass(String modelClass) throws BuildException {
    // A null name leaves the factory's model class unchanged. This needs init() to have run first,
    // because modelFactory is null until then.
    if (modelClass != null) {
      try {
        modelFactory.setModelClass(Class.forName(modelClass));
      } catch (ClassNotFoundException e) {
        throw new BuildException("Failed to set model class. Class not found: \"" + modelClass + "\".", e, getLocation());
      }
    }
  }
  
  /**
   * Returns the model class that is in use. See setModelClass(). 
   * 
   * @return model class that is in use
   * @throws BuildException in the model class could't be loaded
   * @see #setModelClass(String)
   */
  public Class getModelClass() throws BuildException {
    try {
      return Class.forName(modelFactory.getModelClassName());
    } catch (ClassNotFoundException e) {
      throw new BuildException("Model class not found.", e);
    }
  }

  /**
   * Distination path of generated files.
   * 
   * @param destinationPath distination path of generated files
   */
  public void setDestinationPath(String destinationPath) {
    this.destinationPath = destinationPath;
  }
  
  /**
   * Returns the distination path of generated files.
   * 
   * @return distination path of generated files
   */
  public String getDestinationPath() {
    return this.destinationPath;
  }

  /**
   * Sets the name of the root package.
   * 
   * @param rootPackageName the name of the root package
   */
  public void setRootPackageName(String rootPackageName) {
    this.rootPackageName = rootPackageName;
  }
  
  /**
   * Returns the name of the root package.
   * 
   * @return the name of the root package
   */
  public String getRootPackageName() {
    return this.rootPackageName;
  }

  /**
   * Sets the path of the Velocity templates.
   *
   * @param templatePath the path of the Velocity templates
   */
  public void setTemplatePath(String templatePath) {
    this.templatePath = templatePath;
  }

  /**
   * Returns the path of the Velocity templates.
   *
   * @return the path of the Velocity templates
   */
  public String getTemplatePath() {
    return this.templatePath;
  }

  /**
   * Adds a new subtask "check".
   * @return a check subtask
   */
  public AXgenCheck createCheck() {
    // Subtasks run in the order they are created, which is the order they appear in the build
    // file.
    AXgenCheck ret = new AXgenCheck(this);
    nestedElements.add(ret);
    return ret;
  }

  /**
   * Adds a new subtask "generate".
   * @return a generate subtask
   */
  public AXgenGenerate createGenerate() {
    AXgenGenerate ret = new AXgenGenerate(this);
    nestedElements.add(ret);
    return ret;
  }
  
  /**
   * Adds a new subtask "generateInterface"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateInterface() {
    // Registered through createGenerate so it runs like any other subtask. Attributes given in the
    // build file are applied after this returns, so they override these presets.
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class, interface");
    // The destination is a Velocity expression evaluated per element. It yields one file per class
    // or interface below a directory named after the package.
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForMethod().java");
    ret.setTemplateFile("OjbInterface.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateClass"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateClass() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class");
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForMethod()Abstract.java");
    ret.setTemplateFile("OjbClass.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateSubClass"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateSubClass() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class");
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForMethod()Impl.java");
    ret.setTemplateFile("OjbSubClass.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateRemoteClass"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateRemoteClass() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class");
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForMethod()Remote.java");
    ret.setTemplateFile("OjbRemote.vm");
    return ret;
  }
  
  /**
   * Adds a new subtask "generateDdl"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateDdl() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class");
    // The name holds no template variables, so the output always has this single fixed name.
    ret.setDestinationFile("db_scheme.ddl");
    ret.setTemplateFile("OjbDdl.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateRepository"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateRepository() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class, interface");
    ret.setDestinationFile("repository_user.xml");
    ret.setTemplateFile("OjbRepository.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateTest"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateTest() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("class");
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForMethod()Test.java");
    ret.setTemplateFile("OjbTest.vm");
    return ret;
  }

  /**
   * Adds a new subtask "generateTestSuite"
   * @return a generate subtask
   */
  public AXgenGenerate createGenerateTestSuite() {
    AXgenGenerate ret = this.createGenerate();
    ret.setElements("package");
    // The suite is placed one directory deeper, in a directory named after the package element
    // itself.
    ret.setDestinationFile("$package.getQualifiedName()" + File.separator + "$element.getNameForVariable()" + File.separator + "$element.getNameForMethod()Suite.java");
    ret.setTemplateFile("OjbTestSuite.vm");
    return ret;
  }

  /**
   * Returns an iterator over all subtasks. Subtasks are added by parsing the build file.
   * 
   * @return an iterator of all subtasks
   */
  private Iterator getNestedElementsIterator() {
    return this.nestedElements.iterator();
  }
  
  private AXmodelFactory modelFactory = null;

  /**
   * (non-Javadoc)
   *
   * @see org.apache.tools.ant.Task#init()
   */
  public void init() throws BuildException {
    // obtain model factory
    this.modelFactory = AXmodelFactory.getInstance();
  }  

  /**
   * Initializes the Velocity template engine.
   *
   * @throws BuildException in case of an unrecoverable problem during initialization
   */
  private void initVelocity() throws BuildException {
    // Velocity searches loaders in the listed order, so templates under templatePath take
    // precedence over same-named ones on the classpath.
    if (getTemplatePath() != null) {
      Velocity.setProperty("resource.loader", "file, class");
      Velocity.setProperty("file.resource.loader.path", getTemplatePath());
    } else {
      Velocity.setProperty("resource.loader", "class");
    }
    // The classpath loader is configured in both branches so bundled templates stay reachable when
    // no template path is set.
    Velocity.setProperty("class.resource.loader.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
    try {
      // Properties set on the Velocity singleton only take effect if they are set before init.
      Velocity.init();
    } catch (Exception e) {
      logger.error("Velocity coundn't been initialized.");
      throw new BuildException(e, getLocation());
    }
  }

  /**
   * Checks if all required attributes have been set.
   * @throws BuildException
   */
  private void checkAttributes() throws BuildException {
    // Only xmiFilename is mandatory. destinationPath, rootPackageName and templatePath may stay
    // null.
    if (this.getXmiFilename() == null) throw new BuildException("Attribute \"xmiFilename\" is mandatory!", this.getLocation());
  }

  /**
   * (non-Javadoc)
   *
   * @see org.apache.tools.ant.Task#execute()
   */
  public void execute() throws BuildException {
    logger.info("Starting AXgen task.");
    AXmodel model = null;
    try {
      this.initVelocity();
      logger.debug("Velocity initialized.");
      // This runs after Velocity is set up, so a Velocity failure is reported before a missing
      // xmiFilename.
      this.checkAttributes();
      model = this.modelFactory.getModel(this.getXmiFilename());
      logger.debug("Model initialized.");
      Iterator iter = this.getNestedElementsIterator();
      while (iter.hasNext()) ((AXgenSubTask) iter.next()).execute(model);
    } catch (Exception e) {
      // BuildExceptions are rethrown unchanged to keep their own message and location. Any other
      // exception is wrapped with this task's location.
      if (e instanceof BuildException)
        throw (BuildException) e;
      else {
        logger.error("AXgen failed. (" + e.toString() + ")");
        throw new BuildException(e, getLocation());
      }
    } finally {
      // The model is disposed on success and on failure. It is still null if getModel threw, so
      // there is nothing to dispose.
      if (model != null) model.dispose();
    }
  }
}
