package de.quaralix.ax.devtools.uml;

/**
 * Interface for attributes to tools based on the UML meta model.
 */
public interface AXattribute extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXattribute";

    /**
     * Access the type of this attribute. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The type or <code>null</code> if this attribute has no type information.
     *
     * @ax.property read-only
     */
    AXclassifier getType();

    /**
     * Get the owner of this attribute. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The owner or <code>null</code> if unnamed.
     *
     * @ax.property read-only
     */
    AXclass getOwner();
}
