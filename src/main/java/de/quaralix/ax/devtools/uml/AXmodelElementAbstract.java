package de.quaralix.ax.devtools.uml;

import java.util.List;

/**
 * Partial implementation of the AXmodelElement interface which implements only commonly used methods.
 */
public abstract class AXmodelElementAbstract implements AXmodelElement {
    /**
     * Get the name of this element.
     */
    public abstract String getName();

    /**
     * Generate a meaningful string used in methods.
     */
    public String getNameForMethod() {
        // Upper-cases only the first character, e.g. "order" becomes "Order". A null name throws
        // NullPointerException, and an empty name throws StringIndexOutOfBoundsException from
        // substring(0, 1).
        return new StringBuffer().append(getName().substring(0, 1).toUpperCase()).append(getName().substring(1))
                .toString();
    }

    /**
     * Generate a meaningful string used in variables.
     */
    public String getNameForVariable() {
        // Lower-cases only the first character, e.g. "Order" becomes "order"; the same rules apply
        // for null or empty names.
        return new StringBuffer().append(getName().substring(0, 1).toLowerCase()).append(getName().substring(1))
                .toString();
    }

    /**
     * Generate a meaningful string used in defines or constants.
     */
    public String getNameForDefine() {
        // No separator is inserted, e.g. "orderItem" becomes "ORDERITEM"; the default locale
        // applies.
        return getName().toUpperCase();
    }

    /**
     * Get the qualified name (ns.name) of this element.
     */
    public String getQualifiedName() {
        // A null namespace and an empty namespace both mean the bare name is returned.
        if ((getNamespaceName() == null) || (getNamespaceName().length() == 0)) {
            return getName();
        }

        // For example, namespace "com.x" and name "Order" give "com.x.Order".
        return new StringBuffer().append(getNamespaceName()).append('.').append(getName()).toString();
    }

    /**
     * Get the wel known package that classes of the model would normally reside in.
     */
    public String[] getWellKnownPackages() {
        return new String[] {
            "java.lang" // This one is Java specific. It depends on the model.
        };
    }

    /**
     * Get something that is sufficient for this type to be evaluated by the model without further namespace
     * qualifications. This can be the qualified name or simply the non-qualified name if this type resides in a well
     * known package.
     */
    public String getSufficientlyQualifiedName() {
        // Namespaces must match exactly, not by prefix, so "java.lang.ref" does not count as
        // "java.lang".
        for (int i = 0; i < getWellKnownPackages().length; ++i) {
            if (isSameNamespace(getWellKnownPackages()[i])) {
                return getName();
            }
        }

        return getQualifiedName();
    }

    /**
     * Get something that is sufficient for this type to be evaluated by the model without further namespace
     * qualifications. This can be the qualified name or simply the non-qualified name if this type is in the same name
     * space as the element (for strict models).
     */
    public String getSufficientlyQualifiedName(AXmodelElement ref) {
        // A shared namespace with ref is enough for the bare name, even when the namespace is not
        // well known.
        if (isSameNamespace(ref)) {
            return getName();
        }
        return getSufficientlyQualifiedName();
    }

    /**
     * Get the namespace name of this element.
     */
    public abstract String getNamespaceName();

    /**
     * Get the package this element is in.
     */
    public AXpackage getPackage() {
        // The model may still return null if it has no package with this name.
        if ((getNamespaceName() != null) && (getNamespaceName().length() != 0)) {
            return getModel().getPackage(getNamespaceName());
        }

        return null;
    }

    /**
     * Fetch a string from the model.
     */
    public abstract String getTaggedValue(String tag);

    /**
     * Fetch a string from the model.
     */
    public abstract String getTaggedValue(String tag, String dflt);

    /**
     * Fetch a list of strings from the model.
     */
    public abstract List getTaggedValues(String tag);

    /**
     * Fetch a list of all tag names.
     */
    public abstract List getTaggedValueTags();

    /**
     * Determine whether a tagged value exists or not.
     */
    public abstract boolean existTaggedValue(String tag);

    /**
     * Determine whether this model element resides in the same namespace as another one. <br>
     *
     * @param me The other model element.
     *
     * @return <code>true</code> if both elements reside in the same namespace.
     */
    public boolean isSameNamespace(AXmodelElement me) {
        // me must not be null.
        return isSameNamespace(me.getNamespaceName());
    }

    /**
     * Determine whether the model element is contained in a namespace. <br>
     *
     * @param ns The namespace to compare with.
     *
     * @return <code>true</code> if this element resides in the given namespace.
     */
    public boolean isSameNamespace(String ns) {
        // null matches only null; an empty string does not match a null namespace.
        return (ns == null) ? (getNamespaceName() == null) : ns.equals(getNamespaceName());
    }

    /**
     * Access the model I'm in charge of.
     */
    public abstract AXmodel getModel();

    /**
     * Get the real UML element.
     */
    public abstract Object getRealElement();

    /**
     * Compares two elements.
     */
    public boolean equals(Object o) {
        // Any two elements with equal qualified names are equal, even across subclasses or models.
        if (!(o instanceof AXmodelElementAbstract)) {
            return false;
        }

        // Throws NullPointerException if this element's qualified name is null.
        return (getQualifiedName().equals(((AXmodelElementAbstract) o).getQualifiedName()));
    }

    /**
     * Matches equals: elements with equal qualified names have equal hash codes.
     */
    public int hashCode() {
        return (getQualifiedName() == null) ? 0 : getQualifiedName().hashCode();
    }

    /**
     * String style output for debug purposes.
     */
    public String toString() {
        return new StringBuffer().append(getClass().getName()).append(": ").append(getQualifiedName()).toString();
    }

    /**
     * Get the stereotype name.
     */
    public abstract String getStereotype();

    /**
     * Generate a meaningful string to be used in collection defines and constants.
     */
    public String getNameForCollectionDefine() {
        // For example, "order" becomes "ORDERS".
        return new StringBuffer().append(getNameForDefine()).append("S").toString();
    }

    /**
     * Generate a meaningful string to be used in collection methods.
     */
    public String getNameForCollectionMethod() {
        // A plain "s" is appended, e.g. "Order" becomes "Orders" and "Class" becomes "Classs".
        return new StringBuffer().append(getNameForMethod()).append("s").toString();
    }

    /**
     * Generate a meaningful string to be used in collecitons.
     */
    public String getNameForCollectionVariable() {
        return new StringBuffer().append(getNameForVariable()).append("s").toString();
    }
}
