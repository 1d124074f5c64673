package com.tf.common.util;

import com.tf.common.awt.ImageResources;
import com.tf.common.awt.ToolkitUtil;
import com.tf.common.control.AboutDialog;
import com.tf.common.filesystem.BaseFileSystemView;
import com.tf.common.font.FontSupport;
import com.tf.common.imageutil.metafile.ImageHandle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <p> Common utility methods. </p>
 */
public class CommonUtil {

    public static final int VENDOR_MICROSOFT = 0;
    public static final int VENDOR_SUN = 1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int VENDOR_IBM = 2;
    
    /**
     * Starts as VENDOR_MICROSOFT; getVendorId only returns its result and never assigns this
     * field.
     */
    public static int vendorType = VENDOR_MICROSOFT;

    /**
     * Filled on the first getScreenBounds call and kept, so later screen changes are not seen.
     */
    private static Rectangle screenBounds = null;

    /**
     * <p> Emulated Color. </p>
     */
    public static Color DARK_GRAY = new Color(0x68,0x68,0x68);
    public static Color GRAY = new Color(0x81,0x81,0x81);
    public static Color LIGHT_GRAY = new Color(0x9A,0x9A,0x9A);
    public static Color LIGHTER_GRAY = new Color(0xCC,0xCC,0xCC);

    private static final String SLASH = "/";
    private static final String BACKSLASH = "\\";
    private static final String ELLIPSIS = "...";
    private static final String PFS_PREFIX = "pfs://";
    private static final String URL_SEPARATOR = "://";
    /**
     * Captured once at class load; getDefaultWindowBounds and fitFrameOnScreen both size against
     * this value.
     */
    private static final Dimension screenSize = ToolkitUtil.getScreenSize2();
    /**
     * Together with FRAME_LEFT_INSET, this is the offset fitFrameOnScreen adds to a frame's
     * position.
     */
    private static final int FRAME_TOP_INSET = 29;
    private static final int FRAME_LEFT_INSET = 22;

    public CommonUtil() {
    }

