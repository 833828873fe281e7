package de.quaralix.ax.devtools.uml;

import java.util.List;

/**
 * Interface for operations to tools based on the UML meta model.
 */
public interface AXoperation extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXoperation";

    /**
     * Access the return type of this operation. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return The return type or <code>null</code> if this operation has no return type information.
     *
     * @ax.property read-only
     */
    AXclassifier getReturnType();

    /**
     * Get the parameter list for this operation. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXparameter</code> objects.
     *
     * @ax.property read-only
     */
    List getParameters();

    /**
     * Get the owner of this operation. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The owner or <code>null</code> if unnamed.
     *
     * @ax.property read-only
     */
    AXclass getOwner();

    /**
     * Implementation interface.
     */
    String getParameterListString();
    /**
     * Both overloads return a single String built from the parameters. With namesOnly the types
     * are left out.
     */
    String getParameterListString(boolean namesOnly);
}
