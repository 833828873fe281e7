/*
 * Wraps an NSUML attribute, resolving its type and owning class through the shared model on every
 * call; toString shows the wrapper class, the qualified type name and the attribute name.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXattribute;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXclassifier;

import ru.novosoft.uml.foundation.core.MAttribute;

public class AXattributeNsumlImpl extends AXmodelElementNsumlImpl implements AXattribute {

    private MAttribute attrib;

    public AXattributeNsumlImpl(MAttribute attrib, AXmodelNsumlImpl model) {
        super(attrib, model);
        this.attrib = attrib;
    }

    public AXclassifier getType() {
        return (AXclassifier) model.getModelElement(attrib.getType());
    }

    public AXclass getOwner() {
        // The owner is cast to AXclass, so the attribute's owner must be wrapped as a class.
        return (AXclass) model.getModelElement(attrib.getOwner());
    }

    public String toString() {
        return getClass().getName() + ": " + getType().getQualifiedName() + " " + getName();
    }
}
