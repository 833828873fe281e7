/*
 * Wraps a UML Dependency as an AXdependency and resolves its client and supplier through the
 * owning model's getModelElement. Each getter takes only the first element of the matching
 * collection, casts it to Classifier and then to AXclass, and keeps the result in a field.
 * toString calls both getters, so printing a dependency resolves both ends.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXdependency;

import java.util.HashMap;

import org.omg.uml.foundation.core.Classifier;
import org.omg.uml.foundation.core.Dependency;

public class AXdependencyMdrImpl extends AXmodelElementMdrImpl implements AXdependency {

    private Dependency dep;
    private AXclass supplier = null;
    private AXclass client = null;
    
    /**
     * Creates a new AXdependencyMdrImpl object.
     */
    public AXdependencyMdrImpl(Dependency dep, AXmodelMdrImpl model, HashMap taggedValues) {
        super(dep, model, taggedValues);
        this.dep = dep;
    }

    public AXclass getClient() {
        if (client == null) {
            // A null field means not yet resolved, so a lookup that returns null is repeated on
            // every call.
            client = (AXclass)model.getModelElement((Classifier)dep.getClient().iterator().next());
        }
        return client;
    }

    public AXclass getSupplier() {
        if (supplier == null) {
            supplier = (AXclass)model.getModelElement((Classifier)dep.getSupplier().iterator().next());
        }
        return supplier;
    }

    public String toString() {
        return getClass().getName() + ": " 
               + getSupplier().getQualifiedName()
               + " -> " + getClient().getQualifiedName();
    }
}
