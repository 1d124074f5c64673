/*
 * Print dialog for slides, built from an XML layout with panes for printer, slide range, copies,
 * properties, what to print and handouts, plus a page-number check box. Two factories create a new
 * dialog, store it in the static instance, pack and show it and return it; one also sets the
 * handouts pane's height mode before the usual settings load. A Print press validates the slide
 * range, or for print-to-file asks for a file, then hides the dialog, and the caller reads
 * isPrintPressed and collectSettings. The chosen printer is kept in a static field shared by all
 * instances and read by defaultSettings.
 */
package com.tf.common.dlgs;

import com.tf.common.control.TFPsCVPrinterPane;
import com.tf.common.control.TFPsCopiesPane;
import com.tf.common.control.TFPsHandoutsPane;
import com.tf.common.control.TFPsShowPageRangesPane;
import com.tf.common.control.TFPsShowPropertiesPane;
import com.tf.common.control.TFPsWhatPane;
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
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class PsShowPrintDialog extends XmlLayoutDialog implements ActionListener
{
    private static PsShowPrintDialog instance = null;
    final private boolean alwaysTrue = true;
    final private boolean alwaysFalse = false;

    private JButton printButton;
    private JButton cancelButton;
    private JCheckBox pageNumberCheck;

    private boolean printPressed;
    private String filePath;
    private static String printerName = null;

    private TFPsCVPrinterPane printerPane;
    private TFPsShowPageRangesPane pageRangesPane;
    private TFPsCopiesPane copiesPane;
    private TFPsShowPropertiesPane propertiesPane;
    private TFPsWhatPane whatPane;
    private TFPsHandoutsPane handoutsPane;

    /**
     * The remembered printer is seeded from currentPrinter only when none is stored yet, and that
     * remembered name is what loadSettings preselects.
     */
    private PsShowPrintDialog(Frame parent, String currentPrinter, Vector printerNames, int startSlide, int endSlide)
    {
        super(parent, true);
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFPsShowDlg.ui", "com.tf.common.dlgs.resources.TFDlgsResource", getClass().getClassLoader());
        if(printerName == null) {
            printerName = currentPrinter;
        }
        bindControls();
        loadSettings(printerName, printerNames, startSlide, endSlide);
    }

    /**
     * Same as the other constructor, except that loadSettingsWithHandouts applies heightMode
     * first.
     */
    private PsShowPrintDialog(Frame parent, String currentPrinter, Vector printerNames, boolean heightMode, int startSlide, int endSlide)
    {
        super(parent, true);
        loadLayoutWithBundle("com/tf/common/dlgs/ui/TFPsShowDlg.ui", "com.tf.common.dlgs.resources.TFDlgsResource", getClass().getClassLoader());
        if(printerName == null) {
            printerName = currentPrinter;
        }
        bindControls();
        loadSettingsWithHandouts(printerName, printerNames, heightMode, startSlide, endSlide);
    }

    private void bindControls()
    {
        // Each cast fails with ClassCastException if the layout gives that name another component
        // type; every pane must be bound before loadSettings runs.
        printerPane = (TFPsCVPrinterPane)getNamedItem("IDC_DLG_PRINT_PRINTERPANE");
        pageRangesPane = (TFPsShowPageRangesPane)getNamedItem("IDC_DLG_PRINT_PAGERANGESPANE");
        copiesPane = (TFPsCopiesPane)getNamedItem("IDC_DLG_PRINT_COPIESPANE");
        propertiesPane = (TFPsShowPropertiesPane)getNamedItem("IDC_DLG_PRINT_PROPERTIES");
        propertiesPane = (TFPsShowPropertiesPane)getNamedItem("IDC_DLG_PRINT_PROPERTIES");
        whatPane = (TFPsWhatPane)getNamedItem("IDC_DLG_PRINT_PRINTWHATPANE");
        handoutsPane = (TFPsHandoutsPane)getNamedItem("IDC_DLG_PRINT_HANDOUTSPANE");
        pageNumberCheck = (JCheckBox)getNamedItem("IDC_DLG_PRINT_NUMBER_CHECK");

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

    public static PsShowPrintDialog showDialog(Frame parent, String currentPrinter, Vector printerNames, 
                                                int startSlide, int endSlide)
    {
        instance = new PsShowPrintDialog(parent, currentPrinter, printerNames, startSlide, endSlide);
        instance.pack();
        // With no parent, the position from pack is replaced by the fixed point (100, 100).
        if(parent == null) {
            instance.setLocation(100, 100);
        }
        instance.show();
        return instance;
    }

    public static PsShowPrintDialog showDialogWithHandouts(Frame parent, String currentPrinter, Vector printerNames, 
                                    boolean heightMode, int startSlide, int endSlide)
    {
        instance = new PsShowPrintDialog(parent, currentPrinter, printerNames, heightMode, startSlide, endSlide);
        // Unlike showDialog, no fixed location is set here for a null parent.
        instance.pack();
        instance.show();
        return instance;
    }

    private void loadSettings(String currentPrinter, Vector printerNames, int startSlide, int endSlide)
    {
        printerPane.setPrinters(currentPrinter, printerNames);
        // startSlide and endSlide seed the range pane; for example, 3 and 7 select slides 3 to 7.
        pageRangesPane.setPageRange(startSlide, endSlide);
        copiesPane.selectDefaults();
        propertiesPane.reset();
        whatPane.setWhatHandler(this);
        whatPane.reset();
        // Handouts start in horizontal layout and the preview image is refreshed to match; the
        // page-number box starts checked.
        handoutsPane.selectHorizontal();
        handoutsPane.updateImagePane();
        pageNumberCheck.setSelected(true);
    }

    private void loadSettingsWithHandouts(String currentPrinter, Vector printerNames, boolean heightMode, int startSlide, int endSlide)
    {
        // Height mode is set before loadSettings, so it is already in place when horizontal is
        // selected and the image pane is refreshed.
        handoutsPane.setHeightMode(heightMode);
        loadSettings(currentPrinter, printerNames, startSlide, endSlide);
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
            if( printerPane.isPrintToFile() ) {
                printToFile();
            }
            else
            {
                try
                {
                    // An invalid range throws NumberFormatException, so the dialog stays open with
                    // a warning and printPressed stays true; the print-to-file branch skips this
                    // check.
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
            // give "/tmp/out.ps". A null name drops the path and clears printPressed, and the
            // dialog hides either way.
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

    public HashMap collectSettings()
    {
        HashMap options = new HashMap();
        // Panes write into one shared map, so a later pane's key replaces the same key from an
        // earlier one.
        printerPane.collectSettings(options);
        pageRangesPane.putOptions(options);
        copiesPane.collectSettings(options);
        propertiesPane.putOptions(options);
        whatPane.putOptions(options);
        handoutsPane.putOptions(options);
        // page_num is stored even when setHandoutsEnabled has disabled the check box.
        options.put("page_num", new Boolean(pageNumberCheck.isSelected()));
        if(filePath != null) {
            options.put("path", filePath);
        }
        return options;
    }

    static public HashMap defaultSettings(String defaultPrinter, int pageCount)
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
        defaultSettings.put("tofile",     new Boolean(false));
        defaultSettings.put("range_type", "All");

        // The range covers every page; for example, pageCount 12 gives "1-12".
        String pageRange = new String("1-"+pageCount);
        defaultSettings.put("ranges",     pageRange);
        defaultSettings.put("copies",     new Integer(1));
        defaultSettings.put("collate",    new Boolean(true));
        defaultSettings.put("color",      new Boolean(false));
        defaultSettings.put("paper",      "ISO A4");
        defaultSettings.put("what",       new Integer(0));
        defaultSettings.put("page_num",   new Boolean(true));
        return defaultSettings;
    }

    public boolean isPrintPressed() {
        return printPressed;
    }

    public void setHandoutsEnabled(boolean enabled) {
        // Handouts and page numbering toggle in opposite directions: true enables the handouts
        // pane and disables the page-number box.
        handoutsPane.setEnabled(enabled);
        pageNumberCheck.setEnabled(!enabled);
    }
}
