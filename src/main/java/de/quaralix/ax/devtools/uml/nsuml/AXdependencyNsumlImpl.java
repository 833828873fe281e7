/*
 * Wraps an NSUML dependency and resolves its client and supplier to AXclass wrappers through the
 * model.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXdependency;

import ru.novosoft.uml.foundation.core.MClassifier;
import ru.novosoft.uml.foundation.core.MDependency;

public class AXdependencyNsumlImpl extends AXmodelElementNsumlImpl implements AXdependency
{
  private MDependency dep;

  public AXdependencyNsumlImpl(MDependency dep, AXmodelNsumlImpl model)
  {
    super(dep, model);
    this.dep = dep;
  }
  
  public AXclass getClient()
  {
    // Only the first client is used. An empty clients collection makes next() throw
    // NoSuchElementException, and a wrapper that is not an AXclass fails the cast.
    return (AXclass) model.getModelElement((MClassifier) dep.getClients()
        .iterator().next());
  }

  public AXclass getSupplier()
  {
    return (AXclass) model.getModelElement((MClassifier) dep.getSuppliers()
        .iterator().next());

  }

  public String toString()
  {
    // Prints the supplier before the client, for example "…: a.I -> a.C".
    return new StringBuffer()
      .append(getClass().getName()).append(": ")
      .append(getSupplier().getQualifiedName())
      .append(" -> ")
      .append(getClient().getQualifiedName())
      .toString();
  }
}
