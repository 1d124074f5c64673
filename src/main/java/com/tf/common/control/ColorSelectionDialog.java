/*
 * Runs a color picker window built from a layout resource, with a hexagonal palette tab, an HSB
 * palette tab, a preview panel and an optional transparency panel whose spin and slider share a 0
 * to 100 range. Both palettes report to the dialog, which copies each change into the other
 * palette and the preview's top swatch, so they stay in step. The static showDialog methods reuse
 * one softly held instance per owner window: they seed the color and transparency, pack, centre
 * and show it. Afterwards the caller reads getResult, getSelectedColor and getTransparency.
 */
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.ref.SoftReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.tf.common.control.event.ColorEvent;
import com.tf.common.control.event.ColorListener;
import com.tf.common.dlgs.XmlLayoutDialog;

/**
 * This class is responsible to do the color choosing.
 */
public class ColorSelectionDialog extends XmlLayoutDialog implements
		ActionListener, ColorListener {
	public static final int RESULT_OK = 0;
	public static final int RESULT_CANCEL = 1;

	/**
	 * The OK and Cancel buttons assign this, and it is reset to cancel each time the cached dialog
	 * is shown again.
	 */
	private int result = RESULT_CANCEL;
	private	Color selectedColor;

	private JTabbedPane tabbedPane;
	private HexColorPalette hexagonalPalette;
	private HsbColorPalette hsbPalette;
	private JButton okButton;
	private JButton cancelButton;
	private JCheckBox semiTransparentCheckBox;
	
	private ColorPreviewPanel previewPanel;

	private JPanel transparentPanel;
	private JSlider transparentSlider;
	private TFSpinControl transparentSpin;
	
	public ColorSelectionDialog(Frame owner) {
		super(owner, true);
		
		initComponents();
	}

	public ColorSelectionDialog(Dialog owner) {
		super(owner, true);
		
		initComponents();
	}

	private void initComponents() {
		loadLayoutWithBundle("com/tf/common/control/ui/ColorSelectionDialog.ui",
				"com.tf.common.dlgs.resources.DialogResource", getClass().getClassLoader());

		tabbedPane = (JTabbedPane)getNamedItem("paletteTab");

		JPanel hexagonalPaletteTabPanel = (JPanel)getNamedItem("hexagonalPaletteTabPanel");
		hexagonalPaletteTabPanel.setLayout(new BorderLayout());
		HexPalettePanel pane = new HexPalettePanel();
		hexagonalPaletteTabPanel.add(pane);
		
		hexagonalPalette = pane.getPalette();
		hexagonalPalette.addColorListener(this);
		
		JPanel hsbPaletteTabPanel = (JPanel)getNamedItem("hsbPaletteTabPanel");
		hsbPaletteTabPanel.setLayout(new BorderLayout());
		HsbPalettePanel hsbPanel = new HsbPalettePanel();
		hsbPaletteTabPanel.add(hsbPanel);
		
		hsbPalette = hsbPanel.getPalette();
		hsbPalette.addColorListener(this);
		
		okButton = (JButton)getNamedItem("okButton");
		cancelButton = (JButton)getNamedItem("cancelButton");
		
		semiTransparentCheckBox = (JCheckBox)getNamedItem("semiTransparentCB");
		// The checkbox from the layout is kept hidden; transparency is entered through the spin
		// and slider below instead.
		semiTransparentCheckBox.setVisible(false); 
		
		{
			//semi transparent panel만 디자인적요소가 추가된 컴포넌트 입니다.
			
			transparentPanel = (JPanel) getNamedItem("transparentPanel");
			
			transparentSpin = (TFSpinControl) getNamedItem("transparentSpin");
			// The spin takes 0 to 100 and the slider below uses the same range, so a value moves
			// between them unchanged.
			transparentSpin.setMinimum(0.0);
			transparentSpin.setMaximum(100.0);
			transparentSpin.setControlsVisible(true);
			transparentSpin.setText("%");
			
			transparentSpin.addValueListener(new SpinSliderSyncListener(this));
			transparentSpin.textField.addActionListener(new ButtonClickListener(this));
			
			transparentSlider = (JSlider) getNamedItem("transparentSlider");
			transparentSlider.setMinimum(0);
			transparentSlider.setMaximum(100);
			transparentSlider.addChangeListener(new SpinChangeListener(this));
			// The slider starts at 0, and getTransparency reads the slider rather than the spin.
			transparentSlider.setValue(0);  
			
			// Enter in the dialog fires the OK button, which sets the result to OK.
			getRootPane().setDefaultButton(okButton);		
		}
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		JPanel previewPanelTarget = (JPanel)getNamedItem("previewPanel");
		previewPanelTarget.setLayout(new BorderLayout());
		
		previewPanel = new ColorPreviewPanel(this);
		previewPanelTarget.add(previewPanel);
	}
	
	protected void processWindowEvent(WindowEvent e) {

		super.processWindowEvent(e);
		// Focus is requested through invokeLater so it runs after the opening events already
		// queued on the event thread.
		if (e.getID() == 200) {//WindowEvent.WINDOW_OPENED
			SwingUtilities.invokeLater( new FocusRequestRunnable(this));
		}
		
	}
	
	public Color getSelectedColor() {
		return selectedColor;
	}
	
	public int getTransparency() {
	    return transparentSlider.getValue();
	}
	
	public void actionPerformed(ActionEvent e) {
		// Any source other than the OK button counts as cancel and clears selectedColor, so
		// getSelectedColor returns null after a cancel.
		if ((AbstractButton)e.getSource() == okButton)
			result = RESULT_OK;
		else {
			selectedColor = null;
			result = RESULT_CANCEL;
		}
		
		setVisible(false);
	}
	
	/**
	 * Keeps the palettes in step: a change from the hexagonal palette is pushed into the HSB
	 * palette as red, green and blue, and any other source is pushed into the hexagonal palette.
	 * The bottom preview swatch keeps the initial color for comparison.
	 */
	public void colorChanged(ColorEvent e) {
		selectedColor = e.getColor();
		previewPanel.setTopColor(selectedColor);
		
		if (e.getSource() == hexagonalPalette)
			hsbPalette.setRgb(selectedColor.getRed(), selectedColor.getGreen(), selectedColor.getBlue());
		else
			hexagonalPalette.setSelectedColor(selectedColor);
	}

	
	/**
	 * Treats a selection in a palette as pressing OK, so the dialog closes with RESULT_OK.
	 */
	public void colorSelected(ColorEvent e) {
	    okButton.doClick();
	    
	}
	
	/**
	 * For a color, it opens the hexagonal tab only if that palette has an exact match for it, and
	 * otherwise the HSB tab. For null, it clears the hexagonal selection, opens that tab and puts
	 * the HSB palette at fixed values. Both preview swatches get the same value either way.
	 */
	private void setSelectedColor(Color newColor) {
		if (newColor != null) {
			selectedColor = newColor;
			hexagonalPalette.setSelectedColor(newColor);
			if (hexagonalPalette.hasSelection())
				tabbedPane.setSelectedIndex(0);
			else
				tabbedPane.setSelectedIndex(1);
			hsbPalette.setRgb(newColor.getRed(), newColor.getGreen(),
					newColor.getBlue());
			
			previewPanel.setBottomColor(newColor);
			previewPanel.setTopColor(newColor);
		}
		else
		{
			selectedColor = newColor;
			hexagonalPalette.setSelectedColor(newColor);
			tabbedPane.setSelectedIndex(0);
			hsbPalette.setHsb(170, 0, 128);

			previewPanel.setBottomColor(newColor);
			previewPanel.setTopColor(newColor);
		}
	}

    /**
     * Sets the spin and slider to the same value so the two controls agree before the dialog is
     * shown.
     */
    private void setTransparency(int transparency) {
        transparentSpin.setValue(transparency);
        transparentSlider.setValue(transparency);
        
		tabbedPane.requestFocus();
    }
	
	/**
	 * The soft reference lets the garbage collector reclaim the idle dialog under memory pressure;
	 * getCachedDialog then builds a new one.
	 */
	private static transient SoftReference cachedDialog;

	/**
	 * Reuses the cached dialog only if it is still reachable and its parent is the same window.
	 * Otherwise it builds one for the new owner and replaces the cache, so only one dialog is kept
	 * at a time.
	 */
	private static ColorSelectionDialog getCachedDialog(Window owner) {

		ColorSelectionDialog dialog = null;
		if( cachedDialog == null
				|| (dialog = (ColorSelectionDialog)cachedDialog.get()) == null
				|| owner != dialog.getParent()) {
			
			dialog = createDialog(owner);
			cachedDialog = new SoftReference(dialog);
		}
		
		return dialog;
	}
	
	/**
	 * A Frame owner uses the Frame constructor, and any other window is cast to Dialog. A line is
	 * written to standard error each time a dialog is built.
	 */
	private static ColorSelectionDialog createDialog(Window owner) {
		System.err.println("ColorSelectionDialog recreated...");
		
		if (owner instanceof Frame) {
			return new ColorSelectionDialog((Frame)owner);
		}
		
		return new ColorSelectionDialog((Dialog)owner);
	}
	
	public int getResult() {
		return result;
	}

	public static ColorSelectionDialog showDialog(Component owner, Color initialColor, boolean noColor, boolean transparentPanelVisible, int transparency) {
		Window windowOwner = XmlLayoutDialog.getWindowFor(owner);
		
		ColorSelectionDialog dialog = ColorSelectionDialog.getCachedDialog(windowOwner);
		
		dialog.setSelectedColor(initialColor);
		dialog.transparentPanel.setVisible(transparentPanelVisible);
		dialog.setTransparency(transparency);
		// Packing comes after the transparency panel's visibility is set, so the size fits whether
		// the panel is shown or hidden.
		dialog.pack();
		dialog.setLocationRelativeTo(windowOwner);
		
		dialog.result = RESULT_CANCEL;
		dialog.setVisible(true);
		
		return dialog;	
	}
	
	/**
	 * Shows the dialog with the transparency panel hidden and transparency 0.
	 */
	public static ColorSelectionDialog showDialog(Component owner, Color initialColor, boolean noColor) {

	    return showDialog(owner, initialColor, noColor, false, 0);
	}
	
	public static ColorSelectionDialog showDialog(Component owner, Color initialColor) {
		return showDialog(owner, initialColor, false);
	}
	
    /**
     * These static accessors let other classes in the package that hold a dialog instance reach
     * its private controls.
     */
    static TFSpinControl getTransparencySpin(ColorSelectionDialog instance) {
        return instance.transparentSpin;
    }

    static JSlider getTransparencySlider(ColorSelectionDialog instance) {
        return instance.transparentSlider;
    }

    static JButton getOkButton(ColorSelectionDialog instance) {
        return instance.okButton;
    }

    static JTabbedPane getTabbedPane(ColorSelectionDialog instance) {
        return instance.tabbedPane;
    }
}
