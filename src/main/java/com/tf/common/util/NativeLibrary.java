package com.tf.common.util;

import com.tf.common.debug.Debug;
import com.tf.common.manager.SystemEnv;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Platform Independent loader for NativeLibrary.
 *
 */
public class NativeLibrary {
    /**
     * MacOS 
     */
    public static final int MAC_OS    = 0x01;
    /**
     * Unix
     */
    public static final int UNIX    = 0x0100;
    /**
     * Windows
     */
    public static final int WINDOWS = 0x010000;
    /**
     * All
     */
    public static final int ALL = MAC_OS | UNIX | WINDOWS;

    /**
     * Records names only after a successful load, keyed by the name as passed, so "foo" and
     * "foo.dll" are tracked separately.
     */
    private static final Set              loadedLibraries   = Collections.synchronizedSet( new HashSet() );
    /**
     * Read once at class load; it may be null, in which case only System.loadLibrary is tried.
     */
    private static final String           packageDirectory  = SystemEnv.getCurrent().getPackageDirectory();

    /**
     * Load (or skip) Native Library.
     * 
     * This method will try to load the native library from $PACKAGE_DIRECTORY.
     * If that fails, it will try to load the same base name
     * using <code>System.loadLibrary(<i>librarysBaseName</i>)</code>.
     * 
     * The base name is extended to <code>.dll</code>, <code>.so</code>
     * or <code>.jnilib</code> depending on the platform.
     * 
     * @param cls - host class, class that try load native library.
     * @param subpathOrLibBaseName - concrete library name, or <code>null</code> - library name as the same as host class.  
     * @param allowedPlatforms - allowed <b>to load</b> platform.
     * @return is load done? <code>true</code> - if library succesfuly loads or the platform is not allowed, <code>false</code> - if system can't load native lib. 
     */
    public static final boolean loadOrSkipLibrary( Class cls, String subpathOrLibBaseName, final int allowedPlatforms ) {
        // A null name uses the simple class name, so com.x.Foo gives "Foo".
        String libraryName = subpathOrLibBaseName != null ? subpathOrLibBaseName : getSimpleClassName( cls );
        return loadOrSkipLibrary( libraryName, allowedPlatforms );
    }

    /**
     * Load (or skip) Native Library.
     * 
     * This method will try to load the native library from $PACKAGE_DIRECTORY.
     * If that fails, it will try to load the same base name
     * using <code>System.loadLibrary(<i>librarysBaseName</i>)</code>.
     * 
     * The simple name of the host class is used as base name, extended to <code>.dll</code>, <code>.so</code>
     * or <code>.jnilib</code> depending on the platform.
     * 
     * @param cls - host class, class that try load native library.
     * @param allowedPlatforms - allowed <b>to load</b> platform.
     * @return is load done? <code>true</code> - if library succesfuly loads or the platform is not allowed, <code>false</code> - if system can't load native lib. 
     */
    public static final boolean loadOrSkipLibrary( Class cls, final int allowedPlatforms ) {
        String libraryName = getSimpleClassName( cls );
        return loadOrSkipLibrary( libraryName, allowedPlatforms );
    }

