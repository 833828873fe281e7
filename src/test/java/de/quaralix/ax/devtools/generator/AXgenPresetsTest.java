/*
 * Runs axgen once per UML reader before the tests: the UML 1.4 example with no model class given,
 * and the UML 1.3 example through the NSUML model class. Each run has a check with failOnWarning
 * and all eight presets, writing into its own temporary folder. The tests then search the
 * generated Java, DDL and repository XML for expected fragments, compile the Java of both runs and
 * run the generated suite. Afterwards the AXmodelFactory model class is set back to the MDR
 * implementation, since the NSUML run set it.
 */
package de.quaralix.ax.devtools.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.quaralix.ax.devtools.uml.AXmodelFactory;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import junit.framework.TestResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The check and the eight preset subtasks of axgen on the example model, read through MDR and
 * through NSUML.
 */
public class AXgenPresetsTest {

  /**
   * A class rule, so the folders last through every test of the class, which all read what
   * generate() wrote.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Output folders of the MDR and NSUML runs, filled once before the tests.
   */
  private static File mdr;
  private static File nsuml;

  @BeforeClass
  public static void generate() throws Exception {
    mdr = generate("../example/model.xmi", null);
    nsuml = generate("../example/model13.xmi", "de.quaralix.ax.devtools.uml.nsuml.AXmodelNsumlImpl");
  }

  @AfterClass
  public static void resetModelClass() throws Exception {
    AXmodelFactory.getInstance().setModelClass(Class.forName("de.quaralix.ax.devtools.uml.mdr.AXmodelMdrImpl"));
  }

  private static File generate(String xmi, String modelClass) throws Exception {
    File out = tmp.newFolder();
    AXgen task = AXgenTest.axgen(xmi);
    task.setModelClass(modelClass);
    task.setRootPackageName("com.example");
    task.setDestinationPath(out.getPath());
    // failOnWarning makes a clean check part of the setup: a warning on either example model would
    // fail every test of the class.
    task.createCheck().setFailOnWarning(true);
    task.createGenerateInterface();
    task.createGenerateClass();
    task.createGenerateSubClass();
    task.createGenerateRemoteClass();
    task.createGenerateDdl();
    task.createGenerateRepository();
    task.createGenerateTest();
    task.createGenerateTestSuite();
    task.execute();
    return out;
  }

  @Test
  public void presetsWriteWhatTheModelSays() throws Exception {
    assertTrue(read(mdr, "com/example/shop/Named.java").contains("String label();"));
    assertTrue(read(mdr, "com/example/shop/Customer.java")
        .contains("public interface Customer extends com.example.shop.Party, com.example.shop.Named {"));
    // The to-one end's name joins its role and its type, customer and Customer, into the getter
    // getCustomerCustomer.
    assertTrue(read(mdr, "com/example/shop/Order.java").contains("com.example.shop.Customer getCustomerCustomer();"));
    String customerAbstract = read(mdr, "com/example/shop/CustomerAbstract.java");
    assertTrue(customerAbstract.contains("public abstract class CustomerAbstract extends com.example.shop.PartyImpl implements Customer {"));
    // The to-many end ordersOrders becomes a raw Collection field that starts out empty.
    assertTrue(customerAbstract.contains("private java.util.Collection ordersOrders = new java.util.ArrayList();"));
    assertTrue(read(mdr, "com/example/shop/PartyAbstract.java").contains("private int version;"));
    assertTrue(read(mdr, "com/example/shop/OrderImpl.java").contains("public void addItem(String sku, int quantity) {"));
    assertTrue(read(mdr, "com/example/shop/CustomerImpl.java").contains("public String label() {"));
    assertTrue(read(mdr, "com/example/shop/OrderRemote.java")
        .contains("void addItem(String sku, int quantity) throws java.rmi.RemoteException;"));

    String ddl = read(mdr, "db_scheme.ddl");
    // Column names take the col-prefix tagged value cus; id and version come from the superclass
    // Party, and Party's name carries the length tagged value 80, so it becomes VARCHAR(80).
    assertTrue(ddl.contains("CREATE TABLE CUSTOMER (\n  cus_id VARCHAR(50) NOT NULL,\n  cus_version INTEGER,\n"));
    assertTrue(ddl.contains("  cus_email VARCHAR(50),\n  cus_vip BIT,\n  cus_name VARCHAR(80),\n  PRIMARY KEY (cus_id)\n);"));
    // The to-one end customerCustomer gives the foreign key column ord_customerCustomer_id.
    assertTrue(ddl.contains("  ord_customerCustomer_id VARCHAR(50),\n"));

    String repository = read(mdr, "repository_user.xml");
    // Party's descriptor lists CustomerImpl as its extent class, marks id as the primary key and
    // marks version for locking.
    assertTrue(repository.contains("<class-descriptor class=\"com.example.shop.PartyImpl\" table=\"PARTY\">\n"
        + "    <extent-class class-ref=\"com.example.shop.CustomerImpl\"/>\n"
        + "    <field-descriptor name=\"id\" column=\"par_id\" jdbc-type=\"VARCHAR\" primarykey=\"true\"/>\n"
        + "    <field-descriptor name=\"version\" column=\"par_version\" jdbc-type=\"INTEGER\" locking=\"true\"/>\n"));
    assertTrue(repository.contains("<collection-descriptor name=\"ordersOrders\" element-class-ref=\"com.example.shop.OrderImpl\">\n"
        + "      <inverse-foreignkey field-ref=\"customerCustomerId\"/>"));
    assertTrue(repository.contains("<reference-descriptor name=\"customerCustomer\" class-ref=\"com.example.shop.CustomerImpl\">\n"
        + "      <foreignkey field-ref=\"customerCustomerId\"/>"));
    // The interface Named gets a descriptor without a table, with its implementing class as
    // extent.
    assertTrue(repository.contains("<class-descriptor class=\"com.example.shop.Named\">\n"
        + "    <extent-class class-ref=\"com.example.shop.CustomerImpl\"/>"));

    assertTrue(read(mdr, "com/example/shop/PartyTest.java").contains("public class PartyTest extends junit.framework.TestCase {"));
    assertTrue(read(mdr, "com/example/shop/ShopSuite.java").contains("suite.addTestSuite(CustomerTest.class);"));
  }

