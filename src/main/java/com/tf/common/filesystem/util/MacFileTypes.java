/*
 * Maps classic Mac OS file type codes to extensions and back, reading and writing them through the
 * com.apple.mrj classes by reflection, so the code loads and runs even where those classes are
 * missing. Reads go getIconName or an isXxxFile check, then toFileTypeCode, then getMacFileType,
 * then a reflective MRJFileUtils.getFileType call. Writes go setMacFileType or setMacFileCreator,
 * then createOsType to build an MRJOSType, then the matching reflective setter. The classes for
 * java.lang.String and java.io.File are cached lazily in two static fields through loadClass. When
 * MRJ is absent, reads yield null or false and writes do nothing.
 */
package com.tf.common.filesystem.util;

import com.tf.common.debug.Debug;
import com.tf.io.XFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JFileChooser;

/**
 * Mac file type and creator handling through the MRJ classes, accessed by reflection.
 */
public class MacFileTypes {
    /**
     * These extension strings are what toFileTypeCode returns and what the isXxxFile, toMacType
     * and toMacCreator methods compare against with case-sensitive equals. They are not final, so
     * changing one changes both sides of those comparisons at once.
     */
    public static String wrfExtension = "wrf";
    public static String clfExtension = "clf";
    public static String shfExtension = "shf";
    public static String docExtension = "doc";
    public static String xlsExtension = "xls";
    public static String pptExtension = "ppt";
    public static String potExtension = "pot";
    public static String txtExtension = "txt";
    public static String rtfExtension = "rtf";
    public static String hwpExtension = "hwp";
    public static String pctExtension = "pct";
    public static String jpgExtension = "jpg";
    public static String gifExtension = "gif";
    public static String bmpExtension = "bmp";
    public static String pngExtension = "png";
    public static String wmfExtension = "wmf";
    public static String emfExtension = "emf";

    /**
     * Created when the class is initialized, with "/" as its starting directory, so any first
     * static use of this class also builds this chooser; only getFileIcon reads it.
     */
    public static JFileChooser fileChooser = new JFileChooser("/");

    /**
     * The 16 pixel icon names, chosen by getIconName when isBigIcon is false.
     */
    public static final String calcDocIcon16 = "sync_calcdoc_16.gif";
    public static final String etcDocIcon16 = "sync_etcdoc_16.gif";
    public static final String imageDocIcon16 = "sync_imagedoc_16.gif";
    public static final String showDocIcon16 = "sync_showdoc_16.gif";
    public static final String writeDocIcon16 = "sync_writedoc_16.gif";

    /**
     * The 32 pixel counterparts, chosen by getIconName when isBigIcon is true.
     */
    public static final String calcDocIcon32 = "sync_calcdoc_32.gif";
    public static final String etcDocIcon32 = "sync_etcdoc_32.gif";
    public static final String imageDocIcon32 = "sync_imagedoc_32.gif";
    public static final String showDocIcon32 = "sync_showdoc_32.gif";
    public static final String writeDocIcon32 = "sync_writedoc_32.gif";

    /**
     * Opens the given URL through MRJFileUtils.
     * @param URLStr - Corresponding URL
     * @return true if the call succeeded
     */
    public static boolean openURL(String URLStr) {
        // MRJFileUtils is looked up by name on every call rather than imported, so this class has
        // no compile-time dependency on it; openURL is static, so the class object passed to
        // invoke as receiver is ignored.
        try {
            Class mrjFileUtilsClazz = Class.forName("com.apple.mrj.MRJFileUtils");

            // Resolves String.class through the shared cache on first use; getMethod needs the
            // exact parameter types of openURL(String).
            Class cl3[] = { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass };
            Method prtRegMtd = mrjFileUtilsClazz.getMethod("openURL", cl3);

            Object args[] = { URLStr };
            // An exception thrown inside openURL itself arrives here wrapped in
            // InvocationTargetException and ends in a false result, just like a missing class or
            // method.
            prtRegMtd.invoke(mrjFileUtilsClazz, args);
            return true;
        } catch (ClassNotFoundException e) {

        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }
        return false;
    }

