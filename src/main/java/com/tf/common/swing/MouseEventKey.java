package com.tf.common.swing;

import com.tf.common.util.PlatformUtil;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * An interned mouse gesture: event type, modifiers, click count and button.
 */
public class MouseEventKey {
	/**
	 * Interned keys, each mapped to itself; lookups go by equals and hashCode over all four
	 * fields. Entries are never removed here.
	 */
	private static Map instances;

	/**
	 * Probe reused for map lookups. Once it is stored as a new interned key, it is dropped and a
	 * fresh one is made on the next call.
	 */
	private static MouseEventKey reusable;

	/**
	 * Modifier masks for a Mouse event, mirror the InputEvent extended modifier masks
	 */
	public static final int SHIFT_MASK = 64;

	/**
	 * The mask values equal the InputEvent *_DOWN_MASK constants: 64, 128, 256, 512, 1024, 2048,
	 * 4096 and 8192. That is why extended modifiers can be passed through unchanged.
	 */
	public static final int CTRL_MASK = 128;

	public static final int META_MASK = 256;

	public static final int ALT_MASK = 512;

	public static final int BUTTON1_MASK = 1024;

	public static final int BUTTON2_MASK = 2048;

	public static final int BUTTON3_MASK = 4096;

	public static final int ALT_GRAPH_MASK = 8192;

	/**
	 * Union of the eight bits above (16320); create rejects any modifier bit outside it.
	 */
	private static final int MODIFIERS_MASK = SHIFT_MASK | CTRL_MASK | META_MASK
	    | ALT_MASK | BUTTON1_MASK | BUTTON2_MASK | BUTTON3_MASK | ALT_GRAPH_MASK;

	/**
	 * Button ids have the same values as MouseEvent.NOBUTTON and BUTTON1..BUTTON3.
	 */
	public static final int NOBUTTON = 0;

	public static final int BUTTON1 = 1;

	public static final int BUTTON2 = 2;

	public static final int BUTTON3 = 3;

	/*
	 * On Mac OS X before Java 1.4, a popup trigger also has to match one of
	 * the accepted button and modifier combinations.
	 */
	public static boolean isPopupTrigger(MouseEvent ev) {
		// Only the Mac OS X path before 1.4 narrows the result. All other setups use the event's
		// own answer.
		if ((!PlatformUtil.isJava14OrLater()) && PlatformUtil.isMacOsXName()) {
			MouseEventKey key = MouseEventKey.fromEvent(ev);
			int modif = key.getModifiers();
			int buttt = key.getButton();
			if (!ev.isPopupTrigger()) {
				return false;
			}
			// Button 1 with Ctrl: 128|1024 = 1152; removing BUTTON1_MASK leaves 128 = CTRL_MASK,
			// so it qualifies. Button 2 qualifies with no other modifier or with Ctrl alone.
			return
				((buttt == BUTTON1) && ((modif & ~BUTTON1_MASK) == CTRL_MASK))
				|| ((buttt == BUTTON2) && ((modif & ~BUTTON2_MASK) == 0))
				|| ((buttt == BUTTON2) && ((modif & ~BUTTON2_MASK) == CTRL_MASK));
		}
		else {
			return ev.isPopupTrigger();
		}

	}
	/**
	 * The event type corresponding to this mouse key gesture,
	 * a subset of MouseEvent values.
	 */
	private int type;

	/**
	 * The modifier masks
	 */
	private int modifiers;

	/**
	 * The click count
	 */
	private int clickCount;

	/**
	 * The pressed/released mouse button
	 */
	private int button;

	/**
	 * Construct an empty MouseEventKey, with initial state corresponding to
	 * a MOUSE_PRESSED event.
	 */
	protected MouseEventKey() {
		// Default state is a single-click button-1 press with no modifiers. intern overwrites all
		// four fields before any lookup.
		type = MouseEvent.MOUSE_PRESSED;
		modifiers = 0;
		clickCount = 1;
		button = 1;
	}

	/**
	 * Construct a MouseEventKey with specified values
	 * 
	 * @param _type
	 *          event type
	 * @param _modifiers
	 *          keyboard modifier bitmask
	 * @param _clickCount
	 *          mouse click count
	 * @param _button
	 *          pressed/released button id
	 */
	protected MouseEventKey(int _type, int _modifiers, int _clickCount, int _button) {
		type = _type;
		modifiers = _modifiers;
		clickCount = _clickCount;
		button = _button;
	}

