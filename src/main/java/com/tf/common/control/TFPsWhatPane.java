/*
 * Loads a layout with slides and handouts radio buttons in one group, each with its own listener.
 * putOptions reports the selection as "what": 0 for slides, 1 otherwise. setWhatHandler must be
 * called before reset, because reset calls the handler to turn handouts off. The static accessor
 * lets same-package code reach the handler.
 */
package com.tf.common.control;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import com.tf.common.dlgs.PsShowPrintDialog;

/**
 * This is a wizard card to select print content type.
 */
public class TFPsWhatPane extends PsPrintDlgPane {
    /** 2 choices */
    private ButtonGroup buttonGroup;
    private JRadioButton slidesRadio;
    private JRadioButton handoutsRadio;

    /** controller class */
    private PsShowPrintDialog whatHandler;

    /**
     * construct panel
     */
    public TFPsWhatPane(){
        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/WhatPane.ui",
          "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());

        // Must follow the layout load, because getNamedItem looks items up in that layout.
        initComponents();
    }

    /**
     * init components
     */
    private void initComponents(){
        // Create ButtonGroup
        buttonGroup = new ButtonGroup();

        // Slides radio button
        slidesRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_SLIDESWHAT_RADIO");
        slidesRadio.addActionListener(new PsWhatPaneHideListener(this));
        buttonGroup.add(slidesRadio);

        // Handouts radio button
        handoutsRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_HANDOUTS_RADIO");
        handoutsRadio.addActionListener(new PsWhatPaneShowListener(this));
        buttonGroup.add(handoutsRadio);
    }

    public void reset() {
        slidesRadio.setSelected(true);
        // Requires a handler from setWhatHandler; slides is selected and the handler told handouts
        // are off, so both sides start out matching.
        whatHandler.setHandoutsEnabled(false);
    }

    /**
     * setup handler
     */
    public void setWhatHandler(PsShowPrintDialog handler){
        whatHandler = handler;
    }

    /**
     * get the printWhat: 0 for slides, 1 for handouts
     */
    public void putOptions(HashMap params){
        // Any state other than slides selected, including no selection, gives 1.
        if(slidesRadio.isSelected()){
            params.put("what", new Integer(0));

        } else {
            params.put("what", new Integer(1));
        }
    }

    static PsShowPrintDialog getWhatHandler(TFPsWhatPane pane){
        return pane.whatHandler;
    }
}
