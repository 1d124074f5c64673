package com.tf.common.manager;

/**
 * This class parses a colon separated application descriptor string
 * into a more structured format and formats it back.
 *
 */
public class ApplicationInfo
{
  /** The application name; "na" in the descriptor leaves it empty */
  private String name = "";
  
  /** The application location */
  private String location = null;

  /** The primary document list */
  private StringList primaryDocument = null;

  /** Different modes of operation */
  public static final int MODE_EDIT = 0;
  public static final int MODE_VIEW = 1;
  public static final int MODE_ETC  = 2;

  /** The mode (e.g. Edit, View) of the application */
  private int mode = MODE_ETC;

  /** Indicates whether or not the application is enabled */
  private boolean enabled = true;

  /** Indicates whether or not the application is editable */
  private boolean editable = true;

  /** An optional secondary document list */
  private StringList secondaryDocument = null;

  private static final String SEPARATOR = ":";
  
  /**
   * Create a new ApplicationInfo object based on a string representation.
   * @param   appString  The string representing the application info.
   * @throws Exception   Thrown if the string is malformed.
   */
  public ApplicationInfo(String appString) throws Exception
  {
    // The descriptor must split into 6 or 7 fields: name, location, primary document, mode,
    // enabled, editable, and an optional secondary document.
    String[] appInfo = StringSplitter.split(appString, SEPARATOR);
    int count = appInfo.length;
    
    if (count != 6 && count != 7)
    {
      throw new Exception("Malformed application info string");
    }	
	
    // Only "na", in any case, keeps the name empty. Any other value, including "null", is stored
    // as the name.
    if (!appInfo[0].equalsIgnoreCase("na"))
    {
      name = appInfo[0];
    }  

    if (!appInfo[1].equalsIgnoreCase("null"))
    {
      location = appInfo[1];
    }  

    if (!appInfo[2].equalsIgnoreCase("null"))
    {
      primaryDocument = new StringList(appInfo[2]);
    }	
	
    // Mode is lenient: "Edit" or "View" in any case sets it. "null" or any other word leaves
    // MODE_ETC without raising an error.
    if (!appInfo[3].equalsIgnoreCase("null"))
    {
      if (appInfo[3].equalsIgnoreCase("Edit"))
      {
        mode = ApplicationInfo.MODE_EDIT;
      }
      else  if (appInfo[3].equalsIgnoreCase("View"))
      {	
        mode = ApplicationInfo.MODE_VIEW;
      }
    }

    // Unlike mode, both flags are strict. Anything other than "true" or "false" (any case) rejects
    // the whole string.
    if (appInfo[4].equalsIgnoreCase("true"))
    {
      enabled = true;
    }  
    else if (appInfo[4].equalsIgnoreCase("false"))
    {
      enabled = false;
    }
    else
    {
      throw new Exception("Malformed application info string");
    }	

    if (appInfo[5].equalsIgnoreCase("true"))
    {
      editable = true;
    }  
    else if (appInfo[5].equalsIgnoreCase("false"))
    {
      editable = false;
    }
    else
    {
      throw new Exception("Malformed application info string");
    }	
	
    if (count == 7)
    {
      // The seventh field is taken as is; "null" gets no special treatment here.
      secondaryDocument = new StringList(appInfo[6]);
    }
  }

  /**
   * Create a copy of an ApplicationInfo object.
   * Only the name, the flags and the secondary document are copied.
   * @param  other  The object to copy from.
   */
  public ApplicationInfo(ApplicationInfo other)
  {
    // Location, primary document and mode are not copied, so the copy keeps a null location, a
    // null primary document and MODE_ETC.
    name = other.getName();
    enabled = other.isEnabled();
    editable = other.isEditable();
    
    if (other.getSecondaryDocument() != null)
    {
      secondaryDocument = new StringList(other.getSecondaryDocument());
    }
  }
  
  /**
   * Get the application name.
   * @return  The application name.
   */
  public String getName()
  {
    return name;
  }
 
  /**
   * Get the application location.
   * @return  The application location.
   */
  public String getLocation()
  {
    return location;
  }

  /**
   * Get the primary document associated with the application.
   * @return  The primary document list, <code>null</code> if no
   *          such list is available.
   */
  public StringList getPrimaryDocument()
  {
    return primaryDocument;
  }
  
  /**
   * Get the document mode.
   * @return  One of the defined document mode values:
   *          <ul>
   *            <li>ApplicationInfo.MODE_EDIT</li>
   *            <li>ApplicationInfo.MODE_VIEW</li>
   *            <li>ApplicationInfo.MODE_ETC</li>
   *          </ul>
   */
  public int getMode()
  {
    return mode;
  }
  
  /**
   * Is this application enabled?
   * @return <code>true</code> if so, <code>false</code> otherwise.
   */
  public boolean isEnabled()
  {
    return enabled;
  }
  
  /**
   * Is this application editable?
   * @return <code>true</code> if so, <code>false</code> otherwise.
   */
  public boolean isEditable()
  {
    return editable;
  }
  
  /**
   * Get the secondary document associated with the application.
   * @return  The secondary document list, <code>null</code> if not set.
   */
  public StringList getSecondaryDocument()
  {
    return secondaryDocument;
  }
   
  /**
   * Return a string representation of this objects content.
   * @return  This application info object's string representation.
   */
  public String toString()
  {
    // Fields are written in parse order. An empty name is written as an empty field, not as "na".
    StringBuffer buffer = new StringBuffer(name);
    
    buffer.append(SEPARATOR);
    buffer.append(location == null ? "null" : location);
    buffer.append(SEPARATOR);
    buffer.append(primaryDocument == null ? "null" : primaryDocument.toString());
    buffer.append(SEPARATOR);
    
    // Any mode other than Edit and View is written as "Etc", which parsing reads back as MODE_ETC.
    String modeStr = "Etc";
    
    switch (mode)
    {
      case MODE_EDIT:
        modeStr = "Edit";
        break;
      
      case MODE_VIEW:
        modeStr = "View";
        break;
    }
    
    buffer.append(modeStr + "");
    buffer.append(SEPARATOR);
    buffer.append(enabled + "");
    buffer.append(SEPARATOR);
    buffer.append(editable + "");

    // The seventh field is written only when a secondary document is set, so the output keeps 6 or
    // 7 fields.
    if (secondaryDocument != null)
    {
      buffer.append(SEPARATOR);
      buffer.append(secondaryDocument.toString());
    }
    
    return buffer.toString();
  }
}