	/**
	 * Interns a Mouse key state key.
	 * 
	 * @param type
	 *          event type
	 * @param modifiers
	 *          keyboard modifier bitmask
	 * @param clickCount
	 *          mouse click count
	 * @param button
	 *          pressed/released button id
	 */
	private static synchronized MouseEventKey intern(int type, int modifiers, int clickCount,
	    int button) {
		// Both statics are created lazily under the class lock taken by synchronized.
		if (instances == null)
			instances = new HashMap();

		if (reusable == null)
			reusable = new MouseEventKey();

		// The shared probe is overwritten on every call. This depends on the method staying
		// synchronized.
		reusable.type = type;
		reusable.modifiers = modifiers;
		reusable.clickCount = clickCount;
		reusable.button = button;

		MouseEventKey ret = (MouseEventKey) instances.get(reusable);
		if (ret == null) {
			// On a miss the probe itself becomes the stored key. reusable is cleared so that later
			// calls cannot change a key already in the map.
			ret = reusable;
			instances.put(ret, ret);
			reusable = null;
		}

		// Equal arguments always yield the same instance, so keys from intern can be compared with
		// ==.
		return ret;
	}

	/**
	 * Returns a shared instance of a MouseEventKey made from the given
	 * mouse event type, modifiers, click count and mouse button.
	 * A press also gets the modifier mask of its own button.
	 * 
	 * @param eventType
	 *          event type
	 * @param modifierMask
	 *          keyboard modifier bitmask
	 * @param clickCount
	 *          mouse click count
	 * @param buttonId
	 *          pressed/released button id
	 */
	public static MouseEventKey create(int eventType, int modifierMask,
	    int clickCount, int buttonId)
	{

		// Each event type has its own rules for modifiers, click count and button; anything else
		// throws IllegalArgumentException.
		switch (eventType) {
			case MouseEvent.MOUSE_PRESSED:
				// add the mask of the pressed button
				switch (buttonId) {
					case BUTTON1:
						// A press stores its own button mask: create(MOUSE_PRESSED, CTRL_MASK, 1,
						// BUTTON1) stores 1152. Release and click do not get it.
						modifierMask |= BUTTON1_MASK;
						break;
					case BUTTON2:
						modifierMask |= BUTTON2_MASK;
						break;
					case BUTTON3:
						modifierMask |= BUTTON3_MASK;
						break;
				}
				// don't break, proceed to more checks

			case MouseEvent.MOUSE_CLICKED:
			case MouseEvent.MOUSE_RELEASED:
				if ((modifierMask & ~MODIFIERS_MASK) != 0)
					throw new IllegalArgumentException("modifiers are invalid");
				if (clickCount < 1)
					throw new IllegalArgumentException("mouse click count is invalid");
				// A press with NOBUTTON gets no mask above and is rejected here.
				if (buttonId != BUTTON1 && buttonId != BUTTON2 && buttonId != BUTTON3)
					throw new IllegalArgumentException("mouse button is invalid");
				break;

			// Enter and exit keys carry no state at all: modifiers, click count and button must
			// all be zero.
			case MouseEvent.MOUSE_ENTERED:
			case MouseEvent.MOUSE_EXITED:
				if (modifierMask != 0)
					throw new IllegalArgumentException("modifiers are invalid");
				if (clickCount != 0)
					throw new IllegalArgumentException("mouse click count is invalid");
				if (buttonId != NOBUTTON)
					throw new IllegalArgumentException("mouse button is invalid");
				break;

			// Move and drag keys may carry modifiers, but must have click count 0 and NOBUTTON.
			case MouseEvent.MOUSE_MOVED:	// requires no button and no click count
			case MouseEvent.MOUSE_DRAGGED:
				if ((modifierMask & ~MODIFIERS_MASK) != 0)
					throw new IllegalArgumentException("modifiers are invalid");
				if (clickCount != 0)
					throw new IllegalArgumentException("mouse click count is invalid");
				if (buttonId != NOBUTTON)
					throw new IllegalArgumentException("mouse button is invalid");
				break;

			// Any other id, MOUSE_WHEEL included, is rejected.
			default:
				throw new IllegalArgumentException("mouse event type is invalid");
		}

		return intern(eventType, modifierMask, clickCount, buttonId);
	}

