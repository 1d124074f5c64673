/*
 * Drop-down color picker that holds the current selection (color, palette index and color mode)
 * and mirrors it into a popup palette panel and into the main button of its drop-down UI.
 * Construction creates the UI, fetches its popup, takes the popup's first theme tint as the
 * default color and binds the Down and Enter keys. The selection methods update the fields, push
 * the value into the popup and refresh the main button; setColorMode normalizes color and index
 * for the non-custom modes. Action and item listeners live in the inherited listenerList, keyed by
 * lazily loaded listener Class objects, and notifySelection fires both kinds unless a silent
 * selection has cleared notifyPending.
 */
package com.tf.common.control;

import com.tf.common.control.event.IntValueListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

public class TFColorChooser extends JComponent implements ItemSelectable, ActionSource {
    
    /**
     * Each flag in these groups is a distinct power of two, so values within a group can be
     * OR-combined into one int and tested with a mask.
     */
    public final static int FLAG_BORDER = 0x0001;
    public final static int FLAG_SHADOW = 0x0002;
    public final static int FLAG_FILL = 0x0004;
    public final static int FLAG_OUTLINE = 0x0008;
    
    public final static int TOOLBAR_FLAG_ICON = 0x0001;
    public final static int TOOLBAR_FLAG_TEXT = 0x0002;
    public final static int TOOLBAR_FLAG_ARROW = 0x0004;
    public final static int TOOLBAR_FLAG_BORDER = 0x0008;
    
    public final static int EVENT_FLAG_PRESS = 0x0001;
    public final static int EVENT_FLAG_RELEASE = 0x0002;
    public final static int EVENT_FLAG_MOVE = 0x0004;
    public final static int EVENT_FLAG_DRAG = 0x0008;
    public final static int EVENT_FLAG_HOVER = 0x0010;
    
    /**
     * Used both as a color mode and, through setColorMode, as the reason the selected index
     * becomes -1.
     */
    public final static int NO_COLOR = -1;
    
    public final static int MODE_AUTOMATIC = 0;
    public final static int MODE_CUSTOM = 1;
    public final static int MODE_NONE = 2;
    public final static int MODE_RECENT = 3;
    
    protected final static String COLOR_SELECTED_COMMAND = "colorSelected";
    private static final String HIDE_POPUP_COMMAND = "hideToolBarPopup";
    
    protected ColorChooserPanel popup;
    private int columnCount;
    private int rowCount;
    private int cellSize;
    
    private Color selectedColor = null;
    /**
     * Starts at NO_COLOR (-1), the same value setColorMode(NO_COLOR) stores, so a fresh chooser
     * and a cleared one look alike.
     */
    private int selectedIndex = NO_COLOR;
    private Color defaultColor;
    private Color borderColor;
    private boolean previewVisible = false;    
    private boolean transparentAllowed = false;
    private boolean swatchesEnabled = true;
    private boolean autoClose = false;
    
    /** Color mode (custom, automatic, recent, none). */
    protected int colorMode;
    
    /**
     * Bound to the Down and Enter keys in initialize under each action's NAME value.
     */
    private Action showPopupAction = new PopupAction(this);    
    private Action selectAction = new EnterAction(this);
    
    private Icon icon;
    private boolean popupEnabled = true;
    
    private Color backgroundColor = Color.white;
    private Color highlightColor = null;
    /**
     * Starts true so the first notifySelection fires events; a silent setSelectedColor or
     * setSelectedIndex sets it false, and the next notifySelection only resets it.
     */
    private boolean notifyPending = true;
    
    private PropertyChangeListener actionPropertyListener;
    private String label;
    
    /**
     * Initial capacity 5, growing by 5; the color listeners are only stored here and handed out
     * through getColorListeners.
     */
    private Vector colorListeners = new Vector(5, 5);

    private boolean valueChanging = false;
    
    private int opacityPercent = 0;
    
    /**
     * Defaults are 11 columns, 8 rows, cell size 2, with the popup enabled.
     */
    public TFColorChooser() {
        this(11, 8, 2, true);
    }
    
    public TFColorChooser(int columns) {
        this(columns, 8, 2, true);
    }
    
    public TFColorChooser(int columns, int rows) {
        this(columns, rows, 2, true);
    }
    
