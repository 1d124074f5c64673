package com.tf.common.control;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * This is a wizard card to property selection.
 */
public class TFPsShowPropertiesPane extends TFPsPropertiesPane {
    /**
     * load the layout
     */
    @Override
    protected void initComponents(){
        // Called from the superclass constructor to load this pane's own layout.
        setClassLoader(getClass().getClassLoader());
        loadXmlWithBundle("com/tf/common/control/ui/ShowPrintProperties.ui",
            "com.tf.common.control.resources.PsPrintDlgResource", getClass().getClassLoader());
    }

    /**
     * get the media size for a paper size name, ISO A4 if the name is not known
     */
    public static MediaSize mediaSizeFor(String paper){

        // A name that is not known falls back to ISO A4. paper must not be null, because equals is
        // called on it.
        MediaSizeName mediaSizeName = MediaSizeName.ISO_A4;

        if(paper.equals("ISO A5")){
            mediaSizeName = MediaSizeName.ISO_A5;

        } else if(paper.equals("ISO A4")){
            mediaSizeName = MediaSizeName.ISO_A4;

        } else if(paper.equals("ISO A3")){
            mediaSizeName = MediaSizeName.ISO_A3;

        } else if(paper.equals("LETTER")){
            mediaSizeName = MediaSizeName.NA_LETTER;

        } else if(paper.equals("LEGAL")){
            mediaSizeName = MediaSizeName.NA_LEGAL;

        } else if(paper.equals("EXECUTIVE")){
            mediaSizeName = MediaSizeName.EXECUTIVE;
        }

        // Each of the six names the properties pane offers maps to a standard javax.print media
        // size name, e.g. LETTER maps to NA_LETTER.
        return MediaSize.getMediaSizeForName(mediaSizeName);
    }
}
