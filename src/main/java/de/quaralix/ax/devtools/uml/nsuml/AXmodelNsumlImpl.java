package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelElement;
import de.quaralix.ax.devtools.uml.AXmodelElementAbstract;
import de.quaralix.ax.devtools.uml.AXmodelException;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

import ru.novosoft.ngen.loader.XMILoader;
import ru.novosoft.uml.foundation.core.MAbstraction;
import ru.novosoft.uml.foundation.core.MAssociation;
import ru.novosoft.uml.foundation.core.MAssociationEnd;
import ru.novosoft.uml.foundation.core.MAttribute;
import ru.novosoft.uml.foundation.core.MClass;
import ru.novosoft.uml.foundation.core.MClassifier;
import ru.novosoft.uml.foundation.core.MDependency;
import ru.novosoft.uml.foundation.core.MGeneralization;
import ru.novosoft.uml.foundation.core.MInterface;
import ru.novosoft.uml.foundation.core.MModelElement;
import ru.novosoft.uml.foundation.core.MOperation;
import ru.novosoft.uml.foundation.core.MParameter;
import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.model_management.MPackage;

/**
 * The model implementation for UML models stored in XMI files. It uses NSUML as
 * underlying model engine.
 * 
 * 
 */
public class AXmodelNsumlImpl extends AXmodelElementAbstract implements AXmodel {
	private transient Logger logger = Logger.getLogger(this.getClass());

	private MModel model;

	/**
	 * Wraps the same MModel as a package. Name, namespace, tagged values, stereotype and sub
	 * packages are all delegated to it.
	 */
	private AXpackage pack;

	/*
	 * Caches all model elements to avoid repeated creation of same
	 * representation.
	 */
	private HashMap elements = new HashMap();

	/**
	 * Creates the model implementation based on a file that contains a XMI UML
	 * model.
	 * 
	 * @param XMIFile
	 * @throws AXmodelException
	 */
	public AXmodelNsumlImpl(String XMIFile) throws AXmodelException {
		try {
			XMILoader xmiLoader = new XMILoader();
			model = xmiLoader.load(XMIFile);
		} catch (Exception e) {
			throw new AXmodelException("Faild to read model from XMI", e);
		}

		// Must run after the load so that model is set. The cast relies on getModelElement taking
		// the MPackage branch for the loaded model.
		pack = (AXpackage) getModelElement(model);
	}

	/**
	 * The cache key joins the hash code and the viewing class's qualified name, so one association
	 * gets a separate wrapper per point of view. These String keys share the map with the
	 * MModelElement keys used by getModelElement.
	 */
	public AXassociation getAssociation(MAssociation assoc, AXclass pointOfView) {
		AXassociation ret = (AXassociation) elements
				.get(assoc.hashCode() + pointOfView.getQualifiedName());
		if (ret == null) {
			ret = new AXassociationNsumlImpl(assoc, this, pointOfView);
			elements.put(assoc.hashCode() + pointOfView.getQualifiedName(), ret);
		}
		return ret;
	}

	/**
	 * Creates an appropriate Java representation of the specified model
	 * element.<br>
	 * Returns <code>null</code> if representation could not be created.
	 */
	public AXmodelElement getModelElement(MModelElement me) {
		// Branch order matters: classes and interfaces are tested before the general MClassifier
		// branch, and MAbstraction before MDependency. Elements with no branch return null and are
		// not cached, so they are examined again on every call.
		AXmodelElement ret = (AXmodelElement) elements.get(me);
		if (ret == null) {
			if (me instanceof MPackage) {
				ret = new AXpackageNsumlImpl((MPackage) me, this);
			} else if (me instanceof MClass) {
				ret = new AXclassNsumlImpl((MClass) me, this);
			} else if (me instanceof MInterface) {
				ret = new AXclassNsumlImpl((MInterface) me, this);
			} else if (me instanceof MClassifier) {
				ret = new AXclassifierNsumlImpl((MClassifier) me, this);
			} else if (me instanceof MAssociationEnd) {
				ret = new AXassociationEndNsumlImpl(
						(MAssociationEnd) me, this);
			} else if (me instanceof MAttribute) {
				ret = new AXattributeNsumlImpl((MAttribute) me, this);
			} else if (me instanceof MOperation) {
				ret = new AXoperationNsumlImpl((MOperation) me, this);
			} else if (me instanceof MParameter) {
				ret = new AXparameterNsumlImpl((MParameter) me, this);
			} else if (me instanceof MGeneralization) {
				ret = new AXgeneralizationNsumlImpl((MGeneralization) me,
						this);
			} else if (me instanceof MAbstraction) {
				ret = new AXabstractionNsumlImpl((MAbstraction) me, this);
			} else if (me instanceof MDependency) {
				ret = new AXdependencyNsumlImpl((MDependency) me, this);
			}
			
			if (ret != null) {
				elements.put(me, ret);
			}
		}
		return ret;
	}