    /**
     * Calls initialize directly with popupEnabled true, matching the four-argument constructor's
     * result.
     */
    public TFColorChooser(int columns, int rows, int cellSize) {
        initialize(columns, rows, cellSize, true);
    }
    
    public TFColorChooser(int columns, int rows, int cellSize, boolean popupEnabled) {
    	initialize(columns, rows, cellSize, popupEnabled);
    }
    
    public TFColorChooser(Action action) {
        // The no-argument constructor runs first so the UI and popup exist before setAction
        // touches the main button and, through updateFromAction, setEnabled.
        this();
        setAction(action);
    }
    
    public TFColorChooser(Action action, int columns) {
        this(columns);
        setAction(action);
    }
    
    public TFColorChooser(Action action, int columns, int rows) {
        this(columns, rows);
        setAction(action);
    }
    
    public TFColorChooser(Action action, int columns, int rows, int cellSize) {
        this(columns, rows, cellSize);
        setAction(action);
    }
    
    public TFColorChooser(Action action, int columns, int rows, int cellSize, boolean popupEnabled) {
    	this(columns, rows, cellSize, popupEnabled);
        setAction(action);
    }
    
    public Action getAction() {
        // The action is read back from the UI's main button rather than kept in a field, so it
        // reflects whatever setAction last stored there.
        return getChooserUI().getMainButton().getAction();
    }
    
    public void setAction(Action action) {
        Action oldValue = getAction();
        // An old action is detached only when it differs from the new one; passing the same action
        // again keeps its listener and property listener in place.
        if (oldValue != null && !oldValue.equals(action)) {
            removeActionListener(oldValue);
            oldValue.removePropertyChangeListener(actionPropertyListener);
            actionPropertyListener = null;
        }
        
        if (action != null) {
            // Registers the action as an action listener only if that exact instance is not
            // already in listenerList, so repeated setAction calls never make it fire twice.
            if (!isListenerRegistered(actionListenerClassRef == null ? actionListenerClassRef = loadClass("java.awt.event.ActionListener")
                    : actionListenerClassRef, action)) {
                addActionListener(action);
                updateFromAction(action);
            }
        }
        
        getChooserUI().getMainButton().setAction(action);
        // A null action or one without SMALL_ICON clears the icon; setIcon also blanks the main
        // button's text.
        setIcon(action != null ? (Icon) action.getValue(Action.SMALL_ICON) : null);
        
        // The property listener is created once per attached action; after a detach the field is
        // null again, so the next non-null action gets a fresh one.
        if (action != null && actionPropertyListener == null) {
            actionPropertyListener = createActionPropertyChangeListener(action);
            action.addPropertyChangeListener(actionPropertyListener);
        }
    }
    
    protected PropertyChangeListener createActionPropertyChangeListener(Action action) {
        return new ColorChooserPropertyListener(this);
    }
    
