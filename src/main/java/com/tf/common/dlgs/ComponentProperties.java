package com.tf.common.dlgs;

import com.tf.common.util.PlatformUtil;

import java.awt.GridBagConstraints;
import java.io.Serializable;

/**
 * ComponentProperties class is to hold a component's property detail
 * props along with XML Element Tag. Consists of setter & getter methods
 * 
 */

public class ComponentProperties implements Cloneable, Serializable
{
	private String typicalId;

	private String componentId;

	private String stringId;

	private int align;

	private int fill;

	private int xRatio;

	private int yRatio;

	private String groupName;

	private int width;
	private int widthMac;
	private int widthLinux;

	private int height;
	private int heightMac;
	private int heightLinux;

	private float xAlign;

	private float yAlign;
	
	private String defaultFocus;
	
	private String nextFocus;
	
	private String mnemonic;
	
	private int topInset;
	
	private int leftInset;
	
	private int bottomInset;
	
	private int rightInset;
	
	public ComponentProperties()
	{
		typicalId = "";
		componentId = "";
		stringId = "";
		align = 0;
		// These defaults match the values the string constructor uses for empty attributes.
		fill = GridBagConstraints.NONE;
		xRatio = 100;
		yRatio = 100;
		groupName = "NONE";
		width = 0;
		height = 0;
		xAlign = 0.0f;
		yAlign = 0.0f;
		nextFocus = "";
		defaultFocus = "";
		mnemonic = "";
		// -1 means the inset is not set.
		topInset = -1;
		leftInset = -1;
		bottomInset = -1;
		rightInset = -1;
	}
	/**
	 * 
	 * @param typicalID It specifies string typical ID
	 * @param componentID It specifies the Component ID
	 * @param stringID It specifies the String ID
	 * @param align It specifies the Alignment
	 * @param fill It specifies the fill
	 * @param x_ratio,y_ratio these are props are typically used for layout purpose
	 * @param groupName It specifies the Group Name
	 * @param width It specifies the width value of the component
	 * @param height It specifies the height value of the component
	 * @param widthMac It specifies the width value of the component of Mac platform
	 * @param heightMac It specifies the height value of the component of Mac platform
	 * @param xAlign specifies X alignment 
	 * @param yAlign specifies Y alignment
	 */
	public ComponentProperties(String typicalID, String componentID, String stringID, 
								String align, String fill, String x_ratio, String y_ratio, 
								String groupName, String width, String height, String widthMac, 
								String heightMac,  String widthLinux,  String heightLinux, 
								String xAlign, String yAlign,
								String defaultFocus, String nextFocus, String mnemonic, 
								String topInset, String leftInset, String bottomInset, 
								String rightInset)
	{
		// Every String argument must be non-null, since each is compared before parsing. ""
		// selects the default value.
		this.typicalId = typicalID;
		this.componentId = componentID;
		this.stringId = stringID;
		try
		{
			if (align.equalsIgnoreCase(""))
			{
				this.align = 0;
			}
			else
			{
				this.align = Integer.parseInt(align);
			}

			if (fill.equalsIgnoreCase(""))
			{
				this.fill = GridBagConstraints.NONE;
			}
			else
			{
				this.fill = Integer.parseInt(fill);
			}
			if (x_ratio.equalsIgnoreCase(""))
			{
				this.xRatio = 100;
			}
			else
			{
				this.xRatio = Integer.parseInt(x_ratio);
			}
			if (y_ratio.equalsIgnoreCase(""))
			{
				this.yRatio = 100;
			}
			else
			{
				this.yRatio = Integer.parseInt(y_ratio);
			}
			if (groupName.equalsIgnoreCase(""))
			{
				this.groupName = "NONE";
			}
			else
			{
				this.groupName = groupName;
			}
			if (width.equalsIgnoreCase(""))
			{
				this.width = 0;
			}
			else
			{
				this.width = Integer.parseInt(width);
			}
			if (height.equalsIgnoreCase(""))
			{
				this.height = 0;
			}
			else
			{
				this.height = Integer.parseInt(height);
			}

			// For platform sizes, 0 means "unset, use the general width". An explicit "0" is
			// stored as -1 so the getters return 0 instead of falling back. For example,
			// widthMac="0" gives getWidth()=0 on Mac, while widthMac="" gives the general width.
			if (widthMac.equalsIgnoreCase(""))
			{
				this.widthMac = 0;
			}
			else
			{
				this.widthMac = Integer.parseInt(widthMac);
				if(this.widthMac == 0) this.widthMac = -1; // set minus value, when input value is zero(0). 
					                                       //  -1 will be converted '0' in getWidth(). 
			}

			if (heightMac.equalsIgnoreCase(""))
			{
				this.heightMac = 0;
			}
			else
			{
				this.heightMac = Integer.parseInt(heightMac);
				if(this.heightMac == 0) this.heightMac = -1; // set minus value, when input value is zero(0). 
				                                             //  -1 will be converted '0' in getHeight(). 

			}

			if (widthLinux.equalsIgnoreCase(""))
			{
				this.widthLinux = 0;
			}
			else
			{
				this.widthLinux = Integer.parseInt(widthLinux);
				if(this.widthLinux == 0) this.widthLinux = -1; // set minus value, when input value is zero(0). 
				                                               //  -1 will be converted '0' in getWidth(). 
			}

			if (heightLinux.equalsIgnoreCase(""))
			{
				this.heightLinux = 0;
			}
			else
			{
				this.heightLinux = Integer.parseInt(heightLinux);
				if(this.heightLinux == 0) this.heightLinux = -1; // set minus value, when input value is zero(0). 
			}
			
			if (xAlign.equalsIgnoreCase(""))
			{
				this.xAlign = 0.0f;
			}
			else
			{
				this.xAlign = Float.parseFloat(xAlign);
			}
			if (yAlign.equalsIgnoreCase(""))
			{
				this.yAlign = 0.0f;
			}
			else
			{
				this.yAlign = Float.parseFloat(yAlign);
			}
			
			this.nextFocus = nextFocus;
			this.defaultFocus = defaultFocus;
			this.mnemonic = mnemonic;
			this.topInset = topInset.equalsIgnoreCase("") ? -1 : Integer.parseInt(topInset);
			this.leftInset = leftInset.equalsIgnoreCase("") ? -1 : Integer.parseInt(leftInset);			
			this.bottomInset = bottomInset.equalsIgnoreCase("") ? -1 : Integer.parseInt(bottomInset);
			this.rightInset = rightInset.equalsIgnoreCase("") ? -1 : Integer.parseInt(rightInset);			
		}
		catch (NumberFormatException ne)
		{
			// A bad number stops parsing. That field and all later ones keep the Java defaults (0,
			// null, 0.0f) rather than the defaults above. For example, a bad align leaves fill=0,
			// xRatio=0 and groupName=null.
			ne.printStackTrace();
		}
	}

