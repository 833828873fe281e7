/*
 * Wraps an NSUML class or interface as an AXclass and turns its raw generalizations, dependencies,
 * features and association ends into wrappers looked up through the owning model. The direct
 * relationship lists are built on first call and cached in fields; nothing in this class rebuilds
 * them, so later changes to the underlying classifier are not seen. The derived queries (extent,
 * implemented interfaces, inherited members and associations) build a fresh list on each call by
 * walking those cached lists, and recurse into parent or child wrappers when deep is set.
 * Abstraction dependencies act as realization edges: where this class is client they lead to
 * supplier interfaces, and where it is supplier they lead to implementing clients.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXabstraction;
import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXdependency;
import de.quaralix.ax.devtools.uml.AXgeneralization;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import ru.novosoft.uml.foundation.core.MAssociationEnd;
import ru.novosoft.uml.foundation.core.MAttribute;
import ru.novosoft.uml.foundation.core.MClass;
import ru.novosoft.uml.foundation.core.MClassifier;
import ru.novosoft.uml.foundation.core.MDependency;
import ru.novosoft.uml.foundation.core.MGeneralization;
import ru.novosoft.uml.foundation.core.MInterface;
import ru.novosoft.uml.foundation.core.MOperation;

public class AXclassNsumlImpl extends AXclassifierNsumlImpl implements AXclass
{
  private transient Logger logger = Logger.getLogger(getClass());
  
  /**
   * Held as MClassifier so that both accepted kinds fit; isInterface tests this field for
   * MInterface.
   */
  private MClassifier cls;
  /**
   * Lazy caches: null means not built yet. Once built, the same list object is handed to every
   * caller, so a caller that modifies a returned list modifies the cache.
   */
  private ArrayList generalizations = null;
  private ArrayList specializations = null;
  private ArrayList abstractions = null;
  private ArrayList realizations = null;
  private ArrayList supplierDependencies = null;
  private ArrayList clientDependencies = null;
  /**
   * Attributes and operations are filled together by initFeatures, so they are either both null or
   * both built.
   */
  private ArrayList attributes = null;
  private ArrayList operations = null;
  private ArrayList associations = null;
  private ArrayList associationEnds = null;
  
  public AXclassNsumlImpl(MClass cls, AXmodelNsumlImpl model)
  {
    // The cast selects the private MClassifier constructor; without it the call would resolve back
    // to this same constructor.
    this((MClassifier) cls, model);
  }

  public AXclassNsumlImpl(MInterface cls, AXmodelNsumlImpl model)
  {
    this((MClassifier) cls, model);
  }

  private AXclassNsumlImpl(MClassifier cls, AXmodelNsumlImpl model)
  {
    // The superclass stores the element and model and computes the package path once.
    super(cls, model);
    this.cls = cls;
  }

  /**
   * Edges in which this class is the child; getParent on each gives a direct parent. Order follows
   * the classifier's own collection.
   */
  public List getGeneralizations()
  {
    if (generalizations == null)
    {
      generalizations = new ArrayList();
      for (Iterator iter = cls.getGeneralizations().iterator(); iter.hasNext(); )
      {
        MGeneralization gen = (MGeneralization) iter.next();
        generalizations.add(model.getModelElement(gen));
      }
    }
    return generalizations;
  }

  /**
   * Edges in which this class is the parent; getExtent reads getChild on each.
   */
  public List getSpecializations()
  {
    if (specializations == null)
    {
      specializations = new ArrayList();
      for (Iterator iter = cls.getSpecializations().iterator(); iter.hasNext(); )
      {
        MGeneralization gen = (MGeneralization) iter.next();
        specializations.add(model.getModelElement(gen));
      }
    }
    return specializations;
  }

  /**
   * Client dependencies that are abstractions, so each supplier is a type this class realizes. The
   * list is built from the getClientDependencies cache.
   */
  public List getAbstractions()
  {
    if (abstractions == null)
    {
      abstractions = new ArrayList();
      for (Iterator iter = getClientDependencies().iterator(); iter.hasNext(); )
      {
        Object o = iter.next();
        if (o instanceof AXabstraction)
        {
          abstractions.add(o);
        }
      }
    }
    return abstractions;
  }

  /**
   * Supplier dependencies that are abstractions, so each client is a type that realizes this
   * class.
   */
  public List getRealizations()
  {
    if (realizations == null)
    {
      realizations = new ArrayList();
      for (Iterator iter = getSupplierDependencies().iterator();
      	iter.hasNext(); )
      {
        Object o = iter.next();
        if (o instanceof AXabstraction)
        {
          realizations.add(o);
        }
      }
    }
    return realizations;
  }

  public List getClientDependencies()
  {
    if (clientDependencies == null)
    {
      clientDependencies = new ArrayList();
      for (Iterator iter = cls.getClientDependencies().iterator();
        iter.hasNext(); )
      {
        MDependency dep = (MDependency) iter.next();
        clientDependencies.add(model.getModelElement(dep));
      }
    }
    return clientDependencies;
  }

  public List getSupplierDependencies()
  {
    if (supplierDependencies == null)
    {
      supplierDependencies = new ArrayList();
      for (Iterator iter = cls.getSupplierDependencies().iterator();
        iter.hasNext(); )
      {
        MDependency dep = (MDependency) iter.next();
        supplierDependencies.add(model.getModelElement(dep));
      }
    }
    return supplierDependencies;
  }
  
  /**
   * One pass splits the features by kind and drops any feature that is neither an attribute nor an
   * operation. Both lists are replaced, which is harmless because the getters call this only while
   * their list is still null.
   */
  private void initFeatures()
  {
    attributes = new ArrayList();
    operations = new ArrayList();
    for (Iterator iter = cls.getFeatures().iterator(); iter.hasNext(); )
    {
      Object o = iter.next();
      if (o instanceof MAttribute)
      {
        attributes.add(model.getModelElement((MAttribute) o));
      }
      else if (o instanceof MOperation)
      {
        operations.add(model.getModelElement((MOperation) o));
      }
    }
  }

  public List getAttributes()
  {
    if (attributes == null)
    {
      initFeatures();
    }
    return attributes;
  }

  public List getOperations()
  {
    if (operations == null)
    {
      initFeatures();
    }
    return operations;
  }

  /**
   * Collects subtypes through specializations and then realizations. Example: A has subclasses B
   * (abstract) and C, and B has subclass D. With deep and excludeNonInstantiable set, B is skipped
   * together with its whole subtree, so D is not returned even if it is instantiable. With the
   * filter off the result is [B, D, C]. A class reached by two paths appears twice.
   */
  public List getExtent(boolean deep, boolean excludeNonInstantiable)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getSpecializations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getChild();
      // Reduces to "filter off, or class instantiable". A class that fails the test is not
      // recursed into either.
      if (! excludeNonInstantiable || (excludeNonInstantiable && cls.isInstantiable()))
      {
        ret.add(cls);
        if (deep)
        {
          ret.addAll(cls.getExtent(deep, excludeNonInstantiable));
        }
      }
    }
    for (Iterator iter = getRealizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getClient();
      if (! excludeNonInstantiable || (excludeNonInstantiable && cls.isInstantiable()))
      {
        ret.add(cls);
        if (deep)
        {
          ret.addAll(cls.getExtent(deep, excludeNonInstantiable));
        }
      }
    }
    return ret;
  }
  /**
   * Unlike getExtent, recursion happens whether or not the parent is an interface. With deep set,
   * interfaces reached through a concrete superclass are collected too; without it, only directly
   * named interfaces are returned. Duplicates are kept.
   */
  public List getImplementedInterfaces(boolean deep)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (cls.isInterface())
      {
        ret.add(cls);
      }
      if (deep)
      {
        ret.addAll(cls.getImplementedInterfaces(deep));
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (cls.isInterface())
      {
        ret.add(cls);
      }
      if (deep)
      {
        ret.addAll(cls.getImplementedInterfaces(deep));
      }
    }
    return ret;
  }

  /**
   * Only one level: every direct parent that is not an interface, in generalization order.
   */
  public List getSuperClasses()
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! cls.isInterface())
      {
        ret.add(cls);
      }
    }
    return ret;
  }

  /**
   * Returns the first non-interface parent in generalization order, so any further class parents
   * are ignored here. Returns null when there is none, and existSuperClass relies on that.
   */
  public AXclass getSuperClass()
  {
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! cls.isInterface())
      {
        return cls;
      }
    }
    return null;
  }

  public boolean existSuperClass()
  {
    return getSuperClass() == null ? false : true;
  }

  /**
   * With excludeImplemented set, only non-instantiable ancestors (abstract classes or interfaces)
   * contribute, and a concrete ancestor also stops the walk above it. Example: C extends concrete
   * B, which extends abstract A. Deep and excluding gives nothing, because B is skipped and A is
   * never reached. Deep without excluding gives B's attributes followed by A's.
   */
  public List getInheritedAttributes(boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getAttributes());
        if (deep)
        {
          ret.addAll(cls.getInheritedAttributes(deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getAttributes());
        if (deep)
        {
          ret.addAll(cls.getInheritedAttributes(deep, excludeImplemented));
        }
      }
    }
    return ret;
  }

  /**
   * Same traversal and filtering as getInheritedAttributes, but over operations.
   */
  public List getInheritedOperations(boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getOperations());
        if (deep)
        {
          ret.addAll(cls.getInheritedOperations(deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        logger.debug("  use operations!");
        ret.addAll(cls.getOperations());
        if (deep)
        {
          ret.addAll(cls.getInheritedOperations(deep, excludeImplemented));
        }
      }
    }
    return ret;
  }

  /**
   * Wraps each raw association end attached to this classifier. Unlike getAssociations, no
   * viewpoint is applied.
   */
  public List getAssociationEnds()
  {
    if (associationEnds == null)
    {
      associationEnds = new ArrayList();
      for (Iterator iter = cls.getAssociationEnds().iterator(); iter.hasNext(); )
      {
        MAssociationEnd end = (MAssociationEnd) iter.next();
        associationEnds.add(model.getModelElement(end));
      }
    }
    return associationEnds;
  }

  /**
   * Builds one association per end, with this class as the viewpoint. getThisEnd and getOtherEnd
   * therefore refer to this class and its partner. The second end of a self-association gets the
   * inverse view.
   */
  public List getAssociations()
  {
    if (associations == null)
    {
      associations = new ArrayList();
      for (Iterator iter = cls.getAssociationEnds().iterator(); iter.hasNext(); )
      {
        MAssociationEnd end = (MAssociationEnd) iter.next();
        AXassociation assoc = model.getAssociation(end.getAssociation(), this);
        // getRealElement is compared by identity with the raw end. Because the list holds one
        // entry per end, a self-association contributes two entries.
        associations.add(assoc.getThisEnd().getRealElement() == end ? assoc : assoc.getInverseAssociation());
      }
    }
    return associations;
  }

  /**
   * Keeps associations whose far end is at most one. Non-navigable far ends count only when
   * includeNonNavigable is set. getAssociations is cached, so calling it on each loop pass costs
   * nothing extra.
   */
  public List getXTo1Associations(boolean includeNonNavigable)
  {
    ArrayList ret = new ArrayList();
    for (int i = 0; i < getAssociations().size(); i++)
    {
      AXassociation assoc = (AXassociation) getAssociations().get(i);
      if (assoc.getOtherEnd().getMultiplicity().isAtMostOne()
      		&& (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
      {
        ret.add(assoc);
      }
    }
    return ret;
  }

  /**
   * Keeps associations whose far end is unbounded, under the same navigability rule.
   */
  public List getXToNAssociations(boolean includeNonNavigable)
  {
    ArrayList ret = new ArrayList();
    for (int i = 0; i < getAssociations().size(); i++)
    {
      AXassociation assoc = (AXassociation) getAssociations().get(i);
      if (assoc.getOtherEnd().getMultiplicity().isUnbounded()
      		&& (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
      {
        ret.add(assoc);
      }
    }
    return ret;
  }

  /**
   * Both ends must be unbounded. Any association kept here also passes the getXToNAssociations
   * test, so it appears in both lists.
   */
  public List getNToMAssociations(boolean includeNonNavigable)
  {
    ArrayList ret = new ArrayList();
    for (int i = 0; i < getAssociations().size(); i++)
    {
      AXassociation assoc = (AXassociation) getAssociations().get(i);
      if (assoc.getThisEnd().getMultiplicity().isUnbounded()
      		&& assoc.getOtherEnd().getMultiplicity().isUnbounded()
      		&& (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
      {
        ret.add(assoc);
      }
    }
    return ret;
  }


  /**
   * Each parent's getAssociations is built with that parent as the viewpoint, so getThisEnd on the
   * inherited entries refers to the parent, not to this class.
   */
  public List getInheritedAssociations(boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getAssociations());
        if (deep)
        {
          ret.addAll(cls.getInheritedAssociations(deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getAssociations());
        if (deep)
        {
          ret.addAll(cls.getInheritedAssociations(deep, excludeImplemented));
        }
      }
    }
    return ret;
  }

  
  /**
   * Same walk as getInheritedAssociations, but at each ancestor the x-to-1 filter is applied with
   * includeNonNavigable passed through unchanged.
   */
  public List getInheritedXTo1Associations(boolean includeNonNavigable, 
      boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getXTo1Associations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedXTo1Associations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getXTo1Associations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedXTo1Associations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    return ret;
  }

  /**
   * Same walk, applying the x-to-n filter at each ancestor.
   */
  public List getInheritedXToNAssociations(boolean includeNonNavigable, 
      boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getXToNAssociations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedXToNAssociations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getXToNAssociations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedXToNAssociations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    return ret;
  }

  /**
   * Same walk, applying the n-to-m filter at each ancestor.
   */
  public List getInheritedNToMAssociations(boolean includeNonNavigable, 
      boolean deep, boolean excludeImplemented)
  {
    ArrayList ret = new ArrayList();
    for (Iterator iter = getGeneralizations().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXgeneralization) iter.next()).getParent();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getNToMAssociations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedNToMAssociations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    for (Iterator iter = getAbstractions().iterator(); iter.hasNext(); )
    {
      AXclass cls = ((AXabstraction) iter.next()).getSupplier();
      if (! excludeImplemented || (excludeImplemented && ! cls.isInstantiable()))
      {
        ret.addAll(cls.getNToMAssociations(includeNonNavigable));
        if (deep)
        {
          ret.addAll(cls.getInheritedNToMAssociations(includeNonNavigable, 
              deep, excludeImplemented));
        }
      }
    }
    return ret;
  }
  
  public boolean isInterface()
  {
    // An MClass carrying the stereotype "interface" also counts as an interface, which makes it
    // non-instantiable and changes every filter that depends on that.
    return cls instanceof MInterface 
      || "interface".equals(getStereotype()) ? true : false;
  }
  
  public boolean isAbstract()
  {
    return cls.isAbstract();
  }
  
  public boolean isInstantiable()
  {
    // Drives the excludeNonInstantiable and excludeImplemented filters in the traversals above.
    return ! isAbstract() && ! isInterface();
  }
  
  public boolean isDependencySupplier(AXclass client, String stereoType, String name)
  {
    // Looks for a supplier dependency whose client equals the given class and whose stereotype and
    // name both match, with null and empty counted as equal.
    for (int i = 0; i < getSupplierDependencies().size(); i++)
    {
      AXdependency dependency = (AXdependency) getSupplierDependencies().get(i);
      if (dependency.getClient().equals(client) 
          && stringsEqual(dependency.getStereotype(), stereoType)
          && stringsEqual(dependency.getName(), name))
      {
        return true;
      }
    }
    return false;
  }

  public boolean isDependencyClient(AXclass supplier, String stereoType, String name)
  {
    for (int i = 0; i < getClientDependencies().size(); i++)
    {
      AXdependency dependency = (AXdependency) getClientDependencies().get(i);
      if (dependency.getSupplier().equals(supplier) 
          && stringsEqual(dependency.getStereotype(), stereoType)
          && stringsEqual(dependency.getName(), name))
      {
        return true;
      }
    }
    return false;
  }
  
  // null and empty strings count as equal
  private boolean stringsEqual(String s1, String s2)
  {
    // Examples: (null, "") gives true; ("", "x") gives false; ("x", null) gives false through
    // equals.
    if (s1 == null || s1.length() == 0)
    {
      if (s2 == null || s2.length() == 0)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return s1.equals(s2);
    }
  }
  
  public String toString()
  {
    // Produces for example "interface a.b.I" or "class a.b.C".
    return new StringBuffer()
    .append(isInterface() ? "interface " : "class ")
    .append(getQualifiedName()).toString();
  }
}
