/*
 * Loads a layout with a color/monochrome choice and a paper-size combo, and reports them through
 * putOptions as "color" and "paper". reset fills the six paper names, selects ISO A4 and
 * monochrome, and clears the flag. The color flag changes only in reset and in the static setColor
 * that same-package code calls; putOptions reports the flag, not the radio state.
 */
package com.tf.common.control;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class TFPsPropertiesPane extends PsPrintDlgPane {
	private ButtonGroup buttonGroup;
	private JRadioButton monochromeRadio;
	private JRadioButton colorRadio;
	private TFComboBox paperSizeCombo;
	private boolean color;

	public TFPsPropertiesPane() {
		// The overridable initComponents loads the layout that createControls then searches by
		// item name.
		initComponents();
		createControls();
	}

	/**
	 * load the layout
	 */
	protected void initComponents() {
		setClassLoader(getClass().getClassLoader());
		loadXmlWithBundle("com/tf/common/control/ui/PrintProperties.ui",
				"com.tf.common.control.resources.PsPrintDlgResource",
				getClass().getClassLoader());
	}

	private void createControls() {
		buttonGroup = new ButtonGroup();
		monochromeRadio = (JRadioButton) getNamedItem("IDC_DLG_PRINT_MONOCHROME_RADIO");
		monochromeRadio.addActionListener(new PropertiesCancelListener2(this));
		buttonGroup.add(monochromeRadio);

		colorRadio = (JRadioButton) getNamedItem("IDC_DLG_PRINT_COLOR_RADIO");
		colorRadio.addActionListener(new PropertiesOkListener(this));
		buttonGroup.add(colorRadio);

		paperSizeCombo = (TFComboBox) getNamedItem("IDC_DLG_PRINT_PAPERSIZE_COMBO");
	}

	public void reset() {
		monochromeRadio.setSelected(true);
		color = false;
		// Clearing first lets reset be called again without duplicate names; mediaSizeFor in
		// TFPsShowPropertiesPane recognizes exactly these six strings.
		paperSizeCombo.removeAllItems();
		paperSizeCombo.addItem("ISO A5");
		paperSizeCombo.addItem("ISO A4");
		paperSizeCombo.addItem("ISO A3");
		paperSizeCombo.addItem("LETTER");
		paperSizeCombo.addItem("LEGAL");
		paperSizeCombo.addItem("EXECUTIVE");
		paperSizeCombo.setSelectedItem("ISO A4");
	}

	public void putOptions(HashMap params) {
		params.put("color", new Boolean(color));
		params.put("paper", paperSizeCombo.getSelectedItem());
	}

	/**
	 * set the color flag of the pane and return it
	 */
	static boolean setColor(TFPsPropertiesPane pane, boolean b) {
		// Returns its argument, so a caller can set the flag and use the value in the same
		// expression.
		pane.color = b;
		return b;
	}
}