    /**
     * <p> Check to see if this is a URL with a username. </p>
     *
     * @param filename A String, the filename or URL.
     * @return A boolean, true if it is a URL with a username and the style is a username/password style.
     */
    public static boolean hasUserInfo(String filename) {

        String result = filename;
        
        if (result.startsWith("http://")) {
            // user info earlier
            int slash = result.indexOf("/", 7);
            // With no slash after the host, the whole remainder counts as the authority part.
            slash = (slash == -1) ? result.length() : slash;
            // An '@' after the first slash belongs to the path, not to user info.
            int at = result.indexOf("@", 7);

            if (at == -1) {

                // no user info
                return false;
            } else if (at < slash) {

                // has user info
                int colon = result.indexOf(":", 7);
                if (colon > 7 && colon < at) {

                    // has user info with password
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * <p> Retrieves the current available screen bounds. </p>
     *
     * @return A Rectangle, the screen bounds.
     */
    public static Rectangle getScreenBounds() {

        // Lazy and unsynchronized: concurrent first calls may each query the file system view, and
        // the last write wins.
        if (screenBounds == null) {

            screenBounds = BaseFileSystemView.getInstance().getScreenBounds();
        }
        return screenBounds;
    }

    /**
     * <p> Checks to see if the given file is a font file. </p>
     *
     * @param filename A String, the file to check.
     * @return A boolean, true if it is recognized as a font file.
     */
    public static boolean isFontFile(String filename) {
        return FontSupport.isAvailable(filename);
    }

    /**
     * <p> Gets the Vendor of the system. </p>
     *
     * @return Returns the vendor of the system.
     */
    public static int getVendorId() {

        // determine vendor id
        int type = VENDOR_SUN;

        // Catching Throwable also covers a missing java.vendor property. Unrecognised vendors and
        // failures both return VENDOR_SUN. "microsoft" is tested before "sun" and "ibm".
        try {
            String type1 = System.getProperty("java.vendor").toLowerCase(Locale.US);
            if (type1.indexOf("microsoft") != -1) {
                type = VENDOR_MICROSOFT;
            } else if (type1.indexOf("sun") != -1) {
                type = VENDOR_SUN;
            } else if (type1.indexOf("ibm") != -1) {
                type = VENDOR_IBM;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return type;
    }

    /**
     * <p> Create a image from a pixel array. </p>
     */
    public static Image createImageFromPixels(int[] pixels, int dx, int dy) {

        return ImageResources.createImageFromPixels(pixels, dx, dy);
    }

    /**
     * <p> Load an image. </p>
     */
    public static Image loadImage(String name) {

        return ImageResources.loadImage(name);
    }

    /**
     * <p> Load a resource as an image. </p>
     *
     * @param cls An Object, the owner to load relative to.
     * @param resource A String, the resource name to load.
     * @return An Image, the loaded image, or <CODE>null</CODE> if not found.
     */
    public static Image loadResourceImage(Object cls, String resource) {

        // use the resource finder
        return ImageResources.loadImageFrom(resource, cls);
    }

    /**
     * <p> Create an icon from an image resource. </p>
     *
     * @param cls An Object, the owner to load relative to.
     * @param resource A String, the resource name to load.
     * @return An ImageIcon, the loaded icon, or <CODE>null</CODE> if not found.
     */
    public static ImageIcon loadResourceIcon(Object cls, String resource) {

        Image image = ImageResources.loadImageFrom(resource, cls);
        
        if (image != null) {
            return new ImageIcon(image);
        }

        return null;
    }

    /**
     * <p> Returns a cropped portion of an image. </p>
     *
     * @param source An Image, the source image.
     * @param bounds A Rectangle, the source bounds defining the region.
     * @return An Image, the cropped portion of the image.
     */
    public static Image cropImage(Image source, Rectangle bounds) {

        return ImageResources.cropImage(source, bounds);
    }

    /**
     * <p> Returns a table of supported file filters. </p>
     *
     * @return A String matrix of supported file filters.
     */
    public static String[][] getFontTable() {

        return ImageResources.getImageFileFilters();
    }

    /**
     * <p> Create an about dialog. </p>
     */
    public static void showSplashWindow(Component source, Image splashImage, Color border, String pngurl) {

        Frame parent = null;
        // Only a Frame source becomes the dialog owner; any other component gives an ownerless
        // dialog.
        if (source instanceof Frame) {
            new AboutDialog((Frame)source, splashImage, border, pngurl);
        } else {
            new AboutDialog(null, splashImage, border, pngurl);
        }
    }

    /**
     * <p> Deflate the given byte array. </p>
     *
     * @param origData The original data to deflate.
     * @return The deflated data.
     */
    public static byte[] deflate(byte[] origData) throws Throwable {

        // write the data
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Uses the default compression level. A null origData throws NullPointerException, unlike
        // inflate.
        Deflater deflater = new Deflater();
        DeflaterOutputStream os = new DeflaterOutputStream(baos, deflater);
        try {
            os.write(origData, 0, origData.length);
            // Closing the deflater stream writes the remaining compressed data and trailer, so it
            // must happen before toByteArray.
            os.close();
        } finally {
            deflater.end();
        }
        baos.close();

        return baos.toByteArray();
    }

    /**
     * <p> Inflate the given byte array. </p>
     *
     * @param zippedData The deflated data.
     * @return The original data.
     */
    public static byte[] inflate(byte[] zippedData) throws Throwable {

        // Null in gives null out.
        if (zippedData == null) {
            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(zippedData);

        Inflater inflater = new Inflater();
        InflaterInputStream iis = new InflaterInputStream(bais, inflater);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(zippedData.length * 2);
        byte[] output = new byte[Math.max(zippedData.length, 1)];
        long totalBytes = 0;
        int nbytes = 0;
        int length = 0;
        try {
            while ((length = iis.read(output)) != -1) {
                baos.write(output, 0, length);
                totalBytes += length;
                nbytes++;
            }
            iis.close();
        } finally {
            inflater.end();
        }
        bais.close();

        output = null;
        output = baos.toByteArray();
        baos.close();

        return output;
    }

    /**
     * <p> Copy the given byte array into a designated region in the output. </p>
     */
    static void copyBytes(byte[] source, byte[] target, int start, int length) {

        // Does nothing, without an exception, on null arrays or a region that does not fit. Only
        // the first length bytes of source are copied.
        if (source == null) {
            return;
        }
        if (target == null) {
            return;
        }

        if (length > source.length) {
            return;
        }
        // Example: start 2 and length 3 need target.length of at least 5.
        if ((start + length) > target.length) {
            return;
        }

        for (int i = 0; i < length; i++) {

            target[i + start] = source[i];

        }

        return;
    }
    
    /**
     * <p> Tokenize the given sting using the given delimiters. </p>
     *
     * @param text The text to tokenize.
     * @param delimiters The delimters used to tokenize the string.
     * @return A vector of strings, the tokens in the original string.
     */
    public static Vector tokenize(String text, String delimiters) {

        // Returns null if either argument is null. Empty or delimiter-only text gives an empty
        // vector.
        if (text != null && delimiters != null) {
            StringTokenizer st = new StringTokenizer(text, delimiters);

            // initial capacity of twice the token count
            Vector list = new Vector(st.countTokens() * 2);

            String token = null;
            while (st.hasMoreTokens()) {
                token = st.nextToken();
                list.addElement(token);
            }

            return list;
        }
        return null;
    }

    /**
     * <p> Join the given Vector tokens into a sigle strings seperated by the delimeter specified. </p>
     *
     * @param tokens the list of tokens to be joined.
     * @param delimeter the token delimeter.
     * @return A string, a joined string.
     */
    public static String join(Vector tokens, String delimeter) {

        // The delimiter goes only between elements. Elements are appended by their string form,
        // and a null tokens vector throws NullPointerException.
        StringBuffer joinedString = new StringBuffer();

        Enumeration elems = tokens.elements();
        while (elems.hasMoreElements()) {
            // append element as a string
            joinedString.append(elems.nextElement());
            if (elems.hasMoreElements()) {
                joinedString.append(delimeter);
            }
        }

        return new String(joinedString);
    }

    /**
     * <p> Utility to convert encoded locale values to a Locale object. </p>
     *
     * @param encodedLocale A String, the encoded locale.
     * @return A Locale, the corresponding locale, or <CODE>null</CODE> if the given value is null.
     */
    public static Locale parseLocale(String encodedLocale) {

        // sanity
        if (encodedLocale == null) {
            return null;
        }

        // parse stuff
        java.lang.StringBuffer lang = new java.lang.StringBuffer();
        // Splits as language_country_variant; "en_US_WIN" gives language "en", country "US",
        // variant "WIN", and "de" gives language only.
        int firstUnderscore = encodedLocale.indexOf("_");
        if (firstUnderscore == -1) {
            return new Locale(encodedLocale, "", "");
        }

        // we got an underscore
        int secondUnderscore = encodedLocale.substring(firstUnderscore + 1).indexOf("_");
        // secondUnderscore is relative to the text after the first underscore, not to the whole
        // string. The variant keeps any further underscores.
        if (secondUnderscore == -1) {
            return new Locale(encodedLocale.substring(0, firstUnderscore),
                              encodedLocale.substring(firstUnderscore + 1), "");
        }

        return new Locale(encodedLocale.substring(0, firstUnderscore),
                          encodedLocale.substring(firstUnderscore + 1).substring(0, secondUnderscore),
                          encodedLocale.substring(firstUnderscore + 1).substring(secondUnderscore + 1));
    }

    /**
     * <p> Utility to convert locale object to a string representation. </p>
     *
     * @param locale A Locale, the locale value to convert.
     * @return The locale string.
     */
    public static String formatLocale(Locale locale) {

        String formattedLocaleString = null;

        if (locale != null) {
            // Produces the underscore form read back by parseLocale, for example "en_US".
            formattedLocaleString = locale.toString();
        }

        return formattedLocaleString;
    }

    /**
     * <p> Center one component in relation to the component it is parented to. If the parent has empty bounds, use
     * the screen size. </p>
     *
     * @param child The component that changes location.
     */
    public static void centerInParent(Component child) {

        Component parent = null;
        Rectangle pb = null;

        if (child == null) {
            return;
        }
        parent = child.getParent();
        if (parent == null) {
            return;
        }
        pb = parent.getBounds();
        Rectangle cb = child.getBounds();

        // Empty parent bounds are replaced by the screen size, but the parent's x and y are kept.
        if (pb.isEmpty()) {
            try {
                Dimension dim = parent.getToolkit().getScreenSize();
                pb.width  = dim.width;
                pb.height = dim.height;
            } catch (HeadlessException he) {

                // assume 800x600 if no monitor was attached
                pb.width  = 800;
                pb.height = 600;
            }   
        }
        // Example: a parent 800 wide and a child 200 wide put the child at pb.x + 300. A child
        // larger than the parent gets a negative offset.
        child.setLocation(pb.x + (pb.width - cb.width) / 2, pb.y + (pb.height - cb.height) / 2);
    }

    /**
     * <p> Center the window on the parent. </p>
     */
    public static void centerWindowOn(Window child, Component parent) 
    {
        Rectangle pb = null;
        
        if (parent != null)
        {
            pb = parent.getBounds();
        }
        
        Rectangle cb = child.getBounds();
        
        if (pb == null || pb.isEmpty())
        {
            Dimension dim = null;
            
            // A null parent uses ToolkitUtil's screen size. The 800x600 headless fallback applies
            // only when a parent exists.
            if (parent == null)
            {
                dim = ToolkitUtil.getScreenSize2();
            }
			else
			{
				try 
				{
					dim = parent.getToolkit ().getScreenSize ();
				} 
				catch (HeadlessException he) 
				{
					dim = new Dimension (800, 600);
				}				
			}
			
			// A fresh rectangle starts at 0,0, so the window is centred relative to the screen
			// origin.
			if (pb == null)
            {
                pb = new Rectangle();
            }

			pb.width	= dim.width;
			pb.height	= dim.height;
        }
        child.setLocation(pb.x + (pb.width - cb.width) / 2, pb.y + (pb.height - cb.height) / 2);
    }

    /**
     * <p> Center the window on the supplied rectangular area. </p>
     */
    public static void centerWindowIn(Window child, Rectangle pb) 
    {
        Rectangle cb = child.getBounds();

        if (pb == null || pb.isEmpty())
        {
            Dimension dim = ToolkitUtil.getScreenSize2();
            
            if (pb == null)
            {
                pb = new Rectangle();
            }
			
			pb.width	= dim.width;
			pb.height	= dim.height;
        }
        child.setLocation(pb.x + (pb.width - cb.width) / 2, pb.y + (pb.height - cb.height) / 2);
    }

    /**
     * <p> Create a non-editable, borderless text field. </p>
     */
    public static JTextField createBorderlessTextField() {

        NoCutTextField instance = new NoCutTextField();
        instance.setEditable(false);
        instance.setBorder(new EmptyBorder(0, 0, 0, 0));
        return instance;
    }

    /**
     * <p> Add a key listener to all components in the hierarchy starting from this component. </p>
     */
    public static void addKeyListenerRecursively(Component comp, KeyListener listener) {

        // Only components present at call time receive the listener; children added later do not.
        comp.addKeyListener(listener);
        if (comp instanceof Container) {
            Component[] components = ((Container)comp).getComponents();
            for (int i = 0; i < components.length; i++) {
                addKeyListenerRecursively(components[i], listener);
            }
        }
    }

    public static boolean isMsVm() {

        boolean retval = false;

        // Build increments 1 to 2999 count as true. The -1 returned when the class is absent gives
        // false, and so does 0.
        int iBuildIncrement = getVmBuildIncrement();

        //iBuildIncrement != -1 --> any MS VM
        //iBuildIncrement < 3000 --> outdated VM
        if ((iBuildIncrement < 3000) && iBuildIncrement > 0) {
            retval = true;
        }

        return retval;
    }

    /**
     * <p> get Java VM version from SystemVersionManager. </p>
     *
     * @return A int, the current java version, -1 if smth fails.
     */
    public static int getVmBuildIncrement() {

        Class svmClass = null;
        Method[] methods = null;
        int retval = -1;

        try {
            // Looked up by name through reflection, so this compiles and runs where the class does
            // not exist. Any failure returns -1.
            svmClass = Class.forName("com.ms.util.SystemVersionManager");
            if (svmClass != null) {
                methods = svmClass.getMethods();
            }
        } catch (Throwable t) {
            // no class found
            return retval;
        }

        for (int i = 0; methods != null && i < methods.length; i++) {

            if (methods[i].getName().equals("getVMVersion")) {

                try {
                    // getVMVersion is invoked as a static method with no arguments. A missing or
                    // non-numeric BuildIncrement ends in the catch and returns -1.
                    Properties prop = (Properties)methods[i].invoke(null, null);
                    retval = Integer.parseInt(prop.getProperty("BuildIncrement"));
                    return retval;
                } catch (Throwable t) {
                    // invocation or number format failure
                    return retval;
                }
            }

        }

        return retval;
    }

    /**
     * <p> Make sure that all repaints occur on the event dispatch thread. </p>
     */
    public static void repaintOnEventThread(JComponent jcomp) {

        ValidateRepaintTask runnable = new ValidateRepaintTask(jcomp);
        // Already on the event thread, the task runs at once instead of being queued.
        if (SwingUtilities.isEventDispatchThread())
            runnable.run();
        else
            SwingUtilities.invokeLater(runnable);
    }

    /**
     * <p> Similar to {@link #repaintOnEventThread repaintOnEventThread}, but it waits for the repaint to actually occur
     * before returning. </p>
     */
    public static void repaintAndWait(JComponent jcomp)
            throws InterruptedException, InvocationTargetException {

        ValidateRepaintTask runnable = new ValidateRepaintTask(jcomp);
        // The branch is required because SwingUtilities.invokeAndWait throws an Error when called
        // from the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread())
            runnable.run();
        else
            SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * <p> Returns a quick abbreviation of the given string. </p>
     *
     * @param str The string to abbreviate.
     * @return The abbreviated string.
     */
    public static String abbreviate(String str) {

        // Default width is 40 characters.
        return abbreviate(str, 40);
    }

    /**
     * <p> Returns an abbreviated filepath, using ellipses ('...') to replace some the middle parts of the filepath. A
     * somewhat forward description of the abbreviation algorithm follows:
     * <p>
     * This method abbreviates filepaths based on the length of the whole filepath, the length
     * of the filename and the length of the limiter string. A limiter string is the
     * substring signifying the beginning or end of a filepath. This could be "\" for
     * windows local absolute filepaths and "pfs://" for pfs filepaths.
     * 
     * The following steps are executed in sequence:
     * 1. Try to filter the limiter.
     * 2. Retrieve the filename.
     * 3. Try to abbreviate the path.
     *     - This step may assume that the filename has been passed in.
     *     - If the filename itself has to be truncated to fit this will
     *         be done in this step.
     * 
     * @param str string
     * @param width maximum length number expected
     * @return a string containing the abbreviated string
     * 
     */
    public static String abbreviate(String str, int width) {
        
        if (str == null)
            return null;

        // empty string
        if (str.equals("")) {
            return ""; 
        }

        // 1. try to filter the limiter
        //   not using limiter, truncate start
        if (!containsPathSeparator(str)) {
            // Text with neither '/' nor the platform separator is only cut at the start.
            return truncateStart(str, width);
        
        // startswith "pfs://"
        } else if (str.startsWith(PFS_PREFIX)) {
            int idx = "pfs://".length();
            int start = str.indexOf(SLASH, idx) + 1;
            idx = str.indexOf(SLASH, start);
            String pfsStr = SLASH + str.substring(start);
            return abbreviatePath(pfsStr, (idx - start) + 1 + 1, SLASH, width);
        
        // startswith: drive-letter: \\
        } else if (startsWithWindowsDrive(str)) {
            // The drive prefix "C:\" is three characters.
            return abbreviatePath(str, 3, BACKSLASH, width);
        
        // start with: windows slash root: /
        } else if (isSlashRootOnWindows(str)) {
            // On Windows, a leading slash keeps the first segment as prefix; "/srv/a/b" gives
            // indexOf = 4, so the prefix is "/srv/", length 5.
            return abbreviatePath(str, str.indexOf(SLASH, 1) + 1, SLASH, width);

        // start with: unix slash root: /
        } else if (isSlashRootOnUnix(str)) {
            return abbreviatePath(str, 1, SLASH, width);
        
        // contains: "://"
        } else if (str.indexOf(URL_SEPARATOR) != -1) {
            int idx = str.indexOf(URL_SEPARATOR) + URL_SEPARATOR.length();
            return abbreviatePath(str, idx, SLASH, width);
        } 
        
        // Reached by relative paths with separators. These are returned unchanged even when longer
        // than width.
        return str;
    }
    
    /**
     * Returns true if the given string contains a path separator.
     * 
     * @param str The string to be checked.
     * @return The path separator flag.
     */
    private static boolean containsPathSeparator(String str) {
        // Both the platform separator and '/' count, so Windows backslash paths qualify as well.
        if (str.indexOf(File.separator.charAt(0)) == -1 &&
            str.indexOf(SLASH.charAt(0)) == -1) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns true if the given string starts with a windows
     * drive letter.
     * @param str The string to be checked.
     * @return The windows drive flag.
     */
    private static boolean startsWithWindowsDrive(String str) {
        boolean startsWithDriveLetter = false;
        if (File.separator.equals(BACKSLASH)) {
            char ch = str.charAt(0);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                if (str.charAt(1) == ':' &&
                    str.charAt(2) == BACKSLASH.charAt(0)) {
                    startsWithDriveLetter = true;
                }
            }
        }
        return startsWithDriveLetter;
    }
    
    /**
     * Returns true if the given string starts with a slash root in
     * a unix environment.
     * @param str The string to be checked.
     * @return The slash root flag.
     */
    private static boolean isSlashRootOnUnix(String str) {

        if (str.startsWith(SLASH)) {

            if (File.separator.equals(SLASH)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Returns true if the given string starts with a slash root in
     * a windows environment.
     * @param str The string to be checked.
     * @return The slash root flag.
     */
    private static boolean isSlashRootOnWindows(String str) {

        if (str.startsWith(SLASH)) {

            if (File.separator.equals(BACKSLASH)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Returns string str cut at the start if it is too long.
     * @param str The string to be truncated.
     * @param width The maximum width of the string.
     * @return The truncated string.
     */
    private static String truncateStart(String str, int width) {
        int len = str.length();
        if (len <= width) { // return if str is smaller then width
            return str;
        } else { // truncate
            // Keeps the last width - 3 characters after the ellipsis; "abcdefghijklmno" at width
            // 10 gives pos 8 and "...ijklmno", exactly 10 characters.
            int pos = len - width + ELLIPSIS.length();
            if (pos < 0 || pos > len) {
                return ELLIPSIS;
            }

            str = ELLIPSIS + str.substring(pos);
            return str;
        }
    }
    
    /**
     * Abbreviate a path using the given pathprefix, the filename and the
     * separator string.
     * @param str The path to be truncated.
     * @param endPrefixAt The index at which the prefix is assumed to be
     * cut.
     * @param separator The separator string used.
     * @param width  The maximum expected total string length
     * @return The abbreviated string
     */
    private static String abbreviatePath(String str, int endPrefixAt, String separator, int width) {
        int lastSeparatorAt = str.lastIndexOf(separator);
        int endPrefixAndFilenameAt = (str.length() - (lastSeparatorAt + 1));

        int lenPrefixAndFilename = endPrefixAndFilenameAt + endPrefixAt;
        
        // Length of the directory part between the prefix and the filename. "C:\a\b\f.txt" gives
        // 12 - (5 + 3) = 4.
        int lenPathsegments = str.length() - lenPrefixAndFilename;
        // A path such as "C:\f.txt" has no directories, so only the filename can be shortened.
        if (lenPathsegments == 0) { // no path segments
            return str.substring(0, endPrefixAt) + 
                   truncateStart(str.substring(endPrefixAt), width-endPrefixAt);
        } else if (lenPathsegments <= 4) { // can´t abbreviate the path
            // A directory part of four characters or fewer is kept whole, and only the filename is
            // cut.
            return str.substring(0, str.lastIndexOf(separator) + 1) + 
                    truncateStart(str.substring(str.lastIndexOf(separator) + 1), width-(str.lastIndexOf(separator) + 1));
        } else { // abbreviate segments
            // The directories are squeezed into what the prefix and filename leave. The filename
            // is then budgeted width - prefix - 4, which leaves room for the ellipsis and a
            // separator.
            return str.substring(0, endPrefixAt) + 
                abbreviateSegments(str.substring(endPrefixAt, lastSeparatorAt + 1), 
                                   width - endPrefixAndFilenameAt - endPrefixAt, separator) +
                truncateStart(str.substring(str.lastIndexOf(separator) + 1), width - endPrefixAt - ELLIPSIS.length() - 1);
        }
    }
    

    /**
     * Abbreviates the path segments of the given path.
     */
    private static String abbreviateSegments(String str, int width, String separator) {
        
        if (str.length() <= width) { // nothing to abbreviate
            return str;
        } else {
            // Every segment in str ends with a separator, as passed by abbreviatePath.
            int separatorCount = 0;
            int separatorAt = -1;
            // find out how many separators are there
            while ((separatorAt = str.indexOf(separator, separatorAt+1)) != -1) {
                separatorCount++;
            }
            
            int[][] pathSegments = new int[separatorCount][2];
            
            separatorCount = 0;

            // create array with path segment indexes
            while ((separatorAt = str.indexOf(separator, separatorAt+1)) != -1) {
                // Each entry holds the separator's index and the length of the segment before it.
                // "a\bb\ccc\dd\" gives {1,1} {4,2} {8,3} {11,2}.
                pathSegments[separatorCount][0] = separatorAt;
                pathSegments[separatorCount][1] = separatorAt -
                    ((separatorCount == 0) ? 0 : pathSegments[separatorCount-1][0] + 1);
                separatorCount++;
            }
            
            int lengthSegments = 0;
            int i;
            // check how many segments we can display
            for (i = 0; i < pathSegments.length; i++) {
                // Segments are taken alternately from the front and the back, and each adds its
                // separator. width - 4 reserves room for "..." plus a separator.
                if (i % 2 == 0) { // first in first out
                    lengthSegments += pathSegments[(i)/2][1] + 1; // and add separator 
                } else { // and last in last out
                    lengthSegments += pathSegments[pathSegments.length-1 - (i-1)/2][1] + 1; // and add separator
                }
                
                // if length not sufficient or all segments processed
                if (lengthSegments > width - 4) {
                    // Steps back to the last count that still fit. With the example above at width
                    // 10, totals run 2, 5, 8; 8 exceeds 6, so i ends at 1 and the result is
                    // "a\...\dd\".
                    i--;
                    break;
                }
            }
            
            // Even the first segment is too long, so only the ellipsis and a separator remain.
            if (i < 0) {
                return ELLIPSIS + separator;
            } else if (i == pathSegments.length) { // nothing to abbreviate
                // Every segment fit within width - 4.
                return str;
            } else {
                // Keeps front segments up to index i / 2 and back segments after index length - 2
                // - (i - 1) / 2. When i is 0, only the first segment is kept.
                return str.substring(0, pathSegments[i / 2][0] + 1) +
                    ELLIPSIS +
                    separator +
                    ((i == 0) ? "" : str.substring(pathSegments[pathSegments.length - 2 - (i-1) / 2][0] + 1));
            }
        }
    }
    
    /**
     * Returns true if the Java version currently loaded is greater than or equal to 1.4 .
     * @return The if the Java version is at 1.4 or later.
     */
    public static boolean isJava14OrLater() {
        // Plain string comparison of the version property; "1.3.1" is less and "1.4.2" is greater.
        return System.getProperty("java.version").compareTo("1.4") >= 0;
    }
    
    /**
     * Returns a rectangle defining the default size of new windows. The default size
     * is determined using the screen bounds.
     * @return A Rectangle the of default size.
     */
    public static Rectangle getDefaultWindowBounds() {
        // Gives a rectangle inset by a sixth on each side; a 1200x900 screen gives (200, 150, 800,
        // 600).
        int sx = screenSize.width  / 6;
        int sy = screenSize.height  / 6;

        return new Rectangle(sx, sy, sx*4, sy*4);
    }
    
    /**
     * Maximizes the given frame.
     * @param frame The frame to be maximized.
     */
    public static void maximizeFrame(Frame frame) {
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    /**
     * Positions the given frame relative to the top-left corner of the screen while 
     * making sure that the frame is positioned fully on top of the screen.
     * @param frame The frame to be resized.
     */
    public static void fitFrameOnScreen(Frame frame) {
        if (frame != null) {
            // retrieve frame bounds
            Rectangle bounds = frame.getBounds();

            // A frame at -4 on either axis is handled like a maximized one.
            if  ((frame.getExtendedState() == Frame.MAXIMIZED_BOTH) ||
                 bounds.x == -4 ||
                 bounds.y == -4) {
                // Normal bounds are set before maximizing, so restoring the frame returns to the
                // default window bounds.
                frame.setBounds(getDefaultWindowBounds());
                frame.setExtendedState(Frame.MAXIMIZED_BOTH);
            } else {
                // Shifts the frame by 22 and 29 pixels from the given frame's position.
                bounds.x += FRAME_LEFT_INSET; // translate frame
                bounds.y += FRAME_TOP_INSET; // translate frame
    
                // make sure, that entire frame stays on screen
                if (bounds.y + bounds.height > screenSize.height || bounds.y < 0) {
                    // A vertical overflow moves only y to the top.
                    bounds.y = 0;
                }
                // make sure, that entire frame stays on screen
                if (bounds.x + bounds.width > screenSize.width || bounds.x < 0) {
                    // A horizontal overflow resets both coordinates to the top-left corner.
                    bounds.x = 0;
                    bounds.y = 0;
                }
    
                // set new frame bounds
                frame.setBounds(bounds);
            }            
        }
    }

    /**
     * <p> Load an image handle. </p>
     */
    public static ImageHandle loadImageHandle(String name) {
        return ImageResources.loadMfImage(name);
    }


}
