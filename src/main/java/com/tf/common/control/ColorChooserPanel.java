package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.tf.common.manager.PlatformManager;
import com.tf.common.util.ResourceLoader;

/**
 * The content of the popup shown by a TFColorChooser: special buttons, a color grid and a More Colors button.
 */
public class ColorChooserPanel extends PopupMenuOwner implements ActionListener, KeyListener {
    /**
     * The resources are loaded through the class loader of TFColorChooser. That class is looked up
     * once and cached in colorChooserClass; if it is missing, class initialization fails with
     * NoClassDefFoundError.
     */
    protected static ResourceLoader resources =
        ResourceLoader.getLoader("com.tf.common.dlgs.resources.DialogResource", Locale.getDefault(),
            (ColorChooserPanel.colorChooserClass == null
                ? (ColorChooserPanel.colorChooserClass = loadClass("com.tf.common.control.TFColorChooser"))
                : ColorChooserPanel.colorChooserClass).getClassLoader());
    protected static final String noneText = resources.getString("colorChooser.noneText");
    protected static final String noFillText = resources.getString("colorChooser.noFillText");
    protected static final String noLineText = resources.getString("colorChooser.noLineText");
    /**
     * emptyText shares the None label. It labels the No Fill button when noMode sets neither the
     * fill bit nor the line bit.
     */
    protected static final String emptyText = noneText;
    protected static final String automaticText = resources.getString("colorChooser.automaticText");
    protected static final String defaultText = resources.getString("colorChooser.defaultText");
    protected static final String semitransparentShadowText = resources.getString("colorChooser.semitransparentShadowText");
    protected static final String moreColorText = resources.getString("colorChooser.moreColorText");
    protected static final String moreFillColorText = resources.getString("colorChooser.moreFillColorText");
    protected static final String moreLineColorText = resources.getString("colorChooser.moreLineColorText");
    protected static final String moreShadowColorText = resources.getString("colorChooser.moreShadowColorText");

    protected TFColorChooser chooser = null;
    protected final SeparatorComponent separatorLeft = new SeparatorComponent();
    protected final SeparatorComponent separatorRight = new SeparatorComponent();
    protected final ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * dummyToggle is in buttonGroup but never added to the panel. Selecting it deselects every
     * other button in the group, which is how the visible selection is cleared.
     */
    protected final JToggleButton dummyToggle = new JToggleButton("dummy");
    private ThemedToggleButton noFillButton = new ThemedToggleButton(this, noFillText);
    private ColorIndicatorButton automaticButton = new ColorIndicatorButton(this, automaticText, Color.black);
    private ThemedToggleButton defaultButton = new ThemedToggleButton(this, defaultText);
    protected final FlatToggleButton shadowButton = new ThemedToggleButton(this, semitransparentShadowText);
    protected final FlatToggleButton moreColorsButton = new ThemedToggleButton(this, moreColorText);
    protected ColorButtonPanel palette = null;
    private int defaultColorIndex = 56; // the index of the Automatic button's color
    private static final int defaultShadowAlpha = 50;
    private static final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    private Dimension size;
    private Point dragPoint = new Point();
    /**
     * Enter is registered for any focused descendant in the constructor, even in embedded mode.
     */
    ActionListener enterKeyListener = new FocusedButtonActionListener(this); // for enter key to work in the popup
    private JPanel contentPanel = new JPanel();
    private transient boolean actionInProgress = false;
    static Class colorChooserClass; // its class loader is used to load the resources

    public JPanel getContentPanel() {
        return contentPanel;
    }

