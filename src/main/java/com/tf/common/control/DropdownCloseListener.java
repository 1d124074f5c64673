package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

class DropdownCloseListener implements ActionListener {

    private final PopupWindow dropdown; 
    
    DropdownCloseListener( PopupWindow dropdown ) {
        this.dropdown = dropdown;    
    }
	
    /** 
    * Hides the popup window when the source allows the action
    * and clears the selection of the owning button.
    */
    public void actionPerformed( ActionEvent e ) {
       // If an ActionSource vetoes the action, the popup stays open and the button keeps its
       // selection; any other button always closes it.
       if( !( e.getSource() instanceof ActionSource ) || ( (ActionSource)e.getSource() ).acceptsEvent( e ) ) {
           dropdown.setVisible( false );
			// The owner may be null; when set, it must be an AbstractButton.
			AbstractButton button = (AbstractButton)dropdown.owner;
			if( button != null ) {
				button.setSelected( false );
			}
        }
    }
}
