/*
 * Print dialog built from an XML layout with panes for printer, page range, copies, properties and
 * duplex. showDialog creates a new dialog, keeps it in the static instance, packs, shows and
 * returns it, and the caller then reads isPrintPressed and collectSettings. The dialog registers
 * itself with the printer pane, and duplex starts disabled until setDuplexEnabled turns it on. A
 * Print press validates the range or, for print-to-file, asks for a file, then hides the dialog.
 * The chosen printer is kept in a static field that later dialogs and defaultSettings read.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFPsCopiesPane;
import com.tf.common.control.TFPsDuplexPane;
import com.tf.common.control.TFPsPageRangesPane;
import com.tf.common.control.TFPsPrinterPane;
import com.tf.common.control.TFPsPropertiesPane;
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

public class PsWritePrintDialog extends XmlLayoutDialog implements ActionListener
{
    private static PsWritePrintDialog instance = null;
    final private boolean alwaysTrue = true;
    final private boolean alwaysFalse = false;

    private JButton printButton;
    private JButton cancelButton;

    private boolean printPressed;
    private String filePath;
    private static String printerName = null;

    private TFPsPrinterPane printerPane;
    private TFPsPageRangesPane pageRangesPane;
    private TFPsCopiesPane copiesPane;
    private TFPsPropertiesPane propertiesPane;
    private TFPsDuplexPane duplexPane;

    /**
     * The layout loads before bindControls looks names up, and the panes are bound before
     * loadSettings runs. The remembered printer, seeded from currentPrinter only when empty, is
     * the one preselected.
     */
    private PsWritePrintDialog(Frame parent, String currentPrinter, Vector printerNames)
    {
        super(parent, true);
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFPsWriteDlg.ui", "com.tf.common.dlgs.resources.TFDlgsResource", getClass().getClassLoader());
        bindControls();
        if(printerName == null) {
            printerName = currentPrinter;
        }
        loadSettings(printerName, printerNames);
    }

    private void bindControls()
    {
        // Each cast fails with ClassCastException if the layout gives that name another component
        // type.
        printerPane = (TFPsPrinterPane)getNamedItem("IDC_DLG_PRINT_PRINTERPANE");
        pageRangesPane = (TFPsPageRangesPane)getNamedItem("IDC_DLG_PRINT_PAGERANGESPANE");
        copiesPane = (TFPsCopiesPane)getNamedItem("IDC_DLG_PRINT_COPIESPANE");
        propertiesPane = (TFPsPropertiesPane)getNamedItem("IDC_DLG_PRINT_PROPERTIES");
        duplexPane = (TFPsDuplexPane)getNamedItem("IDC_DLG_PRINT_DUPLEXPANE");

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
        // parent to CommonUtil.centerWindowOn; pack reaches this on first display.
        com.tf.common.util.CommonUtil.centerWindowOn(this, this.getParent());
    } 

    public static PsWritePrintDialog showDialog(Frame parent, String currentPrinter, Vector printerNames)
    {
        instance = new PsWritePrintDialog(parent, currentPrinter, printerNames);
        instance.pack();
        // With no parent, the position from pack is replaced by the fixed point (100, 100).
        if(parent == null) {
            instance.setLocation(100, 100);
        }
        instance.show();
        return instance;
    }

    private void loadSettings(String currentPrinter, Vector printerNames)
    {
        // The handler is registered before setPrinters fills the list.
        printerPane.setPrinterHandler(this);
        printerPane.setPrinters(currentPrinter, printerNames);
        pageRangesPane.reset();
        copiesPane.selectDefaults();
        propertiesPane.reset();
        duplexPane.selectDefaults();
        // The duplex controls stay off until setDuplexEnabled(true) is called.
        duplexPane.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if(command.equals("PRINT"))
        {
            // printPressed and the remembered printer are set before branching, so a cancelled
            // file choice keeps the printer while printToFile clears printPressed.
            printPressed = true;
            printerName  = printerPane.getPrinterName();
            if( printerPane.isToFile() ) {
                printToFile();
            }
            else
            {
                try
                {
                    // An invalid range throws NumberFormatException, so the dialog stays open with
                    // a warning; the file branch skips this check.
                    pageRangesPane.validateRange();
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
            // For directory "/tmp/" and file "out.ps" the path is "/tmp/out.ps". A null name drops
            // the path and clears printPressed, and the dialog hides either way.
            filePath = fdh.getDirectory() + fileName;
            if(fileName == null) {
                printPressed = false;
                filePath = null;
            }
            instance.setVisible(false);
        }
        catch(NumberFormatException ex)
        {
            JOptionPane.showMessageDialog(this,
                        getString("IDS_DLG_PRINT_RANGE_ERROR"),
                        getString("IDS_DLG_PRINT_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
    }

    public void setDuplexEnabled(boolean enabled) {
        duplexPane.setEnabled(enabled);
    }

    public HashMap collectSettings()
    {
        HashMap options = new HashMap();
        // Panes write into one shared map, so a later pane's key replaces the same key from an
        // earlier one; path is added only after a file was chosen.
        printerPane.putOptions(options);
        pageRangesPane.putOptions(options);
        copiesPane.collectSettings(options);
        propertiesPane.putOptions(options);
        duplexPane.collectSettings(options);
        if(filePath != null) {
            options.put("path", filePath);
        }
        return options;
    }

    static public HashMap defaultSettings(String defaultPrinter)
    {
        // Static, so the defaults are available without a dialog; the printer is the remembered
        // one when set, else defaultPrinter.
        HashMap defaultSettings = new HashMap();
        if(printerName == null) {
            defaultSettings.put("printer",    defaultPrinter);
        }
        else {
            defaultSettings.put("printer",    printerName);
        }
        defaultSettings.put("duplex",     new Boolean(false));
        defaultSettings.put("tofile",     new Boolean(false));
        defaultSettings.put("range_type", "All");
        defaultSettings.put("copies",     new Integer(1));
        defaultSettings.put("collate",    new Boolean(true));
        defaultSettings.put("color",      new Boolean(false));
        defaultSettings.put("paper",      "ISO A4");
        defaultSettings.put("odd_order",  new Boolean(false));
        defaultSettings.put("even_order", new Boolean(false));
        return defaultSettings;
    }

    public boolean isPrintPressed() {
        return printPressed;
    }
}
