/*
 * Print dialog built from an XML layout whose named panes pick printer, page range, copies and
 * properties. showDialog creates a new dialog, stores it in the static instance, packs and shows
 * it, then returns it so the caller can read isPrintPressed and collectSettings. The printer
 * choice is kept in a static field shared by all instances: the first dialog seeds it with
 * currentPrinter, each Print press overwrites it, and later dialogs and defaultSettings start from
 * it. Choosing print-to-file asks for a file and adds its path to the settings.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFPsCVPageRangesPane;
import com.tf.common.control.TFPsCVPrinterPane;
import com.tf.common.control.TFPsCVPropertiesPane;
import com.tf.common.control.TFPsCopiesPane;
import com.tf.common.control.DialogBounds;
import com.tf.common.control.FileDialogHandle;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class PsCalcPrintDialog extends XmlLayoutDialog implements ActionListener
{
    private static PsCalcPrintDialog instance = null;
    final private boolean alwaysTrue = true;
    final private boolean alwaysFalse = false;

    private JButton printButton;
    private JButton cancelButton;

    private boolean printPressed;
    private String filePath;
    private static String printerName = null;

    private TFPsCVPrinterPane printerPane;
    private TFPsCVPageRangesPane pageRangesPane;
    private TFPsCopiesPane copiesPane;
    private TFPsCVPropertiesPane propertiesPane;

    /**
     * The layout must load before bindControls looks items up by name, and bindControls must run
     * before loadSettings uses the panes. The remembered printer, not currentPrinter, is
     * preselected: after a user printed to B, a later call passing A still selects B.
     */
    private PsCalcPrintDialog(Frame parent, String currentPrinter, Vector printerNames)
    {
        super(parent, true);
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFPsCalcDlg.ui", "com.tf.common.dlgs.resources.TFDlgsResource", getClass().getClassLoader());
        bindControls();
        if(printerName == null) {
            printerName = currentPrinter;
        }
        loadSettings(printerName, printerNames);
    }

    private void bindControls()
    {
        // Each cast fails with ClassCastException if the layout gives that name a different
        // component type.
        printerPane = (TFPsCVPrinterPane)getNamedItem("IDC_DLG_PRINT_PRINTERPANE");
        pageRangesPane = (TFPsCVPageRangesPane)getNamedItem("IDC_DLG_PRINT_PAGERANGESPANE");
        copiesPane = (TFPsCopiesPane)getNamedItem("IDC_DLG_PRINT_COPIESPANE");
        propertiesPane = (TFPsCVPropertiesPane)getNamedItem("IDC_DLG_PRINT_PROPERTIES");

        printButton = (JButton)getNamedItem("IDC_DLG_PRINT_PRINT_BTN");
        printButton.setActionCommand("PRINT");
        printButton.addActionListener(this);

        cancelButton = (JButton)getNamedItem("IDC_DLG_PRINT_CANCEL_BTN");
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(this);
    }

    public void addNotify()
    { 
        super.addNotify();
        // Runs after super.addNotify, so the window is displayable when it is handed with its
        // parent to CommonUtil.centerWindowOn; pack triggers this on first display.
        com.tf.common.util.CommonUtil.centerWindowOn(this, this.getParent());
    } 

    public static PsCalcPrintDialog showDialog(Frame parent, String currentPrinter, Vector printerNames)
    {
        instance = new PsCalcPrintDialog(parent, currentPrinter, printerNames);
        instance.pack();
        // With no parent, the position set during pack is replaced by the fixed point (100, 100).
        if(parent == null) {
            instance.setLocation(100, 100);
        }
        instance.show();
        return instance;
    }

    private void loadSettings(String currentPrinter, Vector printerNames)
    {
        printerPane.setPrinters(currentPrinter, printerNames);
        pageRangesPane.selectAllPages();
        copiesPane.selectDefaults();
        propertiesPane.selectDefaults();
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if(command.equals("PRINT"))
        {
            // printPressed and the remembered printer are set before the file branch, so a
            // cancelled file choice keeps the printer while printToFile clears printPressed.
            printPressed = true;
            printerName  = printerPane.getPrinterName();
            if( printerPane.isPrintToFile() ) {
                printToFile();
            }
            else
            {
                try
                {
                    instance.setVisible(false);
                }
                catch(NumberFormatException ex)
                {
                    JOptionPane.showMessageDialog(this,
                                getString("IDS_DLG_PRINT_RANGE_ERROR"),
                                getString("IDS_DLG_PRINT_TITLE"), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        else
        if(command.equals("CANCEL"))
        {
            // Cancel only hides the dialog; collectSettings can still read the hidden panes.
            printPressed = false;
            instance.setVisible(false);
        }
    }

    private void printToFile()
    {
        FileDialogHandle fdh = DialogBounds.createFileDialog(this, getString("IDS_DLG_PRINT_PRINTTOFILE_LABLE"), FileDialog.SAVE);
        File defaultFileDir = new File(".");
        String[][] filterEntries = {{getString("IDS_DLG_PRINT_PRINTER_FILE"), "ps"},{getString("IDS_DLG_PRINT_ALL_FILE"), "*"}};
        fdh.setFilterEntries(filterEntries, 0);

        try
        {
            fdh.setVisible(alwaysTrue);
            String fileName = fdh.getFile();
            // The path is joined before the null check, so directory "/tmp/" and file "out.ps"
            // give "/tmp/out.ps". A null file name means no file was chosen, so the print counts
            // as cancelled and no path is kept.
            filePath = fdh.getDirectory() + fileName;
            if(fileName == null) {
                printPressed = false;
                filePath = null;
            }
            // The dialog hides whether or not a file was chosen.
            instance.setVisible(false);
        }
        catch(NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(this,
                        getString("IDS_DLG_PRINT_RANGE_ERROR"),
                        getString("IDS_DLG_PRINT_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
    }

    public HashMap collectSettings()
    {
        HashMap options = new HashMap();
        // All panes write into one map, so a key put by a later pane replaces the same key from an
        // earlier one.
        printerPane.collectSettings(options);
        pageRangesPane.collectSettings(options);
        copiesPane.collectSettings(options);
        propertiesPane.collectSettings(options);
        // path appears only after a file was chosen for print-to-file.
        if(filePath != null) {
            options.put("path", filePath);
        }
        return options;
    }

    static public HashMap defaultSettings(String defaultPrinter)
    {
        // Static, so the defaults are available without showing a dialog; the printer is the
        // remembered one when set, else defaultPrinter.
        HashMap defaultSettings = new HashMap();
        if(printerName == null) {
            defaultSettings.put("printer",    defaultPrinter);
        }
        else {
            defaultSettings.put("printer",    printerName);
        }
        defaultSettings.put("tofile",     new Boolean(false));
        defaultSettings.put("range_type", "All");
        defaultSettings.put("copies",     new Integer(1));
        defaultSettings.put("collate",    new Boolean(true));
        defaultSettings.put("color",      new Boolean(false));
        defaultSettings.put("paper",      "ISO A4");
        defaultSettings.put("target",     "RANGE");

        return defaultSettings;
    }

    public boolean isPrintPressed() {
        return printPressed;
    }
}
