/*
 * Loads generator settings from a classpath properties file into a lazily created single instance
 * and answers the OJB generator's queries from them: JDBC type names, database column types with a
 * length filled in, conversion class names, SQL fragments and a lock switch. A model element's
 * type comes from its "db-type" tagged value, or else from its declared type, and is looked up
 * under prefixed keys joined by "/", with built-in JDBC defaults for unmapped types. It also walks
 * a model's packages, checks every tagged value tag against allowed patterns from the properties,
 * and warns on duplicate column prefixes. Warnings go through inherited events, and check resets
 * the counters and the prefix set before each walk.
 */
package de.quaralix.ax.devtools.generator;

import de.quaralix.ax.devtools.uml.AXassociation;
import de.quaralix.ax.devtools.uml.AXattribute;
import de.quaralix.ax.devtools.uml.AXclass;
import de.quaralix.ax.devtools.uml.AXmodel;
import de.quaralix.ax.devtools.uml.AXmodelChecker;
import de.quaralix.ax.devtools.uml.AXoperation;
import de.quaralix.ax.devtools.uml.AXpackage;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import ru.novosoft.uml.foundation.core.MNamespace;
import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.model_management.MPackage;

/**
 * Helper class for the OJB Generator.
 */
public class AXojbHelper extends AXmodelChecker
{
	private Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * True only when the check property equals "true", ignoring case; it stays false if loading
	 * fails, because init never runs, and check then returns OK without walking the model.
	 */
	private boolean checkTaggedValues;
	/**
	 * The four allowed-tag arrays stay null when checking is disabled; each entry is used as a
	 * regular expression by isInArray.
	 */
	private String[] classTaggedValues = null;
	private String[] attributeTaggedValues = null;
	private String[] operationTaggedValues = null;
	private String[] associationTaggedValues = null;
	
	private static AXojbHelper instance = null;
	
	private static final String PROPERTIES_FILE = "ojbhelper.properties";
	private static final String SQL_ADDITIONAL_COMMAND = "sql.additional.command";
	private static final String SQL_COMMANDLINE_END = "sql.end.command";
	private static final String SQL_CREATE_MIDDLEFIX = "sql.create.middlefix";
	private static final String WITHOUT_LOCK_PROPERTY = "without.lock";
	private static final String JDBC_TYPE_PREFIX = "jdbc.type";
	private static final String DB_TYPE_PREFIX = "db.type";
	private static final String CONVERSION_PREFIX = "conversion.class";
	private static final String TAGGED_VALUES_CHECK = "tagged.values.check";
	private static final String TAGGED_VALUES_CLASS = "tagged.values.class";
	private static final String TAGGED_VALUES_ATTRIBUTE = "tagged.values.attribute";
	private static final String TAGGED_VALUES_OPERATION = "tagged.values.operation";
	private static final String TAGGED_VALUES_ASSOCIATION = "tagged.values.association";
	
	
	/**
	 * Joins key parts, so the JDBC mapping for strings is read from the key
	 * "jdbc.type/java.lang.String".
	 */
	private static final String PROPERTY_NAME_SEPARATOR = "/";
	
	/**
	 * Placeholder in db.type values; with length 50, "VARCHAR($LENGTH$)" becomes "VARCHAR(50)".
	 */
	private static final String LENGTH_PATTERN = "$LENGTH$";
	
