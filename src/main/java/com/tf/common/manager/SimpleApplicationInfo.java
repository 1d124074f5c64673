package com.tf.common.manager;

/**
 * This class parses a colon separated "id:name[:description]" string
 * into a more structured format and formats it back.
 *
 */
public class SimpleApplicationInfo
{
  /** The application ID */
  private String appId = null;
  /** The application name */
  private String appName = null;
  
  /** The description associated with the application */
  private String description = "";

  private static String SEPARATOR = ":";
  
  /**
   * Create a new SimpleApplicationInfo object based on a string representation.
   * @param   appString  The string representing the application info.
   * @throws Exception   Thrown if the string is malformed.
   */
  public SimpleApplicationInfo(String appString) throws Exception
  {
    String[] appInfo = StringSplitter.split(appString, SEPARATOR);
    int count = appInfo.length;

    // Two or three fields are accepted: id, name and an optional description.
    if (count != 2 && count != 3)
    {
      throw new Exception("Malformed application info string");
    }

    appId = appInfo[0];
    appName = appInfo[1];      
    if (count == 3)
    {
      // Only the description is unescaped; id and name are kept exactly as given.
      description = unescape(appInfo[2]);
    }
  }
  
  /**
   * Create a copy of a SimpleApplicationInfo object.
   * @param  other  The object to copy from.
   */
  public SimpleApplicationInfo(SimpleApplicationInfo other)
  {
    appId = other.getAppId();
    appName = other.getAppName();
    description = other.getDescription();
  }
  
  public String getAppId(){
  	return appId;
  }

  public String getAppName()
  {
    return appName;
  }
  
  /**
   * Get the description associated with the application.
   * @return  The application description.
   */
  public String getDescription()
  {
    return description;
  }
  
  /**
   * Return a string representation of this objects content.
   * @return  This application info object's string representation.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer(appId);
    
    buffer.append(SEPARATOR);
    buffer.append(appName);
    buffer.append(SEPARATOR);
    // The description is always written, even when empty, and as stored: line feeds made by
    // unescape are not turned back into backslash-n.
    buffer.append(description);
    
    return buffer.toString();
  }
  
  /**
   * If the text contains "<b>\n</b>" (the two characters literally typed),
   * replaces each such pair with a line feed; any other backslash and the
   * character following it are dropped.
   * @param text  The text to unescape.
   */
  private static String unescape(String text)
  {
    if (text == null)
    {
      return null;
    }
    
    // Text without a backslash-n pair is returned unchanged, backslashes included. Otherwise
    // a\nb\tc, typed literally, becomes "a", a line feed, "b", "c".
    if (text.indexOf("\\n") > -1)
    {
      StringBuffer buffer = new StringBuffer();
      boolean lastWasBackSlash = false;
      
      for (int i = 0; i < text.length(); i++)
      {
        String ch = text.substring(i, i + 1);
        
        if (lastWasBackSlash)
        {
          if (ch.equals("n"))  // unescape the line feed
          {
            buffer.append("\n");
          }
          
          // The character after a backslash is consumed either way. A trailing lone backslash is
          // dropped.
          lastWasBackSlash = false;
        }
        else if (ch.equals("\\"))
        {
          lastWasBackSlash = true;
        }
        else  // a regular character
        {
          buffer.append(ch);
        }
      }
      
      return buffer.toString();
    }
    
    return text;
  }
}