    /**
     * Constructs a panel for a dropdown menu.
     * 
     * @param chooser
     *            the TFColorChooser wrapped by this panel
     * @param controlVisibility
     *            flags indicating which controls to show
     * @param noMode
     *            the menu mode, which selects the labels and tooltips
     * @param paletteStyle
     *            the style of the color grid
     */
    public ColorChooserPanel(TFColorChooser chooser, int controlVisibility, int noMode, int paletteStyle) {
        this.chooser = chooser;
        setupComponents(controlVisibility, noMode, paletteStyle);
        // In embedded mode the arrow keys are not traversal keys and keyPressed is not installed,
        // so only the Enter binding remains.
        if (!PlatformManager.isEmbedded()) {
            installFocusKeys();
            addKeyListener(this);
        }
        registerKeyboardAction(enterKeyListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Adds the buttons, separators and the color grid to the panel and applies the visibility flags.
     * 
     * @param controlVisibility
     *            the buttons to show
     * @param noMode
     *            the menu mode, which selects the labels and tooltips
     * @param paletteStyle
     *            the style of the color grid
     */
    protected void setupComponents(int controlVisibility, int noMode, int paletteStyle) {
        // These focus requests run before the popup is shown, and show requests focus again.
        this.requestFocusInWindow();
        this.requestFocus();
        contentPanel.setLayout(new WrapLayout());

        buttonGroup.add(dummyToggle);
        // set up and add the no-fill/no-line button. Label and tooltip depend on mode
        noFillButton.setText(getFillLabel(noMode));
        noFillButton.setToolTipText(getFillTooltip(noMode));
        noFillButton.addActionListener(this);
        noFillButton.setActionCommand("NoFill");
        contentPanel.add(noFillButton);
        buttonGroup.add(noFillButton);

        // Automatic button
        automaticButton.setToolTipText(ColorChooserTooltips.automaticColorTooltip);
        automaticButton.addActionListener(this);
        automaticButton.setActionCommand("Automatic");
        // automaticButton is not in buttonGroup, so its selection is managed directly: selectMode
        // always clears it and the Automatic action sets it.
        contentPanel.add(automaticButton);

        // Default button
        defaultButton.setToolTipText(ColorChooserTooltips.defaultColorTooltip);
        defaultButton.addActionListener(this);
        defaultButton.setActionCommand("Default");
        contentPanel.add(defaultButton);
        buttonGroup.add(defaultButton);

        // put the separator in place between buttons and grid
        contentPanel.add(separatorLeft);

        // set up the color grid
        palette = new ColorButtonPanel(paletteStyle, buttonGroup);
        palette.setActionCommand("DefaultColors");
        palette.addActionListener(this);
        contentPanel.add(palette);

        // the other separator before the shadow and More Colors buttons
        contentPanel.add(separatorRight);

        // semitransparent shadow toggle
        shadowButton.setToolTipText(ColorChooserTooltips.semiTransparentShadowTooltip);
        shadowButton.setActionCommand("SemitransparentShadow");
        shadowButton.addActionListener(this);
        // shadowButton is outside buttonGroup, so it toggles independently of the color selection.
        contentPanel.add(shadowButton);

        // Add the "more colors" button. Label depends on mode
        moreColorsButton.setText(getMoreLabel(noMode));
        moreColorsButton.setToolTipText(ColorChooserTooltips.moreColorsTooltip);
        moreColorsButton.setActionCommand("MoreColors");
        moreColorsButton.addActionListener(this);
        contentPanel.add(moreColorsButton);
        buttonGroup.add(moreColorsButton);

        // add the content panel to the popup
        this.add(contentPanel);

        // make only the selected buttons visible
        applyVisibility(controlVisibility);
    }

    /**
     * Decides on the label for the noFillButton based on its mode, which can be either fill or line.
     */
    private String getFillLabel(int noMode) {
        // The fill bit 1 wins over the line bit 2; for example, noMode 3 gives the No Fill label.
        if ((noMode & 1) != 0)
            return noFillText;
        else if ((noMode & 2) != 0)
            return noLineText;
        else
            return emptyText;
    }

    /**
     * Decides on the tooltip for the noFillButton based on its mode, which can be either fill or line.
     */
    private String getFillTooltip(int noMode) {
        if ((noMode & 1) != 0)
            return ColorChooserTooltips.noFillTooltip;
        else if ((noMode & 2) != 0)
            return ColorChooserTooltips.noLineTooltip;
        else
            return ColorChooserTooltips.noColorTooltip;
    }

    /**
     * Decides on the label for the moreColorsButton based on the mode.
     */
    private String getMoreLabel(int noMode) {
        // Bit 4 changes only the More Colors label. With noMode 4 the first button shows None and
        // this one shows the shadow text.
        if ((noMode & 1) != 0)
            return moreFillColorText;
        else if ((noMode & 2) != 0)
            return moreLineColorText;
        else if ((noMode & 4) != 0)
            return moreShadowColorText;
        else
            return moreColorText;
    }

    /**
     * Sets the visibility of all the control buttons and separators using the passed flags.
     */
    public void applyVisibility(int controlVisibility) {
        // the No Fill/Line button
        if ((controlVisibility & 1) != 0)
            noFillButton.setVisible(true);
        else
            noFillButton.setVisible(false);
        // the Automatic button
        if ((controlVisibility & 2) != 0)
            automaticButton.setVisible(true);
        else
            automaticButton.setVisible(false);
        // the Default button
        if ((controlVisibility & 4) != 0)
            defaultButton.setVisible(true);
        else
            defaultButton.setVisible(false);
        // the first separator if any of these buttons are visible
        if ((controlVisibility & 7) != 0)
            separatorLeft.setVisible(true);
        else
            separatorLeft.setVisible(false);

        // the shadow button
        if ((controlVisibility & 0x10) != 0)
            shadowButton.setVisible(true);
        else
            shadowButton.setVisible(false);
        // Bit 8 is More Colors and 0x10 is the shadow button. The right separator tests 0x18, so
        // either bit alone shows it.
        if ((controlVisibility & 8) != 0)
            moreColorsButton.setVisible(true);
        else
            moreColorsButton.setVisible(false);
        // the second separator if the shadow or More Colors button is visible
        if ((controlVisibility & 0x18) != 0)
            separatorRight.setVisible(true);
        else
            separatorRight.setVisible(false);
    }

    /**
     * Updates the control labels based on the menu mode. Fill or line mode gives special labels.
     */
    public void updateLabels(int noMode) {
        // Only the labels and tooltips that depend on noMode are refreshed. Visibility and the
        // other labels stay as they are.
        noFillButton.setText(getFillLabel(noMode));
        noFillButton.setToolTipText(getFillTooltip(noMode));
        moreColorsButton.setText(getMoreLabel(noMode));
    }

    // --------------------------------- KEY PRESS HANDLING -------------------------------------------
    /**
     * Adds the arrow keys as focus traversal keys, so the user can navigate through the buttons and color panel.
     */
    private void installFocusKeys() {
        // Add down and right arrow keys as forward keys
        addFocusKey(this, KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, KeyEvent.VK_RIGHT);
        addFocusKey(this, KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, KeyEvent.VK_DOWN);
        // Add up and left arrow keys as backward keys
        addFocusKey(this, KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, KeyEvent.VK_LEFT);
        addFocusKey(this, KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, KeyEvent.VK_UP);
    }

    /**
     * Adds a keystroke to the set of focus keys of the passed type. keyType is one of KeyboardFocusManager's
     * traversal key constants.
     */
    private void addFocusKey(Component comp, int keyType, int newKey) {
        Set keys = comp.getFocusTraversalKeys(keyType);
        // Copying the keys, since the set returned by getFocusTraversalKeys is unmodifiable
        keys = new HashSet(keys);
        // No modifiers are used, so only the bare arrow keys are added.
        keys.add(KeyStroke.getKeyStroke(newKey, 0));
        comp.setFocusTraversalKeys(keyType, keys);
    }

    /**
     * Moves the focus on arrow and tab keypresses.
     */
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_TAB:
            transferFocus();
            break;
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
            transferFocusBackward();
            break;
        }
        // Repaints after every key press, handled or not.
        this.repaint();
    }