    /**
     * Load (or skip) Native Library.
     * 
     * This method will try to load the native library from $PACKAGE_DIRECTORY.
     * If that fails, it will try to load the same base name
     * using <code>System.loadLibrary(<i>librarysBaseName</i>)</code>.
     * 
     * The library name is extended to <code>.dll</code>, <code>.so</code>
     * or <code>.jnilib</code> depending on the platform.
     * 
     * @param libraryName - concerete library name.
     * @param allowedPlatforms - allowed <b>to load</b> platform.
     * @return is load done? <code>true</code> - if library succesfuly loads or the platform is not allowed, <code>false</code> - if system can't load native lib. 
     */
    public static final boolean loadOrSkipLibrary( String libraryName, final int allowedPlatforms ) {
        // Checked before the platform filter, so an already loaded library returns true on any
        // platform.
        if( loadedLibraries.contains( libraryName ) ) {
            // library already loaded
            return true;
        }

        String path = packageDirectory;
        final String resourceName;
        // Windows, Mac and Linux are tested in that order, and the first match picks the suffix;
        // "codec" becomes "codec.dll". Any other combination returns true without loading, so
        // callers cannot tell a skip from a load.
        if( isWindowsLibraryFlag( allowedPlatforms ) && PlatformUtil.isWindows() ) {
            resourceName = libraryName.endsWith(".dll") ? libraryName : libraryName + ".dll";
        } else if( isMacLibraryFlag( allowedPlatforms ) && PlatformUtil.isMac() ) {
            resourceName = libraryName.endsWith(".jnilib") ? libraryName : libraryName + ".jnilib";
        } else if( isUnixLibraryFlag( allowedPlatforms ) && PlatformUtil.isLinux() ) {
            resourceName = libraryName.endsWith(".so") ? libraryName : libraryName + ".so";
        } else {
            // Not allowed platform.
            return true;
        }

        if( packageDirectory != null ) {
            final String libraryPath = resolvePath( packageDirectory, resourceName );
            try {
                // Any Throwable from the absolute path, such as UnsatisfiedLinkError, falls
                // through to System.loadLibrary.
                System.load( libraryPath );
                loadedLibraries.add( libraryName );
                return true;
            } catch( Throwable exc ) {
                Debug.logMessage( "[DEBUG] NativeLibrary.loadOrSkipLibrary(" + libraryName + ") #0 System.load(" + libraryPath + ")" + exc.getClass().getName() );
            }
        } else {
            Debug.logMessage( "[DEBUG] NativeLibrary.loadOrSkipLibrary(" + libraryName + ") PACKAGE_DIR is " + packageDirectory );
        }

        // oh, try by system loader
        try {
            // Receives libraryName as given, not resourceName with its added suffix.
            System.loadLibrary( libraryName );
            loadedLibraries.add( libraryName );
            return true;
        } catch( Throwable exc ) {
            Debug.logMessage( "[DEBUG] NativeLibrary.loadOrSkipLibrary(" + libraryName + ") #1 System.loadLibrary(" + libraryName + ") " + exc.getClass().getName() );
            // False only when both attempts fail. The name is not recorded, so a later call tries
            // again.
            return false;
        }
    }

    /**
     * resolve path for loading native library.
     */
    public static final String resolvePath( String path, String resourceName ) {
        // A separator is added only when missing; "/opt/pkg" with "a.so" gives "/opt/pkg/a.so".
        String s =  path + (!path.endsWith(File.separator) ? File.separator : "") + resourceName; 
        return new File( s ).getAbsolutePath();
    }

    private static final boolean isMacLibraryFlag( final int allowedPlatforms ) {
        // Each platform owns one byte of the flags, and the byte must equal its constant exactly.
        // ALL is 0x010101, which passes all three checks.
        return (allowedPlatforms & 0xFF) == MAC_OS;
    }

    private static final boolean isUnixLibraryFlag( final int allowedPlatforms ) {
        return (allowedPlatforms & 0xFF00) == UNIX;
    }

    private static final boolean isWindowsLibraryFlag( final int allowedPlatforms ) {
        return (allowedPlatforms & 0xFF0000) == WINDOWS;
    }

    /**
     * Convert current relative class name to path. 
     */
    private static final String buildResourcePath( Class cls, String resourceName ) {
        // com.x.Foo with "a.so" gives "com/x/a.so". A class in the default package gives "/a.so".
        String className = cls.getName();
        className = className.replace( '.', '/' );

        String loadPath = "";
        int lastSeparator = className.lastIndexOf( "/" );
        if( lastSeparator > 0 ) {
            loadPath = className.substring( 0, lastSeparator );
        }
        loadPath = loadPath + "/" + resourceName;
        return loadPath; 
    }

    /**
     * Returns the class name without its package.
     */
    private static final String getSimpleClassName( Class cls ) {
        String className = cls.getName();
        // Names with a leading or trailing dot are rejected with IllegalArgumentException.
        if( className.startsWith( "." ) || className.endsWith(".") ) {
            throw new IllegalArgumentException("wrong class name");
        }

        // find last package delimiter
        int lastSeparator = className.lastIndexOf( "." );
        // A class in the default package keeps its whole name.
        if( lastSeparator > 0 ) {
            className = className.substring( lastSeparator + 1 );
        }
        return className;
    }


}
