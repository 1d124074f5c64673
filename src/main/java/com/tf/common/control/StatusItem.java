/*
 * A panel that holds one content component for a status bar. setAlignment rebuilds the children
 * around the content with struts and glue. setSizingMode fixes or widens the size limits from the
 * current preferred size, and setBorderStyle picks one of three shared borders. setContent and
 * setText swap the content and rerun setAlignment so the new component takes the old one's slot.
 */
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

class StatusItem extends JPanel {

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;
	public static final int ALIGN_CENTER = 2;

	private static Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
	private static Border RAISED_BORDER = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	private static Border LOWERED_BORDER = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

	public static final int BORDER_NONE = 0;
	public static final int BORDER_RAISED = 1;
	public static final int BORDER_LOWERED = 2;

	public static final int SIZING_FIXED = 0;
	public static final int SIZING_MIN =1;
	public static final int SIZING_STRETCH =2;

	private JLabel label;
	private String toolTip;
	/**
	 * The initial values match SIZING_FIXED, BORDER_LOWERED and ALIGN_LEFT; the no-argument
	 * constructor records them but applies none.
	 */
	private int sizingMode = 0;
	private int borderStyle = 2;
	private JComponent content;
	private int alignment = 0;
	private int minWidth;


	/**
	 * Only creates the label; no layout, border or children are set until a setter such as
	 * setAlignment runs.
	 */
	public StatusItem() {
		label = new JLabel();
		content = label;
	}



	public StatusItem(JComponent comp) {
		content = comp;

		initDefaults();
	}
    
	public int getAlignment() {
		return alignment;
	}
    
	public int getSizingMode() {
		return sizingMode;
	}
    
	public int getBorderStyle() {
		return borderStyle;
	}
    
	public JComponent getContent() {
		return content;
	}
    
	public int getMinWidth() {
		return minWidth;
	}
    
	/**
	 * label is null when the item was built around another component and setText has not run yet.
	 */
	public String getLabelText() {
		if (label == null) {
			return null;
		}
		else {
			return label.getText();
		}
	}
    
	public String getToolTipText() {
		return toolTip;
	}
    
	/**
	 * Order matters: setAlignment adds the children first, and SIZING_FIXED then freezes the
	 * minimum and maximum at the preferred size those children yield.
	 */
	private void initDefaults() {
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setAlignment(ALIGN_LEFT);
		this.setBorderStyle(BORDER_LOWERED);
		this.setSizingMode(SIZING_FIXED);
	}


	/**
	 * Demo of three items in a StatusBar at the bottom of a frame; the first stretches and is
	 * centred, and the button's listener is given that first item.
	 */
	public static void main(String x[]) {
		JFrame frame = new JFrame("Statusbar test");
		StatusBar statusbar = new StatusBar();
		JProgressBar bar = new JProgressBar(0, 100);
		bar.setValue(50);
		bar.setStringPainted(true);
		StatusItem status0 = new StatusItem(bar);
		StatusItem status1 = new StatusItem(new JLabel("Eng/KOR"));
		StatusItem status2 = new StatusItem(new JLabel("12 : 00"));

		// setSizingMode reads getPreferredSize at call time, so the limits it sets do not follow
		// the setPreferredSize calls below.
		status0.setSizingMode(SIZING_STRETCH);
		status0.setAlignment(ALIGN_CENTER);

		status0.setPreferredSize(new Dimension(100, 20));
		status1.setPreferredSize(new Dimension(100, 20));
		status2.setPreferredSize(new Dimension(100, 20));

		statusbar.setItems(new StatusItem[] { status0, status1, status2});
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(statusbar, BorderLayout.SOUTH);

		JButton button = new JButton("test");
		button.addActionListener(new ComponentAddListener(status0));
         
		frame.getContentPane().add(button);    
         
		frame.setSize(640, 480);
		frame.setVisible(true);
	}


	/**
	 * Removes every child and re-adds the content between spacers: strut then glue pins it left,
	 * glue then strut pins it right, and glue on both sides centres it. A value outside the three
	 * leaves the panel empty.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
		this.removeAll();
        
		switch (alignment) {
		case ALIGN_LEFT:
			this.add(Box.createHorizontalStrut(0));
			this.add(content);
			this.add(Box.createHorizontalGlue()); 
			break;
		case ALIGN_RIGHT:
			this.add(Box.createHorizontalGlue());
			this.add(content);
			this.add(Box.createHorizontalStrut(0));

			break;
		case ALIGN_CENTER:
			this.add(Box.createHorizontalGlue());
			this.add(content);
			this.add(Box.createHorizontalGlue());

			break;
		}
	}
    

	public void setSizingMode(int sizingMode) {
		this.sizingMode = sizingMode;
		// For a preferred size of 100x20, FIXED sets both limits to 100x20 and STRETCH sets the
		// maximum to (Integer.MAX_VALUE, 20); SIZING_MIN and unknown values leave the limits as
		// they were.
		switch (sizingMode) {
		case SIZING_FIXED:
			this.setMinimumSize(getPreferredSize());
			this.setMaximumSize(getPreferredSize());
			break;
		case SIZING_MIN:
			break;
		case SIZING_STRETCH:
			this.setMaximumSize(new Dimension(Integer.MAX_VALUE, this.getPreferredSize().height)    );
			break;
		}
	}


	public void setBorderStyle(int borderStyle) {
		this.borderStyle = borderStyle;
		// An unknown value is stored but keeps the current border.
		switch (borderStyle) {
		case BORDER_NONE:
			this.setBorder(EMPTY_BORDER);
			break;
		case BORDER_RAISED:
			this.setBorder(RAISED_BORDER);
			break;
		case BORDER_LOWERED:
			this.setBorder(LOWERED_BORDER);
			break;
		}
	}


	public void setContent(JComponent content) {
		// A null argument is ignored and the current content stays.
		if (content != null) {
			this.content = content;
			this.setAlignment(alignment);
			this.revalidate();
		}
	}


	public void setMinWidth(int minimumWidth) {
		this.minWidth = minimumWidth;
		// The height comes from getHeight(), the current laid-out height, so it is 0 before the
		// item is laid out.
		this.setMinimumSize(new Dimension(minimumWidth, this.getHeight()));
	}

    
	public void setText(String string) {
		// With an existing label only its text changes; otherwise a new label replaces whatever
		// content was there.
		if (label != null) {
			label.setText(string);
		}
		else {
			label = new JLabel(string);
			this.content = label;
			this.setAlignment(alignment);
			this.revalidate();
		}
	}

    
	/**
	 * The tooltip goes to both the panel and the content, so it shows over either; getToolTipText
	 * returns this stored string.
	 */
	public void setToolTipText(String toolTip) {
		this.toolTip = toolTip;
		super.setToolTipText(toolTip);
		this.content.setToolTipText(toolTip);
	}
}
