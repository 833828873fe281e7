/*
 * Reads models through AXmodelFactory, the way axgen gets them: the UML 1.4 example through the
 * MDR model class and the UML 1.3 example through NSUML. The shared checkShopModel then walks
 * packages, classes, attributes, operations, generalisations and associations of each. tearDown
 * disposes the model a test read and sets the model class back to MDR, which the tests that set
 * none depend on. Further tests cover self-associations, equality of elements across two reads and
 * a missing file.
 */
package de.quaralix.ax.devtools.uml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Reads the example model through AXmodelFactory, as axgen does, with both model classes.
 */
public class AXmodelReadTest {

  /**
   * Kept in a field so tearDown can dispose whatever model a test read, even after a failed
   * assertion; it stays null when the read itself throws.
   */
  private AXmodel model = null;

  @After
  public void tearDown() throws Exception {
    if (model != null) model.dispose();
    AXmodelFactory.getInstance().setModelClass(Class.forName("de.quaralix.ax.devtools.uml.mdr.AXmodelMdrImpl"));
  }

  @Test
  public void readsUml14ModelThroughMdr() throws Exception {
    model = AXmodelFactory.getInstance().getModel("../example/model.xmi");
    checkShopModel(model);
    AXclass customer = (AXclass) element(model.getPackage("com.example.shop"), "Customer");
    // col-prefix is the tagged value the DDL preset turns into column names such as cus_id.
    assertEquals("cus", customer.getTaggedValue("col-prefix"));
  }

  @Test
  public void readsUml13ModelThroughNsuml() throws Exception {
    AXmodelFactory.getInstance().setModelClass(Class.forName("de.quaralix.ax.devtools.uml.nsuml.AXmodelNsumlImpl"));
    model = AXmodelFactory.getInstance().getModel("../example/model13.xmi");
    checkShopModel(model);
    AXclass customer = (AXclass) element(model.getPackage("com.example.shop"), "Customer");
    AXclass named = (AXclass) element(model.getPackage("com.example.shop"), "Named");
    // The abstraction links between Customer and Named are checked only for the NSUML reading:
    // Customer is the client and Named the supplier.
    assertEquals(1, customer.getAbstractions().size());
    assertEquals(customer, ((AXabstraction) customer.getClientDependencies().get(0)).getClient());
    assertEquals(named, ((AXabstraction) named.getRealizations().get(0)).getSupplier());
  }

  @Test
  public void equalElementsOfTwoReadsAreFoundInAHashSet() throws Exception {
    AXmodelFactory.getInstance().setModelClass(Class.forName("de.quaralix.ax.devtools.uml.nsuml.AXmodelNsumlImpl"));
    model = AXmodelFactory.getInstance().getModel("../example/model13.xmi");
    AXmodel again = AXmodelFactory.getInstance().getModel("../example/model13.xmi");
    AXmodelElement customer = element(model.getPackage("com.example.shop"), "Customer");
    // Two reads give separate element objects, so the HashSet only finds the second Customer if
    // equals and hashCode agree across reads.
    assertTrue(new HashSet(Collections.singleton(customer)).contains(element(again.getPackage("com.example.shop"), "Customer")));
    // again is not held in the field, so tearDown won't dispose it, and it is disposed here.
    again.dispose();
  }

  @Test
  public void selfAssociationIsSeenFromBothRoles() throws Exception {
    model = AXmodelFactory.getInstance().getModel("../src/test/xmi/check.xmi");
    checkTree((AXclass) element(model.getPackage("p"), "Node"));
    // Disposed before the field is reassigned, so tearDown only sees the NSUML model.
    model.dispose();
    AXmodelFactory.getInstance().setModelClass(Class.forName("de.quaralix.ax.devtools.uml.nsuml.AXmodelNsumlImpl"));
    model = AXmodelFactory.getInstance().getModel("../src/test/xmi/tree13.xmi");
    // Node sits directly in tree13.xmi's model, and the model itself is searched as the package.
    checkTree((AXclass) element(model, "Node"));
  }

  /**
   * For a self-association, Node sees two associations, one per role: each one's this end is the
   * other's other end, and each names the other as its inverse.
   */
  private void checkTree(AXclass node) {
    AXassociation first = (AXassociation) node.getAssociations().get(0);
    AXassociation second = (AXassociation) node.getAssociations().get(1);
    assertEquals(first.getThisEnd(), second.getOtherEnd());
    assertEquals(first.getOtherEnd(), second.getThisEnd());
    assertEquals(second.getName(), first.getInverseAssociation().getName());
    assertEquals(first.getName(), second.getInverseAssociation().getName());
  }