    /**
     * Processes a key released event. No effect.
     */
    public void keyReleased(KeyEvent e) {}

    /**
     * Processes a key typed event. No effect.
     */
    public void keyTyped(KeyEvent e) {}

    // ---------------------------------- PALETTE GRID STATE ------------------------------------
    /**
     * Sets the selected color of the palette.
     */
    public void setPaletteColor(Color color) {
        palette.setSelectedColor(color);
    }

    /**
     * Returns the currently selected color of the palette.
     */
    public Color getPaletteColor() {
        return palette.getSelectedColor();
    }

    /**
     * Sets the selected index of the main grid only.
     */
    public void setPaletteIndex(int index) {
        palette.setSelectedIndex(index);
    }

    /**
     * Returns the currently selected index of the main grid.
     */
    public int getPaletteIndex() {
        return palette.getSelectedIndex();
    }

    /**
     * Sets the selected mode for the special buttons.
     */
    public void selectMode(int mode) {
        // Because automaticButton is outside the group, it is cleared first. Only modes 1 and 2
        // can turn it back on, and unknown modes change nothing else.
        automaticButton.setSelected(false);
        switch (mode) {
        case -1: // no color - dummy selection
            dummyToggle.setSelected(true);
            break;
        case 0: // no fill or no line
            noFillButton.setSelected(true);
            break;
        case 1: // normal color
            // use the automatic button if the automatic color is selected
            if (chooser.getSelectedIndex() == defaultColorIndex) {
                automaticButton.setSelected(true);
            }
            palette.setSelectedIndex(chooser.getSelectedIndex());
            break;
        case 2: // always set to the automatic color
            automaticButton.setSelected(true);
            palette.setSelectedIndex(defaultColorIndex);
            break;
        case 3: // always set to the default color
            defaultButton.setSelected(true);
            break;
        }
    }

    /**
     * Read by selectMode for modes 1 and 2.
     */
    public void setDefaultColorIndex(int defaultColorIndex) {
        this.defaultColorIndex = defaultColorIndex;
    }

