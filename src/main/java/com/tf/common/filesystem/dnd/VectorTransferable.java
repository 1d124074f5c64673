/*
 * Wraps a Vector so it can be handed over by drag and drop or the clipboard under a single custom
 * flavor whose representation class is Vector.
 */
package com.tf.common.filesystem.dnd;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

/**
 * Transferable that carries a Vector for drag and drop.
 */
public final class VectorTransferable implements Transferable, ClipboardOwner {
    public static DataFlavor vectorFlavor;
    
    static {
        try {
            // Created once and shared by all instances; "URLVector" is the human-readable flavor
            // name.
            vectorFlavor = new DataFlavor(Class.forName("java.util.Vector"), "URLVector");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private DataFlavor flavors[] = {vectorFlavor};

    private Vector files;

    public VectorTransferable(Vector myFiles) {
        super();
        files = myFiles;
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(vectorFlavor);
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (flavor.equals(vectorFlavor)) {
            // Returns the same Vector given to the constructor, not a copy, so later changes made
            // by the caller show through.
            return files;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Nothing is held that needs releasing when ownership is lost.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {}
}