    /**
     * Returns the icon name for the kind of the given file, or null if unknown.
     * @param file the file
     * @param isBigIcon true for the 32 pixel icon, false for the 16 pixel one
     * @return icon name
     */
    public static String getIconName(XFile file, boolean isBigIcon) {
        // Categories are tried in a fixed order: writer, spreadsheet, presentation, image. The
        // first match wins, and null is returned if none matches. Each category first checks the
        // name extension, then the Mac type, and every isXxxFile call repeats the reflective
        // lookup. A file matching nothing costs eleven such lookups. Example: "report.xml" fails
        // the document checks and then matches isSpreadsheetFile, so with isBigIcon false the
        // result is "sync_calcdoc_16.gif".
        String icon = null;

        if (FileTypeUtil.isDocumentFile(file) || isWrfFile(file, null) || isDocFile(file, null) || isRtfFile(file, null)
            || isHwpFile(file, null) || isTxtFile(file, null) || isHtmlFile(file, null)) {
            icon = (isBigIcon ? writeDocIcon32 : writeDocIcon16);
        } else {
            if (FileTypeUtil.isSpreadsheetFile(file) || isClfFile(file, null) || isXlsFile(file, null)) {
                icon = (isBigIcon ? calcDocIcon32 : calcDocIcon16);
            } else {
                if (FileTypeUtil.isPresentationFile(file) || isShfFile(file, null) || isPptFile(file, null)) {
                    icon = (isBigIcon ? showDocIcon32 : showDocIcon16);
                } else {
                    if (FileTypeUtil.isImageFile(file) || isPictureFile(file, null)) {
                        icon = (isBigIcon ? imageDocIcon32 : imageDocIcon16);
                    }
                }
            }
        }
        return icon;
    }

    /**
     * Returns the extension that matches the Mac file type of the given file.
     * @param sf the file
     * @return the extension, or null if unknown
     */
    public static String getFileType(XFile sf) {
        // The XFile is turned into a java.io.File by its absolute path, because the reflective MRJ
        // call is looked up with a File parameter.
        return toFileTypeCode(new File(sf.getAbsolutePath()));
    }

    /**
     * True whenever the Mac type maps to any extension in toFileTypeCode. The reserved argument is
     * not read here or in any isXxxFile method, and getIconName passes null for it.
     */
    public static boolean isKnownType(XFile sf, String reserved) {
        if (toFileTypeCode(new File(sf.getAbsolutePath())) == null)
            return false;

        return true;
    }

