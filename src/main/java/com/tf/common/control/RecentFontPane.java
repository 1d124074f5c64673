package com.tf.common.control;

import com.tf.common.awt.GraphicsFactory;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.dlgs.SymbolDialog;
import com.tf.common.font.FontSupport;
import com.tf.common.util.PlatformUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * An extension of JPanel that displays a row of recently used symbols.
 * <p>
 * This class is the UI for the symbol panel.
 * 
 */
public class RecentFontPane extends JPanel implements MouseListener, MouseMotionListener, KeyListener, FocusListener {
    
    /**
     * cursor and cellBounds stay null until setCellCount is called, so it must precede painting
     * and any mouse or key input.
     */
    private int            cellCount = 36;
    private GridCursor     cursor;
    private BufferedImage offscreenImage;
    
    /**
     * Static, so every pane shares these lists. They run in parallel: entry i of each describes
     * cell i.
     */
    private static ArrayList fontNames = new ArrayList(16);
    private static ArrayList charCodes = new ArrayList(16);    
    
    private Color highlightColor = new Color(67, 127, 225);
    private Rectangle cellBounds;    
    private boolean cellNeedsErase = false;
    private boolean focused = false;

    private SymbolDialog dialog;   
    
    /**
     * Static as well; the first addRecentFont clears it, and setCellCount then no longer adds
     * defaults.
     */
    private static boolean useDefaultFonts = true;    

	/**
	 * The symbol pane constructor.
	 * <p>
	 * Fires updates to its associated symbol dialog as selections change.
	 */
	public RecentFontPane() {
		super();
		
		setBorder(BorderFactory.createLineBorder(TFTheme.getMenuDarkColor()));

		offscreenImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
	
	    addMouseListener(this);
	    addMouseMotionListener(this);
	    addKeyListener(this);	
	    addFocusListener(this);
	}
	
	/**
	 * Sets the number of cell to be displayed in this pane.
	 * 
	 * @param cells  the number of cell to be displayed in this pane
	 */
	public void setCellCount(int cells) {
	    this.cellCount = cells;
	    
	    // Each cell is 31 pixels square, e.g. 16 cells give a 496x31 strip.
	    setPreferredSize(new Dimension(cellCount * 31, 31));
	    cursor = new GridCursor(0, cellCount, cellCount, 1);  
	    cellBounds = new Rectangle(cellCount * 31, 31);  
	    
	    if (useDefaultFonts) {
	        // add(i, ...) inserts, so entries already in the lists move right rather than being
	        // replaced.
	        populateDefaultFonts();
	    }
	}
	
	/**
	 * Sets the number of cells as {@link #setCellCount(int)} does and keeps a reference to a symbol dialog.
	 * @param cells		the number of cell to be displayed in this pane
	 * @param dialog	the symbol dialog
	 */
	public void setCellCountAndDialog(int cells, SymbolDialog dialog) {
	    setCellCount(cells);
	    this.dialog = dialog;
	}
	
	/**
	 * Invoked if no specified fonts are available to populate the pane.
	 */
	public void populateDefaultFonts() {
	    // Cell i gets code 0x20 + i, e.g. 0x20 to 0x43 for 36 cells. Platforms other than Windows
	    // and Mac use the Arial defaults.
	    if (PlatformUtil.isWindows()) {
	        for (int i = 0; i < cellCount; i++) {
	            fontNames.add(i, "Arial Unicode MS");
	            charCodes.add(i, new Integer(0x20 + i));
	        }   
	    } else if (PlatformUtil.isMac()) {
	        for (int i = 0; i < cellCount; i++) {
	            fontNames.add(i, "Lucida Grande");
	            charCodes.add(i, new Integer(0x20 + i));
	        }	        
	    } else {
	        for (int i = 0; i < cellCount; i++) {
	            fontNames.add(i, "Arial");
	            charCodes.add(i, new Integer(0x20 + i));
	        }   	        
	    }
	}
	
