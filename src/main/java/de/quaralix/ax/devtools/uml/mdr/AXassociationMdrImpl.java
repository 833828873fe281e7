package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;

import java.util.HashMap;

import org.omg.uml.foundation.core.AssociationEnd;
import org.omg.uml.foundation.core.UmlAssociation;

/**
 * AXassociationMdrImpl, represents an association between two classes.
 */
public class AXassociationMdrImpl
  extends AXmodelElementMdrImpl
  implements AXassociation
  {
  //------------------------------------------------------------------------------------
  // Attributes.
  // 
  //------------------------------------------------------------------------------------
  private UmlAssociation assoc;
  private AXassociationEnd thisEnd;
  private AXassociationEnd otherEnd;
  private String name;
  private HashMap taggedValues;

  //------------------------------------------------------------------------------------
  // Constructor(s).
  //------------------------------------------------------------------------------------  
  public AXassociationMdrImpl(UmlAssociation assoc, AXmodelMdrImpl model, HashMap taggedValues, AXclass cls)
    {
    this(assoc, model, taggedValues, cls, false);
    }

  private AXassociationMdrImpl(UmlAssociation assoc, AXmodelMdrImpl model, HashMap taggedValues, AXclass cls, boolean inverse)
    {
    super(assoc , model , taggedValues);
    this.assoc = assoc;
    this.taggedValues = taggedValues;
    AXassociationEnd end0 = (AXassociationEnd)model.getModelElement((AssociationEnd)assoc.getConnection().get(0));
    AXassociationEnd end1 = (AXassociationEnd)model.getModelElement((AssociationEnd)assoc.getConnection().get(1));
    // If cls owns neither end, end1 becomes thisEnd. In a self-association both owners match, so
    // end0 is thisEnd, and end1 in the inverse view.
    if(cls.equals(end0.getOwner()) && !inverse)
      {
      thisEnd = end0;
      otherEnd = end1;
      }
    else
      {
      thisEnd = end1;
      otherEnd = end0;
      }
    // A navigable, named other end gives its role name plus the other owner's getNameForMethod().
    // A non-navigable other end uses this end's role name instead. Every other case falls back to
    // the other owner's plain name.
    if(otherEnd.isNavigable() && otherEnd.getName() != null)
      name = otherEnd.getName() + otherEnd.getOwner().getNameForMethod();
    else if(!otherEnd.isNavigable() && thisEnd.getName() != null)
      name = thisEnd.getName() + otherEnd.getOwner().getNameForMethod();
    else
      name = otherEnd.getOwner().getName();
    }

  //------------------------------------------------------------------------------------
  // Methods.
  // 
  //------------------------------------------------------------------------------------
  public AXassociationEnd getThisEnd()
    {
    return thisEnd;
    }

  public AXassociationEnd getOtherEnd()
    {
    return otherEnd;
    }
    
  public AXassociation getInverseAssociation()
    {
    // The same UML association seen from the other end's owner, so its thisEnd and otherEnd are
    // swapped relative to this one. In a self-association that owner's view may be this one.
    AXassociation inverse = model.getAssociation(assoc , getOtherEnd().getOwner());
    return (inverse != this) ? inverse : new AXassociationMdrImpl(assoc, model, taggedValues, getThisEnd().getOwner(), true);
    }

  public String getName()
    {
    return name;
    }
    
  public String toString()
    {
    StringBuffer sb = new StringBuffer();
    sb.append(this.getClass().getName());
    sb.append(" ");
    sb.append(getName());
    sb.append(": ");
    sb.append(getThisEnd().getOwner().getQualifiedName());
    sb.append(" -> ");
    sb.append(getOtherEnd().getOwner().getQualifiedName());
    return sb.toString();
    }
  }