  @Test
  public void ddlAndRepositoryTakeShortNamesAndSelfAssociations() throws Exception {
    // No check subtask here: check.xmi is the model that gives two warnings in AXgenCheckTest.
    File out = tmp.newFolder();
    AXgen task = AXgenTest.axgen("../src/test/xmi/check.xmi");
    task.setModelClass("de.quaralix.ax.devtools.uml.mdr.AXmodelMdrImpl");
    task.setDestinationPath(out.getPath());
    task.createGenerateDdl();
    task.createGenerateRepository();
    task.execute();
    // A short class name gives a short prefix too, as in table ID with id_id; Node's
    // self-association puts nod_parentNode_id into Node's own table.
    assertTrue(read(out, "db_scheme.ddl").contains("CREATE TABLE ID (\n  id_id VARCHAR(50) NOT NULL,"));
    assertTrue(read(out, "db_scheme.ddl").contains("  nod_parentNode_id VARCHAR(50),\n"));
    // Both ends of the self-association lead to NodeImpl: the children collection is found through
    // the parentNodeId key of the same class.
    assertTrue(read(out, "repository_user.xml").contains("<collection-descriptor name=\"childrenNodes\" element-class-ref=\"p.NodeImpl\">\n"
        + "      <inverse-foreignkey field-ref=\"parentNodeId\"/>"));
  }

  @Test
  public void generatedJavaCompilesAndItsSuitePasses() throws Exception {
    runSuite(mdr);
    runSuite(nsuml);
  }

  /**
   * Compiles every file of the generated com/example/shop folder with only the JUnit jar on the
   * class path, then loads ShopSuite from the compiled classes and runs it.
   */
  private static void runSuite(File out) throws Exception {
    List args = new ArrayList();
    File classes = new File(out, "classes");
    classes.mkdir();
    // -nowarn hides warnings, such as those for the raw collections in the generated code; javac
    // must still return 0.
    args.addAll(Arrays.asList(new String[] {"-nowarn", "-d", classes.getPath(), "-cp", jarOf(junit.framework.Test.class)}));
    File[] sources = new File(out, "com/example/shop").listFiles();
    for (int i = 0; i < sources.length; i++) args.add(sources[i].getPath());
    // ToolProvider gives null on a runtime without a compiler, so this test needs a JDK.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    // 4 interfaces, 3 classes each with Abstract, Impl, Remote and Test, and the suite
    assertEquals(17, sources.length);
    assertEquals(0, javac.run(null, null, null, (String[]) args.toArray(new String[0])));

    // With the test's own loader as parent, the generated classes resolve junit.framework from the
    // test class path.
    URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, AXgenPresetsTest.class.getClassLoader());
    // suite() is the static JUnit 3 entry point, so invoke takes null as its target.
    junit.framework.Test suite = (junit.framework.Test) loader.loadClass("com.example.shop.ShopSuite").getMethod("suite").invoke(null);
    TestResult result = new TestResult();
    suite.run(result);
    assertEquals(3, result.runCount());
    assertTrue(result.wasSuccessful());
  }

  private static String jarOf(Class cls) throws Exception {
    // Finds the jar or folder a class was loaded from through its code source and turns the URL
    // into a file path.
    return new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
  }

  /**
   * Package-private so AXgenGenerateTest can read its output the same way; decodes as UTF-8.
   */
  static String read(File dir, String name) throws Exception {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
  }
}
