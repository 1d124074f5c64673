package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for a DropDownButton. A main button fires the action and an arrow button toggles a
 * popup of the given actions. The listeners keep the rollover and armed states of the two buttons
 * in step so they highlight as one control.
 */
class ActionMenuController extends ComponentUI implements PopupCloseListener.Owner { 

    ///////////////////////////////////////
    /// Class Fields 
    ///////////////////////////////////////
	
    // Main UI pieces
	
   /** 
   * The button to fire the action.
   */
   protected ActionToolButton mainButton;

   /** 
   * The button to toggle popup menu appear/disappear.
   */
   protected ArrowButton2 arrowButton;

   /** 
   * The popup Menu associated with DropDownButton.
   */
   protected ActionPopupPanel popupMenu;

   /**
   * Handles the rollover MouseEvents of the mainButton and arrowButton.
   */
   protected RolloverMouseListener buttonMouseHandler;
   
   /**
    * Toggles the popup when the arrowButton is pressed.
    */
   protected PopupTriggerListener arrowMouseHandler;
  
   /**
    * Handles the ActionEvent of the mainButton.
    */
   protected ActionListener actionHandler;

   /**
    * Handler for popup close events.
    */
   protected PopupCloseListener popupListener;
   
   /**
    * Cache for getPreferredSize. Construction and installUI mark it dirty; getPreferredSize
    * recomputes and clears the flag.
    */
   protected boolean sizeDirty;
   protected Dimension cachedSize;
   
   /** 
    * The DropDownButton this UI is installed on.
    */
   protected DropDownButton owner;
   private int popupWidth;
   private String toolTip;
   private Action[] actions;

   
    ///////////////////////////////////////
    /// Constructor
    ///////////////////////////////////////
    protected ActionMenuController( Action[] actions, int popupWidth ) {
    	
       sizeDirty   = true;
       cachedSize   = new Dimension( 0, 0 );
       this.actions = actions;
       this.popupWidth = popupWidth;
    }

   
   /**
    * Factory with the same arguments as the constructor; the actions and width are passed on to
    * the popup.
    */
   public static ActionMenuController create( Action[] actions, int popupWidth ) {
       return new ActionMenuController( actions, popupWidth );
   }

   
   /**
    *	install the buttons and listeners on the DropDownButton
    * @param     JComponent where to install UI
    */
   public void installUI( JComponent comp ) 
   {
       // comp must be a DropDownButton or the cast throws. The buttons and popup must exist before
       // installListeners attaches to them.
       sizeDirty   = true;
       owner = (DropDownButton) comp;
       layoutButtons();
       installListeners();
   }

   
   /**
    *	uninstall the buttons and listeners from the DropDownButton
    * @param     JComponent where to uninstall UI
    */
   public void uninstallUI( JComponent comp ) {
       // Listeners are detached while the fields still reference the buttons. Nulling the fields
       // first would skip every removal.
       removeComponents();
       uninstallListeners();
       mainButton = null;
       arrowButton = null;
       popupMenu = null;
       owner = null;
       buttonMouseHandler = null;
       arrowMouseHandler = null;
       actionHandler = null;
   }
   