	/**
	 * Returns a shared instance of a MouseEventKey made from the given
	 * mouse event type, modifiers. No pressed or released mouse button is synthesized in the key.
	 * 
	 * @param _type
	 *          event type
	 */
	public static MouseEventKey of(int _type, int _modifiers) {
		// Click count 0 and NOBUTTON, so press, release and click types always throw here. Enter
		// and exit are accepted only with modifiers 0.
		return create(_type, _modifiers, 0, NOBUTTON);
	}

	/*
	 * A MouseEventKey is created from any MouseEvent, though
	 * the MouseEventKey may miss some features of
	 * the MouseEvent, like click count or button.
	 * From Java 1.4 the extended modifiers and the button are used directly;
	 * otherwise the old-style modifiers are translated, separately for Mac OS X.
	 * Returns null for events that have no key.
	 */

	public static MouseEventKey fromEvent(MouseEvent ev) {
		// Goes straight to intern, skipping the checks in create.
		int type = ev.getID();
		int modifiers = 0;
		int clickcount = ev.getClickCount();
		int button = NOBUTTON;

		if ((PlatformUtil.isJava14OrLater())) {
			// Extended modifiers and the button are kept as reported, with no masking or range
			// check.
			return intern(type, ev.getModifiersEx(),clickcount, ev.getButton());
		}

		if (PlatformUtil.isMacOsXName()) {
			// enter/exit, state-only events
			if (type == MouseEvent.MOUSE_ENTERED || type == MouseEvent.MOUSE_EXITED) {
				return intern(type, 0, 0, NOBUTTON);
			}

			// translate button and modifiers
			int eventModifiers = ev.getModifiers();

			// In the old-style MouseEvent masks, ALT_MASK is the same bit as BUTTON2_MASK and
			// META_MASK the same bit as BUTTON3_MASK. So only Shift, Ctrl and AltGraph are copied
			// for every type.
			if ((eventModifiers & MouseEvent.SHIFT_MASK) != 0)
				modifiers = modifiers | SHIFT_MASK;

			if ((eventModifiers & MouseEvent.CTRL_MASK) != 0)
				modifiers = modifiers | CTRL_MASK;

			if ((eventModifiers & MouseEvent.ALT_GRAPH_MASK) != 0)
				modifiers = modifiers | ALT_GRAPH_MASK;

			switch (type) {
				// Only for moves are Alt and Meta copied directly, since no button can share their
				// bits.
				case MouseEvent.MOUSE_MOVED:		// requires no button and no click count
					if ((eventModifiers & MouseEvent.ALT_MASK) != 0)
						modifiers = modifiers | ALT_MASK;
					if ((eventModifiers & MouseEvent.META_MASK) != 0)
						modifiers = modifiers | META_MASK;
					return intern(type, modifiers, 0, NOBUTTON);

				// Button checks run in the order 1, 2, 3. A press with none of these bits gives
				// null.
				case MouseEvent.MOUSE_PRESSED:
					if ((eventModifiers & MouseEvent.BUTTON1_MASK) != 0) {
						button = BUTTON1;
						modifiers = modifiers | BUTTON1_MASK;
						// Alt is recorded with button 1 only when Ctrl is not also held.
						if ((eventModifiers & MouseEvent.ALT_MASK) != 0 &&
						    (eventModifiers & MouseEvent.CTRL_MASK) == 0)
							modifiers = modifiers | ALT_MASK;
						if ((eventModifiers & MouseEvent.META_MASK) != 0)
							modifiers = modifiers | META_MASK;
					}
					else {
						if ((eventModifiers & MouseEvent.BUTTON2_MASK) != 0) {
							button = BUTTON2;
							modifiers = modifiers | BUTTON2_MASK;
							if ((eventModifiers & MouseEvent.META_MASK) != 0)
								modifiers = modifiers | META_MASK;
						}
						else if ((eventModifiers & MouseEvent.BUTTON3_MASK) != 0) {
							button = BUTTON3;
							modifiers = modifiers | BUTTON3_MASK;
						}
						else
							return null;
					}
					return intern(type, modifiers, clickcount, button);

				case MouseEvent.MOUSE_RELEASED:
				case MouseEvent.MOUSE_CLICKED:
				case MouseEvent.MOUSE_DRAGGED:
					if ((eventModifiers & MouseEvent.BUTTON1_MASK) != 0) {
						button = BUTTON1;
						// Only a drag gets BUTTON1_MASK; release and click keep the button id
						// without the mask.
						if (type == MouseEvent.MOUSE_DRAGGED)
							modifiers = modifiers | BUTTON1_MASK;
						if ((eventModifiers & MouseEvent.ALT_MASK) != 0 &&
						    (eventModifiers & MouseEvent.CTRL_MASK) == 0)
							modifiers = modifiers | ALT_MASK;
						if ((eventModifiers & MouseEvent.META_MASK) != 0)
							modifiers = modifiers | META_MASK;
					}
					else {
						// alt and meta gestures are reported as button 1 with modifiers
						if ((eventModifiers & MouseEvent.ALT_MASK) != 0) {
							button = BUTTON1;
							if (type == MouseEvent.MOUSE_DRAGGED)
								modifiers = modifiers | BUTTON1_MASK;
							if ((eventModifiers & MouseEvent.CTRL_MASK) == 0)
								modifiers = modifiers | ALT_MASK;
							if ((eventModifiers & MouseEvent.META_MASK) != 0)
								modifiers = modifiers | META_MASK;
						}
						else if ((eventModifiers & MouseEvent.META_MASK) != 0) {
							button = BUTTON1;
							if (type == MouseEvent.MOUSE_DRAGGED)
								modifiers = modifiers | BUTTON1_MASK;
							modifiers = modifiers | META_MASK;
						}
					}
					// Drags are stored with click count 0 and NOBUTTON, the form create requires,
					// so they equal keys built with of.
					if (type == MouseEvent.MOUSE_DRAGGED) {
						clickcount = 0;
						button = NOBUTTON;
					}
					return intern(type, modifiers, clickcount, button);

				// Any other type, such as a wheel event, has no key.
				default:
					return null;
			}

		}

		// NOT Mac OS X
		if (type == MouseEvent.MOUSE_ENTERED || type == MouseEvent.MOUSE_EXITED) {
			// Enter and exit events carry no modifiers, click count or button.
			return intern(type, 0, 0, NOBUTTON);
		}
		else {
			int eventModifiers = ev.getModifiers();
			if ((eventModifiers & MouseEvent.SHIFT_MASK) != 0)
				modifiers = modifiers | SHIFT_MASK;

			if ((eventModifiers & MouseEvent.CTRL_MASK) != 0)
				modifiers = modifiers | CTRL_MASK;

			if ((eventModifiers & MouseEvent.ALT_GRAPH_MASK) != 0)
				modifiers = modifiers | ALT_GRAPH_MASK;

			if (type == MouseEvent.MOUSE_MOVED) { // requires no button and no click count
				if ((eventModifiers & MouseEvent.ALT_MASK) != 0)
					modifiers = modifiers | ALT_MASK;
				if ((eventModifiers & MouseEvent.META_MASK) != 0)
					modifiers = modifiers | META_MASK;
				return intern(type, modifiers, 0, NOBUTTON);
			}

			if (type == MouseEvent.MOUSE_PRESSED || type == MouseEvent.MOUSE_RELEASED ||
			    type == MouseEvent.MOUSE_CLICKED || type == MouseEvent.MOUSE_DRAGGED)
			{
				// Checks run in the order 1, 3, 2. With shared bits, a Meta bit reads as button 3
				// and an Alt bit as button 2.
				if ((eventModifiers & MouseEvent.BUTTON1_MASK) != 0) {
					button = BUTTON1;

					if ((eventModifiers & MouseEvent.ALT_MASK) != 0)
						modifiers = modifiers | ALT_MASK;
					if ((eventModifiers & MouseEvent.META_MASK) != 0)
						modifiers = modifiers | META_MASK;
					// Press and drag get the button's mask, as in create; release and click do
					// not.
					if (type == MouseEvent.MOUSE_PRESSED || type == MouseEvent.MOUSE_DRAGGED)
						modifiers = modifiers | BUTTON1_MASK;

				}
				else if ((eventModifiers & MouseEvent.BUTTON3_MASK) != 0) {
					button = BUTTON3;

					if ((eventModifiers & MouseEvent.ALT_MASK) != 0)
						modifiers = modifiers | ALT_MASK;
					if (type == MouseEvent.MOUSE_PRESSED || type == MouseEvent.MOUSE_DRAGGED)
						modifiers = modifiers | BUTTON3_MASK;

				}
				else if ((eventModifiers & MouseEvent.BUTTON2_MASK) != 0) {
					button = BUTTON2;

					// A button-2 gesture never carries CTRL_MASK.
					if ((eventModifiers & MouseEvent.CTRL_MASK) != 0)
						modifiers = modifiers & ~CTRL_MASK;
					if ((eventModifiers & MouseEvent.META_MASK) != 0)
						modifiers = modifiers | META_MASK;
					if (type == MouseEvent.MOUSE_PRESSED || type == MouseEvent.MOUSE_DRAGGED)
						modifiers = modifiers | BUTTON2_MASK;

				}
				else { // no pressed button
					return null;
				}

				// Drags take the same form here as in the Mac path.
				if (type == MouseEvent.MOUSE_DRAGGED) {
					clickcount = 0;
					button = NOBUTTON;
				}
				return intern(type, modifiers, clickcount, button);
			}
			else {
				// Types other than press, release, click, drag, move, enter and exit give null.
				return null;
			}
		}
	}