	/**
	 * clones this ComponentProperties field to target ComponentProperties
	 */
	public Object clone()
	{
		try
		{
			// This cannot fail, because this class implements Cloneable. The copy shares only
			// immutable Strings.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("clone fails");
			return null;
		}
	}

	/**
	 * Return align property of Component
	 * @return align
	 */
	public int getAlign()
	{
		return align;
	}
	
	/**
	 * Return bottomInset property of Component
	 * @return bottomInset
	 */
	public int getBottomInset()
	{
		return bottomInset;
	}
	
	/**
	 * Return ComponentID property of Component
	 * @return componentId
	 */
	public String getComponentId()
	{
		return componentId;
	}
	
	/**
	 * Return DefaultFocus property of Component
	 * @return defaultFocus
	 */
	public String getDefaultFocus()
	{
		return defaultFocus;
	}
	
	/**
	 * Return Fill property of Component
	 * @return fill
	 */
	public int getFill()
	{
		return fill;
	}
	
	/**
	 * Return groupName property of Component
	 * @return groupName
	 */
	public String getGroupName()
	{
		return groupName;
	}
	
	/**
	 * Return height property of Component
	 * @return height
	 */
	public int getHeight()
	{
		// On Mac with heightMac set, or on Linux with heightLinux set, the stored height is
		// overwritten. The -1 marker is also reset to 0. After the first call the general height
		// is gone, and toString shows the platform value. For example, height=20 and heightMac=-1
		// return 0, and later calls also return 0.
		if (PlatformUtil.isMac() && heightMac != 0)
		{
			if (heightMac < 0)
				heightMac = 0;
			height = heightMac;
		}
		else if (PlatformUtil.isLinux() && heightLinux != 0)
		{
			if(heightLinux < 0)
                heightLinux = 0;
            height = heightLinux;
		}
		return height;
	}
	
	/**
	 * Return leftInset property of Component
	 * @return leftInset
	 */
	public int getLeftInset()
	{
		return leftInset;
	}
	
	/**
	 * Return mnemonic property of Component
	 * @return mnemonic
	 */
	public String getMnemonic()
	{
		return mnemonic;
	}
	
	/**
	 * Return nextFocus property of Component
	 * @return nextFocus
	 */
	public String getNextFocus()
	{
		return nextFocus;
	}
	
	/**
	 * Return rightInset property of Component
	 * @return rightInset
	 */
	public int getRightInset()
	{
		return rightInset;
	}
	
	/**
	 * Return stringId property of Component
	 * @return stringId
	 */
	public String getStringId()
	{
		return stringId;
	}
	
	/**
	 * Return topInset property of Component
	 * @return topInset
	 */
	public int getTopInset()
	{
		return topInset;
	}
	
	/**
	 * Return typicalID property of Component
	 * @return typicalId
	 */
	public String getTypicalId()
	{
		return typicalId;
	}
	
