package de.quaralix.ax.devtools.uml;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A classifier for void types.
 */
public class AXclassifierVoid extends AXmodelElementAbstract implements AXclassifier {
    /**
     * One instance per model.
     */
    private static IdentityHashMap instances = new IdentityHashMap();

    /**
     * My model :-).
     */
    private AXmodel model;

    /**
     * Accesses an instance for the given model.
     */
    public static AXclassifier getInstance(AXmodel model) {
        // Looks up the model object itself, so models that compare equal, such as two reads of one
        // file, do not share a void classifier. Entries are never removed, so each model passed in
        // stays reachable from this static map.
        AXclassifier ret = (AXclassifier) instances.get(model);

        // The first request for a model creates its void classifier; later calls return the same
        // object.
        if (ret == null) {
            ret = new AXclassifierVoid(model);
            instances.put(model, ret);
        }

        return ret;
    }

    /**
     * Ctor.
     */
    private AXclassifierVoid(AXmodel model) {
        // The model is the only state; every other answer of this class is a constant.
        this.model = model;
    }

    /**
     * Determine whether this classifier is a void (primitive) type. <br>
     *
     * @return <code>true</code> for void types, <code>false</code> otherwise.
     */
    public boolean isVoidType() {
        return true;
    }

    // ===================================== Implementation of abstract methods =====================================
    /**
     * The name of the void type.
     */
    public String getName() {
        // With a null namespace, getQualifiedName in the base class also yields just "void".
        return "void";
    }

    /**
     * The void type has no namespace.
     */
    public String getNamespaceName() {
        // A null namespace makes getPackage return null without asking the model.
        return null;
    }

    /**
     * There are no tagged values.
     */
    public String getTaggedValue(String tag) {
        return null;
    }

    /**
     * There are no tagged values, so the default is returned.
     */
    public String getTaggedValue(String tag, String dflt) {
        return dflt;
    }

    /**
     * Fetch a list of strings from the model.
     */
    public List getTaggedValues(String tag) {
        // There are none.
        return new ArrayList();
    }

    /**
     * Fetch a list of all tag names.
     */
    public List getTaggedValueTags() {
        // There are none.
        return new ArrayList();
    }

    /**
     * Determine whether a tagged value exists or not.
     */
    public boolean existTaggedValue(String tag) {
        return false;
    }

    /**
     * Access the model I'm in charge of.
     */
    public AXmodel getModel() {
        return model;
    }

    /**
     * Get the real UML element. Available for debugging only. <br>
     *
     * @return The real UML element.
     */
    public Object getRealElement() {
        // There is no underlying UML element behind the void type.
        return null;
    }

    /**
     * There are no generalizations.
     */
    public List getGeneralizations() {
        // There are none.
        return new ArrayList();
    }

    /**
     * There are no specializations.
     */
    public List getSpecializations() {
        // There are none.
        return new ArrayList();
    }

    /**
     * There are no dependencies.
     */
    public List getClientDependencies() {
        // There are none.
        return new ArrayList();
    }

    /**
     * There are no dependencies.
     */
    public List getSupplierDependencies() {
        // There are none.
        return new ArrayList();
    }

    /**
     * We do not support the stereotype element.
     */
    public String getStereotype() {
        return null;
    }

    /**
     * The void type is not a native type.
     */
    public boolean isNativeType() {
        // Void is reported as not native, so callers must use isVoidType to detect it.
        return false;
    }
}