	/**
	 * Returns a MouseEventKey for the current platform. On Mac OS X the
	 * button 2/3 and ctrl/meta modifiers are swapped; before Java 1.4 the
	 * buttons 2 and 3 are swapped as well.
	 */
	public static MouseEventKey createPlatform(int etype, int mods) {
		// Exceptions from of propagate unchanged.
		if (PlatformUtil.isMacOsXName()) {
			if ((PlatformUtil.isJava14OrLater())) {
				return swapModifiers(of(etype, mods));
			}
			else {

				return swapButtons(of(etype, mods));
			}
		}
		else {
			return of(etype, mods);
		}
	}

	/**
	 * Like createPlatform, with a click count and a button.
	 */

	public static MouseEventKey createPlatformFull(int eventType, int modif, int clicks, int button) {
		if (PlatformUtil.isMacOsXName()) {
			if ((PlatformUtil.isJava14OrLater())) {
				return swapModifiers(create(eventType, modif, clicks, button));
			}
			else {
				return swapButtons(create(eventType, modif, clicks, button));
			}
		}
		else {
			return create(eventType, modif, clicks, button);
		}
	}

	/**
	 * Exchanges the BUTTON2/BUTTON3 and CTRL/META bits and leaves the others alone. Example:
	 * 128|2048 = 2176 becomes 256|4096 = 4352.
	 */
	public static MouseEventKey swapModifiers(MouseEventKey key) {
		int mask = key.getModifiers();
		// The tests read mask and write into ret, so a key holding both bits of a pair keeps both
		// instead of losing one.
		int ret = mask;
		if ((mask & BUTTON2_MASK) != 0)
			ret |= BUTTON3_MASK;
		else
			ret &= ~BUTTON3_MASK;
		if ((mask & BUTTON3_MASK) != 0)
			ret |= BUTTON2_MASK;
		else
			ret &= ~BUTTON2_MASK;
		if ((mask & CTRL_MASK) != 0)
			ret |= META_MASK;
		else
			ret &= ~META_MASK;
		if ((mask & META_MASK) != 0)
			ret |= CTRL_MASK;
		else
			ret &= ~CTRL_MASK;

		// The button id is kept, and the result skips create's validation. Applying the swap twice
		// gives back the original key.
		return intern(key.getType(), ret, key.getClickCount(), key.getButton());

	}

