package com.tf.common.control;

import com.tf.common.dlgs.PsShowPrintDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener which shows the ps what pane.
 */
class PsWhatPaneShowListener implements ActionListener{
    
    /** The target pane */
    private final TFPsWhatPane pane;
    
    /**
     * Creates a ActionListener.
     * @param pane the target ps what pane which will be shown.
     */
    PsWhatPaneShowListener(TFPsWhatPane pane){
        this.pane = pane;
    }
    
    /**
     * Shows the ps what pane.
     */
    public void actionPerformed(ActionEvent e){
        // The handler is fetched at each event and not cached, so it is the pane's handler at the
        // time of the event.
        PsShowPrintDialog psWhatPaneUI = TFPsWhatPane.getWhatHandler(this.pane);
        psWhatPaneUI.setHandoutsEnabled(true);
    }
};
