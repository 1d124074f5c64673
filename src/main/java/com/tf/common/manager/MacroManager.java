package com.tf.common.manager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import com.tf.common.debug.Debug;
import com.tf.common.util.ResourceLoader;

/**
 * MacroManager expands "@@key@@" macros using the macro resource bundle.
 */

public class MacroManager {
    /**
     * Created by the static block. getInstance creates a new one only if this field was set to
     * null.
     */
    protected static MacroManager instance = null;
    static {
        instance = new MacroManager();
    }

    /** get Macro instance */
    public static MacroManager getInstance() {
        if(instance == null)
            instance = new MacroManager();
        return instance;
    }

    /** macro properties */
    private static ResourceLoader bundle;

    /** 
     ** constructor
     *
     */
    public MacroManager() {
        String resource = "com.tf.common.manager.resources.tfomacro";
        ResourceLoader actBundle;
        // The bundle is looked up through the class loader that loaded this class.
        ClassLoader parentCL = getClass().getClassLoader();
        
        System.out.println("###############################################");
        System.out.println("MacroManager CL = [" + getClass().getClassLoader() + "]");
        System.out.println("Parent CL       = [" + parentCL + "]");
        System.out.println("###############################################");
                
        actBundle = ResourceLoader.getLoader(resource, Locale.getDefault(),parentCL);
        // bundle is static, so every new MacroManager replaces the bundle used by the static
        // expandMacros.
        bundle = actBundle;
    }

    /**
     * transfer "@@key@@" pattern to corresponding value.
     * If no value is defined for the key, the "@@key@@" text is kept as is.
     * Strings starting with '!' are returned unchanged.
     * @param value
     * @return string value
     */
    public static String expandMacros(String value) {
        if (value == null) {
            return null;
        }

        // A value starting with '!' is returned as is, even if it contains "@@".
        if (value.length() == 0 || value.charAt(0) == '!') {
            // ! and 0 length case
            return value;
        }

        int begKey, endKey;
        int pos = 0;

        if (value.indexOf("@@") < 0) {
            return value;
        }

        StringBuffer expandValue = new StringBuffer();

        // to find pattern "@@key@@"
        while (true) {
            // Example: "a@@X@@b" with X mapped to "1" gives "a1b". "a@@X" has no closing marker
            // and is kept as text. "@@@@" looks up the empty key.
            if ((begKey = value.indexOf("@@", pos)) >= pos) {
                // find starting pattern; copy the text before it
                expandValue.append(value.substring(pos, begKey));
                // The closing marker is searched after the opening one, so a key never contains
                // "@@".
                if ((endKey = value.indexOf("@@", begKey+2)) >= begKey+2) {

                    // find closing pattern
                    String macroKey = value.substring(begKey+2, endKey);

                    // key에 해당하는 스트링을 붙임. 없는 key에 대해서는 그대로 붙임.
                    try {
                        // A missing key and a NullPointerException are handled alike: the
                        // "@@key@@" text is copied unchanged.
                        String macroValues = bundle.getString(macroKey);
                        expandValue.append(macroValues);

                    } catch (MissingResourceException re) {

                        if (Debug.debugEnabled) {
                            Debug.logMessageTo("[Macro]", macroKey+": cannot find macro key.");
                        }
                        expandValue.append(value.substring(begKey, endKey+2));

                    } catch (NullPointerException ne) {
                        if (Debug.debugEnabled) {
                            Debug.logMessageTo("[Macro]", macroKey+": cannot find macro key.");
                        }
                        expandValue.append(value.substring(begKey, endKey+2));
                    }
                    // set the starting pos to next char of closing pattern
                    pos = endKey+2;
                    // Scanning resumes after the closing marker, so an inserted value is never
                    // expanded again.
                    continue;
                }
                // can't find closing pattern
                expandValue.append(value.substring(begKey, value.length()));
            } else {
                // no more starting pattern
                expandValue.append(value.substring(pos, value.length()));
            }
            break;
        }

        return expandValue.toString();
    }

