/*
 * A symbol picker dialog: the constructors load an XML layout and resource bundle, then bind the
 * named components and register this dialog as their listener. loadFont, or showFor, fills the
 * font combo and the symbol pane; afterwards the subset combo, scroll bar and hex code field each
 * push their changes into the pane, and the pane's state is copied back into the others. Insert
 * and OK record the chosen font and code in static fields and send a TextInputEvent to a static
 * listener list. Because dialogMode, the last choice and the listeners are static, every instance
 * shares them.
 */
package com.tf.common.dlgs;

import com.tf.common.control.RecentFontPane;
import com.tf.common.control.TFComboBox;
import com.tf.common.control.TFSymbolPane;
import com.tf.common.control.TFSymbolScrollBar;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.dlgs.event.TextInputEvent;
import com.tf.common.dlgs.event.ValueChangeListener;
import com.tf.common.font.FontSupport;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.util.ResourceLoader;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;

public class SymbolDialog extends XmlLayoutDialog implements ActionListener,
		ItemListener, AdjustmentListener {

	// Constant of dialog
	public static final int INSERT_MODE = 1;
	public static final int SYMBOL_MODE = 2;
	/**
	 * These reuse the values 1 and 2, so actionPerformed's RECENT_MODE check matches a dialog
	 * built in SYMBOL_MODE.
	 */
	public static final int FONT_MODE = 1;
	public static final int RECENT_MODE = 2;

	// Components
	private TFComboBox fontCombo;
	private TFComboBox subsetCombo;
	private TFSymbolPane symbolPane;
	private JTextField codeField;
	private JButton insertButton;
	private JButton okButton;
	private JButton closeButton;
	private TFSymbolScrollBar scrollBar;
	private RecentFontPane recentPane;

	// Dialog Componnets handle
	private int columns, rows;
	/**
	 * Passed to the symbol pane as its starting page; nothing here assigns it, so it stays 0.
	 */
	private int pageIndex;

	// Resource Loader
	private ResourceLoader resources;

	// Working variable
	private String currentCode = "";
	/**
	 * Chooses the source in fireSymbolChosen: INSERT_MODE reads the symbol pane, SYMBOL_MODE reads
	 * the recent pane; the Insert button resets it to INSERT_MODE after firing.
	 */
	private int actionMode = INSERT_MODE;

	/**
	 * Set only through initWithOwner; addNotify centres the dialog on it when it is not null.
	 */
	private Window owner;

	// Dialog mode
	private static int dialogMode = INSERT_MODE;

	// Last chosen symbol and listeners
	private static String lastFontName;
	/**
	 * -1 means no symbol has been chosen yet, which makes showFor fall back to the default font.
	 */
	private static int lastCharCode = -1;
	/**
	 * Static, so a listener added through one dialog also receives choices made in any other
	 * instance until it is removed or cleared.
	 */
	private static Vector listeners = new Vector(5, 5);
	private static SymbolDialog instance;

	/**
	 * Becomes true only through the Close button; OK and Insert leave it false.
	 */
	private boolean cancelled = false;

	/**
	 * Default Constructor
	 */
	public SymbolDialog() {
		this(INSERT_MODE);
	}

	public SymbolDialog(int mode) {
		// Writing the static mode also changes what getDialogMode returns for every existing
		// instance.
		dialogMode = mode;
		initialize();
		cancelled = false;
	}

	/**
	 * The owner argument is not used, so this dialog has no owner to centre on.
	 */
	public SymbolDialog(Frame owner) {
		this(INSERT_MODE);
	}

	public SymbolDialog(Dialog owner) {
		this(INSERT_MODE);
	}

	public SymbolDialog(Frame owner, int mode) {
		super(owner);
		initWithOwner(owner, mode);
	}
	
	public SymbolDialog(Dialog owner, int mode) {
		super(owner);
		initWithOwner(owner, mode);
	}
	
	public SymbolDialog(Frame owner, boolean modal) {
		this(owner, modal, INSERT_MODE);
	}
	
	public SymbolDialog(Dialog owner, boolean modal) {
		this(owner, modal, INSERT_MODE);
	}
	
	public SymbolDialog(Frame owner, boolean modal, int mode) {
		super(owner, modal);
		initWithOwner(owner, mode);
	}

	public SymbolDialog(Dialog owner, boolean modal, int mode) {
		super(owner, modal);
		initWithOwner(owner, mode);
	}

	/**
	 * The owner and mode must be set before initialize, because bindComponents reads dialogMode to
	 * decide which button to hide.
	 */
	private void initWithOwner(Window owner, int mode) {
		this.owner = owner;
		dialogMode = mode;

		initialize();
		cancelled = false;
	}

	/**
	 * Initialize the symbol dialog
	 */
	private void initialize() {
		// The layout has to load first, since bindComponents looks up its components by their IDs.
		loadLayoutWithBundle(
				"com/tf/common/dlgs/ui/TFSymbolDialog.ui", // NOI18N
				"com.tf.common.dlgs.resources.TFDlgsResource", // NOI18N
				getClass().getClassLoader());

		loadResource();

		// A page holds 16 × 7 = 112 cells; rows also becomes the scroll bar's visible extent and
		// sets its height, 7 × 31 = 217 pixels.
		columns = 16;
		rows = 7;

		bindComponents();
	}

	/**
	 * Binds the components of the layout and registers the listeners.
	 */
	private void bindComponents() {
		fontCombo = (TFComboBox)getNamedItem("IDC_FONT_COMBO"); // NOI18N
		subsetCombo = (TFComboBox)getNamedItem("IDC_SUBSET_COMBO"); // NOI18N
		symbolPane = (TFSymbolPane)getNamedItem("IDC_SYMBOL_PANE"); // NOI18N
		scrollBar = (TFSymbolScrollBar)getNamedItem("IDC_FONT_SCROLL"); // NOI18N
		recentPane = (RecentFontPane)getNamedItem("IDC_RECENT_PANE"); // NOI18N
		codeField = (JTextField)getNamedItem("IDC_FONT_CODE"); // NOI18N
		codeField.setColumns(4);
		
		insertButton = (JButton)getNamedItem("IDC_INSERT"); // NOI18N
		okButton = (JButton)getNamedItem("IDC_SYMBOL_OK"); // NOI18N
		closeButton = (JButton)getNamedItem("IDC_CLOSE"); // NOI18N

		// INSERT_MODE shows Insert and Close, SYMBOL_MODE shows OK and Close, and any other value
		// leaves all three visible.
		if (dialogMode == INSERT_MODE) {
			okButton.setVisible(false);
		} else if(dialogMode == SYMBOL_MODE) {
			insertButton.setVisible(false);
		}

		fontCombo.addItemListener(this);
		subsetCombo.addItemListener(this);

		codeField.addActionListener(this);

		okButton.addActionListener(this);
		insertButton.addActionListener(this);
		closeButton.addActionListener(this);

		scrollBar.addAdjustmentListener(this);

		getRootPane().setDefaultButton(insertButton);
	}

	/**
	 * The symbol pane must be initialized before the subset combo is filled, because the subset
	 * list comes from the pane for the loaded font.
	 */
	public void loadFont(String fontName) {
		String[] list = FontSupport.getLogicalFontNames();
		fillCombo(fontCombo, list);

		fontCombo.setSelectedItem(fontName);

		symbolPane.initialize(columns, rows, pageIndex, fontName, this);
		fillCombo(subsetCombo, symbolPane.getSubsets(resources));

		recentPane.setCellCountAndDialog(columns, this);

		symbolPane.requestFocus();

		currentCode = symbolPane.getCurrentCode();
		codeField.setText(currentCode.toUpperCase());
	}

	public void setFontAndCode(String fontName, String code) {
		loadFont(fontName);

		// The code is read as hexadecimal, so "00A9" selects 169; text that is not hex throws
		// NumberFormatException to the caller.
		symbolPane.selectCode(Integer.parseInt(code, 16));
		subsetCombo.setSelectedItem(symbolPane.getCurrentSubset());
		scrollBar.setValue(symbolPane.getScrollPosition());
	}

	public void setFontAndCodeValue(String fontName, int code) {
		loadFont(fontName);

		symbolPane.selectCode(code);
		subsetCombo.setSelectedItem(symbolPane.getCurrentSubset());
		scrollBar.setValue(symbolPane.getScrollPosition());
	}

	/**
	 * The scroll range runs from 0 to max with an extent of one page of rows, so the thumb covers
	 * 7 rows.
	 */
	public void setScrollRange(int max) {
		scrollBar.setValues(0, rows, 0, max);
		scrollBar.setPreferredSize(new Dimension(18, rows * 31));
		scrollBar.repaint();
	}

	public void setSubsetItems(Object[] items) {
		fillCombo(subsetCombo, items);
	}

	/**
	 * Clearing first lets repeated calls, such as one per loadFont, replace the items instead of
	 * appending to them.
	 */
	private void fillCombo(TFComboBox combo, Object[] items) {
		// delete all items first
		combo.removeAllItems();

		// insert items.
		for (int i = 0; i < items.length; i++) {
			combo.addItem(items[i]);
		}
	}

	public void addNotify() {
		super.addNotify();

		if (owner != null) {
			setLocationRelativeTo(owner);
		}
	}

	/**
	 * Loads the resource bundle of the dialog.
	 */
	public void loadResource() {
		// A failure is only printed; resources then stays null and is handed on as null to
		// symbolPane.getSubsets.
		try {
			resources = ResourceLoader.getLoader(
					"com.tf.common.dlgs.resources.TFDlgsResource", // NOI18N
					LocaleUtils.getUiLocale(), 
					getClass().getClassLoader());

		} catch (Throwable e) {
			System.out.println("load Resource Exception => " + e.toString()); // NOI18N
		}
	}

	public void setCodeText(String str) {
		currentCode = str;
		codeField.setText(str);
	}
	
	public void selectSubset(String name) {
		subsetCombo.setSelectedItem(name);
	}

	public static void setDialogMode(int mode) {
		dialogMode = mode;
	}

	/**
	 * A subset change is applied only when the combo has focus and the pane is not adjusting, so
	 * the setSelectedItem calls made from code in other handlers do not feed back into the pane.
	 */
	public void itemStateChanged(ItemEvent ie) {

		Object source = ie.getSource();

		if (source == fontCombo) {
			String fontName = (String)fontCombo.getSelectedItem();

			symbolPane.changeFont(fontName);
		} else if (source == subsetCombo) {
			if (subsetCombo.isFocusOwner() == true) {
				if (symbolPane.isAdjusting() == false) {
					String subsetName = (String)subsetCombo.getSelectedItem();
					symbolPane.changeSubset(subsetName);
					currentCode = symbolPane.getCurrentCode();
					codeField.setText(currentCode.toUpperCase());
					scrollBar.setValueSilently(symbolPane.getScrollPosition(), false);
				}
			}
		}
	}

	/**
	 * Scroll events raised by the setValueSilently calls made in code are ignored; only the user's
	 * drags move the pane.
	 */
	public void adjustmentValueChanged(AdjustmentEvent ae) {
		// only react to changes made by the user
		if (scrollBar.isUserChanged()) {
			// user change the value of scrollBar.
			if (symbolPane.isAdjusting() == false) {
				scrollBar.requestFocus();
				symbolPane.scrollTo(scrollBar.getValue());
				currentCode = symbolPane.getCurrentCode();
				codeField.setText(currentCode.toUpperCase());
				subsetCombo.setSelectedItem(symbolPane.getCurrentSubset());
			}
		}
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		// Accepts exactly four hex digits: "20ac" selects 8364 and the field shows "20AC", while
		// "20A" or "zzzz" leave key at -1 and restore the pane's current code. Four digits never
		// exceed 0xFFFF, so a valid entry cannot collide with -1.
		if (source == codeField) {
			int key = -1; // invalid
			String strKey = "";
			try {
				strKey = codeField.getText();
				if (strKey.length() == 4) {
					key = Integer.parseInt(strKey, 16);
				}
			} catch (NumberFormatException nfe) {
				key = -1;
			}
			if (key != -1) {
				symbolPane.selectCode(key);
				subsetCombo.setSelectedItem(symbolPane.getCurrentSubset());
				scrollBar.setValueSilently(symbolPane.getScrollPosition(), false);

				if (strKey != null) {
					codeField.setText(strKey.toUpperCase());
				}
			} else {
				// invalid input. Write last code
				codeField.setText(symbolPane.getCurrentCode().toUpperCase());
			}
		} else if (source == insertButton) {
			// After Insert the dialog stays open for more insertions unless its mode equals
			// RECENT_MODE.
			fireSymbolChosen();
			setActionMode(INSERT_MODE);
			if (getDialogMode() == RECENT_MODE) {
				dispose();
			}

		} else if (source == okButton) {
			fireSymbolChosen();
			dispose();
		} else if (source == closeButton) {
			dispose();
			cancelled = true;
		}
	}

	/**
	 * Selects the given subset and symbol code.
	 * 
	 * @param subset
	 * @param symbol
	 * @param index
	 */
	public void selectSymbol(String subset, String symbol, int index) {
		// Updates the combo, code field and scroll bar to match a symbol without asking the pane
		// to select it.
		subsetCombo.setSelectedItem(subset);
		codeField.setText(symbol.toUpperCase());
		currentCode = symbol;
		scrollBar.setValueSilently(index, false);
	}

	public void setCodeDisplay(String text) {
		codeField.setText(text.toUpperCase());
	}

	public void refreshCodeText() {
		if (currentCode != "") {
			codeField.setText(currentCode.toUpperCase());
		}
	}

	public void setActionMode(int mode) {
		actionMode = mode;
	}

	/**
	 * A mode other than INSERT_MODE or SYMBOL_MODE keeps the previous static font and code, so
	 * listeners receive the earlier choice again.
	 */
	public void fireSymbolChosen() {
		if (actionMode == INSERT_MODE) {
			lastFontName = symbolPane.getSelectedFontName();
			lastCharCode = symbolPane.getSelectedCharCode();

			recentPane.addRecentFont(lastFontName, lastCharCode);
			recentPane.repaint();

		} else if (actionMode == SYMBOL_MODE) {
			lastFontName = recentPane.getSelectedFontName();
			lastCharCode = recentPane.getSelectedCharCode();
		}

		int size = listeners.size();
		TextInputEvent event = new TextInputEvent(this, lastFontName, (char)lastCharCode);
		for (int i = 0; i < size; i++) {
			((ValueChangeListener)listeners.elementAt(i)).onValueAdded(event);
		}
	}

	/**
	 * Notifies the listeners with the given values without touching the static last choice or the
	 * recent pane.
	 */
	public void fireSymbolChosenWith(String fontName, int code)
	{
		int size = listeners.size();
		TextInputEvent event = new TextInputEvent(this, fontName, (char)code);
		for (int i = 0; i < size; i++) {
			((ValueChangeListener)listeners.elementAt(i)).onValueAdded(event);
		}
	}

	/**
	 * Duplicates are skipped by an equals-based search, so one listener gets each event once.
	 */
	public void addSymbolListener(ValueChangeListener vcl) {
		if (listeners.indexOf(vcl) == -1)
			listeners.addElement(vcl);
	}

	public void removeSymbolListener(ValueChangeListener vcl) {
		listeners.removeElement(vcl);
	}

	public void clearListeners() {
		listeners.clear();
	}

	public static String getLastFontName() {
		return lastFontName;
	}

	public static int getLastCharCode() {
		return lastCharCode;
	}

	public int getDialogMode() {
		return dialogMode;
	}

	public boolean hasRecent() {
		return recentPane.isFocused();
	}

	/**
	 * The first call opens on the default font; later calls reopen at the last chosen font and
	 * code, then pack resizes the dialog to the loaded content.
	 */
	public void showFor(String defaultFont) {

		if (lastFontName == null || lastCharCode == -1) {
			loadFont(defaultFont);
		} else {
			setFontAndCodeValue(lastFontName, lastCharCode);
		}
		pack();
	}

	public void repaintSymbols() {
		symbolPane.repaint();
	}

	/**
	 * Focus is requested after showing, so keyboard navigation starts in the symbol grid.
	 */
	public void show() {
		super.show();
		symbolPane.requestFocus();
	}
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Opens the dialog in insert mode with the default locale font, using theme 2.
	 */
	public static void main(String[] args) {
		TFTheme.setTheme(2);
		SymbolDialog dialog = new SymbolDialog(INSERT_MODE);
		dialog.loadFont(FontSupport.getDefaultLocaleName());
		dialog.pack();
		dialog.show();
	}
}
