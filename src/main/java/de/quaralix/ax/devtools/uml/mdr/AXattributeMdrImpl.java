/*
 * Wraps a UML attribute. Its declared type and owning class are turned into model wrappers the
 * first time each is asked for, and the result is cached for later calls.
 */
package de.quaralix.ax.devtools.uml.mdr;

import de.quaralix.ax.devtools.uml.AXattribute;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXclassifier;

import java.util.HashMap;

import org.omg.uml.foundation.core.Attribute;

public class AXattributeMdrImpl
  extends AXmodelElementMdrImpl
  implements AXattribute
  {

  //------------------------------------------------------------------------------------
  // Attributes.
  // 
  //------------------------------------------------------------------------------------
  private Attribute attrib;
  private AXclassifier type;
  private AXclass owner;

  //------------------------------------------------------------------------------------
  // Constructor(s).
  //------------------------------------------------------------------------------------  
  public AXattributeMdrImpl(Attribute uml, AXmodelMdrImpl model, HashMap taggedValues)
    {
    super(uml , model , taggedValues);
    this.attrib = uml;
    }
    
  //------------------------------------------------------------------------------------
  // Methods.
  // 
  //------------------------------------------------------------------------------------
  public AXclassifier getType()
    {
    // The raw type is turned into its model wrapper and cast to AXclassifier. A null result is not
    // cached and is looked up again on the next call.
    if(type == null)
      type = (AXclassifier)model.getModelElement(attrib.getType());
    return type;
    }

  public AXclass getOwner()
    {
    if(owner == null)
      owner = (AXclass)model.getModelElement(attrib.getOwner());
    return owner;
    }
    
  public String toString()
    {
    StringBuffer sb = new StringBuffer();
    sb.append(this.getClass().getName());
    sb.append(": ");
    // Calls getType, so printing an attribute also resolves its type. The output reads "<wrapper
    // class>: <type qualified name> <attribute name>".
    sb.append(getType().getQualifiedName());
    sb.append(" ");
    sb.append(getName());
    return sb.toString();
    }
  
  }