	private Properties properties;
	private int errors;
	private int warnings;
	/**
	 * Column prefixes seen so far in the current check run, shared across recursive package walks.
	 */
	private HashSet columnPrefixes = new HashSet();
	
	
	public static AXojbHelper getInstance()
	{
		// Creates the instance on the first call; later calls return that same object.
		return (instance == null ? (instance = new AXojbHelper()) : instance);
	}
	
	
	private AXojbHelper()
	{
		properties = new Properties();
		
		try
		{
			// The leading "/" resolves the name from the classpath root; a missing resource gives
			// null, so load throws, the catch below logs it, and the properties stay empty.
			InputStream in = this.getClass().getResourceAsStream("/" + PROPERTIES_FILE);
			try
			{
				properties.load(in);
			}
			finally
			{
				// Closing in finally releases the stream even when load throws; the null check
				// covers an absent resource.
				if (in != null) in.close();
			}
			logger.debug("Properties loaded!");
			// Runs only after a successful load, so the allowed-tag arrays depend on the loaded
			// values.
			init();
		}
		catch (Exception e)
		{
			logger.warn("Failed to load properties! (" + e + ")");
		}
	}
	
	
	private void init()
	{
		this.checkTaggedValues = "true".equalsIgnoreCase(properties.getProperty(TAGGED_VALUES_CHECK));
		if (!this.checkTaggedValues)
		{
			return;
		}
		
		// prepare tagged values
		StringTokenizer st = new StringTokenizer(properties.getProperty(TAGGED_VALUES_CLASS, ""), ",");
		int pos = 0;
		
		classTaggedValues = new String[st.countTokens()];
		while (st.hasMoreTokens())
		{
			classTaggedValues[pos] = st.nextToken().trim();
			logger.debug("Added " + classTaggedValues[pos] + " to allowed tagged values for class");
			pos++;
		}
		
		st = new StringTokenizer(properties.getProperty(TAGGED_VALUES_ATTRIBUTE, ""), ",");
		pos = 0;
		attributeTaggedValues = new String[st.countTokens()];
		while (st.hasMoreTokens())
		{
			attributeTaggedValues[pos] = st.nextToken().trim();
			logger.debug("Added " + attributeTaggedValues[pos] + " to allowed tagged values for attribute");
			pos++;
		}
		
		st = new StringTokenizer(properties.getProperty(TAGGED_VALUES_OPERATION, ""), ",");
		pos = 0;
		operationTaggedValues = new String[st.countTokens()];
		while (st.hasMoreTokens())
		{
			operationTaggedValues[pos] = st.nextToken().trim();
			logger.debug("Added " + operationTaggedValues[pos] + " to allowed tagged values for operation");
			pos++;
		}
		
		st = new StringTokenizer(properties.getProperty(TAGGED_VALUES_ASSOCIATION, ""), ",");
		pos = 0;
		associationTaggedValues = new String[st.countTokens()];
		while (st.hasMoreTokens())
		{
			associationTaggedValues[pos] = st.nextToken().trim();
			logger.debug("Added " + associationTaggedValues[pos] + " to allowed tagged values for assoc");
			pos++;
		}
	}
	
	
	public String getJdbcType(AXassociation assoc)
	{
		// Reads the other end's tag and defaults to java.lang.String.
		String type = assoc.getOtherEnd().getTaggedValue("db-type", "java.lang.String");
		return getJdbcType(type);
	}
	
	
	public String getJdbcType(AXattribute attribute)
	{
		String type = attribute.getTaggedValue("db-type", 
				attribute.getType().getQualifiedName());
		return getJdbcType(type);
	}
	
	
	public String getJdbcType(String type)
	{
		// A "jdbc.type/<name>" property overrides the built-in defaults below.
		String ret = properties.getProperty(JDBC_TYPE_PREFIX + PROPERTY_NAME_SEPARATOR + getQualifiedName(type));
		if (ret == null)
		{
			// fall back to defaults
			if (type.startsWith("java.lang."))
			{
				// Stripping turns "java.lang.Integer" into "Integer"; String and int/Integer
				// compare case-sensitively, the others ignore case, so "Boolean" and "boolean"
				// both give BIT.
				type = type.substring("java.lang.".length());
			}
			
			if (type.equals("String"))
			{
				ret = "VARCHAR";
			}
			else if (type.equalsIgnoreCase("boolean"))
			{
				ret = "BIT";
			}
			else if (type.equalsIgnoreCase("byte"))
			{
				ret = "TINYINT";
			}
			else if (type.equalsIgnoreCase("short"))
			{
				ret = "SMALLINT";
			}
			else if (type.equals("int") || type.equals("Integer"))
			{
				ret = "INTEGER";
			}
			else if (type.equalsIgnoreCase("long"))
			{
				ret = "BIGINT";
			}
			else if (type.equalsIgnoreCase("float"))
			{
				ret = "REAL";
			}
			else if (type.equalsIgnoreCase("double"))
			{
				ret = "FLOAT";
			}
			else if (type.equals("java.sql.Date"))
			{
				ret = "DATE";
			}
			else if (type.equals("java.sql.Time"))
			{
				ret = "TIME";
			}
			else if (type.equals("java.sql.Timestamp"))
			{
				ret = "TIMESTAMP";
			}
			else
			{
				// Unmapped types fail here; the conversion lookups catch this and return null.
				throw new IllegalArgumentException("Illegal type: " + type);
			}
		}
		return ret;
	}
	
	
	public String getSqlAdditionalCommand()
	{
		String ret = properties.getProperty(SQL_ADDITIONAL_COMMAND);
		// The newline is added only when the property is set; otherwise the result is empty.
		return ret == null ? "" : ret + "\n";
	}
	
	
	public String getSqlCommandlineEnd()
	{
		return properties.getProperty(SQL_COMMANDLINE_END, "");
	}
	
	
	public String getSqlCreateMiddlefix()
	{
		String ret = properties.getProperty(SQL_CREATE_MIDDLEFIX);
		return ret == null ? "" : ret + " ";
	}
	

