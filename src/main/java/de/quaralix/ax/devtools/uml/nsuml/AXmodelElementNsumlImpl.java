/*
 * Common base for the NSUML wrappers. It keeps the raw element and the owning model, computes the
 * dotted package path once at construction, and reads names, tagged values and stereotypes from
 * the raw element on each call.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelElementAbstract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.novosoft.uml.foundation.core.MModelElement;
import ru.novosoft.uml.foundation.core.MNamespace;
import ru.novosoft.uml.foundation.extension_mechanisms.MTaggedValue;
import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.model_management.MPackage;

public abstract class AXmodelElementNsumlImpl extends AXmodelElementAbstract
{
  protected AXmodelNsumlImpl model;
  private MModelElement modelElement;
  private String namespaceName;

  protected AXmodelElementNsumlImpl(MModelElement modelElement, 
      AXmodelNsumlImpl model)
  {
    this.modelElement = modelElement;
    this.model = model;
    init();
  }
  
  /**
   * Walks the namespaces outward and prepends each package name. It stops at the model root or at
   * the first namespace that is not a package. Example: a class in package b inside package a
   * inside the model gives "a.b".
   */
  private void init()
  {
    StringBuffer namespaceName = new StringBuffer();
    MNamespace ns = modelElement.getNamespace();
    // The model root is excluded so that its own name never enters the path.
    while (ns instanceof MPackage && ! (ns instanceof MModel))
    {
      if (namespaceName.length() > 0)
      {
        namespaceName.insert(0, ".");
      }
      namespaceName.insert(0, ns.getName());
      ns = ns.getNamespace();
    }
    // An element that sits directly in the model ends with an empty path, which is stored as null
    // rather than "".
    this.namespaceName = namespaceName.length() > 0 
        ? namespaceName.toString() : null;
  }
  
  public String getName()
  {
    return modelElement.getName();
  }

  public String getNamespaceName()
  {
    return namespaceName;
  }

  public String getTaggedValue(String tag)
  {
    return modelElement.getTaggedValue(tag);
  }

  public String getTaggedValue(String tag, String dflt)
  {
    return modelElement.getTaggedValue(tag) == null 
      ? dflt : modelElement.getTaggedValue(tag);
  }

  public List getTaggedValues(String tag)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = modelElement.getTaggedValues().iterator();
    	iter.hasNext(); )
    {
      MTaggedValue tv = (MTaggedValue) iter.next();
      // A null tag matches tagged values that have no tag. Every matching value is returned, in
      // the element's order.
      if (tag == null ? tv.getTag() == null : tag.equals(tv.getTag()))
      {
        ret.add(tv.getValue());
      }
    }
    return ret;
  }
  
  public List getTaggedValueTags()
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = modelElement.getTaggedValues().iterator();
      	iter.hasNext(); )
    {
      // Tags are listed once per tagged value, so a repeated tag appears more than once.
      ret.add(((MTaggedValue) iter.next()).getTag());
    }
    return ret;
  }

  public boolean existTaggedValue(String tag)
  {
    return getTaggedValue(tag) != null;
  }

  public AXmodel getModel()
  {
    return model;
  }

  public Object getRealElement()
  {
    return modelElement;
  }

  public String getStereotype()
  {
    // Returns the stereotype's name, or null when the element has no stereotype.
    return modelElement.getStereotype() == null ? null 
        : modelElement.getStereotype().getName();
  }
}
