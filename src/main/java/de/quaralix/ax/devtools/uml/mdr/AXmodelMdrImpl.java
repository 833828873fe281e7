/*
 * Loads an XMI file through AXmodelReaderMdr and exposes the result as an AXmodel whose
 * root-package queries delegate to the wrapper of the model package. Construction reads the XMI,
 * then init builds lookup maps keyed by the raw MDR objects: tagged values per element,
 * association-end wrappers per participant, generalizations and specializations, client and
 * supplier dependencies, and abstractions and realizations. getModelElement creates wrappers on
 * demand, hands them the matching entries from these maps and caches them in elements. A class or
 * interface wrapper therefore gets only the lists that exist when it is created, so init has to
 * finish first. dispose releases the reader and sets it to null, and finalize calls dispose only
 * if that has not happened yet.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXabstraction;
import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXdependency;
import de.quaralix.ax.devtools.uml.AXgeneralization;
import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXmodelElementAbstract;
import de.quaralix.ax.devtools.uml.AXmodelException;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.uml.foundation.core.Abstraction;
import org.omg.uml.foundation.core.AssociationEnd;
import org.omg.uml.foundation.core.Attribute;
import org.omg.uml.foundation.core.Classifier;
import org.omg.uml.foundation.core.Dependency;
import org.omg.uml.foundation.core.Generalization;
import org.omg.uml.foundation.core.Interface;
import org.omg.uml.foundation.core.ModelElement;
import org.omg.uml.foundation.core.Operation;
import org.omg.uml.foundation.core.Parameter;
import org.omg.uml.foundation.core.TaggedValue;
import org.omg.uml.foundation.core.UmlAssociation;
import org.omg.uml.foundation.core.UmlClass;
import org.omg.uml.modelmanagement.UmlPackage;

public class AXmodelMdrImpl extends AXmodelElementAbstract implements AXmodel {

    private transient Logger logger = Logger.getLogger(getClass());
    
    private AXmodelReaderMdr reader;
    /**
     * Wrapper cache. Ordinary elements are keyed by their MDR ModelElement, and associations by a
     * String built from the association and the viewing class's qualified name.
     */
    private HashMap elements = new HashMap();
    /**
     * MDR element to a map from tag name to a HashSet of string values; that inner map is what
     * each wrapper receives as its taggedValues.
     */
    private HashMap taggedValues = new HashMap();
    /**
     * Participant classifier to the list of wrappers for the association ends whose participant it
     * is.
     */
    private HashMap assocEnds = new HashMap();
    /**
     * Child classifier to the generalization wrappers in which it is the child; specializations
     * holds the same wrappers keyed by parent.
     */
    private HashMap generalizations = new HashMap();
    private HashMap specializations = new HashMap();
    /**
     * Keyed by the first client classifier of each indexed dependency; supplierDependencies holds
     * the same wrappers keyed by the first supplier.
     */
    private HashMap clientDependencies = new HashMap();
    private HashMap supplierDependencies = new HashMap();
    /**
     * Client classifier to abstraction wrappers; realizations holds the same wrappers keyed by
     * supplier.
     */
    private HashMap abstractions = new HashMap();
    private HashMap realizations = new HashMap();
    /**
     * Wrapper of the model package, set once init has run; the AXmodelElement queries further down
     * delegate to it.
     */
    private AXpackage thisPackage;
    
    /**
     * Creates a new AXmodelMdrImpl object.
     */
    public AXmodelMdrImpl(String xmiFile)
        throws FileNotFoundException, AXmodelException {
        
        try {
            logger.debug("Initializing model...");
            
            reader = new AXmodelReaderMdr(xmiFile);
            logger.debug("  created reader");
            
            reader.readXmi();
            logger.debug("  read XMI");
            
            // init needs readXmi to have run because it iterates the reader's collections.
            // thisPackage is looked up after init, so the package wrapper is created with its
            // collected tagged values.
            init();
            logger.debug("  initialized elements.");
            
            thisPackage = (AXpackage)getModelElement(reader.getModelPackage());
            
            logger.debug("Initialized model.");
        } catch (FileNotFoundException e) {
            if (reader != null) {
                dispose();
            }
            throw e;
        } catch (AXmodelException e) {
            if (reader != null) {
                dispose();
            }
            throw e;
        } catch (RuntimeException e) {
            if (reader != null) {
                    dispose();
                }
                e.printStackTrace();
            throw e;
        }
    }

    private void init() throws AXmodelException {
        // tagged values
        Iterator iter = reader.getTaggedValues().iterator();

        while (iter.hasNext()) {
            TaggedValue v = (TaggedValue)iter.next();

            // Entries are grouped by the element that owns the tagged value. Several TaggedValues
            // with the same tag on one element merge into one set, so repeated strings collapse.
            // Example: values "a" and then "a","b" under tag x give x -> {a, b}.
            HashMap map = (HashMap)taggedValues.get(v.getModelElement());

            if (map == null) {
                map = new HashMap();
            }

            if (v != null) {
                String tag = v.getType().getName();
                HashSet set = (HashSet)map.get(tag);

                if (set == null) {
                    set = new HashSet();
                }

                Iterator dvit = v.getDataValue().iterator();

                while (dvit.hasNext()) {
                    // Each data value is stored in its toString form.
                    set.add(dvit.next().toString());
                }

                // The set and the map are put back every time because newly created ones are not
                // yet in the outer maps; for existing ones the put only replaces the entry with
                // the same object.
                map.put(tag, set);
                taggedValues.put(v.getModelElement(), map);
            }
        }

        // associations
        Iterator associationIter = reader.getAssociations().iterator();
        while (associationIter.hasNext()) {
            UmlAssociation assoc = (UmlAssociation)associationIter.next();
            Iterator connectionIter = assoc.getConnection().iterator();

            // Every end is filed under its own participant, so a self-association adds two end
            // wrappers to the same classifier's list.
            while (connectionIter.hasNext()) {
                AssociationEnd end = (AssociationEnd)connectionIter.next();

                ArrayList list = (ArrayList)assocEnds.get(end.getParticipant());

                if (list == null) {
                    list = new ArrayList();
                }

                list.add(getModelElement(end));
                assocEnds.put(end.getParticipant(), list);
            }
        }

        // generalizations
        Iterator generalizationIter = reader.getGeneralizations().iterator();
        while (generalizationIter.hasNext()) {
            Generalization gen = (Generalization)generalizationIter.next();
            // One wrapper object goes into both the child's list and the parent's list.
            AXgeneralization aXgen = (AXgeneralization)getModelElement(gen);
            
            // map for child
            ArrayList gList = (ArrayList)generalizations.get(gen.getChild());
            if (gList == null) {
                gList = new ArrayList();
            }
            gList.add(aXgen);
            generalizations.put(gen.getChild(), gList);
            
            // map for parent
            ArrayList sList = (ArrayList)specializations.get(gen.getParent());
            if (sList == null) {
                sList = new ArrayList();
            }
            sList.add(aXgen);
            specializations.put(gen.getParent(), sList);
        }

        // dependencies
        Iterator dependencyIter = reader.getDependencies().iterator();
        while (dependencyIter.hasNext()) {
            Dependency dep = (Dependency)dependencyIter.next();
            // Only the first client and the first supplier are considered, and an empty collection
            // becomes null.
            Object clientObj = dep.getClient().isEmpty() ? null :
                               dep.getClient().iterator().next();
            Object supplierObj = dep.getSupplier().isEmpty() ? null :
                                 dep.getSupplier().iterator().next();
            Classifier client = (clientObj instanceof Classifier) 
                                  ? (Classifier)clientObj : null;
            Classifier supplier = (supplierObj instanceof Classifier) 
                                    ? (Classifier)supplierObj : null;
            
            // A dependency is wrapped and indexed only when both ends are classifiers. Otherwise
            // no wrapper is created here, and each end logs at most one debug message, while a
            // valid end logs nothing.
            if (client != null && supplier != null) {
            
                AXdependency aXdep = (AXdependency)getModelElement(dep);
                
                // map for client
                ArrayList cList = (ArrayList)clientDependencies.get(client);
                if (cList == null) {
                    cList = new ArrayList();
                }
                cList.add(aXdep);
                clientDependencies.put(client, cList);
                
                // map for supplier
                ArrayList sList = (ArrayList)supplierDependencies.get(supplier);
                if (sList == null) {
                    sList = new ArrayList();
                }
                sList.add(aXdep);
                supplierDependencies.put(supplier, sList);
            } else {
                // The first branch covers model elements of an unsupported kind, the second any
                // other non-null object, and the third an empty client collection.
                if (clientObj instanceof ModelElement && client == null) {
                    logger.debug("Invalid dependency client: " + 
                           ((ModelElement)clientObj).getName() + 
                           ". Type not supported: " + 
                           clientObj.getClass().getName() + ".");
                } else if (clientObj != null && client == null) {
                    logger.debug("Unknown class for dependency client: " + clientObj.getClass().getName());
                } else if (clientObj == null) {
                    logger.debug("Dependency without client.");
                }

                if (supplierObj instanceof ModelElement && supplier == null) {
                    logger.debug("Invalid dependency supplier: " + 
                           ((ModelElement)supplierObj).getName() + 
                           ". Type not supported: " + 
                           supplierObj.getClass().getName() + ".");
                } else if (supplierObj != null && supplier == null) {
                    logger.debug("Unknown class for dependency supplier: " + supplierObj.getClass().getName());
                } else if (supplierObj == null) {
                    logger.debug("Dependency without supplier.");
                }
            }
        }

        // abstractions
        Iterator abstractionIter = reader.getAbstractions().iterator();
        while (abstractionIter.hasNext()) {
            Abstraction abstraction = (Abstraction)abstractionIter.next();
            
            // Abstractions lacking a client or a supplier, or whose first client or supplier is not
            // a classifier, are skipped.
            if (abstraction.getClient() == null  
                || abstraction.getClient().size() == 0 
                || abstraction.getSupplier() == null
                || abstraction.getSupplier().size() == 0
                || !(abstraction.getClient().iterator().next() instanceof Classifier)
                || !(abstraction.getSupplier().iterator().next() instanceof Classifier)) continue;
            
            Classifier client = (Classifier)abstraction.getClient().iterator().next();
            Classifier supplier = (Classifier)abstraction.getSupplier().iterator().next();
            // Only abstractions that pass the check above get a wrapper, and that wrapper is
            // shared by the client's abstractions list and the supplier's realizations list.
            AXabstraction aXa = (AXabstraction)getModelElement(abstraction);
            
            // map for client
            ArrayList cList = (ArrayList)abstractions.get(client);
            if (cList == null) {
                cList = new ArrayList();
            }
            cList.add(aXa);
            abstractions.put(client, cList);
            
            // map for supplier
            ArrayList sList = (ArrayList)realizations.get(supplier);
            if (sList == null) {
                sList = new ArrayList();
            }
            sList.add(aXa);
            realizations.put(supplier, sList);
        }
    }
    

    public void dispose() {
        reader.dispose();
        reader = null;
    }

    /**
     * Association wrappers are created and cached here, not in getModelElement. The String key
     * sits in the same elements map as the ModelElement keys, so one association gets a separate
     * wrapper for each viewing class.
     */
    public AXassociation getAssociation(UmlAssociation assoc, AXclass cls) {
        // cached per association and viewing class
        AXassociation ret = (AXassociation)elements.get(assoc.toString() + cls.getQualifiedName());

        if (ret == null) {
            ret = new AXassociationMdrImpl(assoc, this, (HashMap)taggedValues.get(assoc), cls);
            elements.put(assoc.toString() + cls.getQualifiedName(), ret);
        }

        return ret;
    }

    public AXmodelElement getModelElement(ModelElement me) {
        // Returns the cached wrapper if there is one; otherwise the first matching type test below
        // decides the wrapper class. An element of an unhandled kind returns null and is not
        // cached, so it is checked again on every call.
        AXmodelElement ret = (AXmodelElement)elements.get(me);

        if (ret == null) {
            if (me instanceof UmlPackage) {
                ret = new AXpackageMdrImpl((UmlPackage)me, this, (HashMap)taggedValues.get(me));
                elements.put(me, ret);
            } else if (me instanceof UmlClass) {
                // Class and interface wrappers receive the lists collected by init. A kind of
                // relationship with no entry for this classifier is passed as null.
                ret = new AXclassMdrImpl((UmlClass)me, this, (HashMap)taggedValues.get(me),
                        (ArrayList)generalizations.get(me), (ArrayList)specializations.get(me), 
                        (ArrayList)abstractions.get(me), (ArrayList)realizations.get(me), 
                        (ArrayList)clientDependencies.get(me), (ArrayList)supplierDependencies.get(me), 
                        (ArrayList)assocEnds.get(me));

                elements.put(me, ret);
            } else if (me instanceof Interface) {
                ret = new AXclassMdrImpl((Interface)me, this, (HashMap)taggedValues.get(me),
                        (ArrayList)generalizations.get(me), (ArrayList)specializations.get(me), 
                        (ArrayList)abstractions.get(me), (ArrayList)realizations.get(me), 
                        (ArrayList)clientDependencies.get(me), (ArrayList)supplierDependencies.get(me), 
                        (ArrayList)assocEnds.get(me));
            } else if (me instanceof Classifier) {
                ret = new AXclassifierMdrImpl((Classifier)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof AssociationEnd) {
                ret = new AXassociationEndMdrImpl((AssociationEnd)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Attribute) {
                ret = new AXattributeMdrImpl((Attribute)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Operation) {
                ret = new AXoperationMdrImpl((Operation)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Parameter) {
                ret = new AXparameterMdrImpl((Parameter)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Generalization) {
                ret = new AXgeneralizationMdrImpl((Generalization)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Abstraction) {
                ret = new AXabstractionMdrImpl((Abstraction)me, this, (HashMap)taggedValues.get(me));
            } else if (me instanceof Dependency) {
                ret = new AXdependencyMdrImpl((Dependency)me, this, (HashMap)taggedValues.get(me));
            }

            if (ret != null) {
                elements.put(me, ret);
            }
        }

        return ret;
    }

    public AXpackage getPackage(String packageName) {
        // Scans every package the reader reports and wraps each one along the way. Names must
        // match the qualified name exactly, and null is returned when none does.
        Iterator iter = reader.getPackages().iterator();

        while (iter.hasNext()) {
            UmlPackage pack = (UmlPackage)iter.next();
            AXpackage ret = (AXpackage)getModelElement(pack);
            if (ret.getQualifiedName().equals(packageName)) {
                return ret;
            }
        }

        return null;
    }

    public Object getRealModel() {
        return reader.getModelPackage();
    }
    
    public String getModelName() {
        return reader.getModelPackage().getName();
    }

    public void finalize() {
        // Ties the reader's lifetime to the collection of this model, unless it was disposed.
        if (reader != null) dispose();
    }
    
    
    public List getOwnedElements() {
        // Owned elements of a kind that getModelElement does not handle are left out without
        // logging. Objects that are not ModelElements are logged as warnings and skipped.
        ArrayList ret = new ArrayList();
        Iterator iter = reader.getModelPackage().getOwnedElement().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof ModelElement) {
                AXmodelElement e = getModelElement((ModelElement)o);
                if (e != null) ret.add(e);
            } else {
                logger.warn("Found object that is not a model element: " + o.getClass().getName());
            }
        }
        return ret;
    }


    public Collection getRealOwnedElements() {
        return reader.getModelPackage().getOwnedElement();
    }


    public String getOwnedElementsMethodName() {
        // Name of the MDR accessor that getRealOwnedElements calls to get the owned elements.
        return "getOwnedElement";
    }


    public String getName() {
        // The name, namespace, tagged-value and stereotype queries answer for the model package
        // through thisPackage, so they need construction to have finished.
        return thisPackage.getName();
    }


    /**
     * Returns the name of the package this model element belongs to.
     * If the model element does not belong to any package, <code>null</code>
     * is returned.
     */
    public String getNamespaceName() {
        return thisPackage.getNamespaceName();
    }


    public String getTaggedValue(String tag) {
        return thisPackage.getTaggedValue(tag);
    }


    public String getTaggedValue(String tag, String dflt) {
        return thisPackage.getTaggedValue(tag, dflt);
    }


    public List getTaggedValues(String tag) {
        return thisPackage.getTaggedValues(tag);
    }


    public List getTaggedValueTags() {
        return thisPackage.getTaggedValueTags();
    }


    public boolean existTaggedValue(String tag) {
        return thisPackage.existTaggedValue(tag);
    }


    public AXmodel getModel() {
        // The model is its own model, and getRealElement gives the same raw model package as
        // getRealModel.
        return this;
    }


    public Object getRealElement() {
        return getRealModel();
    }


    public String getStereotype() {
        return thisPackage.getStereotype();
    }


    public boolean isRootPackage() {
        // The model is always treated as the root package, which is why getParent returns null.
        return true;
    }


    public AXpackage getParent() {
        return null;
    }


    public List getSubPackages() {
        return thisPackage.getSubPackages();
    }

}
