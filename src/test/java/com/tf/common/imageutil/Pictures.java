/*
 * Builds the test pictures in memory: a raster image split into a red left half and a blue right
 * half, an ImageIO encoder, and hand-written little-endian WMF and EMF byte streams that each hold
 * one rectangle. The metafile builders fill a 256-byte buffer and return only the bytes actually
 * written.
 */
package com.tf.common.imageutil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/** Small pictures the image tests write: left half red, right half blue. */
public class Pictures {
	public static BufferedImage halves(int w, int h, int type) {
		BufferedImage image = new BufferedImage(w, h, type);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, w / 2, h);
		g.setColor(Color.blue);
		// A width of w - w/2 takes the odd column, so for w = 41 red gets 20 columns and blue gets
		// 21.
		g.fillRect(w / 2, 0, w - w / 2, h);
		g.dispose();
		return image;
	}

	public static byte[] encode(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO.write returns false when no writer exists for the format; throwing here stops a
		// test from going on with empty bytes.
		if (!ImageIO.write(image, format, out)) {
			throw new IOException("no writer for " + format);
		}
		return out.toByteArray();
	}

	/** A placeable WMF of 100 x 100 units with a black-filled rectangle from 20 to 80. */
	public static byte[] wmf() {
		ByteBuffer b = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
		short[] placeable = { (short) 0xCDD7, (short) 0x9AC6, 0, 0, 0, 100, 100, 96, 0, 0 };
		short checksum = 0;
		// Writes the ten header words and XORs them together, and the result is written as the
		// checksum word right after them.
		for (short s : placeable) {
			b.putShort(s);
			checksum ^= s;
		}
		b.putShort(checksum);
		// These are the record sizes in 16-bit words, matching the size field each record below
		// starts with; they total 31, so the whole size field is 9 + 31 = 40 words.
		int records = 5 + 5 + 7 + 4 + 7 + 3;
		// This header is nine words long, which is the 9 in its second field.
		b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(9 + records).putShort((short) 1).putInt(7).putShort((short) 0);
		b.putInt(5).putShort((short) 0x20B).putShort((short) 0).putShort((short) 0);
		b.putInt(5).putShort((short) 0x20C).putShort((short) 100).putShort((short) 100);
		b.putInt(7).putShort((short) 0x2FC).putShort((short) 0).putInt(0).putShort((short) 0);
		b.putInt(4).putShort((short) 0x12D).putShort((short) 0);
		b.putInt(7).putShort((short) 0x41B).putShort((short) 80).putShort((short) 80).putShort((short) 20).putShort((short) 20);
		b.putInt(3).putShort((short) 0);
		// position() after the last record is the byte count, so the unused tail of the buffer is
		// dropped.
		byte[] data = new byte[b.position()];
		b.flip();
		b.get(data);
		return data;
	}

	/** An EMF of 100 x 100 pixels (device 100 px = 100 mm) with a rectangle from 20 to 80. */
	public static byte[] emf() {
		ByteBuffer b = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99);
		b.putInt(0).putInt(0).putInt(9999).putInt(9999);
		// The header's size of 88 plus the two records of 24 and 20 bytes gives 132, and the
		// record count of 3 covers the header and both records.
		b.putInt(0x464D4520).putInt(0x10000).putInt(88 + 24 + 20).putInt(3).putShort((short) 1).putShort((short) 0);
		b.putInt(0).putInt(0).putInt(0).putInt(100).putInt(100).putInt(100).putInt(100);
		// Each record starts with its type and its byte size: the six ints here make 24 bytes, and
		// the five ints in the next record make 20.
		b.putInt(43).putInt(24).putInt(20).putInt(20).putInt(80).putInt(80);
		b.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
		byte[] data = new byte[b.position()];
		b.flip();
		b.get(data);
		return data;
	}
}
