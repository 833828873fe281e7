/*
 * Wraps one UML association end and fixes at construction its aggregation kind, the raw opposite
 * end and a simplified multiplicity. The wrapped opposite end and the owning class are looked up
 * through the model only when first asked for, then cached. The opposite end is found in the
 * association's connection list, so building an end whose association has fewer than two
 * connections fails with a RuntimeException.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmultiplicity;

import java.util.HashMap;

import org.omg.uml.foundation.core.AssociationEnd;
import org.omg.uml.foundation.datatypes.MultiplicityRange;

public class AXassociationEndMdrImpl
  extends AXmodelElementMdrImpl
  implements AXassociationEnd
  {
  
  /**
   * Compared against the toString form of the UML aggregation value; any other text, such as
   * "ak_none", falls through to AK_NONE.
   */
  public static final String AK_NONE_NAME = "ak_none";
  public static final String AK_AGGREGATE_NAME = "ak_aggregate";
  public static final String AK_COMPOSITE_NAME = "ak_composite";
  
  private AssociationEnd assocEnd;
  private AssociationEnd oppositeEnd;
  private AXassociationEnd aXoppositeEnd = null;
  private AXclass owner = null;
  // one of AK_NONE, AK_AGGREGATE, AK_COMPOSITE
  private int aggregationKind;
  private AXmultiplicity multiplicity;

  //------------------------------------------------------------------------------------
  // Constructor(s).
  //------------------------------------------------------------------------------------  
  public AXassociationEndMdrImpl(AssociationEnd uml, AXmodelMdrImpl model, HashMap taggedValues)
    {
    super(uml , model , taggedValues);
    // A null aggregation, "ak_none" and any unrecognised value all map to AK_NONE, so neither
    // isAggregate nor isComposite is true for them.
    if(uml.getAggregation() == null)
      this.aggregationKind = AK_NONE;
    else if(AK_AGGREGATE_NAME.equals(uml.getAggregation().toString()))
      this.aggregationKind = AK_AGGREGATE;
    else if(AK_COMPOSITE_NAME.equals(uml.getAggregation().toString()))
      this.aggregationKind = AK_COMPOSITE;
    else
      this.aggregationKind = AK_NONE;
    this.assocEnd = uml;
    try
      {
      // The end is found by reference identity: if it is the first connection the second is its
      // opposite, otherwise the first is. Only the first two connections are ever looked at.
      if(assocEnd==(uml.getAssociation().getConnection().get(0)))
        oppositeEnd = (AssociationEnd)uml.getAssociation().getConnection().get(1);
      else
        oppositeEnd = (AssociationEnd)uml.getAssociation().getConnection().get(0);
      }
    catch(Exception ex)
      {
      // Reached when reading the connection list fails, for example when get(1) has no second
      // entry to return. The failure is rethrown as a RuntimeException that names the association.
      throw new RuntimeException("Only one assoc end for " + uml.getAssociation().getName());
      }
    // Only the first range of the multiplicity is read. A null multiplicity or an empty range
    // collection throws inside the try, leaving range null, and the end then defaults to MULT_1.
    MultiplicityRange range = null;
    try{
      range = (MultiplicityRange)uml.getMultiplicity().getRange().iterator().next();
      }
    catch(RuntimeException ex){}
    if(range != null)
      {
      // A lower bound of 0 gives an optional multiplicity and any other lower bound a mandatory
      // one; an upper bound of 1 gives a single value and any other upper bound a many. For
      // example 0..1 gives MULT_0_TO_1, and 2..5 gives MULT_1_TO_N.
      if(range.getLower() == 0)
        {
        if(range.getUpper() == 1)
          this.multiplicity = AXmultiplicity.MULT_0_TO_1;
        else
          this.multiplicity = AXmultiplicity.MULT_0_TO_N;
        }
      else
        {
        if(range.getUpper() == 1)
          this.multiplicity = AXmultiplicity.MULT_1;
        else
          this.multiplicity = AXmultiplicity.MULT_1_TO_N;
        }
      }
    else
      this.multiplicity = AXmultiplicity.MULT_1;
    }

  //------------------------------------------------------------------------------------
  // Methods.
  // 
  //------------------------------------------------------------------------------------
  public int getAggregationKind()
    {
    return aggregationKind;
    }
    
  public boolean isComposite()
    {
    return aggregationKind == AK_COMPOSITE;
    }
    
  public boolean isAggregate()
    {
    return aggregationKind == AK_AGGREGATE;
    }
    
  public boolean isNavigable()
    {
    return assocEnd.isNavigable();
    }
  
  public AXmultiplicity getMultiplicity()
    {
    return multiplicity;
    }
    
  public AXassociationEnd getOppositeEnd()
    {
    // Looked up on the first call rather than in the constructor, then cached. A null result is
    // not cached, so the lookup is repeated on the next call.
    if(aXoppositeEnd == null)
      aXoppositeEnd = (AXassociationEnd)model.getModelElement(oppositeEnd);
    return aXoppositeEnd;
    }
    
  public AXclass getOwner()
    {
    // The owner is the end's participant classifier, cast to AXclass. The result is cached like
    // the opposite end, and a null result is looked up again on the next call.
    if(owner == null)
      owner = (AXclass)model.getModelElement(assocEnd.getParticipant());
    return owner;
    }
    
  }
