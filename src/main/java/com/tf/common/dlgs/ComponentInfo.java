package com.tf.common.dlgs;

import java.awt.GridBagConstraints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * <code>ComponentInfo</code> is to hold information about component.
 * name/classname/packagename of component creation used.
 * properties describe about component property (like width,height,alignment)
 *
 */

public class ComponentInfo implements Transferable, Serializable
{
	/**
	 * Indicate Project type
	 */
	public final static int TYPE_PROJECT = 0;
	/**
	 * Indicate Dialog type
	 */
	public final static int TYPE_DIALOGUE = 1;
	/**
	 * Indicate Component type
	 */
	public final static int TYPE_COMPONENT = 2;
	/**
	 * Indicate Container type
	 */
	public final static int TYPE_CONTAINER = 3;
	/**
	 * TYPE names are included in this array [project,dialogue,component,container]
	 */
	public final static String[] TYPE_NAMES = {"project", "dialogue", "component", "container"};

	private int type;

	private String name;

	private String className;

	private String packageName;

	private ComponentProperties properties;
	
	public static DataFlavor FLAVOR = new DataFlavor(ComponentInfo.class, "Component Information");
	
	  static DataFlavor[] FLAVORS = {FLAVOR};
	  
	  static final List FLAVOR_LIST = Arrays.asList(FLAVORS);
	 
	 /**
	  * 
	  * @param type type of ComponentInfo
	  * @param name name of ComponentInfo
	  * @param className ClassName of ComponentInfo
	  * @param packageName PackageName of ComponentInfo
	  */
  
	public ComponentInfo(int type, String name, String className, String packageName)
	{
		// The type is stored as given and is not checked against the TYPE_ constants; setType is
		// the checked path.
		this.type = type;
		this.name = name;
		this.className = className;
		this.packageName = packageName;

		// Every instance gets its own ComponentProperties. className must not be null, because it
		// is compared right away.
		properties = new ComponentProperties();
		// A "Glue" entry stretches vertically only. The match ignores case.
		if(className.equalsIgnoreCase("Glue"))
			properties.setFill(GridBagConstraints.VERTICAL);
		// A "Strut" entry is a fixed 10 x 10 gap that does not stretch.
		if(className.equalsIgnoreCase("Strut"))
		{
			properties.setFill(GridBagConstraints.NONE);
			properties.setWidth(10);
			properties.setHeight(10);
		}
	}
	
	/**
	 * 
	 * @param type type of ComponentInfo
	 * @param name name of ComponentInfo
	 * @param className ClassName of ComponentInfo
	 * @param packageName PackageName of ComponentInfo
	 * @param properties ComponentProperties of ComponentInfo 
	 */

	public ComponentInfo(int type, String name, String className, String packageName, ComponentProperties properties)
	{
		this.type = type;
		this.name = name;
		this.className = className;
		this.packageName = packageName;
		// Cloning means this instance never shares its properties with the caller. The fields are
		// primitives or Strings, so the shallow clone is enough.
		this.properties = (ComponentProperties) properties.clone();
	}
	
	
    /**
     * The type comes from the tag name: "dialogue" becomes TYPE_DIALOGUE, and an unknown tag
     * becomes -1. The name is not read from the node and stays null until setName is called.
     */
    public ComponentInfo(AttributeNode node)
    {
    	
    	type = indexOfType(node.getTagName());
    	className = node.getAttribute("className");
    	packageName = node.getAttribute("packageName");
    	// Focus, mnemonic and inset attributes that are absent are passed as "" so the properties
    	// fall back to their defaults.
    	properties = new ComponentProperties(node.getAttribute("typicalID"), node.getAttribute("componentID"),
    			node.getAttribute("stringID"), node.getAttribute("align"), node.getAttribute("fill"),
    			node.getAttribute("x_ratio"), node.getAttribute("y_ratio"), node.getAttribute("groupName"),
    			node.getAttribute("width"), node.getAttribute("height"), node.getAttribute("widthMac"), 
    			node.getAttribute("heightMac"), node.getAttribute("widthLinux"), node.getAttribute("heightLinux"), 
    			node.getAttribute("x_align"), node.getAttribute("y_align"),
    			node.getAttribute("defaultFocus") != null ? node.getAttribute("defaultFocus") : "",
    			node.getAttribute("nextFocus") != null ? node.getAttribute("nextFocus") : "",
    			node.getAttribute("mnemonic") != null ? node.getAttribute("mnemonic") : "", 
    			node.getAttribute("topInset") != null ? node.getAttribute("topInset") : "",
    			node.getAttribute("leftInset") != null ? node.getAttribute("leftInset") : "",
    			node.getAttribute("bottomInset") != null ? node.getAttribute("bottomInset") : "",
    			node.getAttribute("rightInset") != null ? node.getAttribute("rightInset") : "");
    			
    }
    
	/**
	 * 
	 * @param typeName typeName of ComponentInfo
	 * @param name name of ComponentInfo
	 * @param className ClassName of ComponentInfo
	 * @param packageName PackageName of ComponentInfo
	 */
	public ComponentInfo(String typeName, String name, String className, String packageName)
	{
		this(indexOfType(typeName), name, className, packageName);
	}

