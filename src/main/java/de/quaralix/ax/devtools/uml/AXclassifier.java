package de.quaralix.ax.devtools.uml;

/**
 * Interface for classifiers to tools based on the UML meta model. This is mainly equivalent to a class, but for
 * example, there are many primitive types such as <code>void</code>, <code>int</code>, etc. This interface allows to
 * handle these uniformly.
 */
public interface AXclassifier extends AXmodelElement {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXclassifier";

    /**
     * Determine whether this classifier is a void (primitive) type. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return <code>true</code> for void types, <code>false</code> otherwise.
     *
     * @ax.property read-only
     */
    boolean isVoidType();

    /**
     * Determine whether this classifier is a native type, such as <code>long, int, boolean</code>, etc.. <b><i><!-- begin-user-doc -->OVERRIDE<!--
     * end-user-doc --></i></b> <br>
     *
     * @return <code>true</code> for native types, <code>false</code> otherwise.
     *
     * @ax.property read-only exports="false"
     */
    boolean isNativeType();
}
