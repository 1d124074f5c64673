/*
 * Builds Swing components from ComponentInfo descriptions. createComponent turns the class name
 * into a type code with typeCodeFor, resolves a caption from the resource loader, and dispatches
 * to one create method per type; unknown names are instantiated by reflection in
 * createCustomComponent. The create methods read their input from the fields caption, imagePath
 * and currentProperties, which createComponent sets just before dispatch, so they see the values
 * of the latest call. After building a component, createComponent applies a border chosen by the
 * typicalId text, optional insets and a mnemonic, and records any requested width or height; those
 * sizes take effect only when applyPreferredSizes is called later. Icons are read as classpath
 * resources through loadIcon, loadImageIcon and readImageIcon.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFMultiLineLabel;
import com.tf.common.control.TFTitledPanel;
import com.tf.common.debug.Debug;
import com.tf.common.layout.Glue;
import com.tf.common.layout.Strut;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

public class ComponentFactory {
    /**
     * Preferred sizes recorded by createComponent, keyed by the created component: a lone width, a
     * lone height, or both as a Dimension. Each createComponent call records into at most one of
     * the three, and nothing is applied until applyPreferredSizes runs.
     */
    private Hashtable widthByComponent  = new Hashtable();
    private Hashtable heightByComponent = new Hashtable();
    private Hashtable sizeByComponent  = new Hashtable();
    /**
     * Loader used by createCustomComponent when not null, set through setClassLoader; while null,
     * Class.forName falls back to its default lookup.
     */
    ClassLoader userClassLoader = null;
    
    /**
     * When false, captions stay empty and no combo box items, list entries or table columns are
     * added, since every resources lookup in createComponent is guarded by this flag.
     */
    boolean localized=false;
    /**
     * Source of localized strings keyed by the component's stringId; read only while localized is
     * true.
     */
    ResourceLoader resources;
    /**
     * Codes returned by typeCodeFor and switched on in createComponent. TYPE_SPINNER has no case
     * there, so spinner names fall to the default branch and are built by createCustomComponent.
     */
    static final int TYPE_STRUT=0;    
    static final int TYPE_GLUE=1;    
    static final int TYPE_BUTTON=2;    
    static final int TYPE_CHECK_BOX=3;    
    static final int TYPE_COMBO_BOX=4;    
    static final int TYPE_LABEL=5;    
    static final int TYPE_LIST=6;    
    static final int TYPE_PANEL=7;    
    static final int TYPE_PASSWORD_FIELD=8;    
    static final int TYPE_RADIO_BUTTON=9;    
    static final int TYPE_TEXT_AREA=10;    
    static final int TYPE_TEXT_FIELD=11;    
    static final int TYPE_TEXT_PANE=12;    
    static final int TYPE_TABBED_PANE=13;    
    static final int TYPE_SPINNER=14;    
    static final int TYPE_SCROLL_PANE=15;    
    static final int TYPE_CARD_PANEL=16;
    static final int TYPE_TOGGLE_BUTTON=17;
    static final int TYPE_SLIDER=19;
    static final int TYPE_SCROLL_BAR=20;
    static final int TYPE_TREE=21;
    static final int TYPE_TABLE=22;
    static final int TYPE_SEPARATOR=23;
    static final int TYPE_MULTI_LINE_LABEL=40;
    static final int TYPE_TF_CHECK_BOX=41;
    static final int TYPE_TF_TITLED_PANEL=42;

    /**
     * ComponentInfo of the latest createComponent call; overwritten on every call.
     */
    ComponentInfo info;

    /**
     * Properties of the latest ComponentInfo. The create methods read typicalId from here to pick
     * image or vertical variants, so they depend on createComponent having set it first.
     */
    ComponentProperties currentProperties;
    
    /**
     * Caption resolved by the latest createComponent call: the localized string, an empty string,
     * or MissingResource when the key is absent.
     */
    String caption;
    
    /**
     * The latest stringId, used as the resource path when typicalId is image; in that case the
     * same stringId is not looked up as a caption.
     */
    String imagePath;
    
    Vector entries=new Vector();    
   
    /**
     * Applies the recorded preferred widths, heights and sizes to the created components.
     */
    public void applyPreferredSizes() {            
    	// Runs in three passes: widths, then heights, then full sizes. A width or height entry
    	// fixes only that dimension and reads the other from the component's preferred size at the
    	// moment of this call. Example: a text field recorded with width 120 whose preferred size
    	// is 60 by 20 ends up at 120 by 20.
    	JComponent component=null;            
    	Enumeration keys = widthByComponent.keys();
    	while (keys.hasMoreElements()) {            	
    		component = (JComponent)keys.nextElement();    
    		// On Mac, JButton instances have their preferred size cleared to null instead of
    		// taking the recorded value. Every other component, and every component on other
    		// platforms, takes the recorded value.
    		if(PlatformUtil.isMac()) {    		// mac
    			if (component instanceof JButton)
    				component.setPreferredSize(null);
    			else
    				component.setPreferredSize(new Dimension(((Integer)widthByComponent.get(component)).intValue(), component.getPreferredSize().height));   			
    		} else {								// windows, linux
    			component.setPreferredSize(new Dimension(((Integer)widthByComponent.get(component)).intValue(), component.getPreferredSize().height));
    		}
    	}
    	// Heights follow the same rule and replace only the height: a recorded 40 on a list that
    	// prefers 200 by 24 gives 200 by 40.
    	keys = heightByComponent.keys();
    	while (keys.hasMoreElements()) {
    		component = (JComponent)keys.nextElement();
    		if(PlatformUtil.isMac()) {    		// mac
    			if (component instanceof JButton)
    				component.setPreferredSize(null);
    			else
    				component.setPreferredSize(new Dimension(component.getPreferredSize().width, ((Integer)heightByComponent.get(component)).intValue()));    			
    		} else { 							// windows, linux
    			component.setPreferredSize(new Dimension(component.getPreferredSize().width, ((Integer)heightByComponent.get(component)).intValue()));
    		}
    	}
    	// Entries here had both width and height nonzero, so the stored Dimension replaces the
    	// preferred size outright.
    	keys = sizeByComponent.keys();
    	while (keys.hasMoreElements()) {                
    		component = (JComponent)keys.nextElement();                
    		if(PlatformUtil.isMac()) {		// mac
    			if (component instanceof JButton)
    				component.setPreferredSize(null);
    			else
    				component.setPreferredSize((Dimension)sizeByComponent.get(component));    			
    		} else {								// windows, linux
    			component.setPreferredSize((Dimension)sizeByComponent.get(component));   
    		}
    	}     	
   }    
    
   /**    
    * Maps a component class name to its type code, or -1 if unknown.
    */    
   public static int typeCodeFor(String clsName) {        
	   // Matching ignores case and returns on the first hit, so jbutton and JBUTTON both give
	   // TYPE_BUTTON; a null name throws NullPointerException.
	   if (clsName.equalsIgnoreCase("JButton"))            
		   return TYPE_BUTTON;        
	   if (clsName.equalsIgnoreCase("JCheckBox"))            
		   return TYPE_CHECK_BOX;        
	   if (clsName.equalsIgnoreCase("JComboBox"))            
		   return TYPE_COMBO_BOX;        
	   if (clsName.equalsIgnoreCase("JLabel"))            
		   return TYPE_LABEL;        
	   if (clsName.equalsIgnoreCase("JList"))            
		   return TYPE_LIST;        
	   if (clsName.equalsIgnoreCase("JPanel"))            
		   return TYPE_PANEL;        
	   if (clsName.equalsIgnoreCase("JRadioButton"))            
		   return TYPE_RADIO_BUTTON;        
	   if (clsName.equalsIgnoreCase("JTextField"))            
		   return TYPE_TEXT_FIELD;        
	   // The name JTextPanel is the one that selects TYPE_TEXT_PANE.
	   if (clsName.equalsIgnoreCase("JTextPanel"))            
		   return TYPE_TEXT_PANE;                
	   if (clsName.equalsIgnoreCase("Glue"))            
		   return TYPE_GLUE;        
	   if (clsName.equalsIgnoreCase("Strut"))            
		   return TYPE_STRUT;        
	   if (clsName.equalsIgnoreCase("JTabbedPane"))            
		   return TYPE_TABBED_PANE;        
	   // Both JSpinner and JSpinnerList give TYPE_SPINNER, which createComponent then hands to
	   // createCustomComponent.
	   if (clsName.equalsIgnoreCase("JSpinner"))            
		   return TYPE_SPINNER;
	   if (clsName.equalsIgnoreCase("JSpinnerList"))            
		   return TYPE_SPINNER;
	   if (clsName.equalsIgnoreCase("JScrollPane"))            
		   return TYPE_SCROLL_PANE;        
	   if (clsName.equalsIgnoreCase("JTextArea"))            
		   return TYPE_TEXT_AREA;        
	   if (clsName.equalsIgnoreCase("JPasswordField"))            
		   return TYPE_PASSWORD_FIELD;        
	   if (clsName.equalsIgnoreCase("JSlider"))            
		   return TYPE_SLIDER;        
	   if (clsName.equalsIgnoreCase("JTextArea"))            
		   return TYPE_TEXT_AREA;        
	   if (clsName.equalsIgnoreCase("JScrollBar"))            
		   return TYPE_SCROLL_BAR;        
	   if (clsName.equalsIgnoreCase("JToggleButton"))            
		   return TYPE_TOGGLE_BUTTON;        
	   if (clsName.equalsIgnoreCase("JTree"))            
		   return TYPE_TREE;        
	   if (clsName.equalsIgnoreCase("JTable"))            
		   return TYPE_TABLE;         
	   // Both spellings, JSeperator and JSeparator, map to TYPE_SEPARATOR.
	   if (clsName.equalsIgnoreCase("JSeperator"))            
		   return TYPE_SEPARATOR;         
	   if (clsName.equalsIgnoreCase("JSeparator"))            
		   return TYPE_SEPARATOR; 
	   if (clsName.equalsIgnoreCase("JCardPanel"))            
		   return TYPE_CARD_PANEL;
	   if (clsName.equalsIgnoreCase("TFMultiLineLabel"))            
		   return TYPE_MULTI_LINE_LABEL;  
	   if (clsName.equalsIgnoreCase("TFCheckBox"))            
		   return TYPE_TF_CHECK_BOX;      
	   if (clsName.equalsIgnoreCase("TFTitledPanel"))            
           return TYPE_TF_TITLED_PANEL;       
	   // Any other name gives -1, which createComponent sends to its default branch, as it does
	   // TYPE_SPINNER.
	   return -1;    
   }    
    
   /**    
    * Creates the component described by the given info, applying its border, insets, size and mnemonic.
    *
    * @param m ComponentInfo    
    */    
   public JComponent createComponent(ComponentInfo m) {    	
	      	   
	   // A null info is reported only in debug mode and yields null, so callers must check the
	   // result.
	   if( m==null) {
		  	if ( Debug.debugEnabled )
		  		System.out.println("[AbstractComponent]component info is null");
	   		return null;
	   } 
	      
       String className = m.getClassName();    

       //resource_bundle에 저장된 문자열얻기
       ComponentProperties prop=m.getProperties();
       String componentIDString = prop.getStringId();
       // imagePath takes the raw stringId on every call, whether or not the component shows an
       // image.
       imagePath = prop.getStringId();
       caption = "";
       // A caption is looked up only for a non-empty stringId whose typicalId is not image;
       // otherwise it stays empty. For combo boxes, lists and tables the stringId is a
       // comma-separated key list, and here the whole string is tried as one key.
       if( componentIDString.length() > 0 && !prop.getTypicalId().equalsIgnoreCase("image") ) {
	       try {
	       	   if( localized)
	      		   caption = resources.getString( componentIDString);
	      	   else
	      		   caption = "";
	       } catch( MissingResourceException e) {
	      		if ( Debug.debugEnabled ) { 
	      			System.out.println("[AbstractComponent]"+e+" , componentIDString = "+componentIDString);
	      			e.printStackTrace();
	      		}
				// A missing key does not stop creation; the component is built with
				// MissingResource as its caption text.
				caption = "MissingResource";	
	      	}
       }
       
       // These fields are set before the switch because the create methods read currentProperties
       // and caption instead of taking parameters.
       info=m;
       currentProperties=m.getProperties();      
       
       JComponent component=null;
       switch (typeCodeFor(className)) {
           case TYPE_STRUT:
               component = createStrut();
               break;
           case TYPE_GLUE:
               component = createGlue();
               break;
           case TYPE_BUTTON:
               component = createButton();
               break;
           case TYPE_CHECK_BOX:
               component = createCheckBox();
               break;
           case TYPE_COMBO_BOX:
               component = createComboBox();
               //add listitem
               String managedString=m.getProperties().getStringId();
               if (managedString.length() > 0) {
               
               	   StringTokenizer st=new StringTokenizer(managedString,",");
               	   while(localized && st.hasMoreElements()) {
               	   		((JComboBox)component).addItem(resources.getString((String)st.nextElement()));
               	   }
               }
               break;
           case TYPE_LABEL:
               component = createLabel();
               break;
           case TYPE_LIST:
               // List entries come from the same comma-separated key list that fills combo box
               // items.
               DefaultListModel listModel=new DefaultListModel();
               managedString=m.getProperties().getStringId();
               if (managedString.length() > 0) {
                   StringTokenizer st=new StringTokenizer(managedString,",");
                   while(localized && st.hasMoreElements()) {
                       	   listModel.addElement(resources.getString((String)st.nextElement()));
                   }               	
                }                 
               // typicalId doubles as the visible row count: 5 shows five rows, while a
               // non-numeric value such as title leaves 0, which createList treats as keeping the
               // JList default.
               int nRow = 0;
               try {
                   nRow=Integer.parseInt(m.getProperties().getTypicalId());
               } catch (NumberFormatException numformatexp) {}
               component = createList(listModel, nRow);                 			                   
               break;           
           case TYPE_PANEL:
               component = createPanel();
               break;
           case TYPE_PASSWORD_FIELD:
               component = createPasswordField();
               break;
           case TYPE_RADIO_BUTTON:
               component = createRadioButton();
               break;
           case TYPE_TEXT_AREA:
        	   component = createTextArea();
        	   // A numeric typicalId sets the row count, so 4 gives four rows; any other value is
        	   // ignored and the area keeps its default.
        	   try {
        		   int row=Integer.parseInt(m.getProperties().getTypicalId());
        		   ((JTextArea)component).setRows(row);
               } catch (NumberFormatException numformatexp) {
       		   }
               break;
           case TYPE_TEXT_FIELD:
               component = createTextField();
               break;
           case TYPE_TEXT_PANE:
               component = createTextPane();
               break;
           case TYPE_TABBED_PANE:
               component = createTabbedPane();
               break;
           case TYPE_SCROLL_PANE:
               component = createScrollPane();
               break;
           case TYPE_CARD_PANEL:
               component = createCardPanel();
               break;
           case TYPE_TOGGLE_BUTTON:
                component = createToggleButton();
                break;
           case TYPE_SLIDER:
                component = createSlider();
                break;
           case TYPE_SCROLL_BAR:
                component = createScrollBar();
                break;
           case TYPE_TREE:
                component = createTree();
                break;
           case TYPE_TABLE:
                // A JTable built with no arguments holds a DefaultTableModel, which the cast below
                // relies on; each key in stringId then becomes one column header.
                component = createTable();
                //add columns
                DefaultTableModel tableModel=(DefaultTableModel)((JTable)component).getModel();
                managedString=m.getProperties().getStringId();
                if (managedString.length() > 0) {
                	StringTokenizer st=new StringTokenizer(managedString,",");
                	while(localized && st.hasMoreElements()) {
                			tableModel.addColumn(resources.getString((String)st.nextElement()));
                	}               	
                 }                 
                break;           
           case TYPE_SEPARATOR:
                component = createSeparator();
                break;
           case TYPE_MULTI_LINE_LABEL:
                component = new TFMultiLineLabel(caption);
                break;
           case TYPE_TF_CHECK_BOX:
                component = createTFCheckBox();
                break;
           case TYPE_TF_TITLED_PANEL:
                component = createTitledPanel();
                break;
           // Unknown names and TYPE_SPINNER are instantiated by reflection; when the class cannot
           // be created, this path returns a placeholder button instead of null.
           default:
               component = createCustomComponent(m);
               break;           
        }    
      
      // The border is chosen from typicalId, ignoring case. title and EtchedTitle give the same
      // etched border titled with the caption, while the bevel, etched and line variants are
      // wrapped in a titled border with no title text. Values matching no keyword leave the
      // component's own border.
      if( prop.getTypicalId().equalsIgnoreCase("title")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), caption));
      } else if( prop.getTypicalId().equalsIgnoreCase("EtchedTitle")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), caption));
      } else if( prop.getTypicalId().equalsIgnoreCase("BevelRaised")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED)));
      } else if( prop.getTypicalId().equalsIgnoreCase("BevelLowered")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
      } else if( prop.getTypicalId().equalsIgnoreCase("Etched")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder()));
      } else if( prop.getTypicalId().equalsIgnoreCase("LineBorder")) {
      	component.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black)));
      }else if( prop.getTypicalId().equalsIgnoreCase("SoftBevelRaised")) {
      	component.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
      } else if( prop.getTypicalId().equalsIgnoreCase("SoftBevelLowered")) {
      	component.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
      } else if( prop.getTypicalId().toLowerCase(Locale.US).startsWith("emptyborder")) {
      	String substr = prop.getTypicalId();
      	// A bare emptyborder, with nothing after the keyword, sets no border at all.
      	if( substr.length() > 11) {
      		substr = substr.substring(11);
      		StringTokenizer st=new StringTokenizer(substr, ",");
      		int count = st.countTokens();
      		int top = 0;
      		int left = 0;
      		int bottom = 0;
      		int right = 0;
      		String token = null;
      		// One number sets all four sides; two set top and bottom, then left and right; four
      		// set top, left, bottom and right. Example: emptyborder5,10 gives 5,10,5,10. Three
      		// numbers, or more than four, match no case and give zero on every side.
      		switch( count) {
      			case 1:
      				try {
      					token = st.nextToken();
      					top = left = bottom = right = Integer.parseInt( token);     					
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      			case 2:
      				// A bad number stops parsing at that token but keeps the sides already parsed:
      				// emptyborder4,x gives top and bottom 4 and left and right 0.
      				try {
      					token = st.nextToken();
      					top = bottom = Integer.parseInt( token);
      					token = st.nextToken();
      					left = right = Integer.parseInt( token);
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      			case 4:
      				try {
      					token = st.nextToken();
      					top = Integer.parseInt( token);
      					token = st.nextToken();
      					left = Integer.parseInt( token);
      					token = st.nextToken();
      					bottom = Integer.parseInt( token);
      					token = st.nextToken();
      					right = Integer.parseInt( token);
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      		}	
      		component.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
      	}      			
      } else if( prop.getTypicalId().toLowerCase(Locale.US).startsWith("titleemptyborder")) {      	
      	String substr = prop.getTypicalId();
      	if( substr.length() > 16) {
      		substr = substr.substring(16);
      		StringTokenizer st=new StringTokenizer(substr, ",");
      		int count = st.countTokens();
      		int top = 0;
      		int left = 0;
      		int bottom = 0;
      		int right = 0;
      		String token = null;
      		switch( count) {
      			case 1:
      				try {
      					token = st.nextToken();
      					top = left = bottom = right = Integer.parseInt( token);     					
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      			case 2:
      				try {
      					token = st.nextToken();
      					top = bottom = Integer.parseInt( token);
      					token = st.nextToken();
      					left = right = Integer.parseInt( token);
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      			case 4:
      				try {
      					token = st.nextToken();
      					top = Integer.parseInt( token);
      					token = st.nextToken();
      					left = Integer.parseInt( token);
      					token = st.nextToken();
      					bottom = Integer.parseInt( token);
      					token = st.nextToken();
      					right = Integer.parseInt( token);
      				} catch( NumberFormatException nfe) {
      					if ( Debug.debugEnabled )
      		 				System.out.println("[AbstractComponent]!!! number format exception, check "+token);      	       				
      				}
      				break;
      		}	
      		// Compound borders take the outside border first, so the etched border titled with the
      		// caption surrounds the empty padding.
      		Border empty = BorderFactory.createEmptyBorder(top, left, bottom, right);
      		component.setBorder(BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(
	                                       BorderFactory.createEtchedBorder(), caption), empty));      		
      	}      			
      }
      
      
      // An inset of -1 means unset, and an unset side keeps the component's current inset, which
      // already counts any border applied above.
      int top =(prop.getTopInset()!=-1)?prop.getTopInset():component.getInsets().top;
      int left=(prop.getLeftInset()!=-1)?prop.getLeftInset():component.getInsets().left;
      int buttom=(prop.getBottomInset()!=-1)?prop.getBottomInset():component.getInsets().bottom;
      int right=(prop.getRightInset()!=-1)?prop.getRightInset():component.getInsets().right;      
      // Four unset insets sum to -4 and skip this step, so a component with no inset settings
      // keeps its border and margin untouched.
      if( prop.getTopInset() + prop.getLeftInset() + prop.getBottomInset() + prop.getRightInset() != -4) {
      	// Buttons take the insets as their margin. Other components get a compound border with the
      	// existing border outside and an empty border of these insets inside; for example, top 6
      	// with the rest unset on a borderless panel gives padding of 6,0,0,0.
      	if( component instanceof AbstractButton)
      		((AbstractButton)component).setMargin(new Insets(top, left, buttom, right));
      	else {
      		Border empty = BorderFactory.createEmptyBorder(top, left, buttom, right);
	        component.setBorder(
            	BorderFactory.createCompoundBorder(
                	component.getBorder(),
                	empty));
      	}
      }
      // Zero means not requested. When both are nonzero, a full Dimension is recorded; when only
      // one is nonzero, that side is recorded alone, so width 80 and height 0 records just 80.
      // Nothing is applied until applyPreferredSizes runs.
      if (prop.getHeight()!=0&&prop.getWidth()!=0) {
        sizeByComponent.put(component, new Dimension(prop.getWidth(),prop.getHeight()));
      } else if (prop.getWidth()!=0) {
        widthByComponent.put(component, new Integer(prop.getWidth()));
      } else if (prop.getHeight()!=0) {
        heightByComponent.put(component, new Integer(prop.getHeight()));
      }
      
      // Only the first character is used, so Save gives the mnemonic S. An empty string sets none,
      // and components that are not buttons ignore the property.
      if( component instanceof AbstractButton) {
      	if( prop.getMnemonic().length() > 0) {
      		char mnemonic = prop.getMnemonic().charAt(0);
      		((AbstractButton)component).setMnemonic( mnemonic);
      	}
      }
      return component;    
   }    

   public Glue createGlue() {        
       return new Glue();
   }    
    
   public JButton createButton() {        
       JButton button = new JButton();
       
       // In image mode the stringId held in imagePath is loaded as an icon resource and no text is
       // set, so a failed load leaves the button with neither icon nor text. Otherwise the caption
       // becomes the button text.
       if( currentProperties.getTypicalId().equalsIgnoreCase("image")) {
			// make button with image. that image path is in the componentInfo as userString
			ImageIcon icon = loadIcon( button, imagePath);
			if( icon != null)
				button.setIcon(icon);
			else {
				if ( Debug.debugEnabled ) {       			
					System.out.println("[AbstractComponent]image : "+imagePath+" is not exist");
				}
			}       	
		} else {       				
	      	button.setText(caption);
		}    	
       return button;
   }
         
   /**
    * A CardLayout is installed so cards can be added to the panel later; the caption only becomes
    * the panel's component name.
    */
   public JPanel createCardPanel() {        
        JPanel cardPanel = new JPanel();
        cardPanel.setLayout(new CardLayout());
        cardPanel.setName(caption);
        return cardPanel;
   }    

   public JCheckBox createCheckBox() {        
       JCheckBox box = new JCheckBox();        
       box.setText(caption);
       return box;    
   }    
   /**
    * creates a TF CheckBox
    */
   public TFCheckBox createTFCheckBox() {  
        
       TFCheckBox box = new TFCheckBox(caption);        
       return box;    
   }    

   public JComboBox createComboBox() {        
   	   return new JComboBox();    
   }    

   public JLabel createLabel() {        
   	   JLabel label = new JLabel();
   	   
   		// Follows the same image rule as createButton: image labels get the icon at imagePath and
   		// no text, and stay empty if it cannot be loaded.
   		if( currentProperties.getTypicalId().equalsIgnoreCase("image")) {
			// make label with image. that image path is in the componentInfo as userString
			ImageIcon icon = loadIcon( label, imagePath);
			if( icon != null)
				label.setIcon(icon);
			else {
				if ( Debug.debugEnabled ) {       			
					System.out.println("[AbstractComponent]icon is not exist : "+imagePath);
				}
			}       	
		} else {       				
	      	label.setText(caption);
		}    	   
   	   
       return label;
   }    

   /**
    * A row count of 0 keeps JList's default visible row count; any other value, such as 3, is
    * passed to setVisibleRowCount.
    */
   public JComponent createList(DefaultListModel model, int row_cnt) {        
   	   JList jlist = new JList(model);
   	   if (row_cnt != 0) {
   	   	 jlist.setVisibleRowCount(row_cnt);
   	   }
       return jlist;
   }    

   public JPanel createPanel() {        
       JPanel panel = new JPanel();
       // The caption is used only as the component name, not as displayed text, and it is empty
       // unless localized is true.
       panel.setName(caption);
       return panel;    
   }
   /**    
    * creates the titled panel of TF 
    */    
   public TFTitledPanel createTitledPanel() {  
       TFTitledPanel panel = new TFTitledPanel();
       panel.setName(caption);
       return panel;    
   }     

   public JPasswordField createPasswordField() {        
   	   return new JPasswordField();
   }    

   public JRadioButton createRadioButton() {        
       JRadioButton rb = new JRadioButton();
       rb.setText(caption);
       return rb;
   }
   public JScrollBar createScrollBar() {        

   	   JScrollBar jscrollbar = null;
   	   // Only the word vertical, ignoring case and surrounding spaces, selects a vertical bar;
   	   // anything else, including a border keyword, gives a horizontal one.
   	   if (currentProperties.getTypicalId().trim().equalsIgnoreCase("vertical")) {            
   	   	   jscrollbar = new JScrollBar(JScrollBar.VERTICAL);
   	   }
   	   else {
   	   	   jscrollbar = new JScrollBar(JScrollBar.HORIZONTAL);
   	   }
       return jscrollbar;   
   }
   
   public JScrollPane createScrollPane() {        
   	   JScrollPane jscrollpane = new JScrollPane();
   	   // Both scroll bars stay visible even when the content fits.
   	   jscrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS); 
   	   jscrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);      			
       return jscrollpane;   
   }
   
   public JSeparator createSeparator() {        
   	   JSeparator jseparator = null;
   	   if (currentProperties.getTypicalId().trim().equalsIgnoreCase("vertical")) {            
   	   	   jseparator = new JSeparator(JSeparator.VERTICAL);
   	   }
   	   else {
   	   	   jseparator = new JSeparator(JSeparator.HORIZONTAL);
   	   }
       return jseparator;   
   }
      	
   public JSlider createSlider() {        
	   JSlider slider = null;
	   
	   // Orientation follows the same vertical rule as the scroll bar and the separator.
	   if (currentProperties.getTypicalId().trim().equalsIgnoreCase("vertical")) {
		   slider = new JSlider(JSlider.VERTICAL);
	   }
	   else {
	   	   slider = new JSlider(JSlider.HORIZONTAL);
	   }
       slider.setPaintTicks(true);
       slider.setPaintLabels(true);
       return slider;   
   }
   
   public JTabbedPane createTabbedPane() {        
   	   JTabbedPane jtabbedpane = new JTabbedPane();
       return jtabbedpane;   
   }

   public JTable createTable() {        
   	   JTable jtable = new JTable();
       return jtable;   
   }

   public JTextArea createTextArea() {        
   	   JTextArea jtextarea = new JTextArea();
       return jtextarea;   
   }   
   
   public JTextField createTextField() {        
   	   JTextField jtextfield = new JTextField();
       return jtextfield;
   }   
   
   public JTextPane createTextPane() {        
   	   JTextPane jtextpane = new JTextPane();
       return jtextpane;   
   }   	  
   
   public JToggleButton createToggleButton() {    
   	   // The caption is set as text before the image check, so an image toggle keeps the resolved
   	   // caption, which is empty because an image typicalId skips the caption lookup.
   	   JToggleButton jtogglebutton = new JToggleButton();   	  
   	   jtogglebutton.setText(caption);      
   	   
   	   if( currentProperties.getTypicalId().equalsIgnoreCase("image")) {
		   // make button with image. that image path is in the componentInfo as userString
		   ImageIcon icon = loadIcon( jtogglebutton, imagePath);
		   if( icon != null) {
			   jtogglebutton.setIcon(icon);
			   // The preferred size becomes the icon's pixel size, for example 24 by 24 for a 24
			   // by 24 image; a width or height recorded by createComponent replaces that side
			   // when applyPreferredSizes runs.
			   jtogglebutton.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		   }
		   else {
			   if ( Debug.debugEnabled ) {       			
				   System.out.println("[AbstractComponent]image : "+imagePath+" is not exist");
			   }
		   }       	
	   } else {       				
	       	jtogglebutton.setText(caption);
	   }
	   
       return jtogglebutton;   
   }   
            
   public JTree createTree() {        	   
       JTree jtree = new JTree();             
       return jtree;   
   }   

   public Strut createStrut() {        
       return new Strut();    
   }
   
   /**
    * Takes effect for createCustomComponent calls made after it; passing null restores the default
    * lookup.
    */
   public void setClassLoader( ClassLoader userClassLoader) {
       this.userClassLoader = userClassLoader;
   }
       
   /**
    * Instantiates a component class named by the info's package and class name;
    * falls back to a placeholder button when it cannot be created.
    */
   public JComponent createCustomComponent(ComponentInfo m) {
       JComponent component = null;
       String packageName = m.getPackageName();
       String className = m.getClassName();
       // The class name is built as packageName.className, so pkg and MyPanel give pkg.MyPanel; a
       // null package name is appended as the text null.
       String ModuleName = new StringBuffer().append(packageName).append(".").append(className).toString();        
        
       
       try {
           // newInstance needs an accessible no-argument constructor, and both branches initialize
           // the class when loading it.
           if( userClassLoader == null ) {
		  		if ( Debug.debugEnabled )
		  			System.out.println("[AbstractComponent]loaded by System classLoader");
            	Object obj = Class.forName(ModuleName).newInstance();
            	// A loaded class that is not a JComponent throws ClassCastException here; none of
            	// the handlers below catch it, so it reaches the caller.
            	component = (JComponent)obj;
           } else {
               if ( Debug.debugEnabled )
			  		System.out.println("[AbstractComponent]loaded by User ClassLoader");
			   Object obj = Class.forName(ModuleName, true, userClassLoader).newInstance();
               component = (JComponent)obj;               
           }
       }    
       catch (ClassNotFoundException cnfexp) {     
       	   if ( Debug.debugEnabled )
       	   	System.out.println("[AbstractComponent]ClassNotFoundException "+ModuleName);    
           // A missing class yields a placeholder button that shows the full class name, with the
           // exception name as its tooltip; the other two handlers build the same kind of
           // placeholder.
           JButton busycomp = new JButton(ModuleName);
           busycomp.setToolTipText("ClassNotFoundException");
       	   return busycomp;        
       }               
       catch (InstantiationException inexp) {       
       	   if ( Debug.debugEnabled )
      	   		System.out.println("[AbstractComponent]"+inexp);            
           component = new JButton(ModuleName);
           ((JButton)component).setToolTipText("InstantiationException");
       }       
       catch (IllegalAccessException illexp) {    
       	   if ( Debug.debugEnabled )
       	   		System.out.println("[AbstractComponent]"+illexp);           
		   component = new JButton(ModuleName);
           ((JButton)component).setToolTipText("IllegalAccessException");
       }
       
       // Reached with either the created instance or a placeholder button from the last two
       // handlers, so this method does not return null.
       return component;
   }


	public static final ImageIcon loadImageIcon( Object c, String name) {
		ImageIcon icon = null;
		
        // Backslashes become slashes and a leading slash is added, so images\open.gif is looked up
        // as /images/open.gif from the classpath root; a null name throws NullPointerException
        // here.
        String newName = new StringBuffer().append( "/").append(name.replace('\\','/')).toString();
		// The first lookup goes through the class of the passed object; the second goes through
		// this factory's own class.
		InputStream is = c.getClass().getResourceAsStream( newName);
		
		if( is != null) {
			icon = readImageIcon(is);
		} else {
			// fall back to resources next to this class
			is = ComponentFactory.class.getResourceAsStream(newName);
			if( is != null) {
				icon = readImageIcon(is);
			} 
		} 
		// Null when neither lookup finds the resource.
		return icon;
	}
    
    
    public static ImageIcon readImageIcon(InputStream inputStream) {    	
	    byte[] buf = null;	   
		try {
			DataInputStream in = new DataInputStream(inputStream);
			ByteArrayOutputStream out = new ByteArrayOutputStream();	
		    
		    // The stream is read in chunks sized by available() and appended to a buffer until
		    // available() reports 0; the combined byte array is then handed to ImageIcon.
		    while (inputStream.available() > 0) {			    	  
		  		buf = new byte[inputStream.available()];
		  		in.readFully(buf);
		  		out.write(buf);
			}
		    in.close();
		    out.flush();
		    buf = out.toByteArray();  			    		    			    		    	
		    // An empty read prints a warning and returns null, the same result callers get for a
		    // missing image.
		    if (buf.length == 0) {
		    	System.err.println("warning: inpustream is zero-length");
		        return null; 
		    }
		  
		  
		}  catch (Exception ioe) {
		   // I/O failures are printed, and null is returned as for a missing image.
		   ioe.printStackTrace();
		   return null;
		} finally {
		   // inputStream is closed again in finally so it is released even when reading fails; any
		   // exception from this close is swallowed.
		   try {
		       inputStream.close();
		   } catch (Exception e) {
		   }
		}
		// The icon is built from the complete byte array, so the image is decoded from memory.
		return new ImageIcon(buf);		
   }

	/**
	 * Thin alias for loadImageIcon, used by the create methods; it adds no behavior.
	 */
	public static final ImageIcon loadIcon( Object c, String name) {
		return loadImageIcon( c, name);
	}

}
