/*
 * Wraps an NSUML generalization, exposes its parent and child as AXclass wrappers looked up
 * through the model, and passes the discriminator through unchanged.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXgeneralization;

import ru.novosoft.uml.foundation.core.MGeneralization;

public class AXgeneralizationNsumlImpl extends AXmodelElementNsumlImpl
	implements AXgeneralization
{
  private MGeneralization gen;
  
  public AXgeneralizationNsumlImpl(MGeneralization gen, 
          AXmodelNsumlImpl model)
  {
    super(gen, model);
    this.gen = gen;
  }
  
  public AXclass getParent()
  {
    // The cast assumes the parent maps to an AXclass wrapper. Any other classifier wrapper causes
    // a ClassCastException.
    return (AXclass) model.getModelElement(gen.getParent());
  }

  public AXclass getChild()
  {
    return (AXclass) model.getModelElement(gen.getChild());
  }
  
  public String getDiscriminator()
  {
    return gen.getDiscriminator();
  }

  
  public String toString()
  {
    // Renders as "name: parent -> child" using qualified names.
    return new StringBuffer()
      .append(getClass().getName()).append(": ")
      .append(getParent().getQualifiedName())
      .append(" -> ")
      .append(getChild().getQualifiedName())
      .toString();
  }
  
}
