/*
 * Lets the user pick all pages, the current page or a custom list, and reports that choice through
 * putOptions. The constructor calls the overridable initComponents to load a layout, then
 * createControls to look up items by name, so a subclass can swap in its own layout. rangeType
 * holds "All", "Current" or "User"; in this class only reset assigns it, so reset (or same-package
 * code) must set it before validateRange or putOptions is called. validateRange checks the raw
 * custom text, and putOptions normalizes it.
 */
package com.tf.common.control;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * page ranges pane for presentation
 *
 */
public class TFPsPageRangesPane extends PsPrintDlgPane {

    /**
     * These fields are package-visible, so subclasses and same-package listeners can read and
     * change them.
     */
    JTextField rangeField;
    JRadioButton allRadio;
    JRadioButton currentRadio;
    JRadioButton customRadio;
    ButtonGroup buttonGroup;
    /**
     * putOptions writes nothing at all for any value other than the three names.
     */
    String rangeType;
    String[] rangeParts = null;

    /**
     * construct panel
     */
    public TFPsPageRangesPane(){

        // The order matters: the layout has to be loaded before createControls looks up its items.
        initComponents();
        createControls();
    }

    /**
     * load the layout
     */
    protected void initComponents(){

        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/PageRangesPane.ui",
            "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());

    }

    private void createControls() {

        // all radio button
        buttonGroup = new ButtonGroup();
        allRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_ALLRANGE_RADIO");
        allRadio.addActionListener(new PageRangeResetListener(this));
        buttonGroup.add(allRadio);

        // current slide radio button
        currentRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_CURRENTRANGE_RADIO");
        currentRadio.addActionListener(new PageRangesCurrentListener(this));
        buttonGroup.add(currentRadio);

        // custom radio button
        customRadio = (JRadioButton)getNamedItem("IDC_DLG_PRINT_CUSTOMRANGE_RADIO");
        customRadio.addActionListener(new PageRangesUserListener(this));
        buttonGroup.add(customRadio);

        // slides field
        rangeField = (JTextField)getNamedItem("IDC_DLG_PRINT_SLIDESFIELD");
    }

    /**
     * reset pane to print all pages
     */
    public void reset(){
        // Sets the type, radio, field editability and text together, so the pane and putOptions
        // agree on "All".
        rangeType = "All";
        allRadio.setSelected(true);
        rangeField.setEditable(false);
        rangeField.setText("");
    }

    /**
     * get range type and, for user ranges, the normalized range parts
     */
    public void putOptions(HashMap params) throws NumberFormatException{

        // All and Current put only the type; User also puts the normalized ranges.
        if(rangeType.equals("All")){
            params.put("range_type", rangeType);

        } else if(rangeType.equals("Current")){
            params.put("range_type", rangeType);

        } else if(rangeType.equals("User")){
            params.put("range_type", rangeType);            
            // Spaces are removed before splitting on commas, for example " 3, 5-5 ,2-1" gives 3,
            // 5-5 and 2-1, which becomes "3,5,1-2,". An empty field gives one empty part, which
            // yields ",".
            params.put("ranges", normalizeRanges(rangeField.getText().replaceAll(" ", "").split(",")));
        }
    }

    /**
     * check page range
     */
    public void validateRange(){

        // Any type other than All and Current has its text checked against the pattern.
        if(!rangeType.equals("All") && !rangeType.equals("Current")){
            // check slide ranges

            String text = rangeField.getText();
            // Accepts positive numbers without leading zeros, separated by commas or dashes. For
            // example "1-3,5" passes, while "0", "1,,2", "" and "1, 2" fail, because spaces are
            // not stripped here.
            Pattern pattern = Pattern.compile(
                "([1-9][0-9]*)([,-][1-9][0-9]*)*");
            Matcher matcher = pattern.matcher(text);

            // matches() requires the whole text to fit the pattern, not just a prefix.
            if(!matcher.matches()){
                throw new NumberFormatException();
            }
        }
    }

    /**
     * normalize page ranges: reversed ranges are swapped and ranges with
     * equal ends become a single page; each part is followed by a comma, example:
     *  "3,5-5,2-1" --> "3,5,1-2,"
     *
     * @param ranges
     * @return page ranges
     */
    private static String normalizeRanges(String[] ranges) throws NumberFormatException{

        StringBuffer buffer = new StringBuffer();
        for(int i=0; i<ranges.length; i++){
            // Only the first dash splits a part, so a part such as "1-2-3" makes the second parse
            // throw NumberFormatException.
            int index = ranges[i].indexOf("-");

            if(index != -1){
                int start = 0;
                int stop = 0;
                start = Integer.parseInt(ranges[i].substring(0, index));
                stop = Integer.parseInt(ranges[i].substring(index+1));

                // For example "2-1" becomes "1-2", and "5-5" becomes "5".
                if(start > stop){
                    buffer.append(stop).append("-").append(start);

                } else if(start == stop){
                    buffer.append(start);

                } else{
                    buffer.append(ranges[i]);
                }

            } else {
                buffer.append(ranges[i]);
            }

            // A comma follows every part, including the last one.
            buffer.append(",");
        }

        return buffer.toString();
    }
}
