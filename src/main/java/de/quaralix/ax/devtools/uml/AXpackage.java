package de.quaralix.ax.devtools.uml;

import java.util.Collection;
import java.util.List;

/**
 * Interface for packages to tools based on the UML meta model.
 */
public interface AXpackage extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXpackage";

    /**
     * Determine whether this is the root package. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc -->
     * </i></b><br>
     *
     * @return <code>true</code> for the root package, <code>false</code> otherwise.
     */
    boolean isRootPackage();

    /**
     * Access the parent of this package. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b><br>
     *
     * @return The parent package.
     *
     * @ax.property read-only debug="true"
     */
    AXpackage getParent();

    /**
     * Access all sub packages of a package. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return A list of <code>AXpackage</code> objects.
     *
     * @ax.property read-only debug="true"
     */
    List getSubPackages();

    /**
     * Access all classes in a package. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return A list of <code>AXclassifier</code> objects.
     *
     * @ax.property read-only
     */
    List getOwnedElements();

    /**
     * Implementation interface.
     */
    public Collection getRealOwnedElements();
}
