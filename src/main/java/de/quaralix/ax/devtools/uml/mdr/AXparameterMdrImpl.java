/*
 * Wraps an MDR UML parameter, resolving its type and owning operation through the shared model on
 * first request and caching them in fields.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXclassifier;
import de.quaralix.ax.devtools.uml.AXoperation;
import de.quaralix.ax.devtools.uml.AXparameter;

import java.util.HashMap;

import org.omg.uml.foundation.core.Parameter;

public class AXparameterMdrImpl extends AXmodelElementMdrImpl implements AXparameter {

    private Parameter parameter;
    private AXclassifier type;
    private AXoperation owner;

    public AXparameterMdrImpl(Parameter parameter, AXmodelMdrImpl model, HashMap taggedValues) {
        super(parameter, model, taggedValues);
        this.parameter = parameter;
    }

    public AXclassifier getType() {
        if (type == null)
            type = (AXclassifier) model.getModelElement(parameter.getType());
        return type;
    }

    public AXoperation getOwner() {
        // The behavioral feature is cast to AXoperation, so the parameter's feature must be
        // wrapped as an operation.
        if (owner == null)
            owner = (AXoperation) model.getModelElement(parameter.getBehavioralFeature());
        return owner;
    }
}
