package com.tf.common.filesystem.util;

import com.tf.common.filesystem.BaseFileSystemView;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;

/**
 * This class contains the file type(extension) related functionality.
 */
public final class FileTypeUtil {

    /**
     * check the image file
     * @param file selected file
     * @return true: the specified file is image file
     */
    public static boolean isImageFile(XFile file) {
        // Passes the whole name, because isImageExtension extracts the extension itself; the other
        // isXxxFile methods extract it first.
        return isImageExtension(file.getName());
    }

    /**
     * Returns the text after the last dot, or an empty string if there is none.
     * @param s file name
     * @return the extension
     */
    public static String getExtension(String s) {
        // The last dot wins, so "a.tar.gz" gives "gz", ".png" gives "png" and "name." gives an
        // empty string. A null name throws NullPointerException.
        int i = s.lastIndexOf(".");
        if (i == -1) {
            return "";
        }
        return s.substring(i + 1);
    }

    /**
     * check the image extension of a file name
     * @param extension file name whose extension is checked
     * @return true: the specified name has an image extension
     */
    public static boolean isImageExtension(String extension) {
        // Despite the parameter name, a file name is expected: "photo.JPG" yields "JPG" and
        // matches, while a bare "jpg" has no dot, becomes empty and returns false.
        extension = getExtension(extension);
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg"))
            return true;
        if (extension.equalsIgnoreCase("gif"))
            return true;
        if (extension.equalsIgnoreCase("png"))
            return true;
        if (extension.equalsIgnoreCase("bmp"))
            return true;

        if (extension.equalsIgnoreCase("wmf"))
            return true;
        if (extension.equalsIgnoreCase("emf"))
            return true;
        if (extension.equalsIgnoreCase("pict") || extension.equalsIgnoreCase("pct"))
            return true;

        if (extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("tiff"))
            return true;

        return false;
    }

    /**
     * check the document file
     * @param file selected file
     * @return true: the specified file is document file
     */
    public static boolean isDocumentFile(XFile file) {
        // Unlike the image check, the extension is extracted here and passed without its dot.
        return isDocumentExtension(getExtension(file.getName()));
    }

    /**
     * check the document extension
     * @param extension extension
     * @return true: the specified extension is document extension
     */
    public static boolean isDocumentExtension(String extension) {
        // Takes the extension without its dot, unlike isImageExtension, and ignores case.
        if (extension.equalsIgnoreCase("html"))
            return true;
        if (extension.equalsIgnoreCase("htm"))
            return true;
        if (extension.equalsIgnoreCase("wrf"))
            return true;
        if (extension.equalsIgnoreCase("txt"))
            return true;
        if (extension.equalsIgnoreCase("rtf"))
            return true;
        if (extension.equalsIgnoreCase("doc"))
            return true;
        if (extension.equalsIgnoreCase("hwp"))
            return true;
        if (extension.equalsIgnoreCase("dot"))
            return true;
        return false;
    }

    /**
     * check the spreadsheet file
     * @param file selected file
     * @return true: the specified file is spreadsheet file
     */
    public static boolean isSpreadsheetFile(XFile file) {
        return isSpreadsheetExtension(getExtension(file.getName()));
    }

    /**
     * check if the given extension is a spreadsheet extension
     * @param extension extension
     * @return true: the specified extension is spreadsheet extension
     */
    public static boolean isSpreadsheetExtension(String extension) {
        // Any .xml or .csv file counts as a spreadsheet here.
        if (extension.equalsIgnoreCase("clf"))
            return true;
        if (extension.equalsIgnoreCase("xls"))
            return true;
        if (extension.equalsIgnoreCase("xml"))
            return true;
        if (extension.equalsIgnoreCase("csv"))
            return true;
        return false;
    }

    /**
     * check the showdoc file
     * @param file selected file
     * @return true: the specified file is showdoc file
     */
    public static boolean isPresentationFile(XFile file) {
        return isPresentationExtension(getExtension(file.getName()));
    }

    /**
     * check if the given extension is a presentation extension
     * @param extension extension
     * @return true: the specified extension is showdoc extension
     */
    public static boolean isPresentationExtension(String extension) {
        if (extension.equalsIgnoreCase("shf"))
            return true;
        if (extension.equalsIgnoreCase("ppt"))
            return true;
        if (extension.equalsIgnoreCase("pps"))
            return true;
        return false;
    }

    /**
     * gets the default document directory.
     * @return the directory from the "tfo.default-document-directory" property,
     * or else the special "DOCS" folder of the file system view
     */
    public static String getDefaultDocumentDirectory() {
        String sDefaultDocDir = null;
        // A relative property value is resolved against the working directory by getCanonicalPath.
        // If that throws, the stack trace is printed and the DOCS folder is used instead.
        if (System.getProperty("tfo.default-document-directory") != null) {
            try {
                sDefaultDocDir = new File(System.getProperty("tfo.default-document-directory")).getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (sDefaultDocDir != null)
            return sDefaultDocDir;

        // Reached when the property is unset or could not be canonicalized.
        sDefaultDocDir = BaseFileSystemView.getInstance().getSpecialFolderPath("DOCS");
        return sDefaultDocDir;
    }
}
