package com.tf.common.control;

import java.util.HashMap;

import javax.swing.JCheckBox;

/**
 * Print dialog pane for the number of copies and collation, with a preview image.
 */
public class TFPsCopiesPane extends PsPrintDlgPane
{
	TFSpinControl copiesSpinner;
	JCheckBox collateCheck;
	TFPrintCollateImagePane collatePreview;
	boolean collate;
	
	public TFPsCopiesPane()
	{
		super();

		setClassLoader(this.getClass().getClassLoader());
		loadXmlWithBundle("com/tf/common/control/ui/CopiesPane.ui" , "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());	//$NON-NLS-1$ //$NON-NLS-2$
		initControls();
		copiesSpinner.setVisible(true);
	}
	
	private void initControls()
	{
		copiesSpinner = (TFSpinControl) getNamedItem("IDC_DLG_PRINT_COPIES_SPINNER"); //$NON-NLS-1$
		// Copies are limited to 1..9999 in steps of 1; collectSettings truncates the double value
		// to an int.
		copiesSpinner.setMinimum(1.0);
		copiesSpinner.setMaximum(9999.0);
		copiesSpinner.setStep(1.0);
		collateCheck = (JCheckBox) getNamedItem("IDC_DLG_PRINT_COLLATED_CHECK"); //$NON-NLS-1$
		collateCheck.addItemListener(new CollateItemListener(this));
		collatePreview = (TFPrintCollateImagePane)getNamedItem("IDC_DLG_PRINT_COLLATEIMAGEPANE"); //$NON-NLS-1$
	}

	/**
	 * Sets the values to their defaults
	 */
	public void selectDefaults()
	{
		copiesSpinner.setValue(1.0);
		// collectSettings reports this field, not the checkbox, so both are set together here.
		collate = true;
		collateCheck.setSelected(collate);
	}
	
	/**
	 * Collects the current settings for this pane and stores them in a HashMap
	 * @param settings Receives the data for each setting
	 */
	public void collectSettings (HashMap settings)
	{
		settings.put("copies", new Integer((int)copiesSpinner.getValue())); //$NON-NLS-1$
		settings.put("collate", new Boolean(collate)); //$NON-NLS-1$
	}
}