   /**
    *  add the arrow button next to the button
    */
   private void layoutButtons()
   {
      // Create our buttons
      mainButton = createMainButton();
      // Fresh buttons start neither hovered nor armed.
      mainButton.getModel().setRollover( false );
      mainButton.getModel().setArmed( false );
      
      arrowButton = createArrowButton();
      arrowButton.getModel().setRollover( false );
      arrowButton.getModel().setArmed( false );
      arrowButton.setSelected( false );
      // Clicking the arrow does not take keyboard focus.
      arrowButton.setRequestFocusEnabled( false );
      // Add them to the DropDownButton
      owner.setLayout( new BorderLayout() );
      // BorderLayout stretches the main button; the arrow on the east side keeps its preferred
      // width.
      owner.add( mainButton, BorderLayout.CENTER );
      owner.add( arrowButton, BorderLayout.EAST);
      // load popup menu in the popupMenu component
      popupMenu = createPopupMenu(owner);
   }
   
   
   /**
    * remove the buttons from the owner
    */
   private void removeComponents() 
   {
      if (owner != null)
      {
         owner.removeAll();
      }
   }
   
   
   /**
   * Append the mouse listener, action listeners and popup listener to the components
   */
   private void installListeners()  {
       // One rollover listener is shared by both buttons, so entering either one highlights both.
       buttonMouseHandler = new RolloverMouseListener( this );
       mainButton.addMouseListener( buttonMouseHandler );
       arrowButton.addMouseListener( buttonMouseHandler );
   
       arrowMouseHandler = new PopupTriggerListener( this );
       // The arrow carries two mouse listeners: the shared rollover handler and the popup trigger.
       arrowButton.addMouseListener( arrowMouseHandler );
   
       actionHandler = new ActionDelegate( this );
       mainButton.addActionListener( actionHandler );
   
       popupListener = new PopupCloseListener( this, null );
       popupMenu.addPopupMenuListener( popupListener );
   }
   
   
   /**
    * clear the listeners associated to the components.
    */
   private void uninstallListeners() {
       // The null guards let this run even when the buttons or popup were never created.
       if( mainButton != null )
       {
          mainButton.removeMouseListener( buttonMouseHandler );
          mainButton.removeActionListener( actionHandler );
       }
       if( arrowButton != null )
       {
          arrowButton.removeMouseListener( buttonMouseHandler );
          arrowButton.removeMouseListener( arrowMouseHandler );
       }
       if( popupMenu != null )
       {
          popupMenu.removePopupMenuListener( popupListener );
       }
   }
   
   
   /**
   * creates the button that will be used to fire the DropDownButton's action
   */
   protected ActionToolButton createMainButton() {
       return new ActionToolButton(this);
   }

   
   /**
    * creates the button that presents the list to select from
    */
   protected ArrowButton2 createArrowButton() {
      
       ArrowButton2 button = new ArrowButton2(this);
       // The combo box's doNotCancelPopup value tells Swing not to auto-close an open popup when
       // this button is pressed. The press then reaches PopupTriggerListener, which toggles the
       // popup closed instead of it closing and reopening at once.
       button.putClientProperty( "doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));

       return button;
   }

   
   /**
    * creates a suitable menu list object to hold the contents
    */
   protected ActionPopupPanel createPopupMenu( DropDownButton owner ) {
      return new ActionPopupPanel( owner, actions, popupWidth );
   }

   
   /**
    * Get the popup
    */
   protected ActionPopupPanel getPopupMenu() {
      return popupMenu;
   }
   

   /**
    * show or hide the popup list. 
    */
   protected void togglePopup() {
       if(!popupMenu.isVisible()) {
           // Opens directly below the main button at its left edge. While open, both buttons stay
           // selected with rollover off, so they keep a pressed look.
           popupMenu.show(mainButton, 0, mainButton.getHeight());
           if(owner.isDropDownEnabled()) {
               mainButton.setSelected(true);
               mainButton.setRolloverEnabled(false);
               mainButton.getModel().setRollover(false);
               mainButton.getModel().setArmed(false);
               arrowButton.setSelected(true);
               arrowButton.setRolloverEnabled(false);
               arrowButton.getModel().setRollover(false);
               arrowButton.getModel().setArmed(false);
           }
       } else {
           // Closing turns rollover back on and leaves both buttons hovered and armed.
           popupMenu.setVisible( false );
           if(owner.isDropDownEnabled()) {
               mainButton.setRolloverEnabled(true);
               mainButton.getModel().setRollover(true);
               mainButton.getModel().setArmed(true);
               arrowButton.setRolloverEnabled(true);
               arrowButton.getModel().setRollover(true);
               arrowButton.getModel().setArmed(true);
           }
       }
   }

   
   /**
    * update the tool tip of both buttons.
    */
   protected void setToolTip( String toolTip ) {
       // Kept so getToolTip can return it; both buttons show the same tip.
       this.toolTip = toolTip;
       mainButton.setToolTipText( toolTip );
       arrowButton.setToolTipText( toolTip );
   }
   
   
   /**
   * passes the highlight flag on to the popup menu.
   */
   protected void setItemHighlight( boolean highlight ) {
       popupMenu.setHighlight( highlight );
   }


   /**
    * With drop-down enabled, propagated sets both buttons hovered, otherwise clears them;
    * selection is cleared either way. With it disabled, both are always left hovered and armed.
    */
   void updateRollover( boolean propagated ) {
       if(owner.isDropDownEnabled()) {
           updateMainRollover(propagated);
           mainButton.setSelected(false);
           updateArrowRollover(propagated);
           arrowButton.setSelected(false);
       } else {
           mainButton.getModel().setRollover(true);
           mainButton.getModel().setArmed(true);
           arrowButton.getModel().setRollover(true);
           arrowButton.getModel().setArmed(true);
       }
   }

   
   private void updateMainRollover( boolean propagated ) {
      if( propagated ) {
          mainButton.getModel().setRollover( true );
          mainButton.getModel().setArmed( true );
      } else {
          mainButton.getModel().setRollover( false );
          mainButton.getModel().setArmed( false );
      }
   }
      
   private void updateArrowRollover( boolean propagated ) {
       
      if( propagated ) {
          arrowButton.getModel().setRollover( true );
          arrowButton.getModel().setArmed( true );
      } else {
          arrowButton.getModel().setRollover( false );
          arrowButton.getModel().setArmed( false );
      }
   }
   
   
   /**
    * Turns rollover off and clears both buttons when drop-down is enabled; otherwise leaves both
    * hovered and armed.
    */
   void resetRollover( boolean propagated ) {
       if(owner.isDropDownEnabled()) {
           mainButton.setRolloverEnabled(false);
           mainButton.setSelected(false);
           mainButton.getModel().setRollover(false);
           mainButton.getModel().setArmed(false);
           arrowButton.setRolloverEnabled(false);
           arrowButton.setSelected(false);
           arrowButton.getModel().setRollover(false);
           arrowButton.getModel().setArmed(false);
       } else {
           mainButton.getModel().setRollover(true);
           mainButton.getModel().setArmed(true);
           arrowButton.getModel().setRollover(true);
           arrowButton.getModel().setArmed(true);
       }
   }
   


   /**
    * A closed popup leaves both buttons unselected, not hovered, and with rollover back on.
    */
   public void resetState() {
       mainButton.setRolloverEnabled(true);
       arrowButton.setRolloverEnabled(true);
       updateRollover(false);
   }

   public Dimension getPreferredSize(JComponent c) {
       
       if( !sizeDirty ) {
           // A copy is returned so callers cannot alter the cached value.
           return new Dimension( cachedSize );
       }

       Insets insets    = c.getInsets();
       Dimension pref   = mainButton.getPreferredSize();
       // Width adds both buttons; height follows the main button. Example: insets of 2 on every
       // side, main 40x22, arrow 12 wide gives 2+2+40+12 = 56 by 2+2+22 = 26.
       int width   = insets.left + insets.right + pref.width + arrowButton.getPreferredSize().width;
       int height  = insets.top + insets.bottom + pref.height;

       cachedSize.setSize( width, height );
       sizeDirty   = false;
       return cachedSize;
   }
   
   public ActionToolButton getMainButton(){
       return this.mainButton;
   }
   
   public void setPopupEnabled( boolean b ) {
       popupMenu.setEnabled(b);
   }


   /**
    * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
    * callers need no try block.
    */
   static Class loadClass( String className ) {
      try {
         return Class.forName( className );
      }
      catch( ClassNotFoundException x ) {
         throw new NoClassDefFoundError( x.getMessage() );
      }
   }

   /**
    * Static accessor for the tooltip stored by setToolTip.
    */
   static String getToolTip( ActionMenuController controller ) {
      return controller.toolTip; 
   }

}
