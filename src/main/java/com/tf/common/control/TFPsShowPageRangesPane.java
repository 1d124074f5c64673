/*
 * Loads its own layout and, unlike the parent, always writes "ranges" as 1-based text: "1-N" for
 * All, currentPage+1 for Current, and the normalized parts for User. setPageRange must run before
 * putOptions, because it sets rangeType and the page values. The static parsers turn those strings
 * back into arrays of 0-based page indexes, so putOptions output can go straight into
 * parsePageRange.
 */
package com.tf.common.control;

import java.util.HashMap;
import java.util.Vector;

public class TFPsShowPageRangesPane extends TFPsPageRangesPane{

    /**
     * Zero-based, so a value of 2 is written out as "3".
     */
    int currentPage;
    /**
     * For example, 12 is written as "1-12" for All.
     */
    int pageCount;

    /**
     * Called from the parent constructor before createControls, so this layout must contain the
     * same item names.
     */
    @Override
    protected void initComponents(){
        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/ShowPageRangesPane.ui",
          "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());
    }

    /**
     * reset pane and remember the current page and the page count
     */
    public void setPageRange(int currentPage, int pageCount){
        // Repeats the parent's reset steps and also stores the page values.
        rangeType = "All";
        allRadio.setSelected(true);
        rangeField.setEditable(false);
        rangeField.setText("");

        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    @Override
    public void putOptions(HashMap params) throws NumberFormatException{
        if(rangeType.equals("All")){
            params.put("range_type", rangeType);
            // Builds the range text, for example "1-12" when pageCount is 12.
            params.put("ranges",  new String("1-"+pageCount));

        } else if(rangeType.equals("Current")){
            params.put("range_type", rangeType);
            params.put("ranges", new Integer(currentPage+1).toString());

        } else if(rangeType.equals("User")){
            params.put("range_type", rangeType);
            // Uses the same normalization as the parent, for example "3,5-5,2-1" becomes
            // "3,5,1-2,".
            params.put("ranges", normalizeRanges2(rangeField.getText().replaceAll(" ", "").split(",")));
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
    private static String normalizeRanges2(String[] ranges) throws NumberFormatException{

        StringBuffer buffer = new StringBuffer();
        for(int i=0; i<ranges.length; i++){
            int index = ranges[i].indexOf("-");

            if(index != -1){
                int start = 0;
                int stop = 0;
                start = Integer.parseInt(ranges[i].substring(0, index));
                stop = Integer.parseInt(ranges[i].substring(index+1));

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

            buffer.append(",");
        }

        return buffer.toString();
    }

    /**
     * Both ends are inclusive, and order follows the arguments: (4,1) gives 4,3,2,1 and (2,2)
     * gives 2. The two branches cover every case.
     */
    private static Vector rangeToPages(int rangeStart, int rangeEnd){
        Vector pageNums = new Vector();
        if(rangeStart <= rangeEnd){
            // ascending
            for(int i = 0 ; i < rangeEnd - rangeStart + 1 ; i++){
                pageNums.add(new Integer(rangeStart + i));
            }

        } else if(rangeStart > rangeEnd){
            // descending
            for(int i = 0 ; i < rangeStart - rangeEnd + 1 ; i++){
                pageNums.add(new Integer(rangeStart - i));
            }
        }

        return pageNums;
    }

    /**
     * Each 1-based part becomes 0-based indexes. For example "1-3" gives 0,1,2, "3-1" gives 2,1,0
     * and "5" gives 4; duplicates are kept.
     */
    private static Vector partsToPages(String[] rangeParts){
        Vector pageNums = new Vector();
        for(int i=0; i<rangeParts.length; i++){
            int index = rangeParts[i].indexOf("-");

            // range
            if(index != -1){
                int start = 0;
                int stop = 0;
                start = Integer.parseInt(rangeParts[i].substring(0, index));
                stop = Integer.parseInt(rangeParts[i].substring(index+1));
                pageNums.addAll(rangeToPages(start-1, stop-1));

                // single page
            }else{
                // A part that is not a number throws NumberFormatException.
                int num = Integer.parseInt(rangeParts[i])-1;
                pageNums.add(new Integer(num));
            }
        }

        return pageNums;
    }

    /**
     * Unboxes each element; the shown builders only ever add Integer values.
     */
    private static int[] toIntArray(Vector pageNums){
        Object[] objArr = pageNums.toArray();

        int[] intArr = new int[pageNums.size()];
        for(int i = 0 ; i < intArr.length ; i++){
            intArr[i]  = ((Integer)objArr[i]).intValue();
        }
        return intArr;
    }

    /**
     * Works on parts that are already split, each being a single page or a dash range.
     */
    public static int[] parseRangeParts(String[] rangeParts){
        Vector pageNums = partsToPages(rangeParts);
        return  toIntArray(pageNums);
    }

    /**
     * For All, the text must contain a dash such as "1-12", which gives 0 through 11; without a
     * dash the substring call throws. For Current, "3" gives {2}.
     */
    public static int[] parsePageRange(String rangeType, String ranges){
        Vector pageNums = null;
        if(rangeType.equals("All")){
            int index = ranges.indexOf("-");
            int rangeStart = 0;
            int rangeEnd = 0;
            rangeStart = Integer.parseInt(ranges.substring(0, index))-1;
            rangeEnd = Integer.parseInt(ranges.substring(index+1))-1;

            pageNums = rangeToPages(rangeStart, rangeEnd);

            return  toIntArray(pageNums);
        } else if(rangeType.equals("Current")){
            return new int[]{new Integer(ranges).intValue() - 1};
        } else if(rangeType.equals("User")){
            // String.split drops trailing empty strings, so the comma that ends "3,5,1-2," adds no
            // empty part.
            pageNums = partsToPages(ranges.split(","));
            return toIntArray(pageNums);
        }

        // Any other type returns null rather than an empty array.
        return null;

    }
}
