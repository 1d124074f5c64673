/*
 * Changes each pixel in a fixed order: key-color transparency, grayscale averaging,
 * black-and-white thresholding, a contrast curve through a 256-entry lookup table, then a
 * lightness shift in HSL space. The constructor turns the settings into the brightness factor and
 * the table once, so filter only reads them per pixel. Results are written with setRGB into a new
 * image compatible with the source when no destination is given.
 */
package com.tf.common.imageutil.imagefilter;

import com.tf.common.awt.HslConverter;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class BrightnessContrastFilter extends AbstractImageFilter 
{
    private int brightness;
    private int contrast;
    private float brightnessFactor;
    private int[] lookupTable;
    private boolean binarize;
    private boolean grayscale;
    private Color keyColor;
    
    /**
     * Creates a filter that makes pixels close to the key color transparent and
     * applies grayscale, black & white, contrast and brightness settings.
     * A brightness or contrast of 50 leaves that setting unchanged.
     */
    public BrightnessContrastFilter(Color keyColor, int brightness, int contrast, boolean binarize, boolean grayscale)  
    {
    	this.keyColor = keyColor;
    	
    	if(brightness == 50) {
    		this.brightnessFactor = 0;
    	} else if(brightness > 50) {
    		// Brightness above 50 becomes a positive lightness offset, e.g. 75 gives (75-50)/50 =
    		// 0.5; below 50 it is negative, e.g. 25 gives -0.5.
    		this.brightnessFactor = (brightness -50) / (float)50;
    	} else if(brightness < 50) {
    		this.brightnessFactor = -(50 - brightness) / (float)50;
    	}
    	this.brightness = brightness;
    	
    	// A contrast of 100 would make contrastFactor 0 and curveValue divide by zero in 1/ca, so
    	// it is capped at 99, giving a factor of 0.01.
    	if(contrast == 100) {
    		contrast = 99;
    	}
    	float contrastFactor = (100 - contrast) / (float)100;
    	
        // The curve is computed once for every channel value 0-255, so each pixel needs only an
        // array index.
        this.lookupTable = new int[256];
        for(int i=0; i<256; i++) {
            this.lookupTable[i] = lookupValue(i, contrastFactor);
        }
        this.contrast = contrast;
        
    	this.binarize = binarize;
    	this.grayscale = grayscale;
    }
    
    
    public BufferedImage filter(BufferedImage src, BufferedImage dest) 
    {
        if (dest == null) {
        	dest = createCompatibleDestImage(src, null);
        }
        
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int rgb = src.getRGB(x, y);
                int a = (rgb >> 24) & 0xFF;
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                
                // Set transparency color
                if(keyColor != null) {
                	int keyRed = keyColor.getRed(),
                		keyGreen = keyColor.getGreen(),
                		keyBlue = keyColor.getBlue();
                	int plus = 30,
	                    minus = 10;
                	// The red window is wider than the green and blue ones: with key red 200, red
                	// must lie strictly between 170 and 230, while green and blue must be within 9
                	// of their key values.
                	if(r < keyRed + plus && r > keyRed - plus &&
                			g < keyGreen + minus && g > keyGreen - minus &&
                			b < keyBlue + minus && b > keyBlue - minus) {
                		a = 0;
                	}
                }

            	// Get GrayScale Image
                if(grayscale) {
                	r = g = b = (r + g + b) / 3;
                }

            	// Get BW Image (Binarization)
                if(binarize) {
                	// The test is on the channel sum: a gray of 133 sums to 399 and turns black,
                	// while 134 sums to 402 and turns white.
                	if((r + g + b) < 400) {
                    	r = g = b = 0;
                    } else {
                    	r = g = b = 255;
                    }
                }
                
            	// Get Contrast Image
                if(contrast != 50) {
                	// Only fully opaque pixels get the contrast curve, so keyed or partly
                	// transparent pixels keep their channel values.
                	if(a == 255) {
                		r = lookupTable[r];
                		g = lookupTable[g];
                		b = lookupTable[b];
                	}
                }
                
            	// Get Brightness Image
                if(brightness != 50) {
                	float[] hsb = HslConverter.rgbToHsl(r / 255f, g / 255f, b / 255f);
                	hsb[2] += brightnessFactor;
                	if(hsb[2] < 0) {
                		hsb[2] = 0;
                	} else if(hsb[2] > 1) {
                		hsb[2] = 1;
                	}	
                	float[] rgb2 = HslConverter.hslToRgb(hsb[0], hsb[1], hsb[2]);
                	// Partly transparent pixels also lose alpha by the raw brightness setting,
                	// clamped to 0-255; e.g. alpha 200 with brightness 70 becomes 130.
                	if(a != 255) {
                		a -= brightness;
                		if(a > 255) {
                			a = 255;
                		} else if(a < 0) {
                			a = 0;
                		}
                	}
                	r = (int)(rgb2[0] * 255 + 0.5);
                	g = (int)(rgb2[1] * 255 + 0.5);
                	b = (int)(rgb2[2] * 255 + 0.5);
                }
                dest.setRGB(x, y, new Color(r, g, b, a).getRGB());
            }
        }

        return dest;
    }
    
    
    protected int lookupValue(int i, float ca) {
        // The channel is scaled to 0-1, passed through the curve and scaled back, truncating and
        // clamping to 0-255.
        int v = (int)(curveValue(i / 255f, ca) * 255f);
        if(v < 0) {
            v = 0;
        }
        if(v > 255) {
            v = 255;
        }
        return v;
    }
    
    /**
     * Returns contrast value of 0f-1f.
     * 
     * @param x 0f-1f of input color
     * @param ca contrast angle
     */
    public float curveValue(float x, float ca)  
    {
		float contrast;
		float val;

		// For settings 0 to 99, ca runs from 1 down to 0.01 and contrast from -1 up to 98; a
		// setting of 50 gives ca 0.5 and contrast 0, where both branches return x unchanged.
		contrast = (1 / ca) - 2.0f;
		val = 1.0f - 2 * x;  // buffer variable

		if (x < 0.5) {
			val = x / (1.0f + (contrast * val));  //new value of pixel
		} else {
			val = ((contrast * val) - x) / ((contrast * val) - 1.0f);         //new value of pixel
		}
		// A ca of 1 makes contrast -1, where the curve is flat at 0.5 but x of 0 or 1 gives 0/0.
		if (Float.isNaN(val)) {
			val = 0.5f;
		}
		
		return val;
    }
}
