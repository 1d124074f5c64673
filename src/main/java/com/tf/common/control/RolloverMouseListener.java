/*
 * ActionMenuController installs this mouse listener on both its main and arrow buttons so they
 * show hover and armed state together, as one control. It reads and changes the controller's
 * fields directly. In drop-down mode, entering and exiting do nothing while the popup is visible,
 * so they never undo the look togglePopup sets while it is open.
 */
package com.tf.common.control;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

class RolloverMouseListener extends MouseAdapter {

    private final ActionMenuController owner;
    
    
    // Constructors
    RolloverMouseListener( ActionMenuController owner ) {
        this.owner = owner;
    }
    
   /**
    * Entering either button lights up both, because the same listener receives events from each.
    */
   public void mouseEntered( MouseEvent e ) { 
       if(!owner.owner.isDropDownEnabled()) {
           return;
       }
       
       // While the popup is open, togglePopup has selected both buttons and turned rollover off;
       // returning keeps that look.
       if(owner.popupMenu.isVisible()) {
           return;
       }
       owner.mainButton.getModel().setRollover(true);
       owner.mainButton.getModel().setArmed(true);
       owner.arrowButton.getModel().setRollover(true);
       owner.arrowButton.getModel().setArmed(true);
   }
   
   public void mouseExited( MouseEvent e ) {
       // With drop-down disabled, leaving clears the main button's hover and armed state.
       if(!owner.owner.isDropDownEnabled()) {
           owner.mainButton.getModel().setRollover(false);
           owner.mainButton.getModel().setArmed(false);
           return;
       }
       if(owner.popupMenu.isVisible()) {
           return;
       }
       
       // Leaving either button clears selection, hover and armed on both.
       owner.mainButton.setSelected(false); 
       owner.mainButton.getModel().setRollover(false);
       owner.mainButton.getModel().setArmed(false);
       owner.arrowButton.setSelected(false); 
       owner.arrowButton.getModel().setRollover(false);
       owner.arrowButton.getModel().setArmed(false);
   }
   
   
   /**
    * A left press on the main button selects it only in drop-down mode with rollover on;
    * togglePopup turns rollover off while the popup shows, so a press then changes nothing.
    */
   public void mousePressed (MouseEvent e){
       if (!SwingUtilities.isLeftMouseButton( e )) {
           return;
       }
   
       AbstractButton b = (AbstractButton)e.getSource();
       if(b == owner.mainButton && owner.owner.isDropDownEnabled() 
               && owner.mainButton.isRolloverEnabled()) {
           b.setSelected(true);
       }
   }
   
   public void mouseReleased (MouseEvent e) {

       AbstractButton b = (AbstractButton)e.getSource();
       // A release only counts if the pointer is still inside the main button. The press selection
       // is then undone and both buttons show hover again, since the pointer still rests on them.
       if(b == owner.mainButton && b.contains(e.getPoint()) && owner.owner.isDropDownEnabled()) {
           b.setSelected(false);
           owner.mainButton.getModel().setRollover(true);
           owner.mainButton.getModel().setArmed(true);
           owner.arrowButton.getModel().setRollover(true);
           owner.arrowButton.getModel().setArmed(true);
       }
   }
}
