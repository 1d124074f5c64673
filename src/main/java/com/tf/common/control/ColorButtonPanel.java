package com.tf.common.control;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Grid of colour swatches in custom, standard, gray and recent groups, shown according to a
 * visibility mask. Colours live in a private copy of PALETTE indexed like swatchButtons. An action
 * is fired when a swatch is chosen.
 */
public class ColorButtonPanel extends ActionPanel implements ColorPaletteConstants {

    //The following static fields correspond to preset groups of
    //colors.  They can be used from a visibility mask
    public static final int SHOW_FIRST_GROUP = 0x0001;
    public static final int SHOW_SECOND_GROUP = 0x0002;
    public static final int SHOW_THIRD_GROUP = 0x0004;
    public static final int SHOW_RECENT_GROUP = 0x0008;
    private final int recentMask = 0x0008;

    private int[] colors; //the colors array

    private int visibilityMask;
    /**
     * Becomes -1 when setSelectedColor finds no match. getSelectedColor must not be called while
     * it is -1.
     */
    private int selectedIndex; //this might not correspond to swatchButtons[selectedIndex].isSelected

    // Child button panels (basically just layout panels)
    private JPanel customColorsPanel;
    private JPanel standardColorsPanel;
    private JPanel grayColorsPanel;
    private JPanel recentColorsPanel;
    private JPanel firstSeparatorPanel;
    private JPanel secondSeparatorPanel;
    private JPanel recentSeparatorPanel;

    private ColorSwatch[] swatchButtons; //the swatch buttons, indexed like the colors array

    //the ButtonGroup keeps the buttons exclusive
    private ButtonGroup buttonGroup;

    //Never show this to user.  Used internally to deselect a button
    private final JToggleButton dummyButton = new JToggleButton("Dummy");

    private int recentCounter = 0; //count for next recent color

    public ColorButtonPanel(int inMask, ButtonGroup inGroup) {

        visibilityMask = inMask;

        customColorsPanel = new JPanel();
        standardColorsPanel = new JPanel();
        grayColorsPanel = new JPanel();
        recentColorsPanel = new JPanel();
        firstSeparatorPanel = new JPanel();
        secondSeparatorPanel = new JPanel();
        recentSeparatorPanel = new JPanel();

        buttonGroup = inGroup;
        // The dummy joins the exclusive group so that selecting it clears every swatch. It is
        // never added to a container.
        buttonGroup.add(dummyButton);

        //create our own local copy of the color array
        colors = new int[PALETTE.length];
        // Copied so that the setters below never write into the shared static PALETTE.
        for (int i = 0; i < PALETTE.length; i++) colors[i] = PALETTE[i];

        //once all panels are created, we can build them
        buildPanels();

        initState();

        setOpaque(false);
        customColorsPanel.setOpaque(false);
        standardColorsPanel.setOpaque(false);
        grayColorsPanel.setOpaque(false);
        recentColorsPanel.setOpaque(false);
        firstSeparatorPanel.setOpaque(false);
        secondSeparatorPanel.setOpaque(false);
        recentSeparatorPanel.setOpaque(false);
    }

    //check to see if we have a mask flag enabled
    private boolean hasFlag(int flag) {
        if ((flag & visibilityMask) != 0) return true;
        else return false;
    }

    //this is a one time, one shot process that builds the panels and
    //adds the ColorSwatchs with their initial text (tool tips).
    private void buildPanels() {
        JPanel buttonPanel = new JPanel(); //this is the parent ButtonPanel containing all others

        // WrapLayout lets the group panels flow onto further rows.
        buttonPanel.setLayout(new WrapLayout());
        this.add(buttonPanel);

        // Only indexes 0..55 and 59..74 get swatches, so slots 56..58 stay null.
        swatchButtons = new ColorSwatch[COLOR_COUNT];

        //Custom
        addSwatchGroup(buttonPanel, customColorsPanel, GROUP_C_START, GROUP_C_END);
        // On screen the groups appear as custom, standard, gray and recent, with a separator panel
        // after each of the first three.
        addSeparator(buttonPanel, firstSeparatorPanel);

        //Standard
        addSwatchGroup(buttonPanel, standardColorsPanel, GROUP_A_START, GROUP_A_END);
        addSeparator(buttonPanel, secondSeparatorPanel);

        //Gray
        addSwatchGroup(buttonPanel, grayColorsPanel, GROUP_D_START, GROUP_D_END);
        addSeparator(buttonPanel, recentSeparatorPanel);

        //Recent
        addSwatchGroup(buttonPanel, recentColorsPanel, RECENT_START, RECENT_END);

        // Runs last because it toggles every group and separator panel, which must all exist by
        // now.
        setVisibilityMask(visibilityMask);
    }

