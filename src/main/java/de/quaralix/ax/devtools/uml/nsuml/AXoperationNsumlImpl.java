/*
 * Wraps an NSUML operation and exposes its return type, its parameter wrappers and a rendered
 * parameter list. The return type and the parameters are both filled by one lazy pass over the
 * operation's NSUML parameters, run by whichever getter is called first. All wrappers come from
 * the model's shared element cache.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXclassifier;
import de.quaralix.ax.devtools.uml.AXclassifierVoid;
import de.quaralix.ax.devtools.uml.AXoperation;
import de.quaralix.ax.devtools.uml.AXparameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.novosoft.uml.foundation.core.MOperation;
import ru.novosoft.uml.foundation.core.MParameter;
import ru.novosoft.uml.foundation.data_types.MParameterDirectionKind;

/**
 * An UML operation based on NSUML.
 * 
 * 
 */
public class AXoperationNsumlImpl extends AXmodelElementNsumlImpl implements
        AXoperation {
    private MOperation operation;

    private ArrayList parameters = null;

    private AXclassifier returnType = null;

    public AXoperationNsumlImpl(MOperation operation, AXmodelNsumlImpl model) {
        super(operation, model);
        this.operation = operation;
    }

    /**
     * The return type starts as the void singleton, so an operation without a return-kind
     * parameter reports void. A return-kind parameter replaces it with that parameter's type and
     * is not added to the parameter list.
     */
    private void initParameters() {
        returnType = AXclassifierVoid.getInstance(model);
        parameters = new ArrayList();
        Iterator iter = operation.getParameters().iterator();
        while (iter.hasNext()) {
            MParameter para = (MParameter) iter.next();
            // the return parameter's type is the return type
            if (para.getKind().getValue() == MParameterDirectionKind._RETURN)
                returnType = (AXclassifier) model.getModelElement(para.getType());
            else
                parameters.add(model.getModelElement(para));
        }
    }

    public AXclassifier getReturnType() {
        if (returnType == null)
            initParameters();
        return returnType;
    }

    public List getParameters() {
        if (parameters == null)
            initParameters();
        return parameters;
    }

    public AXclass getOwner() {
        return (AXclass) model.getModelElement(operation.getOwner());
    }

    public String getParameterListString() {
        return getParameterListString(false);
    }

    /**
     * Joins parameters with ", " and adds no trailing separator. For parameters a of type int and
     * b of type String this gives "int a, String b", or "a, b" when namesOnly is true, and an
     * empty string when there are no parameters. Type names are qualified only as far as needed
     * relative to the owning class.
     */
    public String getParameterListString(boolean namesOnly) {
        List parameters = getParameters();
        StringBuffer ret = new StringBuffer();

        for (int i = 0; i < parameters.size(); i++) {
            AXparameter para = (AXparameter) parameters.get(i);

            if (!namesOnly) {
                ret.append(para.getType().getSufficientlyQualifiedName(
                        getOwner()));
                ret.append(" ");
            }

            ret.append(para.getName());

            if (i < parameters.size() - 1) {
                ret.append(", ");
            }
        }

        return ret.toString();
    }

    public String toString() {
        return getClass().getName() + ": "
                + getReturnType().getQualifiedName() + " " + getName() + "("
                + getParameterListString() + ")";
    }

} // EOF
