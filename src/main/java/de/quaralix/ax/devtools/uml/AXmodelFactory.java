/*
 * Creates a model by reflection, calling the chosen class's constructor that takes the XMI file
 * path as a single String. One shared factory holds the class name, which setModelClass can
 * replace for later calls.
 */
package de.quaralix.ax.devtools.uml;

import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

public class AXmodelFactory {
	private static Logger logger = Logger.getLogger(AXmodelFactory.class);
	private static AXmodelFactory instance = null;
	private static String CLASS_PROPERTY = "de.quaralix.ax.devtools.modelclass";
	private static String MDR_MODEL_CLASS = "de.quaralix.ax.devtools.uml.mdr.AXmodelMdrImpl";
	private String className;

	public static AXmodelFactory getInstance() {
		if (instance == null)
			instance = new AXmodelFactory();

		return instance;
	}

	private AXmodelFactory() {
		// Read once, when the factory is created, so a later change to the system property has no
		// effect.
		this.className = System.getProperties().getProperty(CLASS_PROPERTY, MDR_MODEL_CLASS);
	}

	public AXmodel getModel(String xmiFile) throws AXmodelException, FileNotFoundException {
		try {
			try {
				Class clazz = Class.forName(className);
				Constructor constructor = clazz.getConstructor(new Class[]{String.class});
				return (AXmodel) constructor.newInstance(new Object[]{xmiFile});
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();

				// Unwraps the exception the model constructor itself threw, so the checks below
				// can rethrow it as its own type.
				throw (e.getCause() != null) ? e.getCause() : e;
			}
		}
		catch (Throwable t) {
			if (t instanceof AXmodelException) {
				throw (AXmodelException) t;
			}

			if (t instanceof FileNotFoundException) {
				throw (FileNotFoundException) t;
			}

			// Any other failure, such as an unknown class or no String constructor, is wrapped
			// with its cause.
			throw new AXmodelException("Failed to instantiate model.", t);
		}
	}

	public void setModelClass(Class clazz) {
		this.className = clazz.getName();
	}

	public String getModelClassName() {
		return this.className;
	}
}