    //Add a set of ColorSwatchs to a grid layout in buttonPanel placed in the child layoutPanel
    private void addSwatchGroup(JPanel parentPanel, JPanel layoutPanel, int start, int end) {
        int i; //actually a running iterator

        GridLayout gridLayout = new GridLayout(0, COLUMNS);
        // One listener instance is shared by every swatch in the group.
        DelegatingActionListener actionListener = new DelegatingActionListener(this, null);

        layoutPanel.setLayout(gridLayout);

        // The end index is inclusive: GROUP_A 0..39 gives 40 swatches, or 5 rows of 8.
        for (i = start; i <= end; i++) {
            swatchButtons[i] = new ColorSwatch(this, i);

            layoutPanel.add(swatchButtons[i]);
            buttonGroup.add(swatchButtons[i]);
            swatchButtons[i].addActionListener(actionListener);
        }

        updateToolTips(start, end);
        parentPanel.add(layoutPanel);
    }

    private void updateToolTips(int start, int end) {
        for (int i = start; i <= end; i++) {
            // Some indexes have no swatch. setColors refreshes the whole range, including those
            // slots.
            if (swatchButtons[i] != null) {
                swatchButtons[i].setToolTipText(ColorChooserTooltips.getTooltip(i, colors[i]));
            }
        }
    }

    //Add a separator to a child layout
    private void addSeparator(JPanel buttonPanel, JPanel panelToSeparate) {
        JSeparator separator = new JSeparator();

        GridLayout layout = new GridLayout(0, 1);

        panelToSeparate.setLayout(layout);

        // 5 px above and below, 3 px left and right.
        Border border = BorderFactory.createEmptyBorder(5, 3, 5, 3);
        panelToSeparate.setBorder(border);

        panelToSeparate.add(separator);
        buttonPanel.add(panelToSeparate);
    }

    //no additional initial state is set up
    private void initState() {
    }

    private static void bindKeyAction(InputMap im, ActionMap am,
                                      KeyStroke ks, Action action) {
        // The Action's NAME value is the key in both maps. A second action with the same name
        // replaces the first.
        im.put(ks, action.getValue(Action.NAME));
        am.put(action.getValue(Action.NAME), action);
    }

    private int indexOfButton(ColorSwatch button) {
        // this routine finds the index of a given button
        for (int i = 0; i < swatchButtons.length; i++) {
            if (button == swatchButtons[i]) {
                return i;
            }
        }

        // Matching is by identity. A button not in this panel is a runtime error.
        throw new RuntimeException("ColorButtonPanel: cannot find button " + button);
    }

    public void onSwatchAction(ActionEvent e) {
        ColorSwatch swatch = (ColorSwatch)e.getSource();
        selectedIndex = swatch.getIndex();
	// selectedIndex is set before firing, so listeners already see the new selection.
	fireAction();
        swatch.getModel().setRollover(false);
    }