	/**
	 * Adds a font name and symbol code to the most-recently used list
	 * 
	 * @param fontName  the font name
	 * @param charCode  the symbol character code
	 */
	public void addRecentFont(String fontName, int charCode) {
		// First check whether the character code has already been used
		int fontIndex = charCodes.indexOf(new Integer(charCode));
		
		// Next check whether we have any free cells
		int blankIndex = charCodes.indexOf(new Integer( -1 ));
		
		// The character code is being reused
		if (fontIndex != -1) {
			// A code already present keeps its position; only its font name is updated.
			fontNames.set(fontIndex, fontName);
			
		// Or we have an unused font slot in the panel
		} else if (blankIndex != -1) {
			// A code of -1 marks an empty cell, which is filled in place.
			fontNames.set(blankIndex, fontName);
			charCodes.set(blankIndex, new Integer( charCode ));
			
		// Expel the oldest font name and character code 	
		} else {
		    // With no empty cell, the last entry is dropped and the new one goes to the front,
		    // keeping the size. The lists must hold at least cellCount entries.
		    fontNames.remove(cellCount - 1);
		    charCodes.remove(cellCount - 1);
		    fontNames.add(0, fontName);
		    charCodes.add(0, new Integer(charCode));
		}
		
		useDefaultFonts = false;
	}
	
	 /**
	  * Tests whether the index is valid; every index is currently accepted.
	  * 
	  * @param index  the cell index
	  * @return always true
	  */
	private boolean isValidIndex(int index) {
	    
	    return true;
	}
	
	/**
	 * Gets the font name that is currently selected in this pane.
	 * 
	 * @return the font name that is currently selected in this pane
	 */
	public String getSelectedFontName() {
	    // The cursor column indexes both lists; the cursor has one row.
	    return (String)fontNames.get(cursor.getColumn());
	}

	/**
	 * Gets the int character code that is currently selected in this pane.
	 * 
	 * @return the int character code that is currently selected in this pane
	 */	
	public int getSelectedCharCode() {
	    return ((Integer)charCodes.get(cursor.getColumn())).intValue();
	}
	
	/**
	 * Always returns true so that the pane can take keyboard focus.
	 * 
	 * @return true
	 */
	public boolean isFocusTraversable() {
	    return true;
	}
	
	/**
	 * Return whether the component has focus.
	 * 
	 * @return whether the component has focus
	 */
	public boolean isFocused() {
		return focused;
	}

	/**
	 * Paints the components into a Graphics context or offscreen Image.
	 * 
	 * @param g  the passed Graphics context or offscreen Image
	 */
	public void paintComponent(Graphics g) {
		Color color = g.getColor();
		Font font   = g.getFont();
		   
		Graphics bufferGraphics = GraphicsFactory.wrap(g);
		    
		bufferGraphics.setColor(Color.WHITE);
		bufferGraphics.fillRect(0, 0, (cellCount * 31), 31);
		    
		// Draw highlighted cell beneath symbol
		if (focused) {
		    bufferGraphics.setColor(highlightColor);   
		    // The theme button colour, set last, is what fills the focused cell.
		    bufferGraphics.setColor(TFTheme.getButtonColor());
		    bufferGraphics.fillRect(cursor.getColumn() * 31, 1, 31, 30);
		}
		    
		// Will draw gridlines and symbols    
		bufferGraphics.setColor(Color.BLACK);
		paintCells(bufferGraphics);
		    
		// Restores the colour and font from the start, since paintCell changes the font.
		bufferGraphics.setColor(color);
		bufferGraphics.setFont(font);
	}

	/**
	 * Paints the recently used symbols.
	 * 
	 * @param g  the passed Graphics context or offscreen Image
	 */
	public void paintCells(Graphics g) {
        for (int i = 0; i < cellCount; i++) {
            paintCell(i, i * 31, 0, g);
        }
	}
	/**
	 * Paints the recently used symbol.
	 * <p>
	 * When a symbol is wider than a cell, the following cell is erased before it is drawn.
	 * 
	 * @param index  the cell index
	 * @param x      the x position of the cell
	 * @param y      the y position of the cell
	 * @param g      the passed Graphics context or offscreen Image
	 */
	public void paintCell(int index, int x, int y, Graphics g) {
        g.setFont(FontSupport.createFont((String)fontNames.get(index), Font.PLAIN, 20));
        FontMetrics metrics = g.getFontMetrics();  
	    
	    	    
	    int charCode = ((Integer)charCodes.get(index)).intValue();	    
	    String str = String.valueOf((char)charCode);
	    
	    int width = metrics.charWidth(charCode);
	    if(width>20) {
	    	System.out.println(width);
	    }
	    // Codes of 0 or below, including the -1 empty marker, draw no glyph, only the grid lines.
	    if (charCode > 0) {
	        // A glyph wider than 30 pixels is drawn from its cell's left edge and spills into the
	        // next cell. The next cell with a glyph therefore clears its interior first, restores
	        // the highlight if it is the cursor cell, and redraws its left border.
	        if (cellNeedsErase) {
	            Color c = g.getColor();
	            g.setColor(Color.WHITE);
	            g.fillRect(x, y + 1, 29, 28);
	            
	            if (focused && (x / 31) == cursor.getColumn()) {
    	            g.setColor(TFTheme.getButtonColor());
    	            g.fillRect(cursor.getColumn() * 31, 1, 31, 30);
	            }
	            
	            g.setColor(c);
	            g.drawLine(x, y, x, y + 30);               
	            cellNeedsErase = false;
	        }
	        
	        if (width > 30) {
	            g.drawString(str, x, y + 23);
	            cellNeedsErase = true;
	        } else {
	            // Centred horizontally with the baseline at y+23, e.g. width 18 starts at x+6.
	            g.drawString(str, x + (30 - width) / 2, y + 23);
	        }	        
	    }
		        
	    // Right and bottom grid lines of the cell.
	    g.drawLine(x + 31, y, x + 31, y + 30);
	    g.drawLine(x, y + 31, x + 30, y + 31);
	}

