/*
 * Holds the duplex part of the print dialog. It builds its controls from a UI description and
 * resource bundle, attaches listeners to the front and back sheet checkboxes, and reports the odd
 * and even order flags. The left preview shows front sides and the right preview shows back sides.
 */
package com.tf.common.control;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TFPsDuplexPane extends PsPrintDlgPane
{
	JPanel leftPanel, rightPanel;
	JCheckBox frontSheetCheck, backSheetCheck;
	TFPrintDuplexImagePane leftImagePane, rightImagePane;
	boolean oddOrder, evenOrder;
	
	public TFPsDuplexPane()
	{
		super();

		setClassLoader(this.getClass().getClassLoader());
		loadXmlWithBundle("com/tf/common/control/ui/DuplexPane.ui", "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());//$NON-NLS-1$ //$NON-NLS-2$
		// initControls looks components up by name, so it must run after loadXmlWithBundle has
		// built them.
		initControls();
	}
	
	private void initControls()
	{
		leftPanel = (JPanel) getNamedItem("IDC_DLG_PRINT_LEFTPANEL");	//$NON-NLS-1$
		rightPanel = (JPanel) getNamedItem("IDC_DLG_PRINT_RIGHTPANEL"); //$NON-NLS-1$
		leftImagePane = (TFPrintDuplexImagePane) getNamedItem("IDC_DLG_PRINT_LEFTDUPLEXIMAGEPANEL");	//$NON-NLS-1$
		leftImagePane.setFrontSide(true);
		frontSheetCheck = (JCheckBox)getNamedItem("IDC_DLG_PRINT_FRONTSHEET_CHECK");	//$NON-NLS-1$
		frontSheetCheck.addItemListener(new DuplexItemListener(this));
		rightImagePane = (TFPrintDuplexImagePane) getNamedItem("IDC_DLG_PRINT_RIGHTDUPLEXIMAGEPANEL"); //$NON-NLS-1$
		rightImagePane.setFrontSide(false);
		backSheetCheck = (JCheckBox)getNamedItem("IDC_DLG_PRINT_BACKSHEET_CHECK");	//$NON-NLS-1$
		backSheetCheck.addItemListener(new BackSheetItemListener(this));
	}
	
	public void selectDefaults()
	{
		oddOrder = false;
		// Each flag is passed to its preview as it is set. With both flags false, the front
		// preview numbers its sheets 5, 3, 1 and the back preview numbers them 6, 4, 2.
		leftImagePane.setOddFirst(oddOrder);
		evenOrder = false;
		rightImagePane.setEvenFirst(evenOrder);
	}
	
	public void setEnabled(final boolean enable)
	{
		setEnabled(this, enable);
	}

	/**
	 * Collects the current settings for this pane and stores them in a HashMap
	 * @param settings Receives the data for each setting
	 */
	public void collectSettings (HashMap settings)
	{
		// The stored fields are reported here; the checkbox states are not read at this point.
		settings.put("odd_order", new Boolean(oddOrder)); //$NON-NLS-1$
		settings.put("even_order", new Boolean(evenOrder)); //$NON-NLS-1$
	}
}