    private void loadProperties(Properties props, InputStream ins) throws IOException {
        loadProperties(props, ins, "UTF-8");
    }

    //+++ Loads a plain properties file with Unicode values
    //  - This method reads plain properties file from an input stream.
    //  - This method is a clone of the same method in java.util.Properties,
    //    except for the encoding part.

    private void loadProperties(Properties props, InputStream ins, String enc) throws IOException {

        /* Read the whole lines into a list just as loadConvert does. */
        BufferedReader in = new BufferedReader(new InputStreamReader(ins, enc));

        while (true) {

            // Get next line
            String line = in.readLine();
            if (line == null){

                /* End of file. Stop reading */
                return;
            }

            // Skip null lines and lines started with "!" or "#"
            if (line.length() == 0) continue;
            // Only the first character marks a comment, so an indented "#" line is read as a key.
            char firstChar = line.charAt(0);
            if (firstChar == '#' || firstChar == '!') continue;

            // Connect the following line if a line leads with
            // a trailing backslash.
            while (hasOddTrailingBackslashes(line)) {

                // Read next line
                String nextline = in.readLine();

                // Handle EOF very carefully even though there will be
                // no more lines...
                if (nextline == null) nextline = new String("");

                /* Drop the trailing backslash */
                String loppedLine = line.substring(0, line.length() - 1);

                // Remove whitespace characters from the front of the next line.
                int startIndex = 0;
                for (int i = 0; i < nextline.length() && " \t\r\n\f".indexOf(
                        nextline.charAt(i)) != -1; i++)
                    startIndex = i + 1;

                /** Advance beyond whitespace on the new line */
                nextline = nextline.substring(startIndex, nextline.length());

                // Example: "a=1\" followed by "   2" joins to "a=12". An even run such as "\\" is
                // an escaped backslash and does not continue the line.
                line = new String(loppedLine + nextline);
            }

            int len = line.length();

            // Find start of key
            int keyStart;
            for (keyStart = 0; keyStart < len; keyStart++)
                if (" \t\r\n\f".indexOf(line.charAt(keyStart)) == -1) break;

            // Find separation between key and value
            // To avoid truncation of ":" as a data in key,
            // only "\\", "=", ":", "\t", " ", "\r", "\n", "\f" are recognized as separators.
            int separatorIndex;
            for (separatorIndex = keyStart; separatorIndex < len; separatorIndex++) {
                char currentChar = line.charAt(separatorIndex);
                // A backslash skips the next character, so an escaped "=", ":" or space stays in
                // the key. Escapes are not decoded, so keys and values keep their backslashes.
                if (currentChar == '\\') separatorIndex++;
                else if ("=: \t\r\n\f".indexOf(currentChar) != -1) break;
            }

            // Skip over whitespace after key if any
            int valueIndex;
            // After the separator, whitespace, at most one '=' or ':' and more whitespace are
            // skipped. So "key = : v" gives the value ": v", and a key with no separator gets "".
            for (valueIndex = separatorIndex + 1; valueIndex < len; valueIndex++)
                if (" \t\r\n\f".indexOf(line.charAt(valueIndex)) == -1) break;

            // Skip over one non whitespace key value separators if any
            if (valueIndex < len)
                if ("=:".indexOf(line.charAt(valueIndex)) != -1) valueIndex++;

            // Skip over white space after other separators if any
            while (valueIndex < len) {
                if (" \t\r\n\f".indexOf(line.charAt(valueIndex)) == -1) break;
                valueIndex++;
            }

            // Create new property.
            props.setProperty(line.substring(keyStart, separatorIndex),
                            separatorIndex < len ? line.substring(valueIndex, len)
                                                 : "");
        }
    }

    // Checks whether we need to read next line if the end of this line has odd number of
    // backslashes.

    private boolean hasOddTrailingBackslashes(String line) {
        // Counts the run of backslashes at the line end. Three backslashes is odd and continues
        // the line.
        int index = line.length() - 1;
        int backslashCount = 0;
        while (index >= 0 && line.charAt(index--) == '\\') backslashCount++;
        return backslashCount % 2 == 1;
    }

}
