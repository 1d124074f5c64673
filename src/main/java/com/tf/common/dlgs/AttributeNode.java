/*
 * Tree node built from a tag-like string. The constructor hands the whole string to the superclass
 * as the node's user object, then splits it into a tag name and a table of attribute values, which
 * getTagName and getAttribute read back. Attribute lookups never return null.
 */
package com.tf.common.dlgs;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

public class AttributeNode extends DefaultMutableTreeNode
{   
  private String tagName = null;
  private Hashtable attributes = new Hashtable();  

  public AttributeNode(String s)
	{
	  super(s);
	  parseAttributes(s);
	}

  public String getAttribute(String s)
	{
	  if(s == null)
    {
      System.out.println("Error : Attribute is null. but return empty string");
      return "";	  	
	  }

    Object ob = attributes.get(s);

	  if(ob == null)
    {
      return "";
    }

    return (String)(ob);
	}

  public String getTagName()
	{
    return tagName;
	}

  public static void main(String[]args)
	{
		AttributeNode an = new AttributeNode("project name=\"mail_test\" className=\"\" packageName=\"\" typicalID=\"\" componentID=\"\" stringID=\"\" align=\"0\" fill=\"0\" x_ratio=\"100\" y_ratio=\"100\" groupName=\"NONE\"");

		System.out.println(an.getTagName());
		System.out.println(an.getAttribute("typicalID").length());
  }
   
  // The first token is the tag name, the rest are key="value" pairs.
  private void parseAttributes(String s)
	{
		StringTokenizer token = new StringTokenizer(s);

		// Tokens are split on whitespace, and a blank string throws NoSuchElementException here.
		tagName = token.nextToken();
		while(token.hasMoreTokens())
		{
			int index = -1;
			String token1 = token.nextToken();

			// Tokens without '=' are skipped.
			if( ( index = token1.indexOf("=")) != -1 )
			{
				String key = token1.substring(0,index);
				String value = token1.substring(index + 1, token1.length());
				
        // The value still has its quotes: className="" has length 2 and stores empty, while
        // align="0" becomes 0 after the first and last characters are stripped.
        if( value.length() == 2 ) 
        {
          attributes.put(key, "");
        }
        else 
        {
          value = value.substring(1, value.length() - 1);
				  attributes.put(key,value);  
        }        
			}	
		}	
	}
}
