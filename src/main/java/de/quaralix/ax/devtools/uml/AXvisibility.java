package de.quaralix.ax.devtools.uml;

/**
 * An enumeraction like construct for visibility.
 */
public class AXvisibility {
    /**
     * Integer value for the private enumeraction.
     */
    public static final int PRIVATE_VALUE = 0;
    /**
     * Integer value for the none enumeraction.
     */
    public static final int NONE_VALUE = 1;
    /**
     * Integer value for the protected enumeraction.
     */
    public static final int PROTECTED_VALUE = 2;
    /**
     * Integer value for the public enumeraction.
     */
    public static final int PUBLIC_VALUE = 3;

    /**
     * Instantiated private enumeraction.
     */
    public static final AXvisibility PRIVATE =
        new AXvisibility(PRIVATE_VALUE);
    /**
     * Instantiated none enumeraction.
     */
    public static final AXvisibility NONE =
        new AXvisibility(NONE_VALUE);
    /**
     * Instantiated protected enumeraction.
     */
    public static final AXvisibility PROTECTED =
        new AXvisibility(PROTECTED_VALUE);
    /**
     * Instantiated public enumeraction.
     */
    public static final AXvisibility PUBLIC =
        new AXvisibility(PUBLIC_VALUE);

    /**
     * The enum value.
     */
    private int visibility;

    /**
     * Ctor with visibility enumeraction.
     */
    private AXvisibility(int visibility) {
        // The constructor is private, so only the four constants exist; compare them by identity
        // or by getVisibility.
        this.visibility = visibility;
    }

    /**
     * Get the enum value.
     */
    public int getVisibility() {
        return visibility;
    }

    /**
     * Get the visibility name.
     */
    public String getName() {
        // NONE has no case and yields the empty string. Since the constructor is private, NONE is
        // the only instance that reaches default.
        switch (visibility) {
        case PRIVATE_VALUE:
            return "private";

        case PROTECTED_VALUE:
            return "protected";

        case PUBLIC_VALUE:
            return "public";

        default:
            return "";
        }
    }

    /**
     * Generate a string for debug purposes.
     */
    public String toString() {
        // For example "de.quaralix.ax.devtools.uml.AXvisibility: public"; for NONE nothing follows ":
        // ".
        return new StringBuffer().append(getClass().getName()).append(": ").append(getName()).toString();
    }
}
