package de.quaralix.ax.devtools.uml;

/**
 * Interface for generalizations to tools based on the UML meta model.
 */
public interface AXgeneralization extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXgeneralization";

    /**
     * Access the parent or super class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The parent class.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    AXclass getParent();

    /**
     * Access the child or subclass. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The child class.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    AXclass getChild();

    /**
     * Access the discriminator set ot this generalization. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return The discriminator or <code>null</code> if non is assigned.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    String getDiscriminator();
}
