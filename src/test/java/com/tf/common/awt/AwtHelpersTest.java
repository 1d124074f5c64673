/*
 * Checks two AWT helpers. The first test covers BrightnessContrastFilter's key-colour
 * transparency, grey output and black-and-white output on a two-pixel image. The second covers
 * ClipboardMonitor's view of clipboard contents, both those set through it and those set directly
 * on the system clipboard.
 */
package com.tf.common.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.tf.common.imageutil.Pictures;
import com.tf.common.imageutil.imagefilter.BrightnessContrastFilter;

class AwtHelpersTest {

	@Test
	void filterMakesKeyColourTransparentAndGreys() {
		BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, new Color(200, 50, 50).getRGB());
		src.setRGB(1, 0, new Color(10, 20, 31).getRGB());
		BufferedImage out = new BrightnessContrastFilter(new Color(210, 50, 50), 50, 50, false, true).filter(src, null);
		// The first pixel is expected to become fully transparent even though its red, 200,
		// differs from the key colour's 210.
		assertEquals(0, out.getRGB(0, 0) >>> 24);
		// The expected grey (20,20,20) matches the truncated mean of 10, 20 and 31: 61 / 3 = 20.
		assertEquals(new Color(20, 20, 20).getRGB(), out.getRGB(1, 0));
		BufferedImage bw = new BrightnessContrastFilter(null, 50, 50, true, false).filter(src, null);
		assertEquals(Color.black.getRGB(), bw.getRGB(1, 0));
		src.setRGB(0, 0, 0xff800000);
		// With the first number raised from 50 to 75, dark red 0x80,0,0 is expected to come out as
		// 0xff,0x80,0x80.
		assertEquals(0xffff8080, new BrightnessContrastFilter(null, 75, 50, false, false).filter(src, null).getRGB(0, 0));
	}

	@Test
	void imageGoesThroughTheClipboardMonitor() throws Exception {
		ClipboardMonitor monitor = ToolkitUtil.getClipboardMonitor();
		// The width of 8 checked below comes from this picture.
		BufferedImage picture = Pictures.halves(8, 4, BufferedImage.TYPE_INT_RGB);
		monitor.setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.imageFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
			public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(f)) throw new UnsupportedFlavorException(f);
				return picture;
			}
		}, null);
		monitor.setRequestedFlavors(new DataFlavor[] { DataFlavor.imageFlavor });
		assertTrue(monitor.isRequestedFlavorAvailable());
		Image back = (Image) monitor.getContents(this).getTransferData(DataFlavor.imageFlavor);
		assertEquals(8, back.getWidth(null));

		// New contents that do not come through the monitor reach it through its listener.
		monitor.setRequestedFlavors(new DataFlavor[] { DataFlavor.stringFlavor });
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("text"), null);
		// Polls up to 50 times at 100 ms intervals, about 5 s in all, because the change reaches
		// the monitor some time after setContents returns.
		for (int i = 0; i < 50 && !monitor.isRequestedFlavorAvailable(); i++) {
			Thread.sleep(100);
		}
		assertTrue(monitor.isRequestedFlavorAvailable());
	}
}
