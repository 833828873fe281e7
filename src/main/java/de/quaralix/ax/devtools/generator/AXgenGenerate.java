/*
 * Generates output files from a model by merging one Velocity template once for each selected
 * model element, as a subtask that falls back to its AXgen parent for unset settings. execute
 * resolves the root package, loads the template and a helper object into a shared context, then
 * generatePackage walks packages depth-first and generateElement filters each owned element and
 * merges it. Which call opens and closes a file depends on the destinationFile mask: with both
 * $package. and $element. every element gets its own file, with only $package. every package does,
 * and with neither the whole run writes one file. The writer, template and context are instance
 * fields shared by the recursion, so every merge must fall between an openFile and closeFile that
 * match the mask.
 */
package de.quaralix.ax.devtools.generator;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildException;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class AXgenGenerate extends AXgen.AXgenSubTask {

   private transient Logger logger = Logger.getLogger(this.getClass());
   private String destinationPath = null;
   private String destinationFile = null;
   private String templateFile = null;
   private String rootPackageName = null;
   private String[] elements = null;
   /**
    * Tri-state filter set by setInstantiable: -1 means no filtering, 1 keeps only instantiable
    * classes, 0 keeps only non-instantiable ones; abstractClasses below works the same way for
    * abstract classes.
    */
   private int instantiableClasses = -1;
   private int abstractClasses = -1;
   private Class helperClass = null;
   /**
    * Only one writer is open at a time; openFile replaces it and closeFile closes it.
    */
   private FileWriter writer = null;
   private Template template = null;
   private VelocityContext context = null;

   public void setDestinationPath(String destinationPath) {
      this.destinationPath = destinationPath;
   }

   public String getDestinationPath() {
      // Falls back to the parent's destination path when none is set here; passing the result
      // through File normalizes the path string by the platform's rules.
      String ret = 
         this.destinationPath != null 
            ? this.destinationPath
            : getParent().getDestinationPath();
      if (ret != null) {
         return new File(ret).toString();
      }
      else {
         return null;
      }
   }

   public void setDestinationFile(String destinationFile) {
      this.destinationFile = destinationFile;
   }

   public String getDestinationFile() {
      return this.destinationFile;
   }

   public void setTemplateFile(String templateFile) {
      this.templateFile = templateFile;
   }

   public String getTemplateFile() {
      return this.templateFile;
   }

   public void setRootPackageName(String rootPackageName) {
      this.rootPackageName = rootPackageName;
   }

   public String getRootPackageName() {
      // The parent's root package applies when none is set here; null from both means generation
      // starts at the model itself.
      return 
         this.rootPackageName != null 
            ? this.rootPackageName
            : getParent().getRootPackageName();
   }

   public void setElements(String elements) throws BuildException {
      StringTokenizer st = new StringTokenizer(elements, ",");
      this.elements = new String[st.countTokens()];
      int pos = 0;
      while (st.hasMoreTokens()) {
         // Tokens are lowercased and trimmed, so " Class,PACKAGE" becomes {"class", "package"}; an
         // empty string yields an empty array, which getElements replaces with the default.
         String token = st.nextToken().toLowerCase().trim();
         this.elements[pos++] = token; 
         if (!token.equals("interface") && !token.equals("class") && !token.equals("package")) {
            throw new BuildException(
               "Attribute \"elements\" must contain a comma separated list of \"class\", \"interface\" and \"package\"");
         }
      }
   }

   public String[] getElements() {
      if (this.elements == null || this.elements.length <= 0) {
         // Default when nothing was configured: classes and interfaces are generated, packages are
         // not.
         return new String[] {"class", "interface"};
      }
      else {
         return this.elements;
      }
   }

   public void setInstantiable(String value) {
      // Only the exact lowercase "true" or "yes" select 1; any other non-null text such as "TRUE"
      // or "no" selects 0, and null clears the filter back to -1.
      if ("true".equals(value) || "yes".equals(value)) {
         this.instantiableClasses = 1;
      }
      else if (value != null) {
         this.instantiableClasses = 0;
      }
      else {
         this.instantiableClasses = -1;
      }
   }

   public int getInstantiable() {
      return this.instantiableClasses;
   }

   public void setAbstract(String value) {
      if ("true".equals(value) || "yes".equals(value)) {
         this.abstractClasses = 1;
      }
      else if (value != null) {
         this.abstractClasses = 0;
      }
      else {
         this.abstractClasses = -1;
      }
   }

   public int getAbstract() {
      return this.abstractClasses;
   }

   public void setHelperClass(String helperClass) throws BuildException {
      try {
         // The name must be fully qualified and loadable by Class.forName; a failure is reported
         // at the parent task's location.
         this.helperClass = Class.forName(helperClass);
      }
      catch (ClassNotFoundException e) {
         this.logger.error("Helper class not found: " + helperClass);
         throw new BuildException(
            "Helper class not found: " + helperClass, e, getParent().getLocation());
      }
   }

   public Class getHelperClass() {
      if (this.helperClass != null) {
         return this.helperClass;
      }
      else {
         return AXojbHelper.class;
      }
   }

   public AXgenGenerate(AXgen parent) {
      super(parent);
   }

   private boolean isGenerateInterface() {
      for (int i = 0; i < getElements().length; i++) {
         if ("interface".equals(getElements()[i])) {
            return true;
         }
      }
      return false;
   }

   private boolean isGenerateClass() {
      for (int i = 0; i < getElements().length; i++) {
         if ("class".equals(getElements()[i])) {
            return true;
         }
      }
      return false;
   }

   private boolean isGeneratePackage() {
      for (int i = 0; i < getElements().length; i++) {
         if ("package".equals(getElements()[i])) {
            return true;
         }
      }
      return false;
   }

   private Template getTemplate() {
      try {
         try {
            // First lets Velocity resolve the name through its configured resource loaders.
            return Velocity.getTemplate(getTemplateFile());
         }
         catch (ResourceNotFoundException e) {
            if (getParent().getTemplatePath() == null) {
               this.logger.error("Template not found. (" + e.toString() + ")");
               throw new BuildException(
                  "Template not found.", e, getParent().getLocation());
            }
            this.logger.debug("Template not found by name. Try complete path.");
            try {
               // Second attempt with the parent's template path prepended, tried only when the
               // parent has one.
               return Velocity.getTemplate(getParent().getTemplatePath() + File.separatorChar + getTemplateFile()); 
            }
            catch (ResourceNotFoundException e1) {
               this.logger.error("Template not found. (" + e1.toString() + ")");
               throw new BuildException(
                  "Template not found.", e1, getParent().getLocation());
            }
         }
      }
      catch (ParseErrorException e) {
         this.logger.error("Failed to parse template. (" + e.toString() + ")");
         throw new BuildException(
            "Failed to parse template.", e, getParent().getLocation());
      }
      catch (Exception e) {
         // Rethrows the not-found BuildExceptions built above unchanged so they are not wrapped a
         // second time.
         if (e instanceof BuildException) {
            throw (BuildException)e;
         }
         else {
            this.logger.error("Failed to load template. (" + e.toString() + ")");
            throw new BuildException(
               "Failed to load template.", e, getParent().getLocation());
         }
      }
   }

   private Object getHelperInstance() throws BuildException {
      try {
         try {
            // A public static getInstance() is preferred, so a singleton helper is reused; the
            // receiver is ignored for a static call.
            return getHelperClass().getMethod("getInstance", null).invoke(getHelperClass(), null);
         }
         catch (NoSuchMethodException e) {
            // Without getInstance the helper needs an accessible no-argument constructor.
            return getHelperClass().newInstance();
         }
      }
      catch (Exception e) {
         this.logger.error("Failed to initialize helper. (" + e.toString() + ")");
         throw new BuildException(
            "Failed to initialize helper.", e, getParent().getLocation());
      }
   }

   private void checkAttributes() throws BuildException {
      // destinationPath may be inherited from the parent, while destinationFile and templateFile
      // must be set on this subtask.
      if (getDestinationPath() == null) {
         throw new BuildException("Attribute \"destinationPath\" is mandatory.",
            getParent().getLocation());
      }
      if (getDestinationFile() == null) {
         throw new BuildException("Attribute \"destinationFile\" is mandatory.",
            getParent().getLocation());
      }
      if (getTemplateFile() == null) {
         throw new BuildException("Attribute \"templateFile\" is mandatory.",
            getParent().getLocation());
      }
   }
   
   public void execute(AXmodel model) throws BuildException {
      this.logger.info("Start generation...");
      this.logger.info("  template:     " + getTemplateFile());
      String elements = "";
      for (int i = 0; i < getElements().length; i++) {
         // Builds "class, interface, " and then cuts the trailing ", " to log "class, interface".
         elements += getElements()[i] + ", ";
      }
      if (elements.length() > 0) {
         elements = elements.substring(0, elements.length() - 2);
      }
      this.logger.info("  elements:     " + elements);
      if (getRootPackageName() != null) {
         this.logger.info("  root package: " + getRootPackageName());
      }
      this.logger.info("  destination:  " + getDestinationPath());
      // Runs after the logging so the settings are shown even when one is missing.
      checkAttributes();

      AXpackage rootPackage = null;
      if (getRootPackageName() == null) {
         // The model itself serves as the root package.
         rootPackage = model;
      }
      else {
         rootPackage = model.getPackage(getRootPackageName());
         if (rootPackage == null) {
            this.logger.warn("Root package " + getRootPackageName() + " not found.");
            // A missing root package only warns; no template is loaded and no file is written.
            return; 
         }
      }
      this.template = getTemplate();
      this.context = new VelocityContext();
      // The helper is put once and shared by every merge; only "axelement" changes per element.
      this.context.put("helper", getHelperInstance());
      try {
         // With null arguments this opens a file only when the mask has neither placeholder,
         // giving a single output file for the whole run.
         openFile(null, null);
         generatePackage(rootPackage); 
         closeFile(null, null);
      }
      catch (Exception e) {
         if (e instanceof BuildException) {
            throw (BuildException)e;
         }
         else {
            this.logger.error("Generation failed. (" + e.toString() + ")", e);
            e.printStackTrace();
            throw new BuildException (e, getParent().getLocation());
         }
      }  
      finally {
         // A failed merge skips closeFile, so the file still open is closed here.
         if (this.writer != null) {
            try {
               this.writer.close();
            }
            catch (IOException e) {
            }
         }
      }
   }

   private void generateElement(AXpackage pack, AXmodelElement element) throws BuildException {
      if (element instanceof AXclass) {
         AXclass cls = (AXclass)element;
         // Example: with instantiable set to "no" (0) an instantiable class returns here and is
         // skipped, while a non-instantiable one goes on to the abstract and element-kind checks.
         if (getInstantiable() != -1 && (
            (getInstantiable() == 0 && cls.isInstantiable()) ||
            (getInstantiable() == 1 && !cls.isInstantiable()))) { 
            return;
         }
         if (getAbstract() != -1 && (
            (getAbstract() == 0 && cls.isAbstract()) ||
            (getAbstract() == 1 && !cls.isAbstract()))) { 
            return;
         }
         // Interfaces need "interface" in the elements list, every other class needs "class".
         if ((cls.isInterface() && !isGenerateInterface())
            || (!cls.isInterface() && !isGenerateClass())) {
            return;
         }
      }
      else if (element instanceof AXpackage) {
         if (!isGeneratePackage()) {
            return;
         }
      }
      else {
         // Elements that are neither classes nor packages are never generated.
         return;
      }

      try {
         this.logger.info("Generate " + element.toString()); 
         openFile(pack, element);
         // Overwrites the previous element so the template always sees the one being merged.
         this.context.put("axelement", element);
         this.template.merge(this.context, this.writer);
         closeFile(pack, element);
      }
      catch (Exception e) {
         if (e instanceof BuildException) {
            throw (BuildException)e;
         }
         else {
            this.logger.error("Generation failed. (" + e.toString() + ")");
            throw new BuildException (e, getParent().getLocation());
         }
      }
   }

   private void generatePackage(AXpackage pack) throws BuildException {
      try {
         this.logger.info("Iterating package " + pack.getQualifiedName());
         // Opens the per-package file when the mask contains $package. but not $element.; the
         // owned elements are then merged into it.
         openFile(pack, null);
         Iterator iter = pack.getOwnedElements().iterator();
         while (iter.hasNext()) {
            generateElement(pack, (AXmodelElement)iter.next());
         }
         // The package's file is closed before recursing, because subpackages reuse the single
         // writer field and would otherwise replace it while it is still open.
         closeFile(pack, null);
         Iterator subPackageIter = pack.getSubPackages().iterator();
         while (subPackageIter.hasNext()) {
            generatePackage((AXpackage)subPackageIter.next());   
         }
      }
      catch (Exception e) {
         if (e instanceof BuildException) {
            throw (BuildException)e;
         }
         else {
            this.logger.error("Package generation failed. (" + e.toString() + ")");
            throw new BuildException (e, getParent().getLocation());
         }
      }
   }

   private void openFile(AXpackage pack, AXmodelElement element) throws IOException {
      // Opens only when the presence of each placeholder in the mask matches which arguments are
      // non-null, so each level of the walk opens exactly the files its mask granularity calls
      // for.
      if (isFilenameElementDependant(getDestinationFile()) != (element != null)) {
         return;
      }
      if (isFilenamePackageDependant(getDestinationFile()) != (pack != null)) {
         return;
      } 
      File file = new File(getDestinationPath() + File.separator
         + getFilename(this.destinationFile, pack, element)); 
      File dir = file.getParentFile();
      if (!dir.exists()) {
         dir.mkdirs();
      }
      // FileWriter truncates an existing file, so earlier output at the same name is overwritten.
      file.createNewFile();
      this.writer = new FileWriter(file);
   }

   private void closeFile(AXpackage pack, AXmodelElement element) throws IOException {
      // Uses the same gating as openFile so it closes only the writer opened at the same level.
      if (isFilenameElementDependant(getDestinationFile()) != (element != null)) {
         return;
      }
      if (isFilenamePackageDependant(getDestinationFile()) != (pack != null)) {
         return;
      } 
      this.writer.flush();
      this.writer.close();
   }

   private boolean isFilenamePackageDependant(String mask) {
      return mask.indexOf("$package.") >= 0;
   }

   private boolean isFilenameElementDependant(String mask) {
      return mask.indexOf("$element.") >= 0;
   }

   private String getFilename(String mask, AXpackage pack, AXmodelElement element)
      throws BuildException {
      String filename = "";
      int pos = 0;
      // Each placeholder has the form $package.m() or $element.m(); text between placeholders is
      // copied literally.
      int newpos = mask.indexOf('$', pos);
      while (newpos >= 0) {
         filename += mask.substring(pos, newpos);
         Object object = null;
         if (mask.substring(newpos+1).startsWith("package.")) {
            object = pack;
            // 9 is the length of "$package." (and of "$element."), so pos points at the method
            // name.
            pos = newpos + 9;
         } else if (mask.substring(newpos+1).startsWith("element.")) {
            object = element;
            pos = newpos + 9;
         }
         newpos = mask.indexOf("()", pos);
         // The method name may be a dotted chain such as "a.b", which calls a() and then b() on
         // its result; every call must be a public no-argument method.
         String methodName = mask.substring(pos, newpos);
         // With an unrecognised placeholder, or a null package or element, the placeholder text is
         // dropped and nothing is appended.
         if (object != null) {
            StringTokenizer st = new StringTokenizer(methodName, ".");
            while(st.hasMoreTokens()) {
               try {
                  object = object.getClass().getMethod(st.nextToken(), new Class[]{})
                     .invoke(object, new Object[]{});
               }
               catch (Exception e) {
                  this.logger.error("Failed to get filename for mask: " + mask);
                  throw new BuildException(
                     "Failed to get filename for mask: " + mask, e, getParent().getLocation());
               }
            }
            // Dots become directories: with qualified name a.b, mask
            // "$package.getQualifiedName()/Model.java" gives "a/b/Model.java" on a '/' platform.
            filename += object.toString().replace('.', File.separatorChar);
         }
         // Skips the "()" so literal text after the placeholder, such as ".java", is kept.
         pos = newpos + 2;
         newpos = mask.indexOf('$', pos);
      }
      if (pos < mask.length()) {
         filename += mask.substring(pos);
      }
      return filename;
   }

}
