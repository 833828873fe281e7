package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXabstraction;

import java.util.HashMap;

import org.omg.uml.foundation.core.Abstraction;

/**
 * <P><B>Purpose:</B>
 * An abstraction is a dependency that relates two elements that represent the same
 * concept at different levels of abstraction or from different viewpoints. For example,
 * you can use an abstraction to relate the analysis-level class ReservationRequest to
 * the design-level class ReservationRequest where the source and target classes tend to
 * name the same concept.
 * </P><P><B>Description:</B>
 * A dependency is a relationship between two modeling elements, in which a change to
 * one modeling element (the independent element) will affect the other modeling element
 * (the dependent element).
 * </P>
 */
public class AXabstractionMdrImpl
  extends AXdependencyMdrImpl
  implements AXabstraction
  {
  
  //------------------------------------------------------------------------------------
  // Constructor(s).
  //------------------------------------------------------------------------------------  
  public AXabstractionMdrImpl(Abstraction uml, AXmodelMdrImpl model, HashMap taggedValues)
    {
    // An Abstraction is a Dependency in the UML metamodel, so client, supplier and the other
    // dependency behaviour come from AXdependencyMdrImpl unchanged.
    super(uml , model , taggedValues);
    }

  }
