package com.tf.common.control;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Panel for the print dialog's properties settings.
 */
public class TFPsCVPropertiesPane extends PsPrintDlgPane
{
	@SuppressWarnings("unused")
	private ButtonGroup colorGroup, rangeGroup;
	private JRadioButton monochromeButton, colorButton, selectedRangeButton, selectedSheetButton;
	private TFComboBox paperSizeCombo;
	private boolean colorEnabled;
		
	/**
	 * Pane for the color, paper size and print target settings of the print dialog.
	 */
	public TFPsCVPropertiesPane()
	{
		super();

		setClassLoader(this.getClass().getClassLoader());
		loadXmlWithBundle("com/tf/common/control/ui/CVPrintProperties.ui", "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());//$NON-NLS-1$ //$NON-NLS-2$
		initControls();
	}
	
	private void initControls ()
	{
		colorGroup = new ButtonGroup();
		monochromeButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_MONOCHROME_RADIO"); //$NON-NLS-1$
		monochromeButton.addActionListener(new PropertiesCancelListener(this));
		colorGroup.add(monochromeButton);
		colorButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_COLOR_RADIO"); //$NON-NLS-1$
		colorButton.addActionListener(new PropertiesPaneListener(this));
		colorGroup.add(colorButton);
		rangeGroup = new ButtonGroup();
		selectedRangeButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_SELECTED_RANGE_RADIO"); //$NON-NLS-1$
		rangeGroup.add(selectedRangeButton);
		selectedSheetButton = (JRadioButton) getNamedItem("IDC_DLG_PRINT_SELECTED_SHEET_RADIO"); //$NON-NLS-1$
		rangeGroup.add(selectedSheetButton);
		paperSizeCombo = (TFComboBox) getNamedItem("IDC_DLG_PRINT_PAPERSIZE_COMBO"); //$NON-NLS-1$
	}
	
	/**
	 * Selects the default settings for this pane
	 */
	public void selectDefaults ()
	{
		monochromeButton.setSelected(true);
		// colorEnabled is what collectSettings reports as "color". Within this class it changes
		// only here and through setColorEnabled, never by reading the radio buttons.
		colorEnabled = false;
		selectedRangeButton.setSelected(true);
		// Items are appended without clearing the combo, so calling this twice lists each size
		// twice.
		paperSizeCombo.addItem("ISO A5"); //$NON-NLS-1$
		paperSizeCombo.addItem("ISO A4"); //$NON-NLS-1$
		paperSizeCombo.addItem("ISO A3"); //$NON-NLS-1$
		paperSizeCombo.addItem("LETTER"); //$NON-NLS-1$
		paperSizeCombo.addItem("LEGAL"); //$NON-NLS-1$
		paperSizeCombo.addItem("EXECUTIVE"); //$NON-NLS-1$
		// Selection only takes effect if the string matches an added item exactly.
		paperSizeCombo.setSelectedItem("ISO A4"); //$NON-NLS-1$
	}

	/**
	 * Collects the current settings for this pane and stores them in a HashMap
	 * @param settings Receives the data for each setting
	 */
	public void collectSettings (HashMap settings)
	{
		settings.put("color", new Boolean(colorEnabled)); //$NON-NLS-1$
		settings.put("paper", paperSizeCombo.getSelectedItem()); //$NON-NLS-1$
		// "SHEET" is reported whenever the range button is not selected, including when neither
		// button is.
		if (selectedRangeButton.isSelected())
		{
			settings.put("target", "RANGE"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			settings.put("target", "SHEET"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Static hook that lets other classes in the package set the private flag. It returns the
	 * value just set.
	 */
	static boolean setColorEnabled(TFPsCVPropertiesPane pane, boolean flag)
	{
		return pane.colorEnabled = flag;
	}
}