	public String getDbType(AXassociation assoc)
	{
		// Length defaults to 50; a non-numeric tag throws NumberFormatException.
		int length = Integer.parseInt(assoc.getTaggedValue("length", "50"));
		String type = assoc.getTaggedValue("db-type", "java.lang.String");
		return getDbType(type, length);
	}
	
	
	public String getDbType(AXattribute attrib)
	{
		int length = Integer.parseInt(attrib.getTaggedValue("length", "50"));
		String type = attrib.getTaggedValue("db-type", 
				attrib.getType().getQualifiedName());
		return getDbType(type, length);
	}
	
	
	public String getDbType(String type, int length)
	{
		// Tries db.type under the Java type, then db.type under its JDBC name, then the bare JDBC
		// name; for java.lang.String with only "db.type/VARCHAR=VARCHAR($LENGTH$)" and length 50,
		// step two gives "VARCHAR(50)". Unmapped types throw from getJdbcType.
		String ret = getDbTypeFromProperties(getQualifiedName(type), length);
		if (ret == null)
		{
			ret = getDbTypeFromProperties(getJdbcType(type), length);
		}
		if (ret == null)
		{
			ret = getJdbcType(type);
		}
		return ret;
	}
	
	
	private String getDbTypeFromProperties(String type, int length)
	{
		String ret = properties.getProperty(DB_TYPE_PREFIX + PROPERTY_NAME_SEPARATOR + getQualifiedName(type));
		if (ret != null)
		{
			int index = ret.indexOf(LENGTH_PATTERN);
			// Repeats until no placeholder remains, so every occurrence gets the length.
			while (index >= 0)
			{
				ret = ret.substring(0, index) 
						+ String.valueOf(length) 
						+ ret.substring(index + LENGTH_PATTERN.length());
				index = ret.indexOf(LENGTH_PATTERN);
			}
		}
		return ret;
	}
	
	
	public String getConversionAttribute(AXattribute attribute)
	{
		String cls = getConversionClassName(attribute);
		if (cls == null)
		{
			return "";
		}
		// The leading space lets the result be appended directly after other XML attributes.
		return " conversion=\"" + cls + "\"";
	}
	
	
	public String getConversionAttribute(AXassociation assoc)
	{
		String cls = getConversionClassName(assoc);
		if (cls == null)
		{
			return "";
		}
		return " conversion=\"" + cls + "\"";
	}
	
	
	public String getConversionClassName(AXattribute attribute)
	{
		try
		{
			// Key built from the declared type and the JDBC type, for example
			// "conversion.class/java.lang.Boolean/BIT"; the JDBC part may come from a db-type tag
			// that differs from the declared type.
			return properties.getProperty(CONVERSION_PREFIX + PROPERTY_NAME_SEPARATOR 
					+ attribute.getType().getQualifiedName() 
					+ PROPERTY_NAME_SEPARATOR + getJdbcType(attribute));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}


	public String getConversionClassName(AXassociation assoc)
	{
		try
		{
			// Associations always use java.lang.String as the Java side of the key.
			return properties.getProperty(CONVERSION_PREFIX + PROPERTY_NAME_SEPARATOR 
					+ "java.lang.String"
					+ PROPERTY_NAME_SEPARATOR + getJdbcType(assoc));
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
	
	
	public boolean isWithoutLock()
	{
		// Requires exactly "true", case-sensitive, unlike the tagged value check switch.
		return "true".equals(properties.getProperty(WITHOUT_LOCK_PROPERTY));
	}
	
	
	public String getNamespaceName(MNamespace namespace)
	{
		// Non-package elements start from their enclosing namespace.
		if (!(namespace instanceof MPackage))
		{
			namespace = namespace.getNamespace();
		}
		
		StringBuffer ret = new StringBuffer();
		// Walks outward, prepending names until the model root, so package b inside a gives "a.b";
		// the model itself gives "".
		while (namespace instanceof MPackage && !(namespace instanceof MModel))
		{
			if (ret.length() != 0)
			{
				ret.insert(0, ".");
			}
			ret.insert(0, namespace.getName());
			namespace = namespace.getNamespace();
		}
		
		return ret.toString();
	}
	
	
	private String getQualifiedName(String name)
	{
		try
		{
			// A loadable name comes back as the loaded class's name; names that cannot be loaded,
			// including primitives such as int and JDBC names such as VARCHAR, are returned
			// unchanged.
			return Class.forName(name).getName();
		}
		catch (ClassNotFoundException e)
		{
			return name;
		}
	}
	
	
	public void checkClass(AXclass target)
	{
		try
		{
			List tags = target.getTaggedValueTags();
			
			// check class tagged values
			for (int i = 0; i < tags.size(); i++)
			{
				// Each tag must match at least one allowed pattern; every miss adds one warning.
				if (!isInArray(classTaggedValues, (String) tags.get(i)))
				{
					fireWarningEvent(target,
						"Unknown tagged value: " + tags.get(i));
					warnings++;
				}
			}
			
			List attributes = target.getAttributes();
			for (int i = 0; i < attributes.size(); i++)
			{
				tags = ((AXattribute) attributes.get(i)).getTaggedValueTags();
				for (int j = 0; j < tags.size(); j++)
				{
					if (!isInArray(attributeTaggedValues, (String) tags.get(j)))
					{
						fireWarningEvent(
								(AXattribute) attributes.get(i), 
								"Unknown tagged value: " + tags.get(j));
						warnings++;
					}
				}
			}
			
			List operations = target.getOperations();
			for (int i = 0; i < operations.size(); i++)
			{
				tags = ((AXoperation) operations.get(i)).getTaggedValueTags();
				for (int j = 0; j < tags.size(); j++)
				{
					if (!isInArray(operationTaggedValues, (String) tags.get(j)))
					{
						fireWarningEvent(
								(AXoperation) operations.get(i), 
								"Unknown tagged value: " + tags.get(j));
						warnings++;
					}
				}
			}
			
			List associations = target.getAssociations();
			for (int i = 0; i < associations.size(); i++)
			{
				// Only the end on this class's side is checked.
				tags = ((AXassociation) associations.get(i)).getThisEnd().getTaggedValueTags();
				for (int j = 0; j < tags.size(); j++)
				{
					if (!isInArray(associationTaggedValues, (String) tags.get(j)))
					{
						fireWarningEvent(
								((AXassociation) associations.get(i)).getThisEnd(), 
								"Unknown tagged value: " + tags.get(j));
						warnings++;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception ends the remaining checks for this class and is printed, not counted.
			e.printStackTrace();
		}
	}
	
	
	private boolean isInArray(String[] array, String value)
	{
		for (int i = 0; i < array.length; i++)
		{
			// matches tests the whole tag against the entry as a regular expression, so "db-.*"
			// allows "db-type"; a null tag matches only a null entry.
			if ((array[i] == null && value == null) || value != null && value.matches(array[i]))
			{
				return true;
			}
		}
		return false;
	}
	

	private void checkPackage(AXpackage pack)
	{
		// Any qualified name starting with "java", such as "javax", is skipped too.
		if (pack.getQualifiedName().startsWith("java"))
		{
			// skip classes in packages "java*"
			return;
		}
		Iterator iter = pack.getOwnedElements().iterator();
		
		while (iter.hasNext())
		{
			Object o = iter.next();
			if (o instanceof AXclass)
			{
				AXclass cls = (AXclass) o;
				// Without a "col-prefix" tag, the prefix is the first three letters of the class
				// name in lower case, or the whole name if it is shorter.
				String colPrefix = cls.getTaggedValue("col-prefix", 
						cls.getName().substring(0, Math.min(3, cls.getName().length())).toLowerCase());
				// The set spans the whole model, so "Customer" and "Cursor" in different packages
				// both yield "cus" and the second one warns.
				if (columnPrefixes.contains(colPrefix))
				{
					fireWarningEvent(cls,
						"Duplicate column prefix: " + colPrefix);
					warnings++;
				}
				else
				{
					columnPrefixes.add(colPrefix);
				}
				checkClass(cls);
			}
			else if (o instanceof AXpackage)
			{
				// Nested packages are checked recursively with the same prefix set.
				checkPackage((AXpackage) o);
			}
		}
	}
	
	
	public int check(AXmodel model)
	{
		int ret = RESULT_OK;

		errors = 0;
		warnings = 0;
		columnPrefixes.clear();
		// Counters are reset before the early return, so the getters report zero when checking is
		// disabled.
		if (!this.checkTaggedValues)
		{
			logger.info("Check disabled by properties.");
			fireFinishedEvent(RESULT_OK, 0, 0);
			return RESULT_OK;
		}
		
		checkPackage(model);

		// Errors take precedence over warnings when choosing the result.
		if (errors > 0)
		{
			ret = RESULT_ERRORS;
		}
		else if (warnings > 0)
		{
			ret = RESULT_WARNINGS;
		}
		else
		{
			ret = RESULT_OK;
		}
		
		fireFinishedEvent(ret, errors, warnings);
		
		return ret;
	}

	
	/**
	 * Counts refer to the most recent check call.
	 */
	public int getErrorCount()
	{
		return errors;
	}


	public int getWarningCount()
	{
		return warnings;
	}
}
