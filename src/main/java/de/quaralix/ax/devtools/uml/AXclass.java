package de.quaralix.ax.devtools.uml;

/**
 * Interface for classes to tools based on the UML meta model.
 */
public interface AXclass extends AXclassifier {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXclass";

    /**
     * Get generalizations or "is-a" relationships from this class or interface. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXgeneralization</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getGeneralizations();

    /**
     * Get specializations of this class or interface. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXgeneralization</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getSpecializations();

    /**
     * Get abstractions of this class or interface. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return List of <code>AXabstraction</code> objects.
     *
     * @ax.debug export="false"
     * @ax.property read-only
     */
    java.util.List getAbstractions();

    /**
     * Get realizations of this class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXabstraction</code> objects.
     *
     * @ax.debug export="false"
     * @ax.property read-only
     */
    java.util.List getRealizations();

    /**
     * Get the client dependencies of this class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return List of <code>AXabstraction</code> or <code>AXdependency</code> objects.
     *
     * @ax.debug export="false"
     * @ax.property read-only
     */
    java.util.List getClientDependencies();

    /**
     * Get the supplier dependencies of this class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return List of <code>AXabstraction</code> or <code>AXdependency</code> objects.
     *
     * @ax.debug export="false"
     * @ax.property read-only
     */
    java.util.List getSupplierDependencies();

    /**
     * Get local attributes. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXattribute</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getAttributes();

    /**
     * Get operations this class defines. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return List of <code>AXoperation</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getOperations();

    /**
     * Get the extent of this class. <br>
     *
     * @param deep Whether or not the list should also contain the classes extending those.
     * @param excludeNonInstantiable Whether or not classes that cannot be instantiated, and the classes below them, are left out.
     *
     * @return A list of all classes extending this.
     *
     * @ax.property exports="false"
     */
    java.util.List getExtent(boolean deep, boolean excludeNonInstantiable);

    /**
     * Get all interfaces a class is extending or implementing. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @param deep Whether or not the list should contain the interfaces of the parents too.
     *
     * @return A list of all interfaces this class is implementing.
     *
     * @ax.property export="false"
     */
    java.util.List getImplementedInterfaces(boolean deep);

    /**
     * Get all super classes of this class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return A list of all classes this class is extending.
     *
     * @ax.property read-only debug="true"
     */
    java.util.List getSuperClasses();

    /**
     * Get the parent class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The parent class or <code>null</code> if not existing.
     *
     * @ax.property read-only
     */
    AXclass getSuperClass();

    /**
     * Determine whether this class has an parent class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return <code>true</code> if this class has a parent class.
     *
     * @ax.property export="false"
     */
    boolean existSuperClass();

    /**
     * Get a list of all inherited attributes. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @param deep Whether or not the list should contain the attributes of the parents' parents too.
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute.
     *
     * @return A list of <code>AXattribute</code> objects.
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedAttributes(boolean deep, boolean excludeImplemented);

    /**
     * Get a list of all inherited operations. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @param deep Whether or not the list should contain the operations of the parents' parents too.
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute.
     *
     * @return A list of <code>AXoperation</code> objects.
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedOperations(boolean deep, boolean excludeImplemented);

    /**
     * Access all association ends, or roles, in the namespace this class is member of. NOTE: This operation is different
     * from <code>de.quaralix.ax.devtools.uml.AXclass.getAssociations()</code>, in that <code>getAssociations</code>
     * may only be used to fetch local association ends. This method here returns all ends, regardless of ownership of the
     * association. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return A collection of <code>AXassociationEnd</code> objects.
     *
     * @ax.debug export="true"
     * @ax.property read-only
     */
    java.util.List getAssociationEnds();

    /**
     * Access all the navigable associations on both ends of an UML association. When an navigable end is found, the
     * inverse association is computed. This is important because in many UML tools, especially in Rational Rose, the
     * association ends are not made explicit. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return A Collection of <code>AXassociation</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getAssociations();

    /**
     * Access all one-to-one associations to this class for navigable ends. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @param includeNonNavigable Whether or not the list should contain associations whose other end is not navigable.
     *
     * @return List of <code>AXassociation</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getXTo1Associations(boolean includeNonNavigable);

    /**
     * Access all one-to-many or zero-to-many associations to this class for navigable ends. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @param includeNonNavigable Whether or not the list should contain associations whose other end is not navigable.
     *
     * @return List of <code>AXassociation</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getXToNAssociations(boolean includeNonNavigable);

    /**
     * Access all many-to-many associations to this class. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b> <br>
     *
     * @param includeNonNavigable Whether or not the list should contain associations whose other end is not navigable.
     *
     * @return List of <code>AXassociation</code> objects.
     *
     * @ax.property read-only
     */
    java.util.List getNToMAssociations(boolean includeNonNavigable);

    /**
     * List all inherited associations. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @param deep Whether or not to return the associations of the parents' parents too
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute
     *
     * @return A list of <code>AXassociation</code>
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedAssociations(boolean deep, boolean excludeImplemented);

    /**
     * List all inherited one to one associations. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @param includeNonNavigable Whether or not to return associations whose other end is not navigable
     * @param deep Whether or not to return the associations of the parents' parents too
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute
     *
     * @return A list of <code>AXassociation</code>
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedXTo1Associations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented);

    /**
     * List all inherited one to many associations. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @param includeNonNavigable Whether or not to return associations whose other end is not navigable
     * @param deep Whether or not to return the associations of the parents' parents too
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute
     *
     * @return A list of <code>AXassociation</code>
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedXToNAssociations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented);

    /**
     * List all inherited many to many associations. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @param includeNonNavigable Whether or not to return associations whose other end is not navigable
     * @param deep Whether or not to return the associations of the parents' parents too
     * @param excludeImplemented Whether or not only parents that cannot be instantiated contribute
     *
     * @return A list of <code>AXassociation</code>
     *
     * @ax.property export="false"
     */
    java.util.List getInheritedNToMAssociations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented);

    /**
     * Determine if this class is actually an interface. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return <code>true</code> if this is an interface.
     *
     * @ax.property read-only
     */
    boolean isInterface();

    /**
     * Determine if this class is abstract. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return <code>true</code> if this class is abstract.
     *
     * @ax.property read-only
     */
    boolean isAbstract();

    /**
     * Determine if this class can be instantiated. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b>
     * <br>
     *
     * @return <code>true</code> if this class is not abstract and is not an interface.
     *
     * @ax.property read-only
     */
    boolean isInstantiable();

    /**
     * Determine if a dependency from a given class to this class exists, filtered by stereotype and name. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @param client The dependent class.
     * @param stereoType The stereotype of the dependency.
     * @param name The name of the dependency.
     *
     * @return <code>true</code> if a corresponding dependency has been found.
     *
     * @ax.property export="false"
     */
    boolean isDependencySupplier(AXclass client, String stereoType, String name);

    /**
     * Determine if a dependency from this class to another class exists, filtered by stereotype and name. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @param supplier The other class.
     * @param stereoType The stereotype of the dependency.
     * @param name The name of the dependency.
     *
     * @return <code>true</code> if a corresponding dependency has been found.
     *
     * @ax.property export="false"
     */
    boolean isDependencyClient(AXclass supplier, String stereoType, String name);
}
