package com.tf.common.control;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * Print dialog pane for choosing a printer and the print-to-file option.
 */
public class TFPsCVPrinterPane extends PsPrintDlgPane
{
	private TFComboBox printerCombo;
	private JCheckBox printToFileCheck;
	@SuppressWarnings("unused")
	private JCheckBox secondaryCheck;
	
	protected String printerName;
	protected Vector printerNames;
	protected boolean printToFile;
	
	public TFPsCVPrinterPane()
	{
		super();

		setClassLoader(this.getClass().getClassLoader());
		loadXmlWithBundle("com/tf/common/control/ui/CVPrinterPane.ui", "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());//$NON-NLS-1$ //$NON-NLS-2$
		initControls();
	}
	
	private void initControls()
	{
		printerCombo = (TFComboBox) getNamedItem("IDC_DLG_PRINT_PRINTERNAME_COMBO"); //$NON-NLS-1$
		printerCombo.setActionCommand("PRINTER_NAME"); //$NON-NLS-1$
		printToFileCheck = (JCheckBox) getNamedItem("IDC_DLG_PRINT_PRINTTOFILE_CHECK"); //$NON-NLS-1$
		printToFileCheck.addItemListener(new PrintItemStateListener(this));
	}
	
	/**
	 * Initialize printer-related fields and controls with the printer name and name list.
	 * @param printerName Is The Current Printer Name
	 * @param printerNames Is A Vector Of All Printer Names
	 */
	public void setPrinters(String printerName, Vector printerNames)
	{
		// printerNames must not be null. The combo is rebuilt from it on every call.
		this.printerName = printerName;
		this.printerNames = printerNames;
		
		printerCombo.removeAllItems();
		
		for (int i = 0; i < printerNames.size(); i++)
		{
			printerCombo.addItem(printerNames.get(i));
		}
		printerCombo.setSelectedItem(printerName);
		
		// Every call resets print-to-file to off, in both the field and the checkbox.
		this.printToFile = false;
		printToFileCheck.setSelected(this.printToFile);
	}
	
	public void collectSettings (HashMap settings)
	{
		// Reports the combo's current selection, not the printerName field, so a choice made in
		// the dialog is what is collected.
		settings.put("printer", printerCombo.getSelectedItem()); //$NON-NLS-1$
		settings.put("tofile", new Boolean(printToFile)); //$NON-NLS-1$
	}
	
	/**
	 * @return true if this is set to "Print To File"
	 */
	public boolean isPrintToFile()
	{
		return this.printToFile;
	}
	
	/**
	 * @return the name of the selected printer
	 */
	public String getPrinterName()
	{
		// The cast fails if a non-String item was added to the combo.
		return (String)printerCombo.getSelectedItem();
	}
}
