/*
 * Adds frame-state handling to a JFrame that works with or without the Java 1.4 extended-state
 * API. The static block reads the state constants from JFrame by reflection, falling back to
 * literal values. The extended-state getter and setter call JFrame reflectively too, falling back
 * to plain getState/setState, which only know iconified or normal. Move and resize events update
 * normalBounds on each axis that is not maximized, so getNormalBounds can return the size the
 * frame had before maximizing.
 */
package com.tf.common.control;

import java.awt.AWTEvent;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.im.InputContext;

import javax.swing.JFrame;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.util.PlatformUtil;

/**
 * ExtendedFrame adds extended features: bug fixes and MaximizedBound in java 1.3 and
 * ExtendedFrameState in java 1.4.
 */
public class ExtendedFrame extends JFrame {
	public static final int NORMAL_STATE;
	public static final int ICONIFIED_STATE;
	public static final int MAXIMIZED_HORIZ_STATE;
	public static final int MAXIMIZED_VERT_STATE;
	public static final int MAXIMIZED_BOTH_STATE;
	
	/**
	 * This field initializer runs after the JFrame constructor and before initFrame, capturing the
	 * initial bounds; processComponentEvent then updates this rectangle in place.
	 */
	private Rectangle normalBounds = getBounds();

	/**
	 * These Class objects are loaded lazily through loadClass and shared by the static block and
	 * the reflective instance methods.
	 */
	static Class jFrameClass;
	static Class toolkitClass;

	static {
		// Each constant starts from a literal default and is replaced by the JFrame field of the
		// same name when reflection succeeds; any exception keeps the default. For MAXIMIZED_BOTH
		// the default is 4 | 2 = 6.
		int state = 0;
		if (PlatformUtil.isJava14OrLater()) {
			try {
				state = (jFrameClass != null? jFrameClass: (jFrameClass = loadClass(
						"javax.swing.JFrame"))).getField("NORMAL").getInt(null);
			} catch (Exception e) {
			}
		}
		NORMAL_STATE = state;

		state = 1; // JFrame.ICONIFIED
		if (PlatformUtil.isJava14OrLater()) {
			try {
				state = (jFrameClass != null? jFrameClass: (jFrameClass = loadClass(
						"javax.swing.JFrame"))).getField("ICONIFIED").getInt(null);
			} catch (Exception e) {
			}
		}
		ICONIFIED_STATE = state;

		state = 2; // JFrame.MAXIMIZED_HORIZ
		if (PlatformUtil.isJava14OrLater()) {
			try {
				state = (jFrameClass != null? jFrameClass: (jFrameClass = loadClass("javax.swing.JFrame")))
						.getField("MAXIMIZED_HORIZ").getInt(null);
			} catch (Exception e) {
			}
		}
		MAXIMIZED_HORIZ_STATE = state;

		state = 4; // JFrame.MAXIMIZED_VERT
		if (PlatformUtil.isJava14OrLater()) {
			try {
				state = (jFrameClass != null? jFrameClass: (jFrameClass = loadClass("javax.swing.JFrame")))
						.getField("MAXIMIZED_VERT").getInt(null);
			} catch (Exception e) {
			}
		}
		MAXIMIZED_VERT_STATE = state;

		state = MAXIMIZED_VERT_STATE | MAXIMIZED_HORIZ_STATE; // JFrame.MAXIMIZED_BOTH
		if (PlatformUtil.isJava14OrLater()) {
			try {
				state = (jFrameClass != null? jFrameClass: (jFrameClass = loadClass("javax.swing.JFrame")))
						.getField("MAXIMIZED_BOTH").getInt(null);
			} catch (Exception e) {
			}
		}
		MAXIMIZED_BOTH_STATE = state;
	}

