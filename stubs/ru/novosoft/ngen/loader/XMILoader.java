/*
 * Stand-in for the NSUML code generator's XMI loader, which no served package holds. It offers
 * only the member AXmodelNsumlImpl calls and hands the parsing on to NSUML's own XMIReader.
 */
package ru.novosoft.ngen.loader;

import java.io.File;

import org.xml.sax.InputSource;

import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.xmi.XMIReader;

public class XMILoader {

  /**
   * Reads the UML 1.3 model held by an XMI file.
   *
   * @param fileName name of the XMI file
   * @return the model the file holds
   * @throws Exception if the file can't be read or holds no model
   */
  public MModel load(String fileName) throws Exception {
    MModel model = new XMIReader().parse(new InputSource(new File(fileName).toURI().toString()));
    if (model == null) throw new Exception("No model read from XMI file " + fileName);
    return model;
  }
}
