/*
 * Checks how AXojbHelper maps Java type names to JDBC and database types through its bundled
 * properties: qualified, simple and primitive names, an unmapped type, and a length that VARCHAR
 * takes and INTEGER ignores.
 */
package de.quaralix.ax.devtools.generator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The type mapping of AXojbHelper with the bundled ojbhelper.properties.
 */
public class AXojbHelperTest {

  private final AXojbHelper helper = AXojbHelper.getInstance();

  @Test
  public void jdbcTypesOfJavaTypes() {
    assertEquals("VARCHAR", helper.getJdbcType("java.lang.String"));
    assertEquals("INTEGER", helper.getJdbcType("java.lang.Integer"));
    // Simple names resolve too: Boolean maps without its java.lang package, and the primitive
    // double maps to FLOAT.
    assertEquals("BIT", helper.getJdbcType("Boolean"));
    assertEquals("FLOAT", helper.getJdbcType("double"));
    assertEquals("TIMESTAMP", helper.getJdbcType("java.sql.Timestamp"));
  }

  @Test(expected = IllegalArgumentException.class)
  public void unmappedTypeIsIllegal() {
    // A type without an entry is refused with IllegalArgumentException instead of yielding null.
    helper.getJdbcType("java.util.Date");
  }

  @Test
  public void dbTypeTakesTheLength() {
    assertEquals("VARCHAR(80)", helper.getDbType("java.lang.String", 80));
    assertEquals("INTEGER", helper.getDbType("int", 80));
  }
}
