/*
 * Wraps a UML class or interface and answers structural questions about it: its features, its
 * relationship lists, its associations as seen from its own side, and queries that walk the
 * generalization and abstraction graph. Relationship and association-end lists come ready-made
 * from the constructor's caller. Attribute and operation wrappers are gathered from the raw
 * feature list during construction, and associations are built on first request and then cached.
 * The traversal methods recurse through neighbouring AXclass objects and join their results, so
 * order follows the relationship lists and repeated entries are kept.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXabstraction;
import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXassociationEnd;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXdependency;
import de.quaralix.ax.devtools.uml.AXgeneralization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.omg.uml.foundation.core.AssociationEnd;
import org.omg.uml.foundation.core.Attribute;
import org.omg.uml.foundation.core.Classifier;
import org.omg.uml.foundation.core.Interface;
import org.omg.uml.foundation.core.Operation;
import org.omg.uml.foundation.core.UmlAssociation;
import org.omg.uml.foundation.core.UmlClass;

/**
 * AXclassMdrImpl represents a UML class or interface model element.
 */
public class AXclassMdrImpl
  extends AXclassifierMdrImpl
  implements AXclass
  {

  //------------------------------------------------------------------------------------
  // Attributes.
  // 
  //------------------------------------------------------------------------------------  
  private Classifier cls = null;
  /**
   * Association-end wrappers supplied by the constructor's caller. getAssociations turns each of
   * them into one association entry.
   */
  private ArrayList assocEnds = null;
  /**
   * Filled in feature order by init during construction. It starts empty, so a class with no
   * operations returns an empty list.
   */
  private ArrayList operations = new ArrayList();
  private ArrayList attributes = new ArrayList();
  /**
   * Both this list and specializations hold AXgeneralization objects. The inheritance queries read
   * the parent of each generalization, and getExtent reads the child of each specialization.
   */
  private ArrayList generalizations;
  private ArrayList specializations;
  /**
   * Both this list and realizations hold AXabstraction objects. The inheritance queries read the
   * supplier of each abstraction, and getExtent reads the client of each realization.
   */
  private ArrayList abstractions;
  private ArrayList realizations;
  private ArrayList clientDependencies;
  private ArrayList supplierDependencies;
  /**
   * Stays null until the first call to getAssociations, which builds and caches it.
   */
  private ArrayList associations = null;

  //------------------------------------------------------------------------------------
  // Constructor(s).
  //------------------------------------------------------------------------------------  
  public AXclassMdrImpl(UmlClass uml,
                        AXmodelMdrImpl model,
                        HashMap taggedValues,
                        ArrayList generalizations,
                        ArrayList specializations,
                        ArrayList abstractions,
                        ArrayList realizations,
                        ArrayList clientDependencies,
                        ArrayList supplierDependencies,
                        ArrayList assocEnds
                        )
    {
    // Treats a UML class and a UML interface alike: both constructors delegate to the private
    // Classifier constructor. isInterface later tells them apart by the runtime type of the stored
    // element.
    this((Classifier)uml,
         model,
         taggedValues,
         generalizations,
         specializations,
         abstractions,
         realizations,
         clientDependencies,
         supplierDependencies,
         assocEnds);
    }

  public AXclassMdrImpl(Interface uml,
                        AXmodelMdrImpl model,
                        HashMap taggedValues,
                        ArrayList generalizations,
                        ArrayList specializations,
                        ArrayList abstractions,
                        ArrayList realizations,
                        ArrayList clientDependencies,
                        ArrayList supplierDependencies,
                        ArrayList assocEnds
                        )
    {
    this((Classifier)uml,
         model,
         taggedValues,
         generalizations,
         specializations,
         abstractions,
         realizations,
         clientDependencies,
         supplierDependencies,
         assocEnds);
    }
    
  /**
   * Non-null lists are kept as passed, not copied, so the caller and this object share them. A
   * null list becomes a new empty list, so none of the getters ever returns null.
   */
  private AXclassMdrImpl(Classifier uml,
                        AXmodelMdrImpl model,
                        HashMap taggedValues,
                        ArrayList generalizations,
                        ArrayList specializations,
                        ArrayList abstractions,
                        ArrayList realizations,
                        ArrayList clientDependencies,
                        ArrayList supplierDependencies,
                        ArrayList assocEnds
                        )
    {
    super(uml , model , taggedValues);
    this.cls = uml;
    this.assocEnds = assocEnds != null ? assocEnds : new ArrayList();
    this.generalizations = (generalizations==null ? new ArrayList() : generalizations);
    this.specializations = (specializations==null ? new ArrayList() : specializations);
    this.abstractions = (abstractions==null ? new ArrayList() : abstractions);
    this.realizations = (realizations==null ? new ArrayList() : realizations);
    this.clientDependencies = (clientDependencies==null ? new ArrayList() : clientDependencies);
    this.supplierDependencies = (supplierDependencies==null ? new ArrayList() : supplierDependencies);
    // Must run after super has set up the model, because init looks up each feature's wrapper
    // through it.
    init();
    }
  
  /**
   * Sorts the raw features into attributes and operations and keeps each one's model wrapper. Any
   * feature that is neither type is skipped.
   */
  private void init()
    {
    Iterator iter = cls.getFeature().iterator();
    while(iter.hasNext())
      {
      Object o = iter.next();
      if(o instanceof Attribute)
        attributes.add(model.getModelElement((Attribute)o));
      else if(o instanceof Operation)
        operations.add(model.getModelElement((Operation)o));
      }
    }
    
  //------------------------------------------------------------------------------------
  // Methods.
  // 
  //------------------------------------------------------------------------------------
  
  /**
   * Returns a List of all the AXgeneralization objects that represent
   * a relationship to a more general class.
   */
  public List getGeneralizations()
    {
    // Returns the internal list itself, so changes a caller makes to it change this class. The
    // same holds for every list getter in this class.
    return generalizations;
    }

  /**
   * Returns a List of all the AXgeneralization objects that represent
   * a relationship to a more specific class.
   */
  public List getSpecializations()
    {
    return specializations;
    }

  public List getClientDependencies()
    {
    return clientDependencies;
    }

  public List getSupplierDependencies()
    {
    return supplierDependencies;
    }

  /**
   * Returns a List of all the AXabstraction objects that represent
   * a relationship to a more general interface.
   */
  public List getAbstractions()
    {
    return abstractions;
    }

  /**
   * Returns a List of all the AXabstraction objects that represent
   * a relationship to a more specific interface.
   */
  public List getRealizations()
    {
    return realizations;
    }

  /**
   * Returns a List of the model elements for all attributes of this class.
   */
  public List getAttributes()
    {
    return attributes;
    }

  /**
   * Returns a List of the model elements for all operations of this class.
   */
  public List getOperations()
    {
    return operations;
    }

  /**
   * Returns a List of all AXassociationEnd objects.
   */
  public List getAssociationEnds()
    {
    return assocEnds;
    }

  /**
   * Returns true is this class is a UML interface, false if it is a UML class.
   * An interface can have a stereotype <<interface>>.
   */
  public boolean isInterface()
    {
    // A UmlClass carrying the stereotype "interface" also counts as an interface. It is therefore
    // also non-instantiable and prints as "interface" in toString.
    return cls instanceof Interface || "interface".equals(getStereotype());
    }
  
  public boolean isAbstract()
    {
    return cls.isAbstract();
    }
  
  /**
   * Returns true is this class or interface can have instances. Abstract class and
   * interfaces cannot be instantiated and therefore this method returns false for those
   * classes and interfaces.
   */
  public boolean isInstantiable()
    {
    // For example, an abstract class gives false, as does a class stereotyped "interface"; a plain
    // concrete class gives true.
    return !isInterface() && !isAbstract();
    }

  /**
   * List of AXassociation.
   */
  public List getAssociations()
    {
    // Built once on first call and cached. Later additions to the association-end list are not
    // reflected. Each association is fetched from the model as seen from this class, so this class
    // is on its thisEnd; the second end of a self-association gets the inverse view.
    if(associations == null)
      {
      associations = new ArrayList();
      // One association is added for each association end, in list order, so a self-association
      // contributes two entries, one for each of its ends.
      for(int i = 0; i < getAssociationEnds().size(); i++)
        {
        AXassociationEnd aAssocEnd = (AXassociationEnd)getAssociationEnds().get(i);
        AssociationEnd assocEnd = (AssociationEnd)aAssocEnd.getRealElement();
        UmlAssociation assoc = assocEnd.getAssociation();
        AXassociation aAssoc = model.getAssociation(assoc, this);
        // The ends are compared by reference, so the direct view is kept only when the model's
        // association holds this very end wrapper as thisEnd. Otherwise the inverse view is used,
        // which puts this end on the this side.
        associations.add(aAssoc.getThisEnd() == aAssocEnd ? aAssoc : aAssoc.getInverseAssociation());
        }
      }
    return associations;
    }
    
  /**
   * List of all associations where the other class has a multiplicity of {0,1} or {1}.
   */
  public List getXTo1Associations(boolean includeNonNavigable)
    {
    // Keeps an association when the far end allows at most one instance. A non-navigable far end
    // counts only when includeNonNavigable is true; for example, a far end of 0..1 that is not
    // navigable is returned only with the flag set.
    ArrayList ret = new ArrayList();
    for(int i = 0; i < getAssociations().size(); i++)
      {
      AXassociation assoc = (AXassociation)getAssociations().get(i);
      if(assoc.getOtherEnd().getMultiplicity().isAtMostOne() && (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
        ret.add(assoc);
      }
    return ret;
    }

  /**
   * List of all associations where the other class has a multiplicity of {0..*} or {*}.
   */
  public List getXToNAssociations(boolean includeNonNavigable)
    {
    // Keeps an association when the far end is unbounded, with the same navigability rule as
    // getXTo1Associations. An association with both ends unbounded therefore appears here as well
    // as in getNToMAssociations.
    ArrayList ret = new ArrayList();
    for(int i = 0; i < getAssociations().size(); i++)
      {
      AXassociation assoc = (AXassociation)getAssociations().get(i);
      if(assoc.getOtherEnd().getMultiplicity().isUnbounded() && (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
        ret.add(assoc);
      }
    return ret;
    }

  /**
   * List of all associations where both ends have an unbounded multiplicity.
   */
  public List getNToMAssociations(boolean includeNonNavigable)
    {
    ArrayList ret = new ArrayList();
    for(int i = 0; i < getAssociations().size(); i++)
      {
      AXassociation assoc = (AXassociation)getAssociations().get(i);
      // Both ends must be unbounded, but navigability is tested only on the far end, so a
      // non-navigable near end does not exclude the association.
      if(assoc.getThisEnd().getMultiplicity().isUnbounded() && assoc.getOtherEnd().getMultiplicity().isUnbounded() && (assoc.getOtherEnd().isNavigable() || includeNonNavigable))
        ret.add(assoc);
      }
    return ret;
    }

  /**
   * True if any dependency in which this class is the supplier has the given client and matches
   * both stereotype and name. Null and empty strings count as equal, so passing null for the name
   * matches an unnamed dependency.
   */
  public boolean isDependencySupplier(AXclass client, String stereoType, String name)
    {
    for(int i = 0; i < getSupplierDependencies().size(); i++)
      {
      AXdependency dependency = (AXdependency)getSupplierDependencies().get(i);
      if(dependency.getClient().equals(client))
        {
        if(   stringsEqual(dependency.getStereotype(), stereoType)
           && stringsEqual(dependency.getName(), name))
          return true;
        }
      }
    return false;
    }

  /**
   * Mirror of isDependencySupplier that scans the dependencies where this class is the client,
   * matching on their supplier.
   */
  public boolean isDependencyClient(AXclass supplier, String stereoType, String name)
    {
    for(int i = 0; i < getClientDependencies().size(); i++)
      {
      AXdependency dependency = (AXdependency)getClientDependencies().get(i);
      if(dependency.getSupplier().equals(supplier))
        {
        if(   stringsEqual(dependency.getStereotype(), stereoType)
           && stringsEqual(dependency.getName(), name))
          return true;
        }
      }
    return false;
    }
    
  /**
   * Null and empty strings are treated as equal.
   */
  private boolean stringsEqual(String s1, String s2)
    {
    // For example, null and "" compare equal, "" and "x" do not, and "a" and "a" do. The
    // comparison is case-sensitive.
    if(s1 == null || s1.length() == 0)
      return s2 == null || s2.length() == 0;
    else
      return s1.equals(s2);
    }
    
  /**
   * Collects subclasses through specializations, then the classes that realize this one. When
   * excludeNonInstantiable is true a skipped class is not descended into, so its own subclasses
   * are left out even when they are instantiable. No repeats are removed, so a class reached by
   * two paths appears twice.
   */
  public List getExtent(boolean deep, boolean excludeNonInstantiable)
    {
    ArrayList ret = new ArrayList();
    Iterator iter = getSpecializations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getChild();
      if(!excludeNonInstantiable || cls.isInstantiable())
        {
        ret.add(cls);
        if(deep)
          ret.addAll(cls.getExtent(deep, excludeNonInstantiable));
        }
      }
    iter = getRealizations().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getClient();
      if(!excludeNonInstantiable || cls.isInstantiable())
        {
        ret.add(cls);
        if(deep)
          ret.addAll(cls.getExtent(deep, excludeNonInstantiable));
        }
      }
    return ret;
    }
    
  /**
   * Returns a list of all interfaces this AXclass implements.
   */
  public List getImplementedInterfaces(boolean deep)
    {
    // Takes interface parents from the generalizations, then interface suppliers from the
    // abstractions. With deep set, the walk also recurses through parents that are not interfaces,
    // so an interface of a superclass is included. Each parent's ancestors follow it directly in
    // the result.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(cls.isInterface())
        ret.add(cls);
      if(deep)
        ret.addAll(cls.getImplementedInterfaces(deep));
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(cls.isInterface())
        ret.add(cls);
      if(deep)
        ret.addAll(cls.getImplementedInterfaces(deep));
      }
    return ret;
    }
    
  /**
   * Returns a list of all parent classes of this AXclass that are not interfaces.
   */
  public List getSuperClasses()
    {
    // Looks only at direct generalizations and ignores abstractions, so ancestors further up are
    // not included.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!cls.isInterface())
        ret.add(cls);
      }
    return ret;
    }

  /**
   * Returns the first parent of this class that is not an interface, or null if
   * there is none.
   */
  public AXclass getSuperClass()
    {
    // The first non-interface parent in generalization order wins; any further ones are ignored
    // here.
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXclass cls = ((AXgeneralization)iter.next()).getParent();
      if(!cls.isInterface())
        return cls;
      }
    return null;
    }
    
  /**
   * Returns true if this class has a superclass, false otherwise
   */
  public boolean existSuperClass()
    {
    // Walks the generalizations on each call; nothing is cached.
    return getSuperClass() != null;
    }
    
  /**
   * Return all inherited attribute fields of this AXclass.
   */
  public List getInheritedAttributes(boolean deep, boolean excludeImplemented)
    {
    // With excludeImplemented, only non-instantiable parents, meaning interfaces or abstract
    // classes, contribute, and recursion stops at an instantiable parent. For example, if C
    // extends abstract B and B extends concrete A, then with deep and excludeImplemented C gets
    // only B's attributes; without excludeImplemented it gets B's and then A's.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getAttributes());
        if(deep)
          ret.addAll(cls.getInheritedAttributes(deep, excludeImplemented));
        }
      }
    // The same walk as for generalizations, applied to the suppliers of this class's abstractions.
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getAttributes());
        if(deep)
          ret.addAll(cls.getInheritedAttributes(deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * Return all inherited operation fields of this AXclass.
   */
  public List getInheritedOperations(boolean deep, boolean excludeImplemented)
    {
    // Same walk and same excludeImplemented rule as getInheritedAttributes, but gathering
    // operation wrappers instead of attributes.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getOperations());
        if(deep)
          ret.addAll(cls.getInheritedOperations(deep, excludeImplemented));
        }
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getOperations());
        if(deep)
          ret.addAll(cls.getInheritedOperations(deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * Return all inherited associations of this AXclass.
   */
  public List getInheritedAssociations(boolean deep, boolean excludeImplemented)
    {
    // Each parent contributes its own getAssociations list. Those entries are viewed from the
    // parent, so their thisEnd owner is the parent, not this class.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getAssociations());
        if(deep)
          ret.addAll(cls.getInheritedAssociations(deep, excludeImplemented));
        }
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getAssociations());
        if(deep)
          ret.addAll(cls.getInheritedAssociations(deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * Return all inherited associations collected by {@link #getXTo1Associations(boolean)}.
   */
  public List getInheritedXTo1Associations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented)
    {
    // Applies the parent's own getXTo1Associations filter with the same includeNonNavigable flag,
    // then follows the usual inheritance walk. Entries stay in the parent's view.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getXTo1Associations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedXTo1Associations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getXTo1Associations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedXTo1Associations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * Return all inherited associations collected by {@link #getXToNAssociations(boolean)}.
   */
  public List getInheritedXToNAssociations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented)
    {
    // Same walk as getInheritedXTo1Associations, with each parent's getXToNAssociations filter.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getXToNAssociations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedXToNAssociations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getXToNAssociations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedXToNAssociations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * Return all inherited associations collected by {@link #getNToMAssociations(boolean)}.
   */
  public List getInheritedNToMAssociations(boolean includeNonNavigable, boolean deep, boolean excludeImplemented)
    {
    // Same walk as getInheritedXTo1Associations, with each parent's getNToMAssociations filter.
    ArrayList ret = new ArrayList();
    Iterator iter = getGeneralizations().iterator();
    while(iter.hasNext())
      {
      AXgeneralization ax = (AXgeneralization)iter.next();
      AXclass cls = ax.getParent();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getNToMAssociations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedNToMAssociations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    iter = getAbstractions().iterator();
    while(iter.hasNext())
      {
      AXabstraction ax = (AXabstraction)iter.next();
      AXclass cls = ax.getSupplier();
      if(!excludeImplemented || !cls.isInstantiable())
        {
        ret.addAll(cls.getNToMAssociations(includeNonNavigable));
        if(deep)
          ret.addAll(cls.getInheritedNToMAssociations(includeNonNavigable, deep, excludeImplemented));
        }
      }
    return ret;
    }

  /**
   * For example, a class stereotyped "interface" prints as "interface" followed by its qualified
   * name.
   */
  public String toString()
    {
    StringBuffer sb = new StringBuffer();
    sb.append(isInterface() ? "interface" : "class");
    sb.append(" ");
    sb.append(getQualifiedName());
    return sb.toString();
    }
  
  }
