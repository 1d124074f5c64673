/*
 * Builds a handouts print card from a loaded layout, then looks up two order radio buttons, a
 * per-page combo and two page-image panes by item name. putOptions writes the chosen per-page
 * count and slide order into the caller's map. heightMode is static, so setHeightMode on any
 * instance changes the mode for all of them. updateImagePane reads that mode to choose which image
 * pane is shown and stored as current. The static accessors let same-package code reach the
 * private controls.
 */
package com.tf.common.control;

import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * This is wizard card for print handouts for presentation.
 */
public class TFPsHandoutsPane extends PsPrintDlgPane{
    private ButtonGroup buttonGroup;
    private JRadioButton horizontalRadio;
    private JRadioButton verticalRadio;

    /** selectable page count */
    private TFComboBox perPageCombo;

    /** image pane currently shown, and the panes for height and width mode */
    private TFPrintPageImagePane currentImagePane;
    private TFPrintPageImagePane heightImagePane;
    private TFPrintPageImagePane widthImagePane;
    /**
     * Shared by every instance and true by default, so updateImagePane picks the height pane until
     * setHeightMode(false) is called.
     */
    private static boolean heightMode = true;

    /**
     * create panel
     */
    public TFPsHandoutsPane(){
        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/HandoutsPane.ui",
            "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());

        // Must run after loadXmlWithBundle, because getNamedItem looks items up in the layout that
        // call loads.
        initComponents();
    }

    /**
     * init components
     */
    private void initComponents() {
        // create ButtonGroup
        buttonGroup = new ButtonGroup();

        // horizontal radio button
        horizontalRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_HORIZONTAL_RADIO");
        horizontalRadio.addActionListener(new HorizontalRadioListener(this));

        // Grouping the two radio buttons makes their selection mutually exclusive, which
        // putOptions relies on.
        buttonGroup.add(horizontalRadio);

        // vertical radio button
        verticalRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_VERTICAL_RADIO");
        verticalRadio.addActionListener(new HandoutsRefreshListener(this));

        buttonGroup.add(verticalRadio);

        // perpage combo
        perPageCombo = (TFComboBox)getNamedItem("IDC_DLG_PRINT_PERPAGE_COMBO");
        // Only these five counts can be chosen, and each one parses as an int in putOptions.
        perPageCombo.addItem("2");
        perPageCombo.addItem("3");
        perPageCombo.addItem("4");
        perPageCombo.addItem("6");
        perPageCombo.addItem("9");
        perPageCombo.setSelectedItem("6");
        // The listener is added after the default "6" is selected, so setting that default sends
        // it no event.
        perPageCombo.addActionListener(new HandoutsPaneListener(this));

        // image panes
        heightImagePane = (TFPrintPageImagePane)getNamedItem("IDC_DLG_PRINT_PAGEIMAGEPANE_HEIGHT");
        widthImagePane = (TFPrintPageImagePane)getNamedItem("IDC_DLG_PRINT_PAGEIMAGEPANE_WIDTH");
    }

    /**
     *  use horizontal order
     */
    public void selectHorizontal(){
        horizontalRadio.setSelected(true);
    }

    /**
     * get the layout information
     */
    public void putOptions(HashMap params){
        // The selected string is turned into an Integer, for example "6" gives 6; if nothing is
        // selected the parse throws NumberFormatException.
        params.put("per_page", new Integer((String)perPageCombo.getSelectedItem()));

        // Slide order is 1 for horizontal and 0 otherwise, which covers both the vertical choice
        // and no selection.
        if(horizontalRadio.isSelected()){
            params.put("slide_order", new Integer(1));

        } else {
            params.put("slide_order", new Integer(0));
        }
    }

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    public void setEnabled(boolean flag){
        // Passes this pane to the inherited two-argument setEnabled.
        setEnabled(this, flag);
    }

    /**
     * set handouts mode
     */
    public void setHeightMode(boolean mode){
        // Only stores the flag; the visible pane changes on the next updateImagePane call.
        heightMode = mode;
    }

    /**
     * show the image pane that fits the handouts mode
     */
    public void updateImagePane(){
        // Height mode shows the height pane with landscape disabled, and width mode shows the
        // width pane with landscape enabled; exactly one pane is left visible.
        if(heightMode){
            widthImagePane.setVisible(false);
            heightImagePane.setVisible(true);
            currentImagePane = heightImagePane;
            currentImagePane.disableLandscape();

        } else {
            widthImagePane.setVisible(true);
            heightImagePane.setVisible(false);
            currentImagePane = widthImagePane;
            currentImagePane.enableLandscape();
        }

        // repaint
        currentImagePane.repaint();
    }

    /**
     * Returns null until updateImagePane has run at least once.
     */
    static TFPrintPageImagePane getCurrentImagePane(TFPsHandoutsPane pane){
        return pane.currentImagePane;
    }

    static TFComboBox getPerPageCombo(TFPsHandoutsPane pane){
        return pane.perPageCombo;
    }

    static JRadioButton getHorizontalRadio(TFPsHandoutsPane pane){
        return pane.horizontalRadio;
    }

    static JRadioButton getVerticalRadio(TFPsHandoutsPane pane){
        return pane.verticalRadio;
    }
}