    public int getDefaultColorIndex() {
        return defaultColorIndex;
    }

    public void setRecentColors(int palette[]) {
        this.palette.setColors(palette);
    }

    public int[] getRecentColors() {
        return palette.getColors();
    }

    public void setStandardColors(int palette[]) {
        this.palette.setCustomColors(palette);
    }

    public int[] getStandardColors() {
        return palette.getCustomColors();
    }

    public void setThemeColors(int palette[]) {
        this.palette.setStandardColors(palette);
    }

    public int[] getThemeColors() {
        return palette.getStandardColors();
    }

    public void setThemeTint(int tints) {
        this.palette.setSpecialColorA(tints);
    }

    public int[] getThemeTints() {
        return palette.getSpecialColorA();
    }

    public void setCustomIndex(int palette) {
        this.palette.setSpecialColorB(palette);
    }

    public int[] getCustomColors() {
        return palette.getSpecialColorB();
    }

    public void setDocumentColors(int palette[]) {
        this.palette.setGrayColors(palette);
    }

    public int[] getDocumentColors() {
        return palette.getGrayColors();
    }

    public void setSchemeColors(int palette[]) {
        this.palette.setRecentColors(palette);
    }

    public int[] getSchemeColors() {
        return this.palette.getRecentColors();
    }

    public void setSchemeTint(int tints) {
        palette.setVisibilityMask(tints);
    }

    public int getPaletteCount() {
        return palette.getVisibilityMask();
    }

    // ---------------------------------- ACTION HANDLING ------------------------------------
    /*
     * Handles the buttons and the color grid of the popup and passes the result to the chooser.
     */
    public void actionPerformed(ActionEvent e) {
        // prevent reentrant calls while an action is handled
        if (actionInProgress)
            return;
        // The flag is set before the popup is hidden and the chooser notified, so action events
        // those calls fire back into this panel are dropped.
        actionInProgress = true;

        // The popup closes before any branch runs, including More Colors, so the dialog opens with
        // the popup already hidden.
        chooser.setAutoClose(true);
        chooser.hidePopup();
        // remove the rollover indicator from the button
        if (e.getSource() instanceof AbstractButton) {
            ((AbstractButton) e.getSource()).getModel().setRollover(false);
        }
        String command = e.getActionCommand();
        if (command.equals("DefaultColors")) {
            // clicked on a color of the grid
            ColorButtonPanel panel = (ColorButtonPanel) e.getSource();
            chooser.selectIndex(panel.getSelectedIndex());
            chooser.setColorMode(1);
            chooser.getChooserUI().getSelectionHandler().colorSelected(panel.getSelectedColor(), panel.getSelectedIndex(), 1);
            chooser.notifySelection();
        }
        // the Automatic button was clicked
        else if (command.equals("Automatic")) {
            automaticButton.setSelected(true);
            // Automatic, No Fill and Default pass fixed indexes 56, 57 and 0 together with a null
            // color. The handler receives -1 for Default. In this branch notifySelection runs
            // before the handler; in the other two it runs after.
            chooser.selectIndex(56);
            chooser.selectColor((Color) null); // force a null color to pass through
            chooser.setColorMode(2);
            chooser.notifySelection();
            chooser.getChooserUI().getSelectionHandler().colorSelected(null, 56, 2);
        } else if (command.equals("NoFill")) {
            chooser.selectIndex(57);
            chooser.selectColor((Color) null); // force a null color to pass through
            chooser.setColorMode(0);
            chooser.getChooserUI().getSelectionHandler().colorSelected(null, 57, 0);
            chooser.notifySelection();
        }
        // the Default button was clicked
        else if (command.equals("Default")) {
            chooser.selectIndex(0);
            chooser.selectColor((Color) null); // force a null color to pass through
            chooser.setColorMode(3);
            chooser.getChooserUI().getSelectionHandler().colorSelected(null, -1, 3);
            chooser.notifySelection();
        }
        // the shadow button was toggled
        else if (command.equals("SemitransparentShadow")) {
            if (shadowButton.isSelected()) {
                chooser.setPreviewVisible(true);
                // Turning the shadow on shows the preview at 50 percent opacity. Turning it off
                // hides the preview and sets 0.
                chooser.setOpacityPercent(defaultShadowAlpha);
            } else {
                chooser.setPreviewVisible(false);
                chooser.setOpacityPercent(0);
            }
            chooser.notifySelection();
        }
        // if the More Colors button was clicked, launch the custom colors dialog
        else if (command.equals("MoreColors")) {
            dummyToggle.setSelected(true); // select no standard color to unselect others
            // open the more colors dialog and retrieve the results
            Color sourceColor = chooser.getHighlightColor();
            // in case no color is there, resolve it from the chooser's mode
            if (sourceColor == null)
                sourceColor = resolveCurrentColor();
            ColorSelectionDialog dlg;
            // With the preview visible, the dialog also offers transparency, seeded from the
            // chooser's current opacity percent.
            if (chooser.isPreviewVisible()) {
                dlg = ColorSelectionDialog.showDialog(chooser, sourceColor, false,
                    chooser.isTransparentAllowed(), chooser.getOpacityPercent());
            } else {
                dlg = ColorSelectionDialog.showDialog(chooser, sourceColor);
            }
            // Result 0 means accepted. Any other result leaves the chooser as it was, apart from
            // the dummy selection and the hidden popup.
            if (dlg.getResult() == 0) {
                // the dialog was accepted; pass the transparency to the chooser
                if (dlg.getTransparency() > 0) {
                    shadowButton.setSelected(true);
                } else {
                    shadowButton.setSelected(false);
                }
                chooser.setOpacityPercent(dlg.getTransparency());
                // A null color from the dialog is handled as No Fill: mode 0 with index -1.
                if (dlg.getSelectedColor() == null) {
                    chooser.setColorMode(0);
                    chooser.getChooserUI().getSelectionHandler().colorSelected(dlg.getSelectedColor(), -1, 0);
                } else {
                    // a solid color was picked: with recent colors enabled, reuse its recent index or add it
                    chooser.setColorMode(1);
                    int index;
                    // Bit 8 of the cell size enables recent colors. A color already among them is
                    // reused by its index; otherwise the slot from nextRecentIndex is overwritten
                    // with the new color.
                    if ((chooser.getCellSize() & 8) != 0) {
                        if (palette.isRecentColor(dlg.getSelectedColor())) {
                            index = palette.indexOfRecentColor(dlg.getSelectedColor());
                            chooser.selectIndex(index);
                        } else {
                            index = palette.nextRecentIndex();
                            palette.setColorAt(index, dlg.getSelectedColor());
                            chooser.selectIndex(index);
                        }
                    } else
                        chooser.selectColor(dlg.getSelectedColor());
                    // The handler gets index -1 for dialog colors, even when a recent index was
                    // selected above.
                    chooser.getChooserUI().getSelectionHandler().colorSelected(dlg.getSelectedColor(), -1, 1);
                }
                chooser.notifySelection();
            }
        }
        this.repaint();
        actionInProgress = false;
    }