    /**
     * listenerList stores flat pairs [class, listener, class, listener, ...], so the loop steps
     * back by two and compares both the class key and the listener by identity.
     */
    private boolean isListenerRegistered(Class listenerClass, ActionListener listener) {
        boolean flag = false;
        Object listeners[] = listenerList.getListenerList();
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
            if(listeners[i] == listenerClass && listeners[i + 1] == listener) {
            	flag = true;
            }
        }
        return flag;
    }
    
    protected void updateFromAction(Action action) {
        // With no action the chooser is enabled and the tooltip is cleared.
        setEnabled(action != null ? action.isEnabled() : true);
        setToolTipText(action != null ? (String) action.getValue(Action.SHORT_DESCRIPTION) : ((String) (null)));
    }
    
    public void setSwatchesEnabled(boolean swatchesEnabled) {
        this.swatchesEnabled = swatchesEnabled;
    }
    
    public boolean isSwatchesEnabled() {
        return swatchesEnabled;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void addActionListener(ActionListener l) {
        // The key must be the same Class object used by removeActionListener and
        // fireActionPerformed; the cached static reference guarantees that after the first lookup.
        listenerList.add(actionListenerClassRef == null ? actionListenerClassRef = loadClass("java.awt.event.ActionListener")
                : actionListenerClassRef, l);
    }
    
    public void removeActionListener(ActionListener l) {
        listenerList.remove(actionListenerClassRef == null ? actionListenerClassRef = loadClass("java.awt.event.ActionListener")
                : actionListenerClassRef, l);
    }
    
    protected void fireActionPerformed(ActionEvent e) {
        // A null event is ignored instead of being passed to listeners.
        if (e == null) {
            return;
        }
        
        EventListener elist[] = listenerList.getListeners(actionListenerClassRef == null ? actionListenerClassRef = loadClass("java.awt.event.ActionListener")
                : actionListenerClassRef);
        
        // Notifies listeners in reverse registration order, the last added first.
        for (int i = elist.length - 1; i >= 0; --i) {
            ((ActionListener) elist[i]).actionPerformed(e);
        }
    }
    
    public void addItemListener(ItemListener l) {
        listenerList.add(itemListenerClassRef == null ? itemListenerClassRef = loadClass("java.awt.event.ItemListener")
                : itemListenerClassRef, l);
    }
    
    public void removeItemListener(ItemListener l) {
        listenerList.remove(itemListenerClassRef == null ? itemListenerClassRef = loadClass("java.awt.event.ItemListener")
                : itemListenerClassRef, l);
    }
    
    protected void fireItemStateChanged(ItemEvent e) {
        Object listeners[] = listenerList.getListenerList();
        for(int i = listeners.length - 2; i >= 0; i -= 2) {
	        // Only pairs whose key is the ItemListener class are notified, so action listeners
	        // sharing listenerList are skipped.
	        if(listeners[i] == (itemListenerClassRef == null ? itemListenerClassRef = loadClass("java.awt.event.ItemListener") : itemListenerClassRef)) {
	        	((ItemListener) listeners[i + 1]).itemStateChanged(e);
            }
        }
    }
    
    /**
     * Returns an empty array when no color is selected, otherwise a one-element array holding the
     * selected Color, as ItemSelectable callers expect.
     */
    public Object[] getSelectedObjects() {
        Color c = getSelectedColor();
        if(c == null) {
        	return new Object[0];
        }
        Object obj[] = new Object[1];
        obj[0] = c;
        return obj;
    }
    
    public ColorChooserDropDownUI getChooserUI() {
        return (ColorChooserDropDownUI) ui;
    }
    
    public void updateUI() {
        // Re-installs the current ui object; it relies on initialize having assigned ui first.
        setUI((ColorChooserDropDownUI) ui);
    }
    
    private void initialize(int columns, int rows, int cellSize, boolean popupEnabled) {
        columnCount = columns;
        rowCount = rows;
        this.cellSize = cellSize;
        
        this.popupEnabled = popupEnabled;
        
        // The UI must exist before getPopupMenu is called just below, and popup must be set before
        // any selection or setEnabled call, since those methods dereference it.
        ui = ColorChooserDropDownUI.create();
        updateUI();
        
        popup = getChooserUI().getPopupMenu();
        int colors[] = popup.getThemeTints();
        // With an empty theme-tint array defaultColor stays null.
        if(colors.length > 0) {
        	defaultColor = new Color(colors[0]);
        }
        bindKey(this, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), showPopupAction);
        bindKey(this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), selectAction);
        setFocusable(true);
        addFocusListener(new ColorChooserFocusHandler(this));
    }
    
    private static void bindKey(JComponent target, KeyStroke stroke, Action action) {
        // Input map 1 is JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys also work
        // while a child of the chooser has focus.
        InputMap map = target.getInputMap(1);
        ActionMap actionMap = target.getActionMap();
        // The action's NAME value is the shared key in both maps, so an action without a NAME
        // would be stored under a null key.
        map.put(stroke, action.getValue(Action.NAME));
        actionMap.put(action.getValue(Action.NAME), action);
    }
    
    public void notifySelection() {
        if (!notifyPending) {
            notifyPending = true;
        } else {
            // 701 is ItemEvent.ITEM_STATE_CHANGED with state 1 (SELECTED) and the chooser itself
            // as item; 1001 is ActionEvent.ACTION_PERFORMED with the colorSelected command that
            // isColorSelectedEvent recognizes.
            fireItemStateChanged(new ItemEvent(this, 701, this, 1));
            fireActionPerformed(new ActionEvent(this, 1001, "colorSelected"));
        }
    }
    
    public Color getBackgroundColor() {
        return backgroundColor;
    }
    
    public void setBackgroundColor(Color c) {
        backgroundColor = c;
    }
    
    public void setHighlightColor(Color c) {
        highlightColor = c;
    }
    
    public Color getHighlightColor() {
        return highlightColor;
    }
    
    public boolean isPopupEnabled() {
        return popupEnabled;
    }
    
    public Icon getIcon() {
        return icon;
    }
    
    public Icon getDisabledIcon() {
        return getChooserUI().getMainButton().getDisabledIcon();
    }
    
    public Icon getRolloverIcon() {
        return getChooserUI().getMainButton().getRolloverIcon();
    }
    
    public void setIcon(Icon icon) {
        this.icon = icon;
        // The icon is stored here for getIcon and also pushed to the main button, whose text is
        // cleared so only the icon shows.
        getChooserUI().getMainButton().setIcon(icon);
        getChooserUI().getMainButton().setText("");
    }
    
    public void setDisabledIcon(Icon disabledIcon) {
        getChooserUI().getMainButton().setDisabledIcon(disabledIcon);
    }
    
    public void setRolloverIcon(Icon rolloverIcon) {
        getChooserUI().getMainButton().setRolloverIcon(rolloverIcon);
    }
    
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        getChooserUI().setControlsEnabled(flag);
        // Keeps the popup's enabled state in step with the chooser and its UI controls.
        popup.setEnabled(flag);
    }
    
    public boolean isAutoClose() {
        return autoClose;
    }
    
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }
    
    public void setToolTipText(String text) {
        getChooserUI().setToolTip(text);
    }
    
    public Dimension getMaximumSize() {
        // Minimum and maximum both equal the preferred size, so layout managers keep the chooser
        // at a fixed size.
        return getPreferredSize();
    }
    
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    private void togglePopup() {
        if (!popup.isVisible()) {
            // Shows the popup with its top-left corner at the chooser's bottom-left corner.
            popup.show(this, 0, getHeight());
            popup.setRequestFocusEnabled(true);
        } else {
            hidePopup();
        }
    }
    
    public void hidePopup() {
        // Clears the menu selection path before hiding so no stale selection remains in the shared
        // MenuSelectionManager.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        popup.setVisible(false);
    }
    
    public void addColorListener(IntValueListener l) {
        colorListeners.addElement(l);
    }
    
    public void removeColorListener(IntValueListener l) {
        colorListeners.removeElement(l);
    }
    
    public void setValueChanging(boolean changing) {
        valueChanging = changing;
    }
    
    public boolean isValueChanging() {
        return valueChanging;
    }
    
    public Color getSelectedColor() {
        return selectedColor;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }
    
    public int getColorMode() {
        return colorMode;
    }
    
    public Color getDefaultColor() {
        return defaultColor;
    }
    
    public Color getBorderColor() {
        return borderColor;
    }
    
    /**
     * Unlike selectColor, these apply methods also refresh the main button after the selection has
     * been made.
     */
    public void setColor(Color color) {
        selectColor(color);
        getChooserUI().getMainButton().setColors(selectedColor, selectedIndex, colorMode);
    }
    
    public void applyIndex(int index) {
        selectIndex(index);
        getChooserUI().getMainButton().setColors(selectedColor, selectedIndex, colorMode);
    }
    
    public void applyColorMode(int mode) {
        setColorMode(mode);
        getChooserUI().getMainButton().setColors(selectedColor, selectedIndex, colorMode);
    }
    
    public void selectColor(Color color) {
        setSelectedColor(color, true);
    }
    
    public void setSelectedColor(Color newColor, boolean notify) {

        // The flag is cleared even when the early return below is taken, so the next
        // notifySelection stays silent either way.
        if (!notify) {
            notifyPending = false;
        }
        
        // Null equals null and equals() otherwise; an unchanged color leaves mode, index and the
        // popup untouched.
        if ((selectedColor == null && newColor == null) ||
        	(selectedColor != null && selectedColor.equals(newColor))) {
            return;
        }
        
        selectedColor = newColor;
        if (selectedColor == null) {
            setColorMode(NO_COLOR);
        } else {
            setColorMode(MODE_CUSTOM);
            // For a non-null color the popup palette is positioned on that color and the resulting
            // index is read back from it, so selectedIndex always comes from the popup.
            popup.setPaletteColor(selectedColor);
            selectedIndex = popup.getPaletteIndex();
        }
        
        getChooserUI().getMainButton().setColors(selectedColor, selectedIndex, colorMode);
        repaint();
    }
    
    public void selectIndex(int paletteIndex) {
        setSelectedIndex(paletteIndex, true);
    }
    
    public void setSelectedIndex(int index, boolean notify) {
        if (!notify) {
            notifyPending = false;
        }

        // Returns early only when the index is unchanged and the stored color still matches the
        // popup's current palette color.
        if ((selectedIndex == index) && (selectedColor != null) && selectedColor.equals(popup.getPaletteColor())) {
            return;
        }
        
        selectedIndex = index;
        
        // index 56 stands for "no color", 57 for "automatic"
        if (selectedIndex < 0) {
            setColorMode(NO_COLOR);
        } else if (selectedIndex == 56) {
            setColorMode(MODE_NONE);
        } else if (selectedIndex == 57) {
            setColorMode(MODE_AUTOMATIC);
        } else {
            // Example: index 3 moves the popup palette to 3, copies the palette color into
            // selectedColor and switches to MODE_CUSTOM.
            popup.setPaletteIndex(selectedIndex);
            selectedColor = popup.getPaletteColor();
            setColorMode(MODE_CUSTOM);
        }
        
        repaint();
    }
    
    /**
     * Set the color mode of this color chooser which is the type of color to be selected.
     * The color mode is one of:
     * <ol>
     * <li>MODE_CUSTOM</li>
     * <li>MODE_AUTOMATIC</li>
     * <li>MODE_NONE</li>
     * <li>MODE_RECENT</li>
     * <li>NO_COLOR</li>
     * </ol>
     *
     * @param colorMode the new color mode.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        // NO_COLOR, MODE_AUTOMATIC and MODE_NONE clear the color and force the index to -1, 57 and
        // 56; MODE_CUSTOM and MODE_RECENT keep the current color and index.
        switch (colorMode) {
        case NO_COLOR:
            selectedColor = null;
            selectedIndex = -1;
            break;
        case MODE_AUTOMATIC:
            selectedColor = null;
            selectedIndex = 57;
            break;
        case MODE_NONE:
            selectedColor = null;
            selectedIndex = 56;
            break;
        default:
            break;
        }
        
        popup.selectMode(colorMode);
        getChooserUI().getMainButton().setColors(selectedColor, selectedIndex, this.colorMode);

        repaint();
    }
    
    public void setDefaultColor(Color defaultColor) {
        // Compares by reference, so an equal but distinct Color still goes to the popup; the
        // argument must be non-null because getRGB is called on it.
        if (this.defaultColor == defaultColor) {
            return;
        }
        
        this.defaultColor = defaultColor;
        popup.setThemeTint(defaultColor.getRGB());
        repaint();
    }
    
    public void setBorderColor(Color borderColor) {
        if (this.borderColor == borderColor) {
        	return;
        }
        
        this.borderColor = borderColor;
        repaint();
    }
    
    public void setOpacityPercent(int value) {
        // Values outside 0..100 reset to 0 instead of being clamped; for example 150 gives 0 and
        // 40 gives 40.
        if (value < 0 || value > 100) {
            opacityPercent = 0;
        } else {
            opacityPercent = value;
        }
        
        repaint();
    }
    
    public int getOpacityPercent() {
        return opacityPercent;
    }
    
    public boolean isPreviewVisible() {
        return previewVisible;
    }
    
    public void setPreviewVisible(boolean previewVisible) {
        this.previewVisible = previewVisible;
        repaint();
    }
    
    public boolean isTransparentAllowed() {
        return transparentAllowed;
    }
    
    public void setTransparentAllowed(boolean transparentAllowed) {
        this.transparentAllowed = transparentAllowed;
    }
    
    public Color getColorAt(int index) {
        // Indexes the array from getSwatchColors directly, so an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return new Color(getSwatchColors()[index]);
    }
    
    public int indexOfColor(Color pColor) {
        int colors[] = getSwatchColors();
        // getRGB includes alpha, so a match needs the same alpha too; for swatches {0xFFFF0000,
        // ...} and Color.red the result is 0, and the first match wins.
        int rgb = pColor.getRGB();
        for(int i = 0; i < colors.length; i++) {
            if(rgb == colors[i])
            	return i;
        }
        return -1;
    }
    
    public void setColumnCount(int columns) {
        // The count is stored locally and passed to the popup's applyVisibility; getColumnCount
        // returns the stored field, not a value read back from the popup.
        columnCount = columns;
        popup.applyVisibility(columns);
    }
    
    public int getColumnCount() {
        return columnCount;
    }
    
    public void setRowCount(int rows) {
        rowCount = rows;
        // Like the column count, the row count is kept locally and forwarded, here to the popup's
        // updateLabels.
        popup.updateLabels(rows);
    }
    
    public int getRowCount() {
        return rowCount;
    }
    
    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
        // The stored cell size is forwarded to the popup's setSchemeTint.
        popup.setSchemeTint(cellSize);
    }
    
    public int getCellSize() {
        return cellSize;
    }
    
    public void setGridVisible(boolean visible) {
        getChooserUI().setPopupAbove(visible);
    }
    
    public void setLayoutStyle(int style) {
        // Forwards to the popup's setDefaultColorIndex, which getSwatchCount reads back.
        popup.setDefaultColorIndex(style);
    }
    
    public int getSwatchCount() {
        return popup.getDefaultColorIndex();
    }
    
    public void setSwatchColors(int pColors[]) {
        // The swatch and color-list accessors below only forward to the popup methods they call;
        // each getter reads the array that the matching setter writes.
        popup.setRecentColors(pColors);
    }
    
    public int[] getSwatchColors() {
        return popup.getRecentColors();
    }
    
    public void setRecentSwatchColors(int pColors[]) {
        popup.setStandardColors(pColors);
    }
    
    public int[] getRecentSwatchColors() {
        return popup.getStandardColors();
    }
    
    public void setGrayscaleColors(int pColors[]) {
        popup.setThemeColors(pColors);
    }
    
    public int[] getGrayscaleColors() {
        return popup.getThemeColors();
    }
    
    public void setCustomColors(int pColors[]) {
        popup.setDocumentColors(pColors);
    }
    
    public void setSwatchGap(int pGap) {
        // Shares the popup's setThemeTint with setDefaultColor, so whichever of the two runs last
        // decides the value the popup holds.
        popup.setThemeTint(pGap);
    }
    
    public void setSwatchBorderWidth(int pWidth) {
        popup.setCustomIndex(pWidth);
    }
    
    public void setCustomSwatchColors(int pColors[]) {
        popup.setSchemeColors(pColors);
    }
    
    public int[] getCustomColors() {
        return popup.getDocumentColors();
    }
    
    public int[] getCustomSwatchColors() {
        return popup.getSchemeColors();
    }
    
    public ColorChooserPanel getPopup() {
        return popup;
    }
    
    public static boolean isColorSelectedEvent(ActionEvent e) {
        // The caller must pass a non-null event; a null command yields false.
        String cmd = e.getActionCommand();
        if (cmd == null) {
            return false;
        } else {
            return cmd.equals("colorSelected");
        }
    }
    
    public boolean acceptsEvent(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd == null) {
            return false;
        } else {
        	// Accepts color-selected events and the popup-hide command, and rejects any other
        	// command.
        	return isColorSelectedEvent(e) || cmd.equals(HIDE_POPUP_COMMAND);
        }
    }
    
    /**
     * Lazily filled caches of the listener interface classes; they serve as the type keys in
     * listenerList.
     */
    static Class actionListenerClassRef;
    static Class itemListenerClassRef;
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers
            // need no try block.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Package-level static accessors give helper classes in this package access to the private
     * popup toggle, the value-changing flag and the color listener vector.
     */
    static void togglePopupFor(TFColorChooser tFColorChooser) {
        tFColorChooser.togglePopup();
    }
    
    static boolean isValueChangingOf(TFColorChooser tFColorChooser) {
        return tFColorChooser.valueChanging;
    }
    
    static Vector getColorListeners(TFColorChooser tFColorChooser) {
        return tFColorChooser.colorListeners;
    }
}
