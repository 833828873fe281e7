/*
 * Wraps an MDR UML Operation: splits its parameters into one return type and an ordered list of
 * ordinary parameters, and renders that list as text. Return type, parameters and owner are
 * resolved through the shared model's getModelElement on first use and cached in fields.
 * initParameters fills both the parameter list and the return type in one pass, so whichever
 * getter runs first also prepares the other.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXclassifier;
import de.quaralix.ax.devtools.uml.AXclassifierVoid;
import de.quaralix.ax.devtools.uml.AXoperation;
import de.quaralix.ax.devtools.uml.AXparameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


import org.omg.uml.foundation.core.Operation;
import org.omg.uml.foundation.core.Parameter;

public class AXoperationMdrImpl extends AXmodelElementMdrImpl implements AXoperation {


    private Operation operation;
    private AXclassifier retType;
    private ArrayList parameters;
    private AXclass owner;

    /**
     * Compared against the string form of a parameter's kind to pick out the return parameter.
     */
    private static final String PDK_RETURN = "pdk_return";

    public AXoperationMdrImpl(Operation operation, AXmodelMdrImpl model, HashMap taggedValues) {
        super(operation, model, taggedValues);
        this.operation = operation;
    }

    public AXclassifier getReturnType() {
        if (retType == null)
            initParameters();
        return retType;
    }

    public List getParameters() {
        if (parameters == null)
            initParameters();
        return parameters;
    }

    public AXclass getOwner() {
        if (owner == null)
            owner = (AXclass) model.getModelElement(operation.getOwner());
        return owner;
    }

    private void initParameters() {

        parameters = new ArrayList();
        // Defaults to the void classifier, so an operation without a return-kind parameter reports
        // void.
        retType = AXclassifierVoid.getInstance(model);
        Iterator iter = operation.getParameter().iterator();
        while (iter.hasNext()) {
            Parameter para = (Parameter) iter.next();
            if (PDK_RETURN.equals(para.getKind().toString()))
            {
                // The return parameter contributes only its type; it is not added to the parameter
                // list, and a later return-kind parameter would replace an earlier one.
                retType = (AXclassifier) model.getModelElement(para.getType());
            }
            else
                parameters.add(model.getModelElement(para));
        }
    }

    public String getParameterListString() {
        return getParameterListString(false);
    }

    /**
     * Parameters (int a, String b) give "int a, String b", or "a, b" with namesOnly; types are
     * qualified relative to the owning class.
     */
    public String getParameterListString(boolean namesOnly) {
        List parameters = getParameters();
        StringBuffer ret = new StringBuffer();
        AXparameter para;
        for (int i = 0; i < parameters.size(); i++) {
            para = (AXparameter) parameters.get(i);
            if (!namesOnly) {
                ret.append(para.getType().getSufficientlyQualifiedName(getOwner()));
                ret.append(" ");
            }
            ret.append(para.getName());
            // The separator goes after every parameter but the last, so an empty list yields "".
            if (i < parameters.size() - 1)
                ret.append(", ");
        }
        return ret.toString();
    }

    public String toString() {
        return getClass().getName() + ": " + getReturnType().getQualifiedName() + " " + getName() + "("
                + getParameterListString() + ")";
    }
}