    /**
     * This method and the checks below share one pattern: a null from toFileTypeCode (MRJ absent,
     * or an unmapped code) gives false, and otherwise the mapped extension is compared exactly.
     */
    public static boolean isWrfFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(wrfExtension))
            return true;

        return false;
    }

    public static boolean isDocFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(docExtension))
            return true;

        return false;
    }

    public static boolean isRtfFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(rtfExtension))
            return true;

        return false;
    }

    public static boolean isTxtFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(txtExtension))
            return true;

        return false;
    }

    public static boolean isHwpFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(hwpExtension))
            return true;

        return false;
    }

    /**
     * Both spellings are accepted here, while toFileTypeCode itself only produces "html".
     */
    public static boolean isHtmlFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals("htm") || fileType.equals("html"))
            return true;

        return false;
    }

    public static boolean isClfFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(clfExtension))
            return true;

        return false;
    }

    public static boolean isShfFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(shfExtension))
            return true;

        return false;
    }

    /**
     * True only for the Mac type "ppot". getIconName does not call this check, so such a file gets
     * a presentation icon only through its name extension.
     */
    public static boolean isPotFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(potExtension))
            return true;

        return false;
    }

    public static boolean isXlsFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(xlsExtension))
            return true;

        return false;
    }

    public static boolean isPptFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(pptExtension))
            return true;

        return false;
    }

    /**
     * Any of the seven image extensions counts. The Mac codes "jpeg" and "jpg" both map to
     * jpgExtension, and "pict" and "pct " both map to pctExtension, so one comparison covers each
     * pair.
     */
    public static boolean isPictureFile(XFile sf, String reserved) {
        String fileType = toFileTypeCode(new File(sf.getAbsolutePath()));
        if (fileType == null)
            return false;

        if (fileType.equals(pctExtension) || fileType.equals(jpgExtension) || fileType.equals(gifExtension) || fileType.equals(bmpExtension)
            || fileType.equals(pngExtension) || fileType.equals(wmfExtension) || fileType.equals(emfExtension))
            return true;
        return false;
    }

    /**
     * Get Mac file type
     * 
     * @param sf the file
     */
    public static String getMacFileTypeOf(XFile sf) {
        // Returns the raw Mac type code as text, unlike getFileType, which maps it to an
        // extension.
        return getMacFileType(new File(sf.getAbsolutePath()));
    }

    /**
     * Maps the Mac file type of the given file to an extension.
     * @param file the file
     * @return the extension, or null if unknown
     */
    public static String toFileTypeCode(File file) {
        // A null code (MRJ unavailable) short-circuits to null before any comparison.
        String sMacFileType = getMacFileType(file);
        if (sMacFileType == null)
            return null;

        // Codes are lowercased with Locale.US, so "W8BN" and "w8bn" match alike, and a locale such
        // as Turkish cannot alter how 'I' is lowercased. Trailing spaces are part of the
        // four-character codes, so "RTF " matches while "RTF" does not. Example: "XLS8" becomes
        // "xls8" and yields "xls". A code matching none of these returns null.
        if (sMacFileType.toLowerCase(Locale.US).equals(".wrf"))
            return wrfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals(".clf"))
            return clfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals(".shf"))
            return shfExtension;

        if (sMacFileType.toLowerCase(Locale.US).equals("w8bn"))
            return docExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("w6bn"))
            return docExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("wdbn"))
            return docExtension;

        if (sMacFileType.toLowerCase(Locale.US).equals("xlss"))
            return xlsExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("xls8"))
            return xlsExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("xls5"))
            return xlsExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("xls4"))
            return xlsExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("xls3"))
            return xlsExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("xls "))
            return xlsExtension;

        if (sMacFileType.toLowerCase(Locale.US).equals("sld8"))
            return pptExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("sld3"))
            return pptExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("ppss"))
            return pptExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("ppot"))
            return potExtension;

        if (sMacFileType.toLowerCase(Locale.US).equals("rtf "))
            return rtfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("text"))
            return txtExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("hdoc"))
            return hwpExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("html"))
            return "html";

        if (sMacFileType.toLowerCase(Locale.US).equals("jpeg"))
            return jpgExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("jpg"))
            return jpgExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("pict"))
            return pctExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("pct "))
            return pctExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("giff"))
            return gifExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("gif "))
            return gifExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("bmp "))
            return bmpExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("bmpf"))
            return bmpExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("png "))
            return pngExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("pngf"))
            return pngExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("wmf "))
            return wmfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("wmff"))
            return wmfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("emf "))
            return emfExtension;
        if (sMacFileType.toLowerCase(Locale.US).equals("emff"))
            return emfExtension;

        return null;
    }

    /** Cached java.io.File class. */
    static Class cachedFileClass;

    /**
     * get File's type in Mac
     * 
     * @param file The file
     */
    public static String getMacFileType(File file) {
        // The class and method are looked up again on each call. The OSType object the call
        // returns is turned into a string with toString. Reflective failures end in null; three of
        // them are logged when debugging is enabled, and a failure inside getFileType itself is
        // not logged.
        try {
            Class mrjFileUtilsClazz = Class.forName("com.apple.mrj.MRJFileUtils");

            Class cl3[] = { cachedFileClass == null ? (cachedFileClass = loadClass("java.io.File")) : cachedFileClass };
            Method getFileTypeMtd = mrjFileUtilsClazz.getMethod("getFileType", cl3);

            Object args[] = { file };
            Object mrjType = getFileTypeMtd.invoke(mrjFileUtilsClazz, args);

            return (mrjType.toString());
        } catch (ClassNotFoundException e) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("[FMF]", " ClassNotFoundException occurred!!!");
        } catch (NoSuchMethodException e) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("[FMF]", " NoSuchMethodException occurred!!!");
        } catch (IllegalAccessException e) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("[FMF]", " IllegalAccessException occurred!!!");
        } catch (InvocationTargetException e) {

        }
        return null;
    }

    /**
     * Returns the system icon for the given file path.
     * 
     * @param file
     */
    public Icon getFileIcon(String file) {
        // This is an instance method, unlike the rest of the class. It asks the shared chooser for
        // the icon its look and feel gives the path, and the file need not have a known type.
        return fileChooser.getIcon(new File(file));
    }

    /**
     * Maps an extension to a Mac file type code.
     * @param fileType
     */
    public static String toMacType(String fileType) {
        // Matching is exact and case-sensitive against the lowercase extension fields, so "DOC"
        // gives "????", and fileType must not be null. Codes are padded to four characters.
        // Example: "rtf" gives "RTF " with a trailing space. This is not a full inverse of
        // toFileTypeCode: "txt" and the image extensions other than pct fall through to "????".
        String macType = "????";
        if (fileType.equals(docExtension)) {
            macType = "W8BN";
        } else if (fileType.equals(xlsExtension)) {
            macType = "XLS8";
        } else if (fileType.equals(pptExtension)) {
            macType = "SLD8";
        } else if (fileType.equals(pctExtension)) {
            macType = "PICT";
        } else if (fileType.equals(wrfExtension)) {
            macType = ".wrf";
        } else if (fileType.equals(clfExtension)) {
            macType = ".clf";
        } else if (fileType.equals(shfExtension)) {
            macType = ".shf";
        } else if (fileType.equals(rtfExtension)) {
            macType = "RTF ";
        } else if (fileType.equals("htm") || fileType.equals("html")) {
            macType = "HTML";
        } else if (fileType.equals(hwpExtension)) {
            macType = "HDOC";
        }
        return macType;
    }

    /**
     * Maps an extension to a Mac creator code.
     * @param fileType
     */
    public static String toMacCreator(String fileType) {
        // The wrf, clf and shf formats share a single creator code with rtf and html. Other
        // extensions, including every image type, fall back to "????", and fileType must not be
        // null.
        String creator = "????";
        if (fileType.equals(docExtension)) {
            creator = "MSWD";
        } else if (fileType.equals(xlsExtension)) {
            creator = "XCEL";
        } else if (fileType.equals(pptExtension)) {
            creator = "PPT3";
        } else if (fileType.equals(wrfExtension) || fileType.equals(clfExtension) || fileType.equals(shfExtension) || fileType.equals(rtfExtension)
            || fileType.equals("htm") || fileType.equals("html")) {
            creator = "TFO ";
        } else if (fileType.equals(hwpExtension)) {
            creator = "HNCW";
        } else if (fileType.equals(txtExtension)) {
            creator = "ttxt";
        }
        return creator;
    }

    /**
     * set file type(in 4 characters)
     * 
     * @param file
     * @param type
     */
    public static void setMacFileType(File file, String type) {
        // The OSType is built before any other reflection. If it cannot be built, the method
        // returns without touching the file. toMacType produces type strings in the form this
        // method takes.
        Object macType = createOsType(type);
        if (macType == null) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("MU", "setFileType() > Can't such MRJOSType");
            return;
        }

        // The argument order must match the (File, MRJOSType) parameter list looked up below.
        Object args[] = { file, macType };

        try {
            Class mrjOSTypeClazz = Class.forName("com.apple.mrj.MRJOSType");
            Class clazz1 = cachedFileClass == null ? (cachedFileClass = loadClass("java.io.File")) : cachedFileClass;

            // getMethod needs these exact classes, so the File class comes from the same cache
            // that getMacFileType uses.
            Class cl3[] = { clazz1, mrjOSTypeClazz };

            Class mrjFileUtilsClazz = Class.forName("com.apple.mrj.MRJFileUtils");
            Method setFileTypeMtd = mrjFileUtilsClazz.getMethod("setFileType", cl3);
            setFileTypeMtd.invoke(mrjFileUtilsClazz, args);
        } catch (ClassNotFoundException e) {
            // Failures are never rethrown. With debugging off, a failed write is silent, and the
            // caller cannot tell it from success.
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * set file creator(in 4 characters)
     * 
     * @param file
     * @param crea
     */
    public static void setMacFileCreator(File file, String crea) {
        // Mirrors setMacFileType but calls setFileCreator. toMacCreator produces creator strings
        // in the form this method takes. A null OSType means nothing is written.
        Object macCrea = createOsType(crea);

        if (macCrea == null) {
            if (Debug.debugEnabled)
                Debug.logMessageTo("MU", "setFileCreator() > Can't such MRJOSType");
            return;
        }

        Object args[] = { file, macCrea };

        try {
            Class mrjOSTypeClazz = Class.forName("com.apple.mrj.MRJOSType");
            Class clazz1 = cachedFileClass == null ? (cachedFileClass = loadClass("java.io.File")) : cachedFileClass;

            Class cl3[] = { clazz1, mrjOSTypeClazz };

            Class mrjFileUtilsClazz = Class.forName("com.apple.mrj.MRJFileUtils");
            Method setFileCreatorMtd = mrjFileUtilsClazz.getMethod("setFileCreator", cl3);
            // As with the other static calls in this class, the receiver passed to invoke is
            // ignored.
            setFileCreatorMtd.invoke(mrjFileUtilsClazz, args);
        } catch (ClassNotFoundException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        }
    }

    /** Cached java.lang.String class. */
    static Class cachedStringClass;

    /**
     * create an OSType object
     */
    private static Object createOsType(String type) {

        // This line runs outside the try block, so loadClass must not throw a checked exception
        // here. The MRJOSType(String) constructor is then found by that exact parameter type.
        Class cl3[] = { cachedStringClass == null ? (cachedStringClass = loadClass("java.lang.String")) : cachedStringClass };
        Object args[] = { type };
        try {
            Class mrjOSTypeClazz = Class.forName("com.apple.mrj.MRJOSType");

            Constructor mrjOSTypeCnst = mrjOSTypeClazz.getConstructor(cl3);
            // Every reflective failure below, including an IllegalArgumentException from
            // newInstance, is logged when debugging is enabled and ends in null, which both
            // setters test before going on.
            return mrjOSTypeCnst.newInstance(args);

        } catch (ClassNotFoundException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        } catch (InvocationTargetException e) {
            if (Debug.debugEnabled) {
                Debug.logMessageTo("MU", "Exception occur!!! " + e);
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     * @param pClassName
     * @return the class
     */
    static Class loadClass(String pClassName) {
        // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers can use
        // this method inline, as in createOsType outside any try block. It is only called for
        // java.lang.String and java.io.File, and results are cached by the callers.
        try {
            return Class.forName(pClassName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
