/*
 * Converts WMF image data to a PNG file. It decodes the data with ImageDecoder into an AWT Image
 * sized for an on-screen Frame, then writes that image with ImageIo. convertFile reads a whole
 * file and converts it at 200 by 200. Both conversion methods return 0 on success and -1 on
 * failure.
 */
package com.tf.common.filter;

import com.tf.common.debug.Debug;

import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class WmfConverter {
	
	public static void main(String argv[]) {
		// Expects the input path first and the output path second; the process exits with status 0
		// whether or not conversion worked.
		int retVal = convertFile(argv[0], argv[1]);
		if (retVal == 0) {
			if(Debug.debugEnabled) {
				System.err.println("converted!");
				Debug.logMessage("converted!");
			}
		} else {
			if(Debug.debugEnabled) {
				System.err.println("conversion failed");
				Debug.logMessage("conversion failed");
			}
		}
		System.exit(0);
	}
	
	public static int convertFile(String iFile, String oFile) {
		try {
			File f = new File(iFile);
			RandomAccessFile rFile = new RandomAccessFile(f, "r");
			byte wmfData[] = new byte[(int) rFile.length()];
			rFile.read(wmfData);
			rFile.close();
			
			return convertBytes(wmfData, oFile, 200, 200);
		} catch (Exception e) {
			
			e.printStackTrace();
			
			return -1;
		}
	}
	
    
	/**
	 * The path passed as iFile receives the PNG output.
	 */
	public static int convertBytes(byte data[], String iFile, int w, int h) {
		// Created before the try, so a HeadlessException escapes this method; convertFile still
		// turns it into -1.
		Frame frame = new Frame();
		try {
			
			frame.setSize(w, h);
			// The frame is shown at x 2000 and used as the image's observer; showing it needs a
			// graphical display.
			frame.setLocation(2000, 0);
			frame.show();
			
			com.tf.common.imageutil.ImageDecoder wmfImg = new com.tf.common.imageutil.ImageDecoder(data, 2);
			Image img = wmfImg.createImage(frame, w, h);
			
			frame.getGraphics().drawImage(img, 0, 0, frame);
			FileOutputStream out = new FileOutputStream(iFile);
			try {
				com.tf.common.imageutil.png.ImageIo.writeImage(img, out, "PNG");
			} finally {
				out.close();
			}
			
			
			frame.dispose();
			return 0;
		} catch (Throwable e1) {
			if(Debug.debugEnabled) {
				System.err.println("WMF conversion failed.");
				Debug.logMessage("WMF conversion failed.");
			}
			frame.dispose();
			return -1;
		} 
	}
	
}
