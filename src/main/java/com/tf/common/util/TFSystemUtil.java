/*
 * Opens URLs, files and mail attachments with whatever the host platform offers, and sets a few
 * desktop options. open2 sorts its input into a drive-letter path, a URL or a plain file, then
 * sends it to openUrl or to a per-OS launcher. openUrl passes the URL to an applet context, a
 * Windows shell call or the Mac open command; on Unix it uses either a fixed browser or
 * openUrlWithCommands. sendMail tries a native Windows library, then OS-specific mail clients, and
 * can fall back to a mailto: URL through openUrlWithCommands. browserCommands is filled once at
 * class load by probing for programs with which, and every later openUrlWithCommands call reads
 * it.
 */
package com.tf.common.util;

import com.tf.common.debug.Debug;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.PlatformManager;
import com.tf.common.manager.SystemEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides system utility functions.
 * 
 *
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class TFSystemUtil {
    public static final boolean open2(String url) throws MalformedURLException, IOException {
        if (Debug.debugEnabled) {
            Debug.logMessage("[TFSystemInfo].open(" +url+ ")");
        }
        // The drive-letter test runs before the general colon test, so on Windows a path like D:\x
        // is never parsed as a URL with scheme D.
        if (url.length() > 2 && url.charAt(1) == ':' && PlatformUtil.isWindows()) {
            return openWithWindowsShortcut(url);
        } else if (url.indexOf(':') != -1) {
            // A string with a colon that does not parse as a URL falls through to the File
            // handling below instead of failing.
            try {
                return openUrl(new URL(url));
            } catch (MalformedURLException ex) {
            }
        }

        File f = new File(url);
        if (f.exists()) {
            // Existing files on Windows are passed by canonical path, so the shortcut file holds
            // an absolute location.
            if (PlatformUtil.isWindows()) {
                return openWithWindowsShortcut(f.getCanonicalPath());
            }
            else {
                if (Debug.debugEnabled) {
                    Debug.logMessage("[TFSystemInfo].open() " +f.toURL());
                }

                // On a Mac desktop run the file is opened by path with the open command; when the
                // applet property is set it goes through openUrl as a file: URL instead.
                if (PlatformUtil.isMac() && !Boolean.getBoolean("java.version.applet")) {
                    return openWithMacOpen(f.getCanonicalPath());
                } else {
                    return openUrl(f.toURL());
                }
            }
        } else {
            if (Debug.debugEnabled) {
                Debug.logMessage("[TFSystemInfo].open() " +f+ " not exists");
            }
        }
        // Reached only when the input was neither launched as a URL nor found as a file.
        return false;
    }

    //----------------------------------------------------------------------------------
    // for applet
    //----------------------------------------------------------------------------------    
    private static final boolean openUrl(URL url) throws IOException {
        // For Applet case.
        if (Boolean.getBoolean("java.version.applet")) {
            // The applet branch is taken only when the platform manager is an AppletManager. Any
            // Throwable from showDocument is swallowed and true is still returned. If the property
            // is set but the manager is another type, control falls through to the desktop switch.
            PlatformManager anAManager = PlatformManager.getInstance();
            if (anAManager instanceof AppletManager) {
                try {
                    ((AppletManager)anAManager).findActiveApplet().getAppletContext().
                    		showDocument(url, "_blank");
            	} catch (Throwable ignored) {
                    if (Debug.debugEnabled) {
                        ignored.printStackTrace();
                    }
                }
                return true;
            }
        }

        // For Desktop case.
        switch (PlatformUtil.getOsType()) {
            // The OS type code from PlatformUtil picks the launcher; any code other than the three
            // handled returns false without trying anything.
            case 1: // Windows
                return openWithWindowsShell(url.toString());
            case 2: // Mac OS
                return openWithMacOpen(url.toString());
            case 3: // Unix
                //
                // for linux case, we launch a browser directly.
                //
                if (PlatformUtil.useDirectBrowserLaunch()) {
                    return openWithUnixBrowser(url.toString());
                } else {
                    // Otherwise the probed browserCommands are tried, and any IOException from
                    // them, including the no-command case, becomes false.
                    try {
                        openUrlWithCommands(url.toString());
                        return true;
                    } catch (IOException e) {
                        if (Debug.debugEnabled)
                            e.printStackTrace();
                        return false;
                    }
                        
                }
            default:
                return false;
        }
    }

    /**
     * Opens a mail composer with the given attachment via nslauncher.
     * @param compose the attachment to compose a mail with
     */
    private static boolean openWithNsLauncher(String compose) throws IOException {
        // The attachment is wrapped in single quotes inside double quotes within one argv element,
        // so a path with spaces stays one argument. The call blocks until the process exits and
        // succeeds only on exit code 0; an interrupt while waiting gives false.
        try {
            String cmdString = "attachment=\"'"+compose+"'\"";
            String[] cmdAarray = {"nslauncher",
    		            "-compose",
                        cmdString};
            if (Debug.debugEnabled) {
        	    Debug.logMessage("[TFSystemUtil].openWithNSlaucher(" +compose+ ") " +
                    "cmdString=nslauncher -compose attachment=\"'" +compose+ "'\"");
            }
            Process p = exec2(cmdAarray);
            return p.waitFor() == 0;
        } catch (InterruptedException ie) {
        }
        return false;
    }

    /**
     * Launch a browser on Linux
     */
    private static boolean openWithUnixBrowser(String url) throws IOException {
        // mailto: URLs go to a mail client and all others to a fixed browser. The process is
        // started but not awaited, so true means only that exec did not throw.
        if(url.startsWith("mailto:")){
    	    Runtime.getRuntime().exec(new String[] {"kmail", url});
        }else{
            Runtime.getRuntime().exec(new String[] {"firefox", url});
        }
        return true;
    }

    /**
     * Launch default application on MacOS.
     */
    private static boolean openWithMacOpen(String url) throws IOException {
        // Only Mac OS X gets the open command; other Mac versions log and return false. True is
        // returned once the process starts, without checking its exit code.
        if (PlatformUtil.isMacOsX()) {
            String[] cmdArray = {"open", url};
            Runtime.getRuntime().exec(cmdArray);
            return true;
        } else {
            if (Debug.debugEnabled) {
                Debug.logMessage("Unsupported Mac OS");
            }
        }
        
        return false;
    }

    // Thin wrapper over Runtime.exec with an argument array, used by openWithNsLauncher.
    private static Process exec2(String[] cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }


    /**
     * Launch default application on MS-Windows platform.
     */
    private static boolean openWithWindowsShortcut(String url) throws IOException {
        // Writes the target into a temporary Internet-shortcut file and lets FileProtocolHandler
        // open that file, so URLs and local paths both reach the program Windows associates with
        // them. deleteOnExit keeps the file until the JVM ends instead of removing it right after
        // the launch.
        File tmp = File.createTempFile("OpenInBrowser", ".url");
        tmp = tmp.getCanonicalFile();
        tmp.deleteOnExit();

        PrintWriter w = new PrintWriter(new FileWriter(tmp));
        w.println("[InternetShortcut]");
        w.println("URL=" + url);
        // The writer is closed before the launch so the shortcut's contents are on disk when the
        // handler reads them.
        w.close();

        // The command is one string, which Runtime.exec splits on white space into arguments.
        Process p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + tmp.getCanonicalPath());
        try {
            p.waitFor();
        } catch (InterruptedException ex) {
        }

        // Success is the handler's exit code, read after waiting for the process to finish.
        return p.exitValue() == 0;
    }

    /**
     * Launch default application on MS-Windows platform.
     */
    private static boolean openWithWindowsShell(String url) throws IOException {
        // Only the Win9x and NT families are handled. The URL is passed as its own argument to
        // FileProtocolHandler, and the process is not awaited.
        if (PlatformUtil.isWin9x() || PlatformUtil.isWinNt()) {
            String[] cmdArray = {"rundll32", "url.dll,FileProtocolHandler", url};
            Runtime.getRuntime().exec(cmdArray);
            return true;
        } else {
            if (Debug.debugEnabled) {
                Debug.logMessage("Unknown Windows OS");
            }
        }

        return false;
    }

    // Both overloads resolve the file to its canonical path and pass no bcc. This one also passes
    // no recipients, so where no native or client path handles the mail, sendMail returns false
    // instead of building a mailto: link.
    public static final boolean sendMailWithAttachment(File file) throws IOException {
        return sendMail(null, null, null, file.getCanonicalPath());
    }

    // With recipients given, the mailto: fallback at the end of sendMail can be reached when no
    // platform-specific client handles the mail.
    public static final boolean sendMailWithAttachment(String to, String cc, File file)
            throws IOException {
        return sendMail(to, cc, null, file.getCanonicalPath());
    }

    //----------------------------------------------------------------------------------
    // for mail
    //----------------------------------------------------------------------------------    
    private static boolean nativeLoaded = false;
    
    // Package directory resolved once at class load; sendMail looks for the native mail library
    // there first.
    private static final String workDir =
            SystemEnv.getCurrent().getPackageDirectory();
    
    // Platform branches run in order: native MAPISendMail on Windows, the Mail application on Mac
    // OS X, the nslauncher path on one Linux variant, then a client check on other Linux. The
    // first three return from their branch. Ordinary Linux falls through to the mailto: fallback
    // when neither client is found.
    private static final boolean sendMail(String recepients, String cc, String bcc,
            String attach) throws IOException {
        if (PlatformUtil.isWindows()) {
            // nativeLoaded caches a successful load so later calls skip both attempts; a failed
            // load is tried again on every call.
            if (!nativeLoaded) {
                if (workDir != null) {
                    // The library is loaded first from the package directory by absolute path,
                    // then by name through the JVM library path.
                    String libPath = NativeLibrary.resolvePath(workDir, "Win32MailMessage.dll");
                    try {
                        System.load(libPath);
                        if (Debug.debugEnabled) {
                            Debug.logMessage(libPath + " loaded!");
                        }
    
                        nativeLoaded = true;
                    } catch (Throwable ex) {
                        if (Debug.debugEnabled) {
                            Debug.logMessage(libPath + " load failed");
                        }
                    }
                }
                
                if (!nativeLoaded) {
                    try {
                        System.loadLibrary("Win32MailMessage");
                        if (Debug.debugEnabled) {
                            Debug.logMessage("Loaded Win32MailMessage.dll at Work Dir or System Dir");
                        }
                        
                        nativeLoaded = true;
                    } catch (Throwable ex) {
                        if (Debug.debugEnabled) {
                            Debug.logMessage("Load Win32MailMessage.dll with Work Dir or System Dir failed");
                        }
                    }
                }
            }        
            
            // If neither load succeeded, the native call throws UnsatisfiedLinkError, which
            // becomes false. Recipients are not passed to the native method.
            try {
                return MAPISendMail(cc, bcc, attach);
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        } else if (PlatformUtil.isMacOsX()) {
            // The attachment path is handed to the Mail application via open -a; true means only
            // that the process started.
            Runtime.getRuntime().exec(new String[] {"open", "-a", "/Applications/Mail.app", attach});
            return true;
        }

        else if (PlatformUtil.isHancomLinux()) {
            // The result is the nslauncher exit status; a failure is only logged.
            boolean result = openWithNsLauncher(attach); 
            if (Debug.debugEnabled) {
                if (!result) {
                    Debug.logMessage("[TFSystemUtil].open(,,,"+ attach+ ") failed " +
                        "attachment=" + attach);
                }
            }
            return result;
        }
        else if (PlatformUtil.isLinux()) {
            if (Debug.debugEnabled) {
                Debug.logMessage("[TFSystemInfo].open(,,," +attach+ ") not a hancom linux");
            }
            
            // which exits with 0 when the program is found on the PATH, so its exit code gates
            // each client in turn, kmail before thunderbird.
            Process p = Runtime.getRuntime().exec("which kmail");
            try {
                if (p.waitFor() == 0) {
                    if (Debug.debugEnabled) {
                        Debug.logMessage("[TFSystemInfo].open(,,,) open with kmail");
                    }
                    
                    String[] cmdArray = {"kmail",  "--attach" , attach};
                    Runtime.getRuntime().exec(cmdArray);
                    
                    if (Debug.debugEnabled) {
                        Debug.logMessage("[TFSystemInfo].open(,,,) return true");
                    }
                    
                    return true;
                }
            } catch (InterruptedException ie) {
            }
            
            p = Runtime.getRuntime().exec("which thunderbird");
            try {
                if (p.waitFor() == 0) {
                    if (Debug.debugEnabled) {
                        Debug.logMessage("[TFSystemInfo].open(,,,) open with thunderbird");
                    }
                    
                    Runtime.getRuntime().exec(new String[] {"thunderbird",
                        "-compose", "attachment='file://" +attach+ "'"});
                    
                    if (Debug.debugEnabled) {
                        Debug.logMessage("[TFSystemInfo].open(,,,) return true");
                    }
                    
                    return true;
                }
            } catch (InterruptedException ie) {
            }
        }

        // With no recipients there is nothing to address, so the mailto: fallback is skipped.
        if (recepients == null)
            return false;

        // otherwise, fallback to mailto:
        if (cc == null)
            cc = "";
        // Example: cc "a@x" with bcc "b@x" becomes "a@x&b@x". cc null with bcc "b@x" leaves cc
        // empty, and it then takes bcc, giving "b@x". Both null give an empty string.
        if (cc != null && !cc.equals(""))
            cc = cc + "&" + (bcc != null ? bcc : "");
        if (bcc == null)
            bcc = "";

        if (cc == null || cc.equals("")) {
            cc = bcc;
        }

        if (recepients == null)
            recepients = "";

        String url;
        // Example: recipients "r@x" with cc "a@x&b@x" give mailto:r@x?a@x&b@x; an empty cc leaves
        // the query part off.
        if (cc == null || cc.equals(""))
            url = "mailto:" + recepients + "";
        else
            url = "mailto:" + recepients + "?" + cc;

        // The URL goes through the probed browser commands, so an IOException there reaches the
        // caller.
        openUrlWithCommands(url);
        return true;
    }

    // Resolved from the library loaded in sendMail; it can be called only after one of those loads
    // has succeeded.
    private static native boolean MAPISendMail(String cc, String bcc, String attach);
    private static final String illegalChars;
    
    static {
        // illegalChars holds every control character from code 0 through 31 and is built once at
        // class load.
        final StringBuffer b = new StringBuffer();
        for (char c = 0; c < 32; c++)
            b.append(c);
        illegalChars = b.toString();
    }
    
    public static final String getIllegalFileNameChars() {
        // Windows adds its reserved punctuation; other systems add a wider set that also removes
        // dot and tilde. The result is used as a delimiter set, so order and duplicates do not
        // matter.
        return PlatformUtil.isWindows() ? illegalChars + "\\?|><:/*\"" : illegalChars + "<>:\"/\\|.~?*";
    }

    /**
     * @return true if the name holds no white space, and none of the characters that no file
     *         system allows, from its first character to its last
     */
    public static final boolean isSingleToken(String name) {
        // One token equal to the whole name appears only when none of the delimiters occurs. An
        // empty name gives zero tokens and returns false. Example: "a b" gives two tokens; " ab"
        // gives one token "ab", which differs from the name.
        StringTokenizer tokens = new StringTokenizer(name, " \t\n\r\f<>:\"/\\|?*");
        return tokens.countTokens() == 1 && tokens.nextToken().equals(name);
    }

    /**
     * 매개변수로 받은 스트링내의 캐릭터에서 불필요한 문자와 양쪽 화이트 캐릭터들을 제거한다.
     */
    public static final String stripIllegalChars(String fileName) {
        if (fileName == null)
            return null;
        // Every delimiter is dropped and the remaining runs are joined. Example: "my:file?.txt"
        // gives "myfile.txt" on Windows but "myfiletxt" elsewhere, since dot is a delimiter there.
        // trim then removes white space left at the ends.
        StringTokenizer strTokens = new StringTokenizer(fileName, getIllegalFileNameChars());
        StringBuffer returnValue = new StringBuffer();
        while (strTokens.hasMoreTokens()) {
            returnValue.append(strTokens.nextToken());
        }
        return returnValue.toString().trim();
    }

    // Used when the tfo.multiclicktime property is absent, not a valid integer, or negative.
    private static final Integer defaultClickTime = new Integer(600);

    public static final void applyDefaultMultiClickTime() {
        Integer n = Integer.getInteger("tfo.multiclicktime");

        if (n == null || n.intValue() < 0) {
            n = defaultClickTime;
        }
            
        setXrdbMultiClickTime(n.intValue());
    }
    
    // Only on Linux: writes a one-line X resource to a temp file and merges it with xrdb. It waits
    // for xrdb to finish so the file still exists while being read, and deletes the file only at
    // JVM exit. IO errors are printed, not rethrown.
    public static void setXrdbMultiClickTime(int value) {
        if (PlatformUtil.isLinux()) {
            try {
                File tmpFile = File.createTempFile("tfo", null);

                FileOutputStream fos = new FileOutputStream(tmpFile);
                // Example: value 600 writes *multiClickTime:, a tab, 600, then two newlines.
                fos.write(("*multiClickTime: \t" + value + "\n\n").getBytes());
                fos.flush();
                fos.close();

                Process p = Runtime.getRuntime().exec("xrdb -merge " + tmpFile.getAbsolutePath());
                try {
                    p.waitFor();
                } catch (InterruptedException ie) {
                }

                tmpFile.deleteOnExit();

                if (Debug.debugEnabled) {
                    Debug.logMessage("xrdb -merge " + tmpFile.getAbsolutePath());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    // Computed during class initialization, so the which probes run before the class is first
    // used. It is null when nothing was found, which openUrlWithCommands treats like an empty
    // array.
    public static String[] browserCommands = detectBrowserCommands();
    /**
     * 브라우저 커맨드 어레이를 detect한다.
     */
    private static String[] detectBrowserCommands() {
 
        // Each entry is a MessageFormat pattern whose {0} receives the URL. Windows gets one fixed
        // entry without probing. Mac and Unix entries are kept only when which finds the program,
        // in the order probed, and openUrlWithCommands tries them in that order.
        String[] result = null;

        // windows
        if (System.getProperty("os.name").startsWith("Windows")) {
            result = new String[] { "rundll32 url.dll,FileProtocolHandler {0}" };
        }
        // mac
        else if (System.getProperty("os.name").startsWith("Mac")) {
            Vector urls = new Vector();
            try {
                Process p = Runtime.getRuntime().exec("which open");
                if (p.waitFor() == 0) {
                    urls.add("open {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // An empty probe result becomes null rather than a zero-length array, on both the Mac
            // and Unix branches.
            if (urls.size() == 0)
                result = null;
            else
                result = (String[]) urls.toArray(new String[0]);
        }
        // unix
        else {
            Vector urls = new Vector();

            // try firefox
            try {
                Process p = Runtime.getRuntime().exec("which firefox");
                if (p.waitFor() == 0) {
                    urls.add("firefox {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try firebird
            try {
                Process p = Runtime.getRuntime().exec("which firebird");
                if (p.waitFor() == 0) {
                    urls.add("firebird {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try mozilla
            try {
                Process p = Runtime.getRuntime().exec("which mozilla");
                if (p.waitFor() == 0) {
                    urls.add("mozilla {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try opera
            try {
                Process p = Runtime.getRuntime().exec("which opera");
                if (p.waitFor() == 0) {
                    urls.add("opera {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try galeon
            try {
                Process p = Runtime.getRuntime().exec("which galeon");
                if (p.waitFor() == 0) {
                    urls.add("galeon {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try konqueror
            try {
                Process p = Runtime.getRuntime().exec("which konqueror");
                if (p.waitFor() == 0) {
                    urls.add("konqueror {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try netscape
            try {
                Process p = Runtime.getRuntime().exec("which netscape");
                if (p.waitFor() == 0) {
                    urls.add("netscape {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            // try lynx (in xterm)
            try {
                Process xterm = Runtime.getRuntime().exec("which xterm");
                // The terminal entry needs both programs; the second which runs only if the first
                // succeeds, by short-circuit.
                if (xterm.waitFor() == 0 && Runtime.getRuntime().exec("which lynx").waitFor() == 0) {
                    urls.add("xterm -e lynx {0}");
                }
            } catch (IOException e) {
            } catch (InterruptedException e) {
            }

            if (urls.size() == 0)
                result = null;
            else
                result = (String[]) urls.toArray(new String[0]);
        }

        return result;
    }

    /**
     * 가능한 브라우저 커맨드들로 리터럴 스트링으로 받은 url을 연다.
     */
    private static void openUrlWithCommands(String url) throws IOException {

        // With no commands, non-Mac hosts fail at once. On a Mac the URL is opened by reflection,
        // first through NSWorkspace and then through MRJFileUtils, and an IOException is thrown
        // only if both fail.
        if (browserCommands == null || browserCommands.length == 0) {
            //
            // macos workaround
            //
            if (!System.getProperty("os.name").startsWith("Mac")) {
                throw new IOException("no command");
            }
            
            boolean ok = false;
            try {
                ClassLoader ixSessionClassLoader = null;

                //
                // Perform a more thorough check that we will be executing against 
                // a Cocoa based JVM
                //
                File nsWorkspaceClassFile =
                        new File("/System/Library/Java/com/apple/cocoa/application/NSWorkspace.class");
                // When the class file exists on disk it is loaded through a class loader rooted at
                // /System/Library/Java; otherwise the default class path is tried.
                if (nsWorkspaceClassFile.exists())
                {
                    URL codeBase = new File("/System/Library/Java").toURL();
            
                    URLClassLoader ixURLClassLoader = new URLClassLoader(new URL[] { codeBase });
                    ixSessionClassLoader = ixURLClassLoader;
                }

                Class cArg[] = null;
                Object oArg[] = null;

                Class nsWorkspace;
                if (ixSessionClassLoader != null)
                {
                    nsWorkspace = Class.forName("com.apple.cocoa.application.NSWorkspace",
                            true, ixSessionClassLoader);
                } else
                {
                    nsWorkspace = Class.forName("com.apple.cocoa.application.NSWorkspace");
                }

                // cArg and oArg are null here, which reflection treats as an empty parameter list,
                // so the no-argument static sharedWorkspace is found and called.
                Method sharedWorkspace = nsWorkspace.getMethod("sharedWorkspace", cArg);

                Object workspace = sharedWorkspace.invoke(null, oArg);

                cArg = new Class[] { Class.forName("java.net.URL") };
                Method openURL = nsWorkspace.getMethod("openURL", cArg);

                oArg = new Object[] { new URL(url) };

                // Any exception along this chain, including a missing class, leaves ok false and
                // moves on to the second attempt.
                ok = ((Boolean)openURL.invoke(workspace, oArg)).booleanValue();
            } catch (Exception e) {
            }
            
            if (!ok) {
                try {
                    // The second attempt's failure is the one reported, as an IOException naming
                    // the URL.
                    Class fileUtils = Class.forName("com.apple.mrj.MRJFileUtils");

                    Class[] params = new Class[] { Class.forName("java.lang.String") };
                    Method openURL = fileUtils.getMethod("openURL", params);

                    openURL.invoke(null, new Object[] {url});
                } catch (Exception e) {
                    if (Debug.debugEnabled) {
                        e.printStackTrace();
                    }
                    throw new IOException(url+ " failed");
                }
            }
            
            return;
        }

        // Building a URL here only checks the syntax, so a malformed string throws
        // MalformedURLException before any command runs.
        URL myurl = new URL(url);

        // Characters outside the kept set are percent-encoded as UTF-8 bytes. Example: a space
        // becomes %20 and é becomes %c3%a9, with lowercase hex. % is kept, so existing escapes
        // pass through unchanged.
        StringBuffer sb = new StringBuffer(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || 
                (c >= '0' && c <= '9') || c == '.' || c == ':' ||
                c == '&' || c == '@'  || c == '/' || c == '?' ||
                c == '%' || c == '+'  || c == '=' || c == '#'
                ||  c == '-'  ||c == '\\'
                ) {
                sb.append(c);
            } else {
                // A high surrogate with a following char takes both, so the pair is encoded as one
                // four-byte UTF-8 sequence; i then moves past the low surrogate.
                int end = (Character.isHighSurrogate(c) && i + 1 < url.length()) ? i + 2 : i + 1;
                byte[] bytes = url.substring(i, end).getBytes("UTF-8");
                i = end - 1;
                for (int k = 0; k < bytes.length; k++) {
                    char x =(char) (bytes[k] & 0xFF);
                    // Bytes below 0x10 get a leading zero so each escape has two hex digits; a tab
                    // becomes %09.
                    if (x < 0x10) {
                        sb.append("%0" + Integer.toHexString(x));
                    } else {
                        sb.append("%" + Integer.toHexString(x));
                    }
                }
            }
        }

        Object[] cmd = new Object[] {sb.toString()};

        boolean exitStatusOk = false;
        try {
            for (int i = 0; i < browserCommands.length && !exitStatusOk; i++) {
                try {
                    // The formatted command is one string split on white space. Because spaces in
                    // the URL were escaped above, the URL stays a single argument.
                    String formatted = MessageFormat.format(browserCommands[i], cmd);
                    Process p = Runtime.getRuntime().exec(formatted);

                    // Gracefully wait
                    {
                        // Two one-second sleeps give the launched program time to exit or keep
                        // running before its status is read; interrupts are ignored, which can
                        // shorten the wait.
                        for (int j = 0; j < 2; j++) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }

                    // If p.exitValue throws IllegalThreadStateException, the process is not yet exited.

                    // Warning: The following line may throw IllegalThreadStateException.
                    int r = p.exitValue();

                    // A zero exit stops the loop; a non-zero exit, or an IOException from exec,
                    // moves on to the next command.
                    if (r == 0)
                        exitStatusOk = true;
                } catch (IOException ioe) {
                    if (Debug.debugEnabled) {
                        ioe.printStackTrace();
                    }
                }
            }

            // Reached only when every command either failed to start or exited non-zero.
            if (!exitStatusOk) {
                IOException ie = new IOException("command failed");
                throw ie;
            }
        } catch (IllegalThreadStateException ex) {
            // a command still running is taken as launched
        }
    }   
}
