package com.tf.common.awt;

import com.tf.common.util.PlatformUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A class for clipboard monitoring.<br>
 * Clipboard methods which may be missing in older runtimes are reached by reflection.
 */
public class ClipboardMonitor implements InvocationHandler {

    // current clipboard
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    // for data monitoring
    Method isFlavorAvailableMethod;
    Method getFlavorsMethod;
    DataFlavor[] currentFlavors;

    // DataFlavors to be monitored
    DataFlavor[] requestedFlavors;

    // image/x-pict flavor, stays null if it cannot be created
    static DataFlavor imageFlavorPict;

    static {
        try {
            imageFlavorPict = new DataFlavor("image/x-pict");
        } catch (Exception e) {
        }
    }

    // cached classes for reflection
    static Class dataFlavorClass;
    static Class clipboardClass;

    /**
     * If isDataFlavorAvailable is missing, isFlavorAvailableMethod stays null and no listener is
     * registered. isRequestedFlavorAvailable then reads the clipboard contents instead. A failed
     * class load surfaces as NoClassDefFoundError, which this catch does not take.
     */
    ClipboardMonitor() {

        try {

            // Classes are cached in static fields, so later instances skip the lookup.
            clipboardClass = clipboardClass == null ? ClipboardMonitor.loadClass("java.awt.datatransfer.Clipboard")
                    : clipboardClass;
            dataFlavorClass = dataFlavorClass == null ? ClipboardMonitor.loadClass("java.awt.datatransfer.DataFlavor")
                    : dataFlavorClass;
            isFlavorAvailableMethod = clipboardClass.getDeclaredMethod("isDataFlavorAvailable",
                    new Class[] { dataFlavorClass });

            registerFlavorListener();
            // Fills currentFlavors once, because the listener only fires on later changes.
            invoke(null, null, null); // initialize current flavors
        } catch (NoSuchMethodException e) {
            // isDataFlavorAvailable is missing; flavors are not monitored
        }
    }

    /**
     * Registers this handler as a FlavorListener of the clipboard through a dynamic proxy.
     */
    private void registerFlavorListener() {
        // Every failure is swallowed. getFlavorsMethod is set before the listener is added, so the
        // constructor can still fill the cache if registration fails. If getAvailableDataFlavors
        // is missing, currentFlavors stays null and monitored checks report false.
        try {
            clipboardClass = clipboardClass == null ? ClipboardMonitor.loadClass("java.awt.datatransfer.Clipboard")
                    : clipboardClass;
            getFlavorsMethod = clipboardClass.getDeclaredMethod("getAvailableDataFlavors", null);
            Class listenerClass = Class.forName("java.awt.datatransfer.FlavorListener");
            // The proxy routes every call on the listener interface to invoke below.
            Object dynamicProxy = Proxy.newProxyInstance(ClipboardMonitor.class.getClassLoader(),
                    new Class[] { listenerClass }, this);
            Method addFlavorListenerMethod = (clipboardClass = clipboardClass == null ? ClipboardMonitor
                    .loadClass("java.awt.datatransfer.Clipboard") : clipboardClass).getDeclaredMethod(
                    "addFlavorListener", new Class[] { listenerClass });
            addFlavorListenerMethod.invoke(clipboard, new Object[] { dynamicProxy });
        } catch (Exception e) {
        }
    }

    /**
     * Called through the FlavorListener proxy; refreshes the current flavors of the clipboard.
     */
    public Object invoke(Object proxy, Method method, Object[] args) {
        // hashCode, equals and toString answer as an object does, so that the clipboard can keep
        // the proxy in its set of listeners.
        if (method != null && method.getDeclaringClass() == Object.class) {
            if (method.getName().equals("equals")) {
                return Boolean.valueOf(proxy == args[0]);
            }
            if (method.getName().equals("hashCode")) {
                return Integer.valueOf(System.identityHashCode(proxy));
            }
            return "ClipboardMonitor listener";
        }

        try {
            // Proxy, method and args are ignored: any call refreshes the whole flavor array. The
            // lock pairs with the reads in isRequestedFlavorAvailable.
            if (getFlavorsMethod != null) {
                synchronized (this) {
                    currentFlavors = (DataFlavor[]) getFlavorsMethod.invoke(clipboard, null);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * sets requested flavors
     * 
     * @param flavors
     *            the flavors to be requested
     */
    public void setRequestedFlavors(DataFlavor[] flavors) {
        this.requestedFlavors = flavors;
    }

    /**
     * returns whether one of requested flavors exists on the clipboard or not
     * 
     * @return true if one of requested flavors exists on the clipboard, false otherwise
     */
    public boolean isRequestedFlavorAvailable() {
        try {
            // Null or empty requested flavors, and any exception, give false.
            if (requestedFlavors != null) {
                int l = requestedFlavors.length;
                if (isFlavorAvailableMethod != null) {
                    for (int i = 0; i < l; i++) {
                        // Compares against the cached flavors, not the live clipboard. The answer
                        // is only as fresh as the last listener call or setContents.
                        if (currentFlavors != null) {
                            synchronized (this) {
                                int cl = currentFlavors.length;
                                for (int j = 0; j < cl; j++) {
                                    if (currentFlavors[j].equals(requestedFlavors[i])) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Transferable contents = getContents(null);
                    if (contents == null) {
                        return false;
                    }
                    for (int i = 0; i < l; i++) {
                        if (contents.isDataFlavorSupported(requestedFlavors[i])) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }

    /**
     * Returns the platform name for this Clipboard.
     * 
     * @return the platform name for this Clipboard
     */
    public String getClipboardName() {
        return clipboard.getName();
    }

    /**
     * Returns a transferable object representing the current contents of this Clipboard.
     * On Mac the contents are wrapped so that PICT data can be read as an image.
     * 
     * @param requestor
     *            The object requesting the contents
     * 
     * @return a transferable object representing the clipboard contents, or null if none
     */
    public Transferable getContents(Object requestor) {

        if (!PlatformUtil.isMac()) {
            return clipboard.getContents(requestor);
        }
        // The wrapper is created even when the clipboard is empty, so on Mac this never returns
        // null.
        return new ImageTransferable(this, clipboard.getContents(requestor));
    }

    /**
     * lets the owner set the Clipboard contents to the specified transferable object and register the specified clipboard
     * owner as the owner of the new contents.
     * 
     * @param contents
     *            The new contents
     * @param owner
     *            The new clipboard owner
     */
    public void setContents(Transferable contents, ClipboardOwner owner) {
        if (contents != null) {
            // Updates the cache at once rather than waiting for the listener. Null contents leave
            // both the cache and the clipboard untouched.
            currentFlavors = contents.getTransferDataFlavors();
            clipboard.setContents(contents, owner);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, which the catch (Exception) blocks
     * in this class do not handle.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