    /**
     * Finds the chooser's current color from its color mode.
     */
    protected Color resolveCurrentColor() {
        Color sourceColor = null;
        // Modes -1 and 0 open the dialog with null. Mode 2 resolves to the default color and mode
        // 3 to the border color.
        if ((chooser.getColorMode() == -1)
                || (chooser.getColorMode() == 0)) {
            // no color
            sourceColor = null;
        } else if (chooser.getColorMode() == 1) {
            sourceColor = chooser.getSelectedColor();
        } else if (chooser.getColorMode() == 2) {
            sourceColor = chooser.getDefaultColor();
        } else if (chooser.getColorMode() == 3) {
            sourceColor = chooser.getBorderColor();
        } else {
            // other modes: the selected color if there is one, else the default color
            sourceColor = (chooser.getSelectedColor() != null) ? chooser.getSelectedColor() : chooser.getDefaultColor();
        }
        return sourceColor;
    }

    /**
     * Enables or disables the buttons and the color grid. When disabled, the selection is cleared.
     */
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Disabling clears the group selection through dummyToggle, while enabling keeps the
            // current selection.
            dummyToggle.setSelected(true); // select no standard color to unselect others
        }
        // Child 0 is the content panel. Separators are neither buttons nor the grid, so their
        // state is left untouched.
        Component[] buttons = ((JPanel) getComponent(0)).getComponents();
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i] instanceof AbstractButton || buttons[i] instanceof ColorButtonPanel)
                buttons[i].setEnabled(enabled);
    }

    /**
     * Displays the popup after matching its enabled state to the chooser's.
     */
    public void show(Component owner, int loc_x, int loc_y) {
        // first turn on or off all the buttons based on whether the chooser is enabled or not
        this.setEnabled(chooser.isEnabled());
        super.show(owner, loc_x, loc_y);
        // give the popup the focus so key navigation works
        super.setRequestFocusEnabled(true);
        // Focus is requested only after show, since a component takes focus only once it is
        // displayable and visible.
        this.requestFocusInWindow();
        this.requestFocus();
    }

    /**
     * Used by the static initializer of resources. The checked exception becomes an Error, so
     * class initialization fails.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
