package com.tf.example;

import com.tf.common.dlgs.DialogFacade;
import com.tf.common.dlgs.DocumentPropertiesDialog;
import com.tf.common.net.UrlStreamHandlerFactory;
import com.tf.common.swing.TFUIManager;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * A short caller of the library: it does what an editor does at its start, reads the file
 * given by a path or a WebDAV URL, and shows the document properties dialog for it.
 *
 * bash run.sh com.tf.example.ShowProperties <path or http://user:pw@host/file>
 */
public class ShowProperties {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ShowProperties <path or URL>");
            System.exit(2);
        }
        URL.setURLStreamHandlerFactory(new UrlStreamHandlerFactory(ShowProperties.class.getClassLoader()));
        TFUIManager.initialize();

        XFile file = new XFile(args[0]);
        long size = 0;
        try (InputStream in = XFUtil.openInputStream(file)) {
            for (byte[] buffer = new byte[8192]; ; ) {
                int n = in.read(buffer);
                if (n < 0) {
                    break;
                }
                size += n;
            }
        }
        System.out.println(file.getName() + ": " + size + " bytes");

        SwingUtilities.invokeAndWait(() -> {
            DialogFacade dialog = DocumentPropertiesDialog.showFor(null, file, 0);
            dialog.setModifiedDate(new Date(file.lastModified()));
            dialog.show();
            System.exit(dialog.wasConfirmed() ? 0 : 1);
        });
    }
}
