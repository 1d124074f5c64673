/*
 * Menu bar that installs a grip border, a WrapFlowLayout and a container listener, lays itself out
 * again on every resize, and loads a logo image only when OEM display is enabled.
 */
package com.tf.common.control;

import com.tf.common.manager.MacroManager;
import com.tf.common.util.CommonUtil;

import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JMenuBar;

/**
 * A menu bar that can load an OEM image.
 */
public class OemMenuBar extends JMenuBar implements ComponentListener {
    private static final String UI_CLASS_ID = "MenuBarUI";
    
    Image logo;
    int logoWidth;
    int logoHeight;
    int logoX;
    int logoY;
    int logoPadding;
    int logoSpacing;
    String imagePath = "com/tf/common/control/images/powered.gif";
    String oemMessage = null;
    boolean oemEnabled = false;

    public OemMenuBar() {
        super();
		init();
		
		// Enabled only when the system property is exactly the string true. An absent property or
		// any other value leaves logo null.
		oemMessage = System.getProperty("OEMMSGENABLED");
		if (oemMessage != null && oemMessage.equals("true")) {
			oemEnabled = true;
			logo = CommonUtil.loadResourceImage(this, imagePath);
		}
    }
    
    public OemMenuBar(boolean isOemEnabled) {
        super();
		init();
		
		// Here the caller's flag alone decides, and the system property is not read.
		oemEnabled = isOemEnabled;
		if (oemEnabled) {

			logo = CommonUtil.loadResourceImage(this, imagePath);
		}
    }

    /**
     * Returns the same ID that JMenuBar uses, so the look and feel's menu bar delegate still
     * paints this subclass.
     */
    public String getUIClassID() {
      return UI_CLASS_ID;
    }

    private String getCompanyName() {
		return MacroManager.expandMacros("@@COMPANY@@");
    }

    private void init() {
		setBorder(new GripBorder(this));
		setLayout(new WrapFlowLayout(this));
		addComponentListener(this);
		addContainerListener(new MenuContainerListener(this));
	}
	
	public void componentShown(ComponentEvent e){}

	public void componentHidden(ComponentEvent e){}

	public void componentMoved(ComponentEvent e){}	
	public void componentResized(ComponentEvent e){
		// Revalidating on resize makes the layout set in init place the menus again for the new
		// size.
		revalidate();
	}
}
