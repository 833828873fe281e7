package de.quaralix.ax.devtools.uml;

/**
 * Interface for associations to tools based on the UML meta model.
 */
public interface AXassociation extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXassociation";

    /**
     * Access the end this association is navigable from. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return The end this association is navigable from, or <code>null</code>, if the association has no navigable
     * end.
     *
     * @ax.debug export=true long="END1" short="e1"
     */
    AXassociationEnd getThisEnd();

    /**
     * Access the inverse end of the association. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return The other end of the association, or <code>null</code> if this end is not navigable.
     *
     * @ax.debug export=true long="END2" short="e2"
     */
    AXassociationEnd getOtherEnd();

    /**
     * Access the inverse association end to this one. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return The inverse participation (as <code>AXassociation</code>) to this association, or <code>null</code> if
     * this association end is not navigable.
     */
    AXassociation getInverseAssociation();

    /**
     * Get the name of this association. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The name or <code>null</code> if this association is unnamed.
     *
     * @ax.property read-write
     */
    String getName();
}
