package de.quaralix.ax.devtools.uml;

import java.util.List;

/**
 * Interface for any element present in an UML model.
 */
public interface AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXmodelElement";

    /**
     * Get the name of this element. <br>
     *
     * @return The name or <code>null</code> if unnamed.
     *
     * @ax.property read-only debug="true"
     */
    String getName();

    /**
     * Generate a meaningful string to be used in defines and constants. <br>
     *
     * @ax.property read-only
     */
    String getNameForDefine();

    /**
     * Generate a meaningful string used in collection defines and constants. <br>
     *
     * @ax.property read-only
     */
    String getNameForCollectionDefine();

    /**
     * Generate a meaningful string used in classes or methods. <br>
     *
     * @ax.property read-only
     */
    String getNameForMethod();

    /**
     * Generate a meaningful string used in collection methods. <br>
     *
     * @ax.property read-only
     */
    String getNameForCollectionMethod();

    /**
     * Generate a meaningful string used in classes or methods. <br>
     *
     * @ax.property read-only
     */
    String getNameForVariable();

    /**
     * Generate a meaningful string used in collections. <br>
     *
     * @ax.property read-only
     */
    String getNameForCollectionVariable();

    /**
     * Get the qualified name (ns.name) of this element. <br>
     *
     * @return The qualified name.
     *
     * @ax.property read-only
     */
    String getQualifiedName();

    /**
     * Fetch a list of well known packages, everything below these packages can be reached without prefixes. <br>
     *
     * @ax.property read-only
     */
    String[] getWellKnownPackages();

    /**
     * Get something that is sufficient for this type to be evaluated by the model without further namespace
     * qualifications. <br>
     *
     * @return The qualified name or "this.getName()".
     *
     * @ax.property read-only
     */
    String getSufficientlyQualifiedName();

    /**
     * Get something that is sufficient for this type to be evaluated by the model without further namespace
     * qualifications. <br>
     *
     * @param ref The referring element.
     *
     * @return The qualified name or "this.getName()".
     *
     * @ax.property read-only
     */
    String getSufficientlyQualifiedName(AXmodelElement ref);

    /**
     * Get the namespace name of this element. <br>
     *
     * @return The namespace name.
     *
     * @ax.property read-only
     */
    String getNamespaceName();

    /**
     * Access the packgage this element is in. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The package or <code>null</code> if unknown.
     *
     * @ax.property read-only debug="true"
     */
    AXpackage getPackage();

    /**
     * Fetch a string from the model.
     *
     * @param tag The name of the tagged value to fetch.
     * @return The tagged value.
     */
    String getTaggedValue(String tag);

    /**
     * Fetch a string from the model, with a default value otherwise.
     *
     * @param tag The name of the tagged value to fetch.
     * @param dflt The default value.
     * @return The tagged value.
     */
    String getTaggedValue(String tag, String dflt);

    /**
     * Fetch a list of strings from the model.
     *
     * @param tag The name of the tagged value to fetch.
     * @return The tagged values list.
     */
    List getTaggedValues(String tag);

    /**
     * Fetch a list of all tag names.
     *
     * @return The tagged values list.
     *
     * @ax.property read-only
     * @ax.debug export="true"
     */
    List getTaggedValueTags();

    /**
     * Determine whether a tagged value exists or not.
     */
    boolean existTaggedValue(String tag);

    /**
     * Determine whether this model element resides in the same namespace as another one. <br>
     *
     * @param me The other model element.
     *
     * @return <code>true</code> if both elements reside in the same namespace.
     */
    boolean isSameNamespace(AXmodelElement me);

    /**
     * Determine whether the model element is contained in a namespace. <br>
     *
     * @param ns The namespace to compare with.
     *
     * @return <code>true</code> if this element resides in the given namespace.
     */
    boolean isSameNamespace(String ns);

    /**
     * Access the model I'm in charge of. <b><i><!-- begin-user-doc -->OVERRIDE<!-- end-user-doc --></i></b> <br>
     *
     * @return The model the element or <code>null</code> if the element is outside a model.
     *
     * @ax.property read-only
     * @ax.debug export="true"
     */
    AXmodel getModel();

    /**
     * Get the real UML element. Available for debugging only. <br>
     *
     * @return The real UML element.
     *
     * @ax.debug export="false"
     */
    Object getRealElement();

    /**
     * Implementation interface.
     */
    public boolean equals(Object o);

    // ===================================== Implementation =====================================

    /**
     * Get the stereotype for this element.
     */
    public String getStereotype();
}