    public Color getSelectedColor() {
        return new Color(colors[selectedIndex]);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedColor(Color color) {
        if (color == null) return;

        boolean gotOne = false;
        // The comparison uses the full ARGB value, so alpha must match as well.
        int value = color.getRGB();
        for (int counter = 0, len = COLOR_COUNT; counter < len; counter++) {
            if (value == colors[counter]) {
                if (swatchButtons[counter] != null) {
                    selectedIndex = counter;
                    swatchButtons[counter].setSelected(true);
                    gotOne = true;
                    // When the first group is shown the scan goes on, and the last matching swatch
                    // ends up selected.
                    if (!hasFlag(SHOW_FIRST_GROUP)) break; //stop at the first match unless the first group is shown
                }
            }
        }

        if (!gotOne) {
            // Selecting the hidden dummy clears every swatch in the group.
            dummyButton.setSelected(true);
            selectedIndex = -1;
        }
    }

    public void setSelectedIndex(int index) {
        // An out-of-range index leaves the selection unchanged.
        if (0 <= index && index < colors.length)
            selectedIndex = index;

        if (0 <= index && index < COLOR_COUNT && swatchButtons[index] != null) {
            swatchButtons[index].setSelected(true);
        }
    }

    //cycles through the recent color slots
    public int nextRecentIndex() {
        // Cycles through the eight recent slots: counter 0 gives 67, 7 gives 74, and 8 gives 67
        // again.
        int index = RECENT_START + (recentCounter % 8);

        recentCounter++;

        return index;
    }

    public boolean isRecentColor(Color color) {
        // color must be non-null. Empty slots hold 0, so a fully transparent black colour counts
        // as recent.
        int value = color.getRGB();
        int[] recentColors = getRecentColors();
        int numColors = recentColors.length;

        for (int i = 0; i < numColors; i++) {
            if (recentColors[i] == value) return true;
        }

        return false;
    }

    public int indexOfRecentColor(Color color) {
        int value = color.getRGB();
        int[] recentColors = getRecentColors();
        int numColors = recentColors.length;

        for (int i = 0; i < numColors; i++) {
            if (recentColors[i] == value) {
                // Returns an index into colors, not the offset within the recent slots.
                return RECENT_START + i;
            }
        }

        return -1;
    }

    public void setColorAt(int index, Color color) {
        // Tooltips are not refreshed here.
        copyColors(index, index, new int[] { color.getRGB() });
        updateRecentVisibility();
    }

    public void updateRecentVisibility() {
        // Does nothing while the recent group is hidden.
        if (!hasFlag(SHOW_RECENT_GROUP)) return;

        int currentIndex = RECENT_START;
        boolean gotOne = false;

        for (currentIndex = RECENT_START; currentIndex <= RECENT_END; currentIndex++) {
            swatchButtons[currentIndex].setVisible(false);
            // Zero marks an empty slot. The panel and its separator are shown only if at least one
            // slot is filled.
            if (colors[currentIndex] != 0) {
                swatchButtons[currentIndex].setVisible(true);
                gotOne = true;
            }
        }

        recentColorsPanel.setVisible(false);
        recentSeparatorPanel.setVisible(false);

        if (gotOne) {
            recentColorsPanel.setVisible(true);
            recentSeparatorPanel.setVisible(true);
        }
    }

    //Notice that the array MUST be COLOR_COUNT long so no bounds checking
    //or accounting for buttons
    public void setColors(int[] inColors) {
        // Keeps the caller's array itself, so later changes by the caller or by the setters here
        // are seen on both sides.
        colors = inColors;
        updateToolTips(0, colors.length - 1);
    }

    public int[] getColors() {
        return colors;
    }

    //Custom Colors
    public void setCustomColors(int[] inColors) {
        // inColors needs at least 8 entries, and any extra entries are ignored. Tooltips are not
        // refreshed.
        copyColors(GROUP_C_START, GROUP_C_END, inColors);
    }

    public int[] getCustomColors() {
        return sliceColors(GROUP_C_START, GROUP_C_END);
    }

    //Standard Colors
    public void setStandardColors(int[] inColors) {
        copyColors(GROUP_A_START, GROUP_A_END, inColors);
        updateToolTips(GROUP_A_START, GROUP_A_END);
    }

    public int[] getStandardColors() {
        return sliceColors(GROUP_A_START, GROUP_A_END);
    }

    //Special Colors
    public void setSpecialColorA(int inColor) {
        // Index 56 has no swatch, so only the colour array changes.
        copyColors(SPECIAL_INDEX_A, SPECIAL_INDEX_A, new int[] { inColor });
    }

    public int[] getSpecialColorA() {
        return sliceColors(SPECIAL_INDEX_A, SPECIAL_INDEX_A);
    }

    public void setSpecialColorB(int inColor) {
        copyColors(SPECIAL_INDEX_B, SPECIAL_INDEX_B, new int[] {  inColor });
    }

    public int[] getSpecialColorB() {
        return sliceColors(SPECIAL_INDEX_B, SPECIAL_INDEX_B);
    }

    //Gray Colors
    public void setGrayColors(int[] inColors) {
        // Needs at least 16 entries, for indexes 40..55.
        copyColors(GROUP_D_START, GROUP_D_END, inColors);
        updateToolTips(GROUP_D_START, GROUP_D_END);
    }

    public int[] getGrayColors() {
        return sliceColors(GROUP_D_START, GROUP_D_END);
    }

    //Recent Colors
    public void setRecentColors(int[] inColors) {
        copyColors(RECENT_START, RECENT_END, inColors);
        updateRecentVisibility();
    }

    public int[] getRecentColors() {
        return sliceColors(RECENT_START, RECENT_END);
    }

    //Sliced Color Management
    //These private methods enable the set<groupname>Colors and get<Groupname>
    //methods to copy the local colors array

    //Custom routine to write inColors into our colors array
    private void copyColors(int start, int end, int[] inColors) {
        int i, c;
        for (i = start, c = 0; i <= end; i++, c++) {
            // inColors must hold at least end - start + 1 entries. Any extra entries are ignored.
            colors[i] = inColors[c];
        }
    }

    //Copies a range of the colors array into a new array
    private int[] sliceColors(int start, int end) {
        // RECENT_START..RECENT_END (67..74) gives an 8-element slice.
        int[] slice = new int[(end - start) + 1];
        int i, c;
        for (i = start, c = 0; i <= end; i++, c++) {
            slice[c] = colors[i];
        }
        return slice;
    }

    //set the visibilityMask and fixup all the visible items
    public void setVisibilityMask(int mask) {
        visibilityMask = mask;
        // Everything is hidden first, then re-shown flag by flag, so no earlier mask state carries
        // over.
        customColorsPanel.setVisible(false);
        standardColorsPanel.setVisible(false);
        grayColorsPanel.setVisible(false);
        recentColorsPanel.setVisible(false);

        firstSeparatorPanel.setVisible(false);
        secondSeparatorPanel.setVisible(false);
        recentSeparatorPanel.setVisible(false);

        if (hasFlag(SHOW_FIRST_GROUP)) customColorsPanel.setVisible(true);
        if (hasFlag(SHOW_SECOND_GROUP)) standardColorsPanel.setVisible(true);
        if (hasFlag(SHOW_THIRD_GROUP)) grayColorsPanel.setVisible(true);
        if (hasFlag(SHOW_RECENT_GROUP)) recentColorsPanel.setVisible(true);

        // The first separator appears only when the custom group and a group after it are both
        // shown.
        if (hasFlag(SHOW_FIRST_GROUP) &&
            (hasFlag(SHOW_SECOND_GROUP) || hasFlag(SHOW_THIRD_GROUP))) {
            firstSeparatorPanel.setVisible(true);
        }

        if (hasFlag(SHOW_SECOND_GROUP) && hasFlag(SHOW_THIRD_GROUP)) {
            secondSeparatorPanel.setVisible(true);
        }

        // updateRecentVisibility below hides this separator again when no recent slot is filled.
        if (hasFlag(SHOW_RECENT_GROUP)) recentSeparatorPanel.setVisible(true);

        this.updateRecentVisibility(); //check for current recent colors
    }

    public int getVisibilityMask() {
        return visibilityMask;
    }

    //Calls each swatch's setEnabled method.
    //Notice that swatchButtons has null slots so a check is needed
    public void setEnabled(boolean logical) {
        // Only the swatches change. The panel's own enabled state is left as it is.
        for (int i = 0; i < swatchButtons.length; i++) {
            if (swatchButtons[i] != null) swatchButtons[i].setEnabled(logical);
        }
    }

    //Gives direct access to a panel's colors array
    static int[] getColorArray(ColorButtonPanel panel) {
        // Returns the live array, not a copy.
        return panel.colors;
    }
}
