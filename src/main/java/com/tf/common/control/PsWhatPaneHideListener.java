package com.tf.common.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener which hides the ps what pane.
 */
class PsWhatPaneHideListener implements ActionListener{
    
    /** The target pane */
    private final TFPsWhatPane pane;
    
    /**
     * Creates a ActionListener.
     * @param pane the target ps what pane which will be hidden.
     */
    PsWhatPaneHideListener(TFPsWhatPane pane){
        this.pane = pane;
    }
    
    /**
     * Hide the ps what pane.
     */
    public void actionPerformed(ActionEvent e){
        // The UI is fetched at each event and not cached, so it is the pane's UI at the time of
        // the event.
        PsWhatPaneUI psWhatPaneUI = TFPsWhatPane.getWhatHandler(this.pane);
        psWhatPaneUI.setVisible(false);
    }
};
