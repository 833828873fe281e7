/*
 * Tests the plain generate subtask with the template Element.vm, found under the test
 * templatePath. Several generate subtasks are added to one AXgen and run by a single execute, each
 * writing into its own temporary folder. The files each one leaves therefore show which model
 * elements its element mask and its instantiable, abstract and root package filters let through.
 * The other tests check the errors for a bad elements value, for a missing templateFile and for a
 * template that no loader finds.
 */
package de.quaralix.ax.devtools.generator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plain generate subtask with a template of the user's own, found under templatePath.
 */
public class AXgenGenerateTest {

  /**
   * A destination with one file per element, in folders that follow the package's qualified name:
   * Customer in com.example.shop ends up as com/example/shop/Customer.txt.
   */
  private static final String PER_ELEMENT = "$package.getQualifiedName()/$element.getName().txt";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Each call adds a new subtask to the same task and gives it a fresh temporary destination, so
   * no subtask sees another's output.
   */
  private AXgenGenerate generate(AXgen task, String destinationFile) throws Exception {
    AXgenGenerate generate = task.createGenerate();
    generate.setTemplateFile("Element.vm");
    generate.setDestinationFile(destinationFile);
    generate.setDestinationPath(tmp.newFolder().getPath());
    return generate;
  }

  /**
   * Sorts the names, since File.list gives them in no set order; if the folder doesn't exist, list
   * returns null and the sort throws, which fails the test.
   */
  private static String[] files(AXgenGenerate generate, String dir) {
    String[] ret = new File(generate.getDestinationPath(), dir).list();
    Arrays.sort(ret);
    return ret;
  }

  @Test
  public void masksAndFilters() throws Exception {
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    AXgenGenerate perElement = generate(task, PER_ELEMENT);
    // A fixed destination name gathers all elements into one file; its 4 lines match the four shop
    // types, each written like com.example.shop.Customer.
    AXgenGenerate oneInAll = generate(task, "all.txt");
    AXgenGenerate interfaces = generate(task, PER_ELEMENT);
    interfaces.setElements("interface");
    AXgenGenerate instantiable = generate(task, PER_ELEMENT);
    // instantiable "true" keeps only Customer and Order, dropping the abstract Party and the
    // interface Named.
    instantiable.setInstantiable("true");
    AXgenGenerate notAbstract = generate(task, PER_ELEMENT);
    // abstract "no" drops only Party and keeps the interface Named.
    notAbstract.setAbstract("no");
    AXgenGenerate packages = generate(task, PER_ELEMENT);
    packages.setElements("package");
    // With elements set to package and root com, com.example is written to com/example.txt and
    // com.example.shop to com/example/shop.txt.
    packages.setRootPackageName("com");
    AXgenGenerate missingRoot = generate(task, "all.txt");
    // A root package the model lacks leaves the destination empty rather than raising an error.
    missingRoot.setRootPackageName("com.missing");
    task.setRootPackageName("com.example");
    task.execute();

    String shop = "com/example/shop";
    assertArrayEquals(new String[] {"Customer.txt", "Named.txt", "Order.txt", "Party.txt"}, files(perElement, shop));
    assertEquals("com.example.shop.Customer\n", AXgenPresetsTest.read(new File(perElement.getDestinationPath()), shop + "/Customer.txt"));
    assertEquals(4, AXgenPresetsTest.read(new File(oneInAll.getDestinationPath()), "all.txt").split("\n").length);
    assertArrayEquals(new String[] {"Named.txt"}, files(interfaces, shop));
    assertArrayEquals(new String[] {"Customer.txt", "Order.txt"}, files(instantiable, shop));
    assertArrayEquals(new String[] {"Customer.txt", "Named.txt", "Order.txt"}, files(notAbstract, shop));
    assertArrayEquals(new String[] {"example", "example.txt"}, files(packages, "com"));
    assertArrayEquals(new String[] {"shop.txt"}, files(packages, "com/example"));
    assertEquals(0, new File(missingRoot.getDestinationPath()).list().length);
  }

  @Test
  public void elementsTakeOnlyClassInterfaceAndPackage() {
    try {
      // The check runs in the setter, before any execute, and "foo" is the entry it rejects.
      AXgenTest.axgen("../example/model.xmi").createGenerate().setElements("class, foo");
      fail("no exception");
    } catch (BuildException e) {
      assertTrue(e.getMessage().startsWith("Attribute \"elements\" must contain"));
    }
  }

  @Test
  public void templateFileIsMandatory() throws Exception {
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    // Clears the template the helper set, so templateFile is the only thing missing.
    generate(task, "all.txt").setTemplateFile(null);
    try {
      task.execute();
      fail("no exception");
    } catch (BuildException e) {
      assertEquals("Attribute \"templateFile\" is mandatory.", e.getMessage());
    }
  }

  @Test
  public void templateThatNoLoaderFindsFails() throws Exception {
    AXgen task = AXgenTest.axgen("../example/model.xmi");
    // Missing.vm is not under the test templatePath, so the lookup fails during execute with this
    // message.
    generate(task, "all.txt").setTemplateFile("Missing.vm");
    try {
      task.execute();
      fail("no exception");
    } catch (BuildException e) {
      assertEquals("Template not found.", e.getMessage());
    }
  }
}
