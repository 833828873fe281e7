package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmultiplicity;

import ru.novosoft.uml.foundation.core.MAssociationEnd;

public class AXassociationEndNsumlImpl extends AXmodelElementNsumlImpl implements AXassociationEnd {

    private MAssociationEnd assocEnd;

    public AXassociationEndNsumlImpl(MAssociationEnd assocEnd, AXmodelNsumlImpl model) {
        super(assocEnd, model);
        this.assocEnd = assocEnd;
    }

    public int getAggregationKind() {
        // maps the NSUML aggregation value to 2 = composite, 1 = aggregate, 0 = none
        switch (assocEnd.getAggregation().getValue()) {
        case 0:
            return 2;
        case 1:
            return 1;
        // Any other value counts as no aggregation.
        default:
            return 0;
        }
    }

    public boolean isComposite() {
        return getAggregationKind() == 2;
    }

    public boolean isAggregate() {
        return getAggregationKind() == 1;
    }

    public boolean isNavigable() {
        return assocEnd.isNavigable();
    }

    /**
     * Bounds are folded: 2..5 becomes MULT_1_TO_N and 0..3 becomes MULT_0_TO_N.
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
     * The owner is the classifier this end is attached to.
     */
    public AXclass getOwner() {
        return (AXclass) model.getModelElement(assocEnd.getType());
    }
}
