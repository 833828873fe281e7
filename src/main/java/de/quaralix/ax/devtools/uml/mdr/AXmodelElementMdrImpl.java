/*
 * Base adapter that ties one MDR ModelElement to its owning model and to a map from tag name to a
 * HashSet of string values. The constructor runs init, which precomputes the dotted package path
 * and replaces a null tagged-value map with an empty one, so the accessors never need a null check
 * on the map. The tagged-value queries all read this map; the single-value getters return one
 * element of the set, and HashSet gives no order.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelElementAbstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.uml.foundation.core.ModelElement;
import org.omg.uml.foundation.core.Namespace;
import org.omg.uml.foundation.core.Stereotype;
import org.omg.uml.modelmanagement.Model;
import org.omg.uml.modelmanagement.UmlPackage;

public abstract class AXmodelElementMdrImpl extends AXmodelElementAbstract {

    private transient Logger logger = Logger.getLogger(getClass());

    private ModelElement modelElement;
    protected AXmodelMdrImpl model;
    /**
     * Tag name to HashSet of String values, as built by the model's init; init makes sure it is
     * never null.
     */
    private HashMap taggedValues;
    private String namespaceName;

    /**
     * Creates a new AXmodelElementMdrImpl object.
     */
    protected AXmodelElementMdrImpl(ModelElement modelElement,
        AXmodelMdrImpl model, HashMap taggedValues) {

        this.modelElement = modelElement;
        this.model = model;
        this.taggedValues = taggedValues;

        init();
    }

    private void init() {
        namespaceName = null;
        Namespace ns = modelElement.getNamespace();

        // collect the enclosing package names up to the model root
        while (ns instanceof UmlPackage && ! (ns instanceof Model)) {

            // Names are prepended while walking outward. Example: an element in package b inside
            // package a inside the model yields "a.b". The walk stops at the Model itself or at
            // any namespace that is not a package, so an element placed directly in the model
            // keeps null.
            if (namespaceName != null) {
                namespaceName = ns.getName() + "." + namespaceName;
            } else {
                namespaceName = ns.getName();
            }

            ns = ns.getNamespace();
        }

        if (taggedValues == null) {
            taggedValues = new HashMap(1, 1);
        }
    }

    public String getName() {
        return modelElement.getName();
    }

    /**
     * Returns the name of the package this model element belongs to.
     * If the model element does not belong to any package, <code>null</code>
     * is returned.
     */
    public String getNamespaceName() {
        return namespaceName;
    }

    public String getTaggedValue(String tag) {

        HashSet set = (HashSet)taggedValues.get(tag);

        // When a tag has several values, which one is returned depends on HashSet iteration order.
        return (set == null) ? null : (String)set.iterator().next();
    }

    public String getTaggedValue(String tag, String dflt) {
        HashSet set = (HashSet)taggedValues.get(tag);

        return (set == null) ? dflt : (String)set.iterator().next();
    }


    public List getTaggedValues(String tag) {
        // A new list is filled on each call, so callers can change it without touching the stored
        // set.
        List ret = new ArrayList();

        HashSet set = (HashSet)taggedValues.get(tag);

        if (set != null) {
            ret.addAll(set);
        }

        return ret;
    }


    public List getTaggedValueTags() {
        List ret = new ArrayList();
        ret.addAll(taggedValues.keySet());
        return ret;
    }

    public boolean existTaggedValue(String tag) {
        return taggedValues.get(tag) != null;
    }

    public AXmodel getModel() {
        return model;
    }

    public Object getRealElement() {
        return modelElement;
    }

    public String getStereotype() {

        String ret = null;

        try {
            // Only the first stereotype is reported. Any RuntimeException, such as
            // NoSuchElementException from an empty stereotype collection, leaves ret null.
            ret = ((Stereotype)modelElement.getStereotype().iterator().next()).getName();
        } catch (RuntimeException e) {

            // no stereotype present
        }

        return ret;
    }

}
