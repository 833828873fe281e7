/*
 * Loads an XMI file into a NetBeans MDR repository as a UML model extent and hands out collections
 * of the loaded elements. The constructor prepares the persistence directory and class loader,
 * then resolves the file URI, the default repository and an XmiReader from the Lookup. init reuses
 * or creates the "UMLInstance" extent, first making sure the "UML" metamodel extent contains a
 * top-level UML MOF package. readXmi calls init when needed, opens a write transaction and reads
 * the file, and dispose ends that transaction. The getters query the extent, so they need init to
 * have run.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXmodelException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;
import javax.jmi.xmi.XmiReader;

import org.apache.log4j.Logger;
import org.netbeans.api.mdr.MDRManager;
import org.netbeans.api.mdr.MDRepository;
import org.omg.uml.UmlPackage;
import org.omg.uml.modelmanagement.Model;
import org.openide.util.Lookup;

public class AXmodelReaderMdr {

    private transient Logger logger = Logger.getLogger(getClass());

    private static final String UML_INSTANCE = "UMLInstance";
    private static final String UML_MM = "UML";

    private String uri;
    private MDRepository rep;
    private XmiReader reader;
    private UmlPackage uml;

    private boolean initialized;

    public AXmodelReaderMdr(String xmiFile) throws AXmodelException {

        // Runs before the repository lookup below, so the persistence directory property and
        // context class loader are already in place when MDRManager.getDefault is first called
        // here.
        funnyClassLoaders("etc/repository");

        // The reader takes a URI string, so the file path is turned into a file: URI; a relative
        // path resolves against the working directory.
        uri = new File(xmiFile).toURI().toString();
        rep = MDRManager.getDefault().getDefaultRepository();
        reader = (XmiReader) Lookup.getDefault().lookup(XmiReader.class);
        // readXmi checks this flag to run init lazily on the first read.
        initialized = false;

    }

    public void init() throws AXmodelException {
        try {
            // init modules
            uml = (UmlPackage) rep.getExtent(UML_INSTANCE);
            if (uml == null) {
                logger.debug("Creating extent " + UML_INSTANCE);
                // The extent is created from the UML metamodel package, which getUmlPackage
                // imports on demand; any failure along the way, including in that import, is
                // wrapped in AXmodelException.
                uml = (UmlPackage) rep.createExtent(UML_INSTANCE, getUmlPackage());
            }
            initialized = true;
        } catch (Exception e) {
            throw new AXmodelException("Failed to initialize reader", e);
        }

    }

    /**
     * Opens a write transaction and leaves it open; dispose ends it, on success and on failure.
     */
    public void readXmi() throws FileNotFoundException, AXmodelException {

        if (!initialized)
            init();

        try {

            // load xmi data
            rep.beginTrans(true);
            reader.read(uri, uml);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file is rethrown with its own type so callers can tell it apart from other
            // read failures, which are wrapped.
            if (e instanceof FileNotFoundException)
                throw (FileNotFoundException) e;
            throw new AXmodelException("Failed to read XMI", e);
        }
    }

    /**
     * Returns the first Model in the extent, or null when the XMI holds none; with several models
     * the collection's iteration order decides.
     */
    public Model getModelPackage() {
        Iterator iter = uml.getModelManagement().getModel().refAllOfClass().iterator();
        if (!iter.hasNext())
            return null;
        return (Model) iter.next();
    }

    /**
     * Per JMI, refAllOfClass yields instances of exactly that class, not of subclasses, so Model
     * instances are not among these packages.
     */
    public Collection getPackages() {
        return uml.getModelManagement().getUmlPackage().refAllOfClass();
    }

    public Collection getTaggedValues() {
        return uml.getCore().getTaggedValue().refAllOfClass();
    }

    public Collection getAssociations() {
        return uml.getCore().getUmlAssociation().refAllOfClass();
    }

    public Collection getGeneralizations() {
        return uml.getCore().getGeneralization().refAllOfClass();
    }

    /**
     * By the same JMI rule, abstractions, a UML subclass of dependency, are not returned here but
     * by getAbstractions.
     */
    public Collection getDependencies() {
        return uml.getCore().getDependency().refAllOfClass();
    }

    public Collection getAbstractions() {
        return uml.getCore().getAbstraction().refAllOfClass();
    }

    /**
     * Passing true to endTrans requests a rollback, so the data read into the extent is not
     * committed to the repository.
     */
    public void dispose() {
        logger.debug("Disposing reader");
        // end transaction
        if (rep != null)
            rep.endTrans(true);
    }

    // /////////////////////////////////////////////////////////////
    // private helper methods
    // /////////////////////////////////////////////////////////////

    private MofPackage getUmlPackage() throws Exception {

        // See whether UML metamodel extent exists; create if it does not
        ModelPackage umlMM = (ModelPackage) rep.getExtent(UML_MM);
        // The metamodel extent is created without a metamodel argument, so it is based on the
        // repository's built-in MOF model.
        if (umlMM == null) {
            logger.debug("Creating extend " + UML_MM);
            umlMM = (ModelPackage) rep.createExtent(UML_MM);
        }

        // See it UML importer already imported UML metamodel package
        MofPackage result = getUmlPackage(umlMM);
        // The import runs only when no top-level UML package is found, so repeated calls do not
        // import the metamodel twice.
        if (result == null) {
            logger.debug("Reading resources/01-02-15_Diff.xml");
            reader.read(UmlPackage.class.getResource("resources/01-02-15_Diff.xml").toString(), umlMM);
        }

        // Now finally, search for the imported UML metamodel package
        result = getUmlPackage(umlMM);
        // Still null if the imported resource holds no top-level package named "UML".
        return result;
    }

    /**
     * Only a package without a container and named exactly "UML" qualifies; nested packages of the
     * same name are ignored.
     */
    private MofPackage getUmlPackage(ModelPackage umlMM) {

        Iterator it = umlMM.getMofPackage().refAllOfClass().iterator();
        while (it.hasNext()) {
            MofPackage pkg = (MofPackage) it.next();
            if (pkg.getContainer() == null && "UML".equals(pkg.getName()))
                return pkg;
        }
        return null;
    }

    /**
     * fileName must have a parent directory component, which is created if absent:
     * "etc/repository" creates "etc".
     */
    private MDRManager funnyClassLoaders(String fileName) {
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
        // The context class loader is switched to this class's loader only while the property is
        // set and the manager is fetched, then restored.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        System.getProperties().put("org.netbeans.mdr.persistence.Dir", fileName);
        MDRManager mm = MDRManager.getDefault();
        Thread.currentThread().setContextClassLoader(oldLoader);
        return mm;
    }
}