    public void mouseClicked(MouseEvent e) {
        // A double click fires the selected symbol; in dialog mode 2 the dialog is also disposed.
        if (e.getClickCount() == 2 && dialog != null) {
            dialog.fireSymbolChosenWith((String)fontNames.get(cursor.getColumn()), ((Integer)charCodes.get(cursor.getColumn())).intValue());
            
            if (dialog.getDialogMode() == 2) {
                dialog.dispose();
            } 
        }
    }

    public void mousePressed(MouseEvent e) {
        requestFocus();
        int col = e.getX() / 31;
        int row = e.getY() / 31;
   
        // Presses outside the cell strip are ignored. Inside it, the cursor jumps to the column
        // under the pointer, x/31.
        if (cellBounds.contains((double) e.getX(), (double) e.getY())) {
            cursor.setIndex(col);
            updateDialogCode();
            repaint();
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        
    }

    public void mouseDragged(MouseEvent e) {
        requestFocus();
        
        int col = e.getX() / 31;
        int row = e.getY() / 31;
   
        if (cellBounds.contains((double) e.getX(), (double) e.getY())) {
            cursor.setIndex(col);
            updateDialogCode();
            repaint();
        }
    }
    
    public void mouseMoved(MouseEvent e) {
        
    }
    
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}    
    
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        
        if (key == KeyEvent.VK_LEFT) {
            cursor.advance( -1);
            
        } else if (key == KeyEvent.VK_RIGHT) {
            cursor.advance(1);
            
        } else if (key == KeyEvent.VK_ENTER && dialog != null) {
            dialog.fireSymbolChosenWith((String)fontNames.get(cursor.getColumn()), ((Integer)charCodes.get(cursor.getColumn())).intValue());
            
            if (dialog.getDialogMode() == 2) {
                dialog.dispose();
            }
        } 
        // The code display is refreshed after every key press, including keys that do not move the
        // cursor.
        updateDialogCode();
        repaint();
    }
    
    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
    
    private void updateDialogCode() {
        String hexValue = Integer.toHexString(((Integer)charCodes.get(cursor.getColumn())).intValue());
        
        // Left-pads to at least four hex digits, e.g. 0x41 gives "0041"; longer values are kept as
        // they are, and -1 gives "ffffffff".
        while (hexValue.length() < 4) {
            hexValue = "0" + hexValue;
        }
        
        if (dialog != null) {
            dialog.setCodeDisplay(hexValue);
        }
    }
    
    public void focusGained(FocusEvent e) {
        focused = true;
        if (dialog != null) {
            dialog.repaintSymbols();
            updateDialogCode();
            dialog.setActionMode(2);
        }
        repaint();
    }
    
    public void focusLost(FocusEvent e) {
        focused = false;
        if (dialog != null) {
            dialog.repaintSymbols();
            dialog.refreshCodeText();
        }
        repaint();
    }    
   
    private static void createDemoFrame() {
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        javax.swing.JFrame frame = new javax.swing.JFrame("SymbolPanel Test");
        frame.setDefaultCloseOperation (javax.swing.JFrame.EXIT_ON_CLOSE);

        //Add content to the window.
        javax.swing.JComponent newContentPane = new RecentFontPane();
        ((RecentFontPane)newContentPane).setCellCount(16);
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
    
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new RecentFontRefresher());
    }
    
    // Entry point used by the demo runnable
    static void showDemo() {
        createDemoFrame();
    }
}
