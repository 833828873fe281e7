package de.quaralix.ax.devtools.uml;

/**
 * Interface for dependencies to tools based on the UML meta model.
 */
public interface AXdependency extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXdependency";

    /**
     * Access the client class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The client class.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    AXclass getClient();

    /**
     * Access the supplier class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The supplier class.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    AXclass getSupplier();
}