	/**
	 * The index into TYPE_NAMES is the type constant, so the array order must match
	 * TYPE_PROJECT..TYPE_CONTAINER. For example, " Container " gives 3. typeName must not be null.
	 */
	private static int indexOfType(String typeName)
	{
		for (int i = 0; i < TYPE_NAMES.length; i++)
		{
			if (typeName.trim().equalsIgnoreCase(TYPE_NAMES[i]))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Creates a copy of ComponentInfo.
	 * @return the created ComponentInfo.
	 */
	public ComponentInfo copy()
	{
		// This goes through the cloning constructor, so the copy's properties are independent of
		// this instance's.
		return new ComponentInfo(getType(), getName(),
								 getClassName(), getPackageName(),
								 getProperties());
	}

	/**
	 * Returns the className of ComponentInfo
	 */
	public String getClassName()
	{
		return className;
	}

	/**
	 * Returns the name of ComponentInfo
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the packageName of ComponentInfo
	 */
	public String getPackageName()
	{
		return packageName;
	}

	/**
	 * Returns the properties of ComponentInfo
	 */
	public ComponentProperties getProperties()
	{
		// This is the live object. Changes to it change this ComponentInfo and anything that
		// shares it through setProperties.
		return properties;
	}
	
	/**
	 * Returns an object of ComponentInfo. 
	 */

	public Object getTransferData(DataFlavor flavor) throws IOException, UnsupportedFlavorException {
		if (flavor.equals(FLAVOR)) {
			// This returns this same instance, not a copy, so the receiver can modify the dragged
			// object.
			return this;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}
	/**
	 * Returns an array of ComponentInfo data flavor. 
	 */

	public DataFlavor[] getTransferDataFlavors() {
		// This is the shared static array, and FLAVOR_LIST is a view over it. Callers must not
		// modify it.
		return FLAVORS;
	}
	
	/**
	 * Return the type of the ComponentInfo
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * Return ComponentInfo created from String
	 * @param s String to parse
	 * @return ComponentInfo 
	 */

	public static ComponentInfo parse(String s) {
		// This reads the output of serialize(), e.g. "2,okBtn,JButton,javax.swing". Empty tokens
		// are skipped, so an empty or comma-containing name shifts the fields. Fewer than four
		// tokens throw NoSuchElementException, and a non-numeric type throws
		// NumberFormatException.
		StringTokenizer t = new StringTokenizer(s, ",");
		int type = Integer.parseInt(t.nextToken());
		String name = t.nextToken();
		String className = t.nextToken();
		String packageName = t.nextToken();
		return new ComponentInfo(type, name, className, packageName);
	}
	
	/**
	 * checking whether the component's dimension has to specify or not
	 * @return true if it has to specify otherwise false 
	 */
	public boolean isSizable()
	{
		// Components and unknown types (-1) are not sized; projects, dialogues and containers are.
		if(type == ComponentInfo.TYPE_PROJECT) return true;
		else if(type == ComponentInfo.TYPE_DIALOGUE) return true;
		else if(type == ComponentInfo.TYPE_CONTAINER) return true;
		else if(type == ComponentInfo.TYPE_COMPONENT) return false;
		else return false;
	}
	
	/**
	 * ComponentInfo can be supported according to data flavor
	 * @param flavor
	 * @return true if supported
	 */

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FLAVOR_LIST.contains(flavor);
	}
	
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		 ois.defaultReadObject();
	}

	/**
	 * Setting the className of the current ComponentInfo
	 * @param className
	 */
	public void setClassName(String className)
	{
		this.className = className;
	}

	
	/**
	 * set name to current ComponentInfo 
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * set packageName to current ComponentInfo 
	 * @param packageName
	 */
	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * set properties to current ComponentInfo 
	 * @param properties
	 */
	public void setProperties(ComponentProperties properties)
	{
		// The reference is stored as given, without cloning.
		this.properties = properties;
	}
	
	/**
	 * set Type to the ComponentInfo; an unknown type sets -1
	 * @param pType
	 */
	public void setType(int pType)
	{
		if (pType == TYPE_PROJECT || pType == TYPE_DIALOGUE || pType == TYPE_COMPONENT || pType == TYPE_CONTAINER)
		{
			type = pType;
		}
		else
		{
			// An invalid type is not rejected. It becomes -1, which isSizable treats as not
			// sizable.
			type = -1;
			System.out.println("Setting type error");
		}
	}

	/**
	 * set Type to the ComponentInfo. if no name matched, then set -1 
	 * @param typeName
	 */
	public void setTypeByName(String typeName)
	{
		setType(indexOfType(typeName));
	}
	
	public String toString()
	{
		return " name=" + "\"" + name + "\"" + " className=" + "\"" + className + "\"" + " packageName=" + "\"" + packageName + "\"";
	}
	/**
	 * Returns type, name, className and packageName separated by commas. 
	 */

	public String serialize() {
		// No escaping is done. A name containing a comma will not survive parse(), e.g. type 1
		// gives "1,myDlg,JDialog,javax.swing".
		return  type + "," + name + "," + className + "," + packageName;
	}

	/**
	 * Only default field serialization is used, so every field, including properties, must stay
	 * Serializable.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
  
}