	/**
	 * Same bit swap as swapModifiers, plus button ids 2 and 3 exchanged; ids 0 and 1 are
	 * unchanged.
	 */
	public static MouseEventKey swapButtons(MouseEventKey key) {
		int button = key.getButton();

		if (button == BUTTON2) {
			button = BUTTON3;
		}
		else if (button == BUTTON3) {
			button = BUTTON2;
		}

		int mask = key.getModifiers();
		int ret = mask;
		if ((mask & BUTTON2_MASK) != 0)
			ret |= BUTTON3_MASK;
		else
			ret &= ~BUTTON3_MASK;
		if ((mask & BUTTON3_MASK) != 0)
			ret |= BUTTON2_MASK;
		else
			ret &= ~BUTTON2_MASK;
		if ((mask & CTRL_MASK) != 0)
			ret |= META_MASK;
		else
			ret &= ~META_MASK;
		if ((mask & META_MASK) != 0)
			ret |= CTRL_MASK;
		else
			ret &= ~CTRL_MASK;

		return intern(key.getType(), ret, key.getClickCount(), button);
	}

	/**
	 * Returns the event type.
	 */
	public final int getType() {
		return type;
	}

	/*
	 * Returns the modifiers of this MouseEventKey, a bitmask of
	 * identifiers, a subset of InputEvent.
	 */
	public final int getModifiers() {
		return modifiers;
	}

