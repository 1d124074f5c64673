package com.tf.common.control;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Range controls used by the common print dialog
 */
public class TFPsCVPageRangesPane extends PsPrintDlgPane
{
	/**
	 * Upper bound for both spinners is Short.MAX_VALUE (32767); both start at 1, which is also the
	 * minimum.
	 */
	private static int MAX_PAGE_NUMBER = Short.MAX_VALUE;

	JRadioButton allRangeButton;
	JRadioButton selectRangeButton;
	ButtonGroup rangeGroup;
	JSpinner startSpinner;
	JSpinner endSpinner;
	String [] rangeNames = null;

	public TFPsCVPageRangesPane()
	{
		super();

		setClassLoader(this.getClass().getClassLoader());
		// initControls runs after the layout is loaded. Its control ids must exist in the .ui file
		// and match the cast types.
		loadXmlWithBundle("com/tf/common/control/ui/CVPageRangesPane.ui", "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());//$NON-NLS-1$ //$NON-NLS-2$
		initControls();
	}

	private void initControls()
	{
		rangeGroup = new ButtonGroup();

		allRangeButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_ALLRANGE_RADIO"); //$NON-NLS-1$
		rangeGroup.add(allRangeButton);

		selectRangeButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_SELECTRANGE_RADIO"); //$NON-NLS-1$
		selectRangeButton.addActionListener(new SelectRangeActionListener(this));
		rangeGroup.add(selectRangeButton);

		// One listener instance serves both spinner text fields.
		SpinnerFocusListener fl = new SpinnerFocusListener(this);
		startSpinner = (JSpinner) getNamedItem("IDC_DLG_PRINT_START_SPIN"); //$NON-NLS-1$
		endSpinner = (JSpinner) getNamedItem("IDC_DLG_PRINT_END_SPIN"); //$NON-NLS-1$
		startSpinner.setModel(new SpinnerNumberModel(1, 1, MAX_PAGE_NUMBER, 1));
		endSpinner.setModel(new SpinnerNumberModel(1, 1, MAX_PAGE_NUMBER, 1));

		// Add focus listener.
		((JSpinner.NumberEditor) startSpinner.getEditor()).getTextField().addFocusListener(fl);
		((JSpinner.NumberEditor) endSpinner.getEditor()).getTextField().addFocusListener(fl);
	}

	/**
	 * Selects all pages for printing
	 */
	public void selectAllPages()
	{
		allRangeButton.setSelected(true);
	}

	/**
	 * Collects the current settings for this pane and stores them in a HashMap
	 * @param settings Receives the data for each setting
	 * @throws NumberFormatException
	 */
	public void collectSettings (HashMap settings) throws NumberFormatException
	{
		// If neither radio button is selected, nothing is put into settings.
		if (allRangeButton.isSelected())
		{
			settings.put("range_type", "All"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (selectRangeButton.isSelected())
		{	
			int startVal = ((Integer) startSpinner.getValue()).intValue();
			int endVal = ((Integer) endSpinner.getValue()).intValue();
			settings.put("range_type", "User"); //$NON-NLS-1$ //$NON-NLS-2$
			settings.put("ranges", formatRange (startVal, endVal)); //$NON-NLS-1$
		}
	}

	/**
	 * Formats a range given an arbitrary start and end point
	 * @param start
	 * @param end
	 * @return a String representing the range given by the start and end parameters
	 */
	private String formatRange (int start, int end)
	{
		// A reversed pair is swapped, so start 9 and end 3 gives "3-9". Equal values give a
		// one-page range such as "5-5".
		if (start <= end)
		{
			return new StringBuffer().append(start).append("-").append(end).toString(); //$NON-NLS-1$
		}
		else if (start > end) // The numbers are in the wrong order so switch them
		{
			return new StringBuffer().append(end).append("-").append(start).toString(); //$NON-NLS-1$
		}		
		return null; // We should never get here
	}
}
