package de.quaralix.ax.devtools.uml;

import java.util.Collection;
import java.util.List;

/**
 * Interface for model to tools based on the UML meta model.
 */
public interface AXmodel extends AXpackage {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXmodel";

    /**
     * Get the real UML model. Available for debugging and complex manipulation only. <br>
     *
     * @return The real UML model.
     *
     * @ax.property export="false"
     */
    Object getRealModel();

    /**
     * Get the name of this model. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return The model's name.
     *
     * @ax.property read-only debug="true"
     */
    String getModelName();

    /**
     * Find a package by name. <br>
     *
     * @param name The fully qualified name of the package.
     *
     * @return The package matching or <code>null</code> if unable to find the package.
     *
     * @ax.property export="true"
     */
    AXpackage getPackage(String name);

    /**
     * Shut down the model. <br>
     */
    void dispose();

    /**
     * Implementation interface.
     */
    public List getOwnedElements();

    // ===================================== Implementation =====================================

    /**
     * The underlying model's list of owned elements.
     */
    public Collection getRealOwnedElements();

    /**
     * Get the name of the method which iterates over the model's owned elements. If an empty string is returned, it is
     * assumed that the model should not be parsed for multiple packages and is just a wrapper to fetch a specific
     * package.
     */
    public String getOwnedElementsMethodName();
}
