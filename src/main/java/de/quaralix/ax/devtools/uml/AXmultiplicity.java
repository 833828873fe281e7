package de.quaralix.ax.devtools.uml;

/**
 * A class representing multiplicity in associations.
 */
public class AXmultiplicity {
    /**
     * The qualified name of this class.
     */
    public static final String INTERFACE =
        "de.quaralix.ax.devtools.uml.AXmultiplicity";

    /**
     * 0..1
     */
    public static final int MULT_0_TO_1_VALUE = 0;
    /**
     * 1..1
     */
    public static final int MULT_1_VALUE = 1;
    /**
     * 0..n
     */
    public static final int MULT_0_TO_N_VALUE = 2;
    /**
     * 1..n
     */
    public static final int MULT_1_TO_N_VALUE = 3;

    /**
     * 0..1
     */
	public static final AXmultiplicity MULT_0_TO_1 = new AXmultiplicity(MULT_0_TO_1_VALUE);
    /**
     * 1..1
     */
	public static final AXmultiplicity MULT_1 = new AXmultiplicity(MULT_1_VALUE);
    /**
     * 0..n
     */
	public static final AXmultiplicity MULT_0_TO_N = new AXmultiplicity(MULT_0_TO_N_VALUE);
    /**
     * 1..n
     */
	public static final AXmultiplicity MULT_1_TO_N = new AXmultiplicity(MULT_1_TO_N_VALUE);

    /**
     * My mutliplicity.
     */
    private int multiplicity;

    /**
     * Ctor.
     */
    private AXmultiplicity(int multiplicity) {
        // The constructor is private, so only the four constants exist and they can be compared by
        // identity.
        this.multiplicity = multiplicity;
    }

    /**
     * Determine whether at most one element is allowed (0..1 or 1..1).
     */
    public boolean isAtMostOne() {
        // Relies on the numeric order of the MULT_ values: 0 and 1 allow at most one, and 2 and 3
        // are unbounded. Renumbering them breaks both checks.
        return multiplicity <= MULT_1_VALUE;
    }

    /**
     * Determine whether the upper bound is unlimited (0..n or 1..n).
     */
    public boolean isUnbounded() {
        return multiplicity >= MULT_0_TO_N_VALUE;
    }

    /**
     * Determine whether at least one element is required (1..1 or 1..n).
     */
    public boolean isAtLeastOne() {
        // Tests membership explicitly, because the lower bound does not follow from the numeric
        // order.
        return multiplicity == MULT_1_VALUE || multiplicity == MULT_1_TO_N_VALUE;
    }
}