	public Object getRealModel() {
		return model;
	}

	public String getModelName() {
		return model.getName();
	}

	/**
	 * Delivers a package (possibly nested in other packages) by qualified
	 * name.<br>
	 * Returns <code>null</code> if the package could not be found.
	 */
	public AXpackage getPackage(String packageName) {
		return getPackage(this, packageName);
	}

	/**
	 * Depth-first search that returns the first match. A subtree is entered only if the wanted
	 * name starts with its qualified name, except at the model, which is always entered.
	 */
	private AXpackage getPackage(AXpackage pack, String packageName) {
		AXpackage ret = null;

		if (pack.getQualifiedName().equals(packageName))
			ret = pack;
		else if (packageName.startsWith(pack.getQualifiedName())
				|| pack instanceof AXmodel) {
			// Searching in a sub package.
			// Search only useful if given package name starts with the
			// qualified name of the current package or the current package
			// is the model.

			// Since there are no quick techniques to find the package,
			// we have to iterate over all packages and test if they
			// are the one we search for
			Iterator iter = pack.getSubPackages().iterator();
			// Stops iterating as soon as a sub package yields a match.
			while (iter.hasNext() && ret == null)
				ret = getPackage((AXpackage) iter.next(), packageName);
		}

		return ret;
	}

	/**
	 * Only the NSUML model is released; cached wrappers stay in elements. Afterwards getModelName,
	 * getRealOwnedElements and getOwnedElements throw NullPointerException.
	 */
	public void dispose() {
		model = null;
	}

	/**
	 * Unlike the package version, this list is rebuilt on every call. Non-model objects are logged
	 * and skipped, and elements without a representation are dropped silently.
	 */
	public List getOwnedElements() {
		ArrayList ret = new ArrayList();
		Iterator iter = getRealOwnedElements().iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			
			if (o instanceof MModelElement) {
				AXmodelElement me = getModelElement(
						(MModelElement) o);
				if (me != null)
					ret.add(me);
			} else {
				// ignore for now
				logger.warn("Found object that is not a model element: " +
						o.getClass().getName());
			}
		}
		return ret;
	}

	public Collection getRealOwnedElements() {
		return model.getOwnedElements();
	}

	/**
	 * Must name the method that getRealOwnedElements calls on the real model.
	 */
	public String getOwnedElementsMethodName() {
		return "getOwnedElements";
	}

	public String getName() {
		return pack.getName();
	}

	public String getNamespaceName() {
		return pack.getNamespaceName();
	}

	public String getTaggedValue(String name) {
		return pack.getTaggedValue(name);
	}

	public String getTaggedValue(String name, String defaultValue) {
		return pack.getTaggedValue(name, defaultValue);
	}

	public List getTaggedValues(String name) {
		return pack.getTaggedValues(name);
	}

	public List getTaggedValueTags() {
		return pack.getTaggedValueTags();
	}

	public boolean existTaggedValue(String name) {
		return pack.existTaggedValue(name);
	}

	public AXmodel getModel() {
		return this;
	}

	public Object getRealElement() {
		return model;
	}

	public String getStereotype() {
		return pack.getStereotype();
	}

	public boolean isRootPackage() {
		return true;
	}

	/**
	 * The model is the root package, so it has no parent.
	 */
	public AXpackage getParent() {
		return null;
	}

	public List getSubPackages() {
		return pack.getSubPackages();
	}

}
