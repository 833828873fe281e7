/*
 * Wraps a UML Generalization as an AXgeneralization whose parent and child are looked up through
 * the owning model's getModelElement and kept in fields after the first request. The discriminator
 * is read from the underlying generalization on each call. toString calls both getters, so
 * printing a generalization resolves both ends.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXgeneralization;

import java.util.HashMap;

import org.omg.uml.foundation.core.Generalization;

public class AXgeneralizationMdrImpl extends AXmodelElementMdrImpl implements AXgeneralization {

    private Generalization gen;
    private AXclass parent;
    private AXclass child;
    
    /**
     * Creates a new AXgeneralizationMdrImpl object.
     */
    public AXgeneralizationMdrImpl(Generalization gen,
        AXmodelMdrImpl model, HashMap taggedValues) {

        super(gen, model, taggedValues);
        this.gen = gen;
    }

    public AXclass getParent() {
        if (parent == null) {
            // A null field means not yet resolved, so a lookup that returns null is tried again on
            // the next call.
            parent = (AXclass)model.getModelElement(gen.getParent());
        }

        return parent;
    }

    public AXclass getChild() {
        if (child == null) {
            child = (AXclass)model.getModelElement(gen.getChild());
        }

        return child;
    }

    /**
     * Returns this generalization's discriminator.
     */
    public String getDiscriminator() {
        return gen.getDiscriminator();
    }

    public String toString() {
        return getClass().getName() + ": " 
               + getParent().getQualifiedName()
               + " -> " + getChild().getQualifiedName();
    }
}
