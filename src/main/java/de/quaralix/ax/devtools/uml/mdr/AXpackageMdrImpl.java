/*
 * Wraps an MDR UML package and exposes its parent and contents as AX wrappers taken from the
 * shared model. Sub-packages and owned elements are built on first request from the package's
 * owned elements and cached in fields. getRealOwnedElements returns the MDR objects unwrapped. A
 * package directly inside a Model has no parent and counts as a root package.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.uml.foundation.core.ModelElement;
import org.omg.uml.modelmanagement.Model;
import org.omg.uml.modelmanagement.UmlPackage;

public class AXpackageMdrImpl extends AXmodelElementMdrImpl implements AXpackage {

    private transient Logger logger = Logger.getLogger(getClass());

    private UmlPackage pack;
    private ArrayList subPackages = null;
    private ArrayList ownedElements = null;

    public AXpackageMdrImpl(UmlPackage pack, AXmodelMdrImpl model, HashMap taggedValues) {
        super(pack, model, taggedValues);
        this.pack = pack;
    }

    public boolean isRootPackage() {
        return getParent() == null;
    }

    public AXpackage getParent() {
        // Model is a kind of UmlPackage, so it is excluded explicitly; a package whose namespace
        // is a Model or a non-package gets no parent.
        if ((pack.getNamespace() instanceof UmlPackage) && !(pack.getNamespace() instanceof Model))
            return (AXpackage) model.getModelElement((UmlPackage) pack.getNamespace());
        else
            return null;
    }

    public List getSubPackages() {
        if (subPackages == null) {
            subPackages = new ArrayList();
            Iterator iter = pack.getOwnedElement().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                // Only packages are kept; a nested Model is also a UmlPackage and is included.
                if (o instanceof UmlPackage)
                    subPackages.add(model.getModelElement((UmlPackage) o));
            }
        }
        return subPackages;
    }

    public List getOwnedElements() {
        if (ownedElements == null) {
            ownedElements = new ArrayList();
            Iterator iter = pack.getOwnedElement().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof ModelElement) {
                    AXmodelElement e = model.getModelElement((ModelElement) o);
                    // Elements that the model does not wrap come back null and are skipped, so
                    // this list can be shorter than getRealOwnedElements.
                    if (e != null)
                        ownedElements.add(e);
                } else {
                    // Objects that are not model elements are logged and left out.
                    logger.warn("Found object that is not a model element: " + o.getClass().getName());
                }
            }
        }
        return ownedElements;
    }

    public Collection getRealOwnedElements() {
        return pack.getOwnedElement();
    }

    public String toString() {
        return "package " + getQualifiedName();
    }
}
