package de.quaralix.ax.devtools.uml;

/**
 * Interface for association ends to tools based on the UML meta model.
 */
public interface AXassociationEnd extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXassociationEnd";

    /**
     * no aggregation specified.
     */
    static final int AK_NONE = 0;
    /**
     * Aggregation kind.
     */
    static final int AK_AGGREGATE = 1;
    /**
     * Composition kind.
     */
    static final int AK_COMPOSITE = 2;

    /**
     * Access the type of aggregation used. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return One of <code>AK_NONE</code>, <code>AK_AGGREGATE</code>, or <code>AK_COMPOSITE</code>.
     *
     * @ax.property read-write
     */
    int getAggregationKind();

    /**
     * Determine whether this and all opposite ends navigable are composite. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b><br>
     *
     * @return The composite status.
     *
     * @ax.property read-write
     */
    boolean isComposite();

    /**
     * Determine wheter this or all opposite ends are aggregrates. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return <code>true</code> on aggregate ends, <code>false</code> otherwise.
     *
     * @ax.property read-write
     */
    boolean isAggregate();

    /**
     * Determine the navigable state of this ending. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return <code>true</code> on navigable associations, <code>false</code> otherwise.
     *
     * @ax.property read-write
     */
    boolean isNavigable();

    /**
     * Access the multiplicity this association represents. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return One of the <code>MULT_</code> multiplicities defined in <code>AXmultiplicity</code>.
     *
     * @ax.property read-write
     */
    AXmultiplicity getMultiplicity();

    /**
     * Access the end of the assocation at the oppiste side. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b> <br>
     *
     * @return The other end of the association.
     *
     * @ax.property read-only
     */
    AXassociationEnd getOppositeEnd();

    /**
     * Get the owner of this association end. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The owner or <code>null</code> if unnamed.
     *
     * @ax.property read-only
     */
    AXclass getOwner();
}
