/*
 * Presents an NSUML binary association from the viewpoint of one class: thisEnd attaches to that
 * class, otherEnd is the far end, and a name is derived from the ends. Only the first two
 * connections are read. getInverseAssociation gets the far class's view from the model and builds
 * a new inverse view when that lookup returns this same object, as in a self-association.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;

import ru.novosoft.uml.foundation.core.MAssociation;
import ru.novosoft.uml.foundation.core.MAssociationEnd;

public class AXassociationNsumlImpl extends AXmodelElementNsumlImpl implements AXassociation {

    private MAssociation assoc;
    private AXclass cls;
    private AXassociationEnd thisEnd;
    private AXassociationEnd otherEnd;
    private String name;

    public AXassociationNsumlImpl(MAssociation assoc, AXmodelNsumlImpl model, AXclass cls) {
        this(assoc, model, cls, false);
    }

    /**
     * Naming: a navigable, named far end gives its name plus the far class's getNameForMethod; if
     * the far end is not navigable but this end is named, this end's name is used instead;
     * otherwise the far class's plain name. Far end "items" on a class whose getNameForMethod
     * returns "Item" gives "itemsItem".
     */
    private AXassociationNsumlImpl(MAssociation assoc, AXmodelNsumlImpl model, AXclass cls, boolean inverse) {
        super(assoc, model);
        this.assoc = assoc;
        this.cls = cls;
        // The association needs at least two connections; only the first two are wrapped.
        AXassociationEnd end0 = (AXassociationEnd) model.getModelElement((MAssociationEnd) assoc.getConnections().get(0));
        AXassociationEnd end1 = (AXassociationEnd) model.getModelElement((MAssociationEnd) assoc.getConnections().get(1));

        // When both ends attach to cls, end0 becomes thisEnd, and end1 in the inverse view.
        if (end0.getOwner().equals(cls) && !inverse) {
            thisEnd = end0;
            otherEnd = end1;
        } else {
            // Reached when end0 is not attached to cls or when the inverse view is built; end1's
            // owner is not checked here.
            thisEnd = end1;
            otherEnd = end0;
        }

        // determine association name
        if (otherEnd.isNavigable() && otherEnd.getName() != null)
            name = otherEnd.getName() + otherEnd.getOwner().getNameForMethod();
        else if (!otherEnd.isNavigable() && thisEnd.getName() != null)
            name = thisEnd.getName() + otherEnd.getOwner().getNameForMethod();
        else
            name = otherEnd.getOwner().getName();
    }

    public AXassociationEnd getThisEnd() {
        return thisEnd;
    }

    public AXassociationEnd getOtherEnd() {
        return otherEnd;
    }

    /**
     * The same underlying association, seen from the far class. In a self-association the far
     * class's view may be this one, so the view from the other end is built.
     */
    public AXassociation getInverseAssociation() {
        // The model's view for the far class is compared by identity with this one.
        AXassociation inverse = model.getAssociation(assoc, getOtherEnd().getOwner());
        return (inverse != this) ? inverse : new AXassociationNsumlImpl(assoc, model, cls, true);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return getClass().getName() + " " + getName() + ": " + getThisEnd().getOwner().getQualifiedName() + " -> "
                + getOtherEnd().getOwner().getQualifiedName();
    }
}
