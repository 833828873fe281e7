/*
 * Base wrapper for NSUML classifiers: void is recognized by a qualified name of exactly "void",
 * and native types are those whose underlying element is an MDataType.
 */
package de.quaralix.ax.devtools.uml.nsuml;

import de.quaralix.ax.devtools.uml.AXclassifier;

import ru.novosoft.uml.foundation.core.MClassifier;
import ru.novosoft.uml.foundation.core.MDataType;

public class AXclassifierNsumlImpl extends AXmodelElementNsumlImpl
	implements AXclassifier
{
  private MClassifier classifier;

  public AXclassifierNsumlImpl(MClassifier classifier, AXmodelNsumlImpl model)
  {
    super(classifier, model);
    this.classifier = classifier;
  }
  
  public boolean isVoidType()
  {
    return "void".equals(getQualifiedName());
  }

  public boolean isNativeType()
  {
    return classifier instanceof MDataType;
  }
}
