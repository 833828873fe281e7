/*
 * Wraps an NSUML package and derives its parent, sub-packages and owned elements from the
 * underlying package. The sub-package and owned-element lists are built once on first request and
 * then reused, so later changes to the NSUML package show only through getRealOwnedElements. The
 * parent is looked up by namespace name through the owning model's package search.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import ru.novosoft.uml.foundation.core.MModelElement;
import ru.novosoft.uml.model_management.MPackage;

/**
 * An UML package based on NSUML.
 * 
 * 
 */
public class AXpackageNsumlImpl extends AXmodelElementNsumlImpl implements
        AXpackage {
    private transient Logger logger = Logger.getLogger(this.getClass());
    private MPackage pack;
    private AXpackage parent = null;
    private ArrayList subPackages = null;
    private ArrayList ownedElements = null;

    public AXpackageNsumlImpl(MPackage pack, AXmodelNsumlImpl model) {
        super(pack, model);
        this.pack = pack;
    }

    /**
     * A package counts as root when its namespace name is null or empty.
     */
    public boolean isRootPackage() {
        return getNamespaceName() == null || getNamespaceName().length() == 0;
    }

    public AXpackage getParent() {
        // Searches from the model root by qualified name; a null result is not remembered, so the
        // search runs again on the next call.
        if (parent == null)
            parent = model.getPackage(getNamespaceName());
        return parent;
    }

    public List getSubPackages() {
        if (subPackages == null) {
            subPackages = new ArrayList();
            Iterator iter = pack.getOwnedElements().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                if (o instanceof MPackage)
                    subPackages.add(model.getModelElement((MPackage) o));
            }
        }
        return subPackages;
    }

    public List getOwnedElements() {
        if (ownedElements == null) {
            ownedElements = new ArrayList();
            Iterator iter = pack.getOwnedElements().iterator();
            while (iter.hasNext()) {
                Object o = iter.next();
                // Elements for which the model builds no wrapper are dropped without a message,
                // while objects that are not model elements are logged and skipped.
                if (o instanceof MModelElement) {
                    AXmodelElement me = model
                            .getModelElement((MModelElement) o);
                    if (me != null)
                        ownedElements.add(me);
                } else {
                    // ignore for now
                    logger.warn("Found object that is not a model element: " + 
                            o.getClass().getName());
                }
            }
        }
        return ownedElements;
    }

    public Collection getRealOwnedElements() {
        return pack.getOwnedElements();
    }

    public String toString() {
        return "package " + getQualifiedName();
    }

} // EOF
