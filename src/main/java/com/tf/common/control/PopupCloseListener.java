package com.tf.common.control;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A listener waiting for popup menu close events.
 */
class PopupCloseListener implements PopupMenuListener{
    /* The button which holds this color chooser */
    private final Owner owner;

    /** What a closing popup resets. */
    interface Owner {
        void resetState();
    }
    
    /**
     * Creates a popup menu listener for the drop down button.
     * <br><br>
     * The created listener decides whether the button is selected or not
     * when the popup menu is closed.
     * @param owner the drop down button which this listener is tied to
     */
    private PopupCloseListener(Owner owner){
        this.owner = owner;
    }
    
    /**
     * Handles the popup menu canceled event to reset
     * the state of the drop down button
     * @param e the popup menu event completing the cancel
     */
    public void popupMenuCanceled(PopupMenuEvent e){
        // Both cancel and hide reset the state, so resetState must be harmless when called twice
        // for one close.
        this.owner.resetState();
    }

    /**
     * Handles the popup menu becomes invisible event and resets
     * the state of the drop down button
     * @param e the popup menu event
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
        this.owner.resetState();
    }

    /**
     * Handles the popup menu visibility events, but does
     * nothing for this class of popup menu listener
     * @param e the popup menu event    
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e){
        
    }

    // package access to the private constructor
    PopupCloseListener(Owner owner, SyntheticMarker marker){
        // The marker only selects this overload and is otherwise ignored, so null may be passed.
        this(owner);
    }
}
