/*
 * Wraps an NSUML association end and translates its aggregation kind and multiplicity into the AX
 * constants. The opposite end and the attached class are resolved through the shared model.
 * Nothing is cached; every call queries the NSUML object again.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmultiplicity;

import ru.novosoft.uml.foundation.core.MAssociationEnd;
import ru.novosoft.uml.foundation.data_types.MAggregationKind;

public class AXassociationEndNsumlImpl extends AXmodelElementNsumlImpl implements AXassociationEnd {

    private MAssociationEnd assocEnd;

    public AXassociationEndNsumlImpl(MAssociationEnd assocEnd, AXmodelNsumlImpl model) {
        super(assocEnd, model);
        this.assocEnd = assocEnd;
    }

    public int getAggregationKind() {
        // maps the NSUML aggregation value to AK_COMPOSITE, AK_AGGREGATE or AK_NONE
        switch (assocEnd.getAggregation().getValue()) {
        case MAggregationKind._COMPOSITE:
            return AK_COMPOSITE;
        case MAggregationKind._AGGREGATE:
            return AK_AGGREGATE;
        default:
            return AK_NONE;
        }
    }

    public boolean isComposite() {
        return getAggregationKind() == AK_COMPOSITE;
    }

    public boolean isAggregate() {
        return getAggregationKind() == AK_AGGREGATE;
    }

    public boolean isNavigable() {
        return assocEnd.isNavigable();
    }

    /**
     * Only a lower bound of 0 and an upper bound of 1 are tested: bounds 0..1 give MULT_0_TO_1,
     * 1..1 give MULT_1, and 2..5 give MULT_1_TO_N.
     */
    public AXmultiplicity getMultiplicity() {
        // only the four kinds 0..1, 0..n, 1 and 1..n are distinguished
        if (assocEnd.getMultiplicity().getLower() == 0)
            return (assocEnd.getMultiplicity().getUpper() == 1) ? AXmultiplicity.MULT_0_TO_1
                    : AXmultiplicity.MULT_0_TO_N;
        else
            return (assocEnd.getMultiplicity().getUpper() == 1) ? AXmultiplicity.MULT_1 : AXmultiplicity.MULT_1_TO_N;
    }

    public AXassociationEnd getOppositeEnd() {
        return (AXassociationEnd) model.getModelElement(assocEnd.getOppositeEnd());
    }

    /**
     * The owner is the end's type, the class this end attaches to, not the association itself.
     */
    public AXclass getOwner() {
        return (AXclass) model.getModelElement(assocEnd.getType());
    }
}
