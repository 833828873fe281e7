package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXclassifier;

import java.util.HashMap;

import org.omg.uml.foundation.core.Classifier;
import org.omg.uml.foundation.core.DataType;
import org.omg.uml.foundation.core.Interface;
import org.omg.uml.foundation.core.UmlClass;

/**
 * Wraps a UML classifier. Only classes and interfaces report a package name.
 */
public class AXclassifierMdrImpl extends AXmodelElementMdrImpl implements AXclassifier {

    private Classifier cls;
    
    /**
     * Creates a new AXclassifierMdrImpl object.
     */
    public AXclassifierMdrImpl(Classifier clas,
        AXmodelMdrImpl model, HashMap taggedValues) {
            
        super(clas, model, taggedValues);
        this.cls = clas;
    }

    /**
     * Returns the name of the package this model element belongs to.
     * If the model element is neither a class nor an interface, or does
     * not belong to any package, <code>null</code> is returned.
     */
    public String getNamespaceName() {

        // Data types and other classifiers return null here even when they sit inside a package.
        if (!(cls instanceof UmlClass) && !(cls instanceof Interface)) {
            return null;
        } else {
            return super.getNamespaceName();
        }
    }


    public boolean isVoidType() {
        // Only a classifier whose qualified name is exactly "void" counts as void.
        return "void".equals(getQualifiedName());
    }


    public boolean isNativeType() {
        // Every data type counts as native except the void type.
        return cls instanceof DataType 
               && !isVoidType();
    }

}