	/**
	 * Returns the click count of this MouseEventKey
	 */
	public final int getClickCount() {
		return clickCount;
	}

	/**
	 * Returns the mouse button identifier of this MouseEventKey.
	 * Zero means no button.
	 */
	public int getButton() {
		return button;
	}

	public int hashCode() {
		// Must stay consistent with equals. Button-1 press with Ctrl: 501 + 1152*1023 + 1*4 + 1 =
		// 1179002.
		return type + modifiers * 1023 + clickCount * 4 + button;
	}

	/**
	 * Does an 'equals' comparison
	 */
	public final boolean equals(Object obj) {
		// Final, so subclasses cannot change the field-by-field match that interning relies on.
		if (obj instanceof MouseEventKey) {
			MouseEventKey k = (MouseEventKey) obj;
			return (k.type == type && k.modifiers == modifiers && k.clickCount == clickCount && k.button == button);
		}
		else {
			return false;
		}
	}

	/**
	 * Returns an English description of this MouseEventKey
	 */
	public String toString() {
		switch (type) {
			case MouseEvent.MOUSE_CLICKED:
				// A click count of 1 is left out: "mouse-1-press Ctrl+Button1", or
				// "mouse-1-2-click Ctrl" for two clicks.
				return "mouse-" + button +
				    ((clickCount == 1) ? "" : ("-" + clickCount)) +
				    "-click " + modifiersToString(modifiers);

			case MouseEvent.MOUSE_PRESSED:
				return "mouse-" + button +
				    ((clickCount == 1) ? "" : ("-" + clickCount)) +
				    "-press " + modifiersToString(modifiers);

			case MouseEvent.MOUSE_RELEASED:
				return "mouse-" + button +
				    ((clickCount == 1) ? "" : ("-" + clickCount)) +
				    "-release " + modifiersToString(modifiers);

			case MouseEvent.MOUSE_MOVED:
				return "mouse-move " + modifiersToString(modifiers);

			case MouseEvent.MOUSE_ENTERED:
				return "mouse-enter";

			case MouseEvent.MOUSE_EXITED:
				return "mouse-exit";

			case MouseEvent.MOUSE_DRAGGED:
				return "mouse-drag " + modifiersToString(modifiers);

			default:
				return "unknown type";
		}
	}

	/**
	 * Order is fixed: Meta, Ctrl, Alt, Shift, Graph, Button1, Button2, Button3, joined by "+".
	 */
	private static
	    String modifiersToString(int modifiers) {
		StringBuffer str = new StringBuffer();

		if ((modifiers & META_MASK) != 0) {
			str.append("Meta");
			str.append("+");
		}
		if ((modifiers & CTRL_MASK) != 0) {
			str.append("Ctrl");
			str.append("+");
		}
		if ((modifiers & ALT_MASK) != 0) {
			str.append("Alt");
			str.append("+");
		}
		if ((modifiers & SHIFT_MASK) != 0) {
			str.append("Shift");
			str.append("+");
		}
		if ((modifiers & ALT_GRAPH_MASK) != 0) {
			str.append("Graph");
			str.append("+");
		}
		if ((modifiers & BUTTON1_MASK) != 0) {
			str.append("Button1");
			str.append("+");
		}
		if ((modifiers & BUTTON2_MASK) != 0) {
			str.append("Button2");
			str.append("+");
		}
		if ((modifiers & BUTTON3_MASK) != 0) {
			str.append("Button3");
			str.append("+");
		}

		// Gives an empty string when no bit is set.
		if (str.length() > 0)
			str.setLength(str.length() - 1); // remove last "+"

		return str.toString();
	}
}
