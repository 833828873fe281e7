/*
 * Wraps an NSUML parameter and resolves its type and its owning operation through the model's
 * element cache on every call, so repeated calls return the same wrapper objects. getType yields
 * null when the model builds no wrapper for the type.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXclassifier;
import de.quaralix.ax.devtools.uml.AXoperation;
import de.quaralix.ax.devtools.uml.AXparameter;

import ru.novosoft.uml.foundation.core.MParameter;

/**
 * An UML parameter based on NSUML.
 * 
 * 
 */
public class AXparameterNsumlImpl extends AXmodelElementNsumlImpl implements
        AXparameter {
    private MParameter para;

    public AXparameterNsumlImpl(MParameter para, AXmodelNsumlImpl model) {
        super(para, model);
        this.para = para;
    }

    public AXclassifier getType() {
        return (AXclassifier) model.getModelElement(para.getType());
    }

    public AXoperation getOwner() {
        return (AXoperation) model.getModelElement(para.getBehavioralFeature());
    }

} // EOF