  @Test
  public void missingXmiFileGivesFileNotFoundException() throws Exception {
    try {
      // A missing file comes out of getModel as a FileNotFoundException itself, not wrapped in
      // another exception.
      model = AXmodelFactory.getInstance().getModel("../example/missing.xmi");
      fail("no exception");
    } catch (FileNotFoundException e) {
      // expected
    }
  }

  private void checkShopModel(AXmodel model) {
    assertEquals("shopModel", model.getModelName());
    assertNull(model.getPackage("com.example.none"));
    AXpackage shop = model.getPackage("com.example.shop");
    assertEquals("com.example.shop", shop.getQualifiedName());
    assertEquals("com.example", shop.getParent().getQualifiedName());

    AXclass named = (AXclass) element(shop, "Named");
    AXclass party = (AXclass) element(shop, "Party");
    AXclass customer = (AXclass) element(shop, "Customer");
    AXclass order = (AXclass) element(shop, "Order");
    assertTrue(named.isInterface());
    assertTrue(party.isAbstract());
    assertFalse(party.isInstantiable());
    assertTrue(customer.isInstantiable());

    // Attributes come in model order; the length tagged value is read as the string "80", not as a
    // number.
    AXattribute name = (AXattribute) party.getAttributes().get(0);
    assertEquals("name", name.getName());
    assertEquals("String", name.getType().getQualifiedName());
    assertEquals("80", name.getTaggedValue("length"));
    assertEquals(party, name.getOwner());
    assertEquals("boolean", ((AXattribute) element(customer.getAttributes(), "vip")).getType().getName());
    assertEquals("com.example.shop.Customer", customer.getQualifiedName());

    AXoperation addItem = (AXoperation) order.getOperations().get(0);
    assertEquals("addItem", addItem.getName());
    assertTrue(addItem.getReturnType().isVoidType());
    assertEquals("String sku, int quantity", addItem.getParameterListString());
    // The true flag drops the types, leaving just the names as for a call.
    assertEquals("sku, quantity", addItem.getParameterListString(true));
    assertEquals("int", ((AXparameter) addItem.getParameters().get(1)).getType().getName());
    assertEquals("String", ((AXoperation) named.getOperations().get(0)).getReturnType().getName());

    assertEquals(party, customer.getSuperClass());
    assertEquals(named, customer.getImplementedInterfaces(false).get(0));
    // Party's extent holds its subclass Customer; Named's extent, with both flags true, also
    // reaches Customer through the interface it implements.
    assertEquals(customer, party.getExtent(false, false).get(0));
    assertEquals(customer, named.getExtent(true, true).get(0));
    assertEquals(1, customer.getInheritedAttributes(true, false).size());

    // Associations are seen from one class: Customer's first, ordersOrder, has Order at its other
    // end, unbounded, while this end is at least one.
    AXassociation orders = (AXassociation) customer.getAssociations().get(0);
    assertEquals("ordersOrder", orders.getName());
    assertEquals(order, orders.getOtherEnd().getOwner());
    assertTrue(orders.getOtherEnd().getMultiplicity().isUnbounded());
    assertTrue(orders.getThisEnd().getMultiplicity().isAtLeastOne());
    assertEquals(orders, customer.getXToNAssociations(false).get(0));
    // The inverse switches to Order's side, customerCustomer, whose other end is at most one, so
    // Order lists it among its X-to-1 associations.
    AXassociation customerOfOrder = orders.getInverseAssociation();
    assertEquals("customerCustomer", customerOfOrder.getName());
    assertEquals(customerOfOrder, order.getXTo1Associations(false).get(0));
    assertTrue(customerOfOrder.getOtherEnd().getMultiplicity().isAtMostOne());
  }

  private static AXmodelElement element(AXpackage pack, String name) {
    return element(pack.getOwnedElements(), name);
  }

  /**
   * Returns the first element with that name; fail throws AssertionError, so the return after it
   * is never reached but the method still needs it.
   */
  private static AXmodelElement element(List elements, String name) {
    for (Iterator iter = elements.iterator(); iter.hasNext(); ) {
      AXmodelElement e = (AXmodelElement) iter.next();
      if (name.equals(e.getName())) return e;
    }
    fail("no element " + name);
    return null;
  }
}
