/*
 * Loads a printer layout and holds a printer combo plus print-to-file and duplex check boxes.
 * setPrinters fills the combo and clears both flags, and putOptions writes the printer, duplex and
 * tofile entries. putOptions reports the toFile and duplex fields, not the check box states; this
 * class sets those fields only in setPrinters, and because they are protected, same-package code
 * can change them. The handler passed to setPrinterHandler is reached through the static accessor.
 */
package com.tf.common.control;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;

import com.tf.common.dlgs.PsWritePrintDialog;

/**
 * printer application dialog:
 * a layout pane to support selecting printer
 *
 */
public class TFPsPrinterPane extends PsPrintDlgPane{
    /** printer handler */
    private PsWritePrintDialog printerHandler;

    private TFComboBox printerCombo;
    private JCheckBox toFileCheck;
    private JCheckBox duplexCheck;

    /**
     * post fields
     */
    protected String printerName;
    protected Vector printers;
    protected boolean toFile, duplex;

    /**
     * construct panel
     */
    public TFPsPrinterPane(){
        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/PrinterPane.ui",
          "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());

        initComponents();
    }

    /**
     * init components
     */
    private void initComponents(){

        // printer combo-box
        printerCombo = (TFComboBox)getNamedItem("IDC_DLG_PRINT_PRINTERNAME_COMBO");
        // Sets the command string that the combo's action events carry.
        printerCombo.setActionCommand("PRINTER_NAME");

        // printToFile checkbox
        toFileCheck = (JCheckBox)getNamedItem("IDC_DLG_PRINT_PRINTTOFILE_CHECK");
        toFileCheck.addItemListener(new PrinterOptionListener(this));

        // duplex checkbox
        duplexCheck = (JCheckBox)getNamedItem("IDC_DLG_PRINT_MANUALDUPLEX_CHECK");
        duplexCheck.addItemListener(new PrinterPaneSelectionListener(this));
    }

    /**
     * setup selectable printers
     */
    public void setPrinters(String defaultName, Vector printerList){
         String name = defaultName;
         this.printerName = name;
         this.printers = printerList;

         // Clearing the combo first keeps repeated calls from piling up duplicate entries.
         printerCombo.removeAllItems();
         for(int i=0; i<printerList.size(); i++){
             printerCombo.addItem(printerList.get(i));
         }
         // The default name is selected only after the list is filled, so it can match an entry.
         printerCombo.setSelectedItem(name);

         // Each flag is reset together with its check box, so putOptions and the visible state
         // agree.
         toFile = false;
         toFileCheck.setSelected(toFile);

         duplex = false;
         duplexCheck.setSelected(duplex);
    }

    /**
     * set the handler
     */
    public void setPrinterHandler(PsWritePrintDialog handler){
        this.printerHandler = handler;
    }

    /**
     * get the option value
     */
    public void putOptions(HashMap params){
        // The printer value comes from the live combo selection, not from the stored printerName.
        params.put("printer", printerCombo.getSelectedItem());
        params.put("duplex", new Boolean(duplex));
        params.put("tofile", new Boolean(toFile));
    }

    /**
     * return whether printing to a file is selected
     */
    public boolean isToFile(){
        // Returns the stored flag, which can differ from the check box if only the box has
        // changed.
        return toFile;
    }

    /**
     * get the printer name
     */
    public String getPrinterName(){
        return (String)printerCombo.getSelectedItem();
    }

    static PsWritePrintDialog getPrinterHandler(TFPsPrinterPane pane){
        return pane.printerHandler;
    }
}
