package de.quaralix.ax.devtools.uml;

/**
 * Interface for abstractions to tools based on the UML meta model.
 */
public interface AXabstraction extends AXdependency {
    /**
     * The qualified name of this interface.
     */
    static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXabstraction";
}