	/**
	 * Gets whether or not the current system supports the specific frame state
	 * using Toolkit.isFrameStateSupported()
	 * 
	 * @param state
	 *            the bitwise values of frame states.
	 * @return <code>true</code> if the specified combination of states is
	 *         supported. Otherwise <code>false</code>.
	 */
	public static boolean isFrameStateSupported(int state) {
		// Calls Toolkit.isFrameStateSupported by reflection; before Java 1.4, or if the call
		// throws an exception, the answer is false.
		if (PlatformUtil.isJava14OrLater()) {
			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				return ((Boolean) (toolkitClass != null? toolkitClass
						: (toolkitClass = loadClass("java.awt.Toolkit")))
						.getMethod("isFrameStateSupported",
								new Class[] { int.class }).invoke(toolkit,
								new Object[] { new Integer(state) }))
						.booleanValue();
			} catch (Exception e) {
			}
		}
		return false;
	}

	public ExtendedFrame() {
		super();
		initFrame();
	}

	public ExtendedFrame(GraphicsConfiguration gc) {
		super(gc);
		initFrame();
	}

	public ExtendedFrame(String title) {
		super(title);
		initFrame();
	}

	public ExtendedFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
		initFrame();
	}

	private void initFrame() {
        if(PlatformUtil.isJava14OrLater()) {
            // Component events are turned on only for Java 1.4 and later, so only then does
            // processComponentEvent update normalBounds.
            enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        }
        
		// Input methods are switched off on the root pane; getInputContext below supplies the
		// frame's context.
		getRootPane().enableInputMethods(false);
	}

	/**
	 * Gets the extended state of the frame
	 * 
	 * @return the extended state of the frame
	 */
	public synchronized int getExtendedFrameState() {
		if (PlatformUtil.isJava14OrLater()) {
			try {
				return ((Integer) (jFrameClass != null? jFrameClass
						: (jFrameClass = loadClass("javax.swing.JFrame")))
						.getMethod("getExtendedState", null).invoke(this, null))
						.intValue();
			} catch (Exception e) {

			}
		}
		// The fallback can only report iconified or 0: getState() == ICONIFIED_STATE gives
		// ICONIFIED_STATE, and anything else gives 0, so maximized bits never appear.
		return getState() == ICONIFIED_STATE? ICONIFIED_STATE: 0;
	}

	/**
	 * Sets the extended state of the frame
	 * 
	 * @param state
	 *            the extended state of the JFrame
	 */
	public synchronized void setExtendedFrameState(int state) {
		if (PlatformUtil.isJava14OrLater()) {
			try {
				(jFrameClass != null? jFrameClass: (jFrameClass = loadClass("javax.swing.JFrame")))
						.getMethod("setExtendedState",
								new Class[] { int.class }).invoke(this,
								new Object[] { new Integer(state) });
				// Returning here skips the setState fallback once the reflective call has worked.
				return;

			} catch (Exception e) {

			}
		}
		// Only the iconified bit survives the fallback: with the default constants, a request of 6
		// (maximized both) gives 6 & 1 == 0, so the frame is set to NORMAL_STATE.
		setState((state & ICONIFIED_STATE) != 0? ICONIFIED_STATE
				: NORMAL_STATE);
	}

	/**
	 * Gets the normal bounds of the frame if the current frame state is
	 * maximized.
	 * 
	 * @return the normal state of the frame
	 */
	public Rectangle getNormalBounds() {

		// Maximized on either axis, since the mask covers both bits, returns the bounds recorded
		// before maximizing instead of the current ones.
		if((getExtendedFrameState() & MAXIMIZED_BOTH_STATE) !=0 && normalBounds != null) {
			return normalBounds;
		}
		
		// On Mac with Java 1.4.1 or later, a frame whose width and height both equal the maximum
		// window bounds gets those bounds back; any other size returns the current bounds.
		if (PlatformUtil.isMac() && PlatformUtil.isJava141OrLater()) {
			Rectangle bounds = this.getBounds();
			Rectangle maxBounds = GraphicsEnvironment
					.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			if (bounds.width != maxBounds.width
					|| bounds.height != maxBounds.height) {

				return getBounds();
			} else {

				return maxBounds;
			}
		} else {
			// Bounds of Non-Mac platform are always normal state bounds
			return getBounds();
		}
	}

    protected void processComponentEvent(ComponentEvent ce) {
        switch(ce.getID()) {
            case ComponentEvent.COMPONENT_MOVED: //현재 위치를 가지고 있어야 maximized bounds를 처리할수있음.
                // x is recorded only when the frame is not maximized horizontally and x is not
                // negative; a move to x = -8 keeps the earlier x.
                if( (getExtendedFrameState() & MAXIMIZED_HORIZ_STATE) == 0 && getBounds().x >= 0) {
                    normalBounds.x = getBounds().x;
                }
                
                if( (getExtendedFrameState() & MAXIMIZED_VERT_STATE) == 0 && getBounds().y >= 0) {
                    normalBounds.y = getBounds().y;
                }
                
                break;
                
            case ComponentEvent.COMPONENT_RESIZED:
                // Each axis is recorded on its own: a frame maximized only vertically still
                // updates width, but keeps its earlier height.
                if( (getExtendedFrameState() & MAXIMIZED_HORIZ_STATE) == 0) {
                    normalBounds.width  = getBounds().width;
                }
                
                if( (getExtendedFrameState() & MAXIMIZED_VERT_STATE) == 0) {
                    normalBounds.height  = getBounds().height;
                }
                break;
        }
        
        // The superclass call still hands the event on to registered ComponentListeners.
        super.processComponentEvent(ce);
    }

	public void onLayoutChanged() {
	}

	/**
	 * Prefers the context from InputContextUtil and uses the superclass context only when that is
	 * null.
	 */
	public InputContext getInputContext() {
		InputContext inputContext = InputContextUtil
				.getInputContext(this);
		if (inputContext != null) {
			return inputContext;
		} else {
			return super.getInputContext();
		}
	}

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error, so the catch (Exception)
	 * blocks around the callers do not catch it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
