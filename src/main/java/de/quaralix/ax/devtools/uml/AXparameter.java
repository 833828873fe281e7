package de.quaralix.ax.devtools.uml;

/**
 * Interface for parameters to tools based on the UML meta model.
 */
public interface AXparameter extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXparameter";

    /**
     * Access the type of this parameter. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The type.
     *
     * @ax.property read-only
     */
    AXclassifier getType();

    /**
     * Get the owner of this parameter. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The owner or <code>null</code> if unnamed.
     *
     * @ax.property read-only
     */
    AXoperation getOwner();
}