	/**
	 * Return width property of Component
	 * @return width
	 */
	public int getWidth()
	{
		// This works the same as getHeight: a platform width that is set replaces the stored width
		// on the first call.
		if (PlatformUtil.isMac() && widthMac != 0)
		{
			if(widthMac < 0)
				widthMac = 0;
			width = widthMac;
		}
        else if (PlatformUtil.isLinux() && widthLinux != 0)
        {
            if(widthLinux < 0)
                widthLinux = 0;
            width = widthLinux;
        }
		return width;
	}
	
	/**
	 * Return X alignment property of Component 
	 * @return xAlign
	 */
	public float getXAlign()
	{
		return xAlign;
	}
	
	/**
	 * Return X Ratio property of Component
	 * @return xRatio
	 */
	public int getXRatio()
	{
		return xRatio;
	}
	
	/**
	 * Return Y alignment property of Component 
	 * @return yAlign
	 */
	public float getYAlign()
	{
		return yAlign;
	}
	
	/**
	 * Return Y Ratio property of Component 
	 * @return yRatio
	 */
	public int getYRatio()
	{
		return yRatio;
	}
	/**
	 * Specifying align property of Component.
	 * Values other than 0 and 1 are reported as an error.
	 */
	public void setAlign(int align)
	{
		// Any value is stored. Values other than 0 and 1 are only logged.
		this.align = align;
		if (this.align != 0)
		{
			if(this.align != 1)
			{
				
				System.out.println("set alignment is error | " + this.align);
			}
		}
	}
	
	/**
	 * Specifying bottomInset property of Component
	 */
	public void setBottomInset(int bottomInset)
	{
		this.bottomInset = bottomInset;
	}
	
	/**
	 * Specifying componentID property of Component
	 */
	public void setComponentId(String componentId)
	{
		this.componentId = componentId;
	}
	
	/**
	 * Specifying defaultFocus property of Component
	 */
	public void setDefaultFocus(String defaultFocus)
	{
		this.defaultFocus = defaultFocus;
	}
	/**
	 * Specifying fill property of Component
	 */
	public void setFill(int fill)
	{
		this.fill = fill;
	}
	
	/**
	 * Specifying groupName property of Component
	 */
	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
	
	/**
	 * Specifying height property of Component
	 */
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	/**
	 * Specifying leftInset property of Component
	 */
	public void setLeftInset(int leftInset)
	{
		this.leftInset = leftInset;
	}
	
	/**
	 * Specifying mnemonic property of Component
	 */
	public void setMnemonic(String mnemonic)
	{
		this.mnemonic = mnemonic;
	}
	
	/**
	 * Specifying nextFocus property of Component
	 */
	public void setNextFocus(String nextFocus)
	{
		this.nextFocus = nextFocus;
	}
	
	/**
	 * Specifying rightInset property of Component
	 */
	public void setRightInset(int rightInset)
	{
		this.rightInset = rightInset;
	}
	
	/**
	 * Specifying stringId property of Component
	 */
	public void setStringId(String stringId)
	{
		this.stringId = stringId;
	}
	
	/**
	 * Specifying topInset property of Component
	 */
	public void setTopInset(int topInset)
	{
		this.topInset = topInset;
	}
	
	/**
	 * Specifying typicalId property of Component
	 */
	public void setTypicalId(String typicalId)
	{
		this.typicalId = typicalId;
	}
	
	/**
	 * Specifying width property of Component
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	/**
	 * Specifying xAlign property of Component
	 */
	public void setXAlign(float xAlign)
	{
		this.xAlign = xAlign;
	}
	
	/**
	 * Specifying xRatio property of Component
	 */
	public void setXRatio(int xRatio)
	{
		this.xRatio = xRatio;
	}
	
	/**
	 * Specifying yAlign property of Component
	 */
	public void setYAlign(float yAlign)
	{
		this.yAlign = yAlign;
	}
	
	/**
	 * Specifying yRatio property of Component
	 */
	public void setYRatio(int yRatio)
	{
		this.yRatio = yRatio;
	}
	
	/**
	 * The platform-specific sizes are not included.
	 */
	public String toString()
	{
		return " typicalID=" + "\"" + typicalId + "\"" + " componentID=" + "\"" + componentId + "\"" + " stringID=" + "\""
				+ stringId + "\"" + " align=" + "\"" + align + "\"" + " fill=" + "\"" + fill + "\"" + " x_ratio=" + "\""
				+ xRatio + "\"" + " y_ratio=" + "\"" + yRatio + "\"" + " groupName=" + "\"" + groupName + "\"" + " width=" + "\""
				+ width + "\"" + " height=" + "\"" + height + "\"" + " x_align=" + "\"" + xAlign + "\"" + " y_align=" + "\""
				+ yAlign + "\"" + " nextFocus=" + "\"" + nextFocus + "\"" + " defaultFocus=" + "\"" + defaultFocus + "\"" + 
				" mnemonic=" + "\"" + mnemonic + "\"" + " topInset=" + "\"" + topInset 
				+ "\"" + " leftInset=" + "\"" + leftInset + "\"" + " bottomInset=" + "\"" + bottomInset + "\"" +
				" rightInset=" + "\"" + rightInset + "\""; 
	}
}
