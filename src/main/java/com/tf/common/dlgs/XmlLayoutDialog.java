package com.tf.common.dlgs;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.layout.ComponentConstraints;
import com.tf.common.layout.ConstraintGroup;
import com.tf.common.layout.ContainerLayout;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

/**
 * Base class for dialogs whose GUI is built from a layout file. The layout
 * file is tokenized into a tree, and the dialog's components are created from
 * that tree. Every created component is registered in hashtables with its
 * name for later retrieval. The escape key closes the dialog.
 *
 * @see com.tf.common.dlgs.DialogXmlParser
 * @see com.tf.common.dlgs.ComponentFactory
 */
public class XmlLayoutDialog extends JDialog {
	// ----------------------------------------------------------------------------------
	// Fields
	// ----------------------------------------------------------------------------------

	/**
	 * layout tree
	 */
	protected AttributeNode root;

	/**
	 * components by their layout node
	 */
	private Hashtable componentsByNode = new Hashtable();

	/**
	 * constraint groups by name
	 */
	private Hashtable constraintGroups = new Hashtable();

	/**
	 * The string resources
	 */
	protected ResourceLoader resources;

	/**
	 * components by their component id
	 */
	private Hashtable componentsByName = new Hashtable();

	/**
	 * component ids by component
	 */
	private Hashtable namesByComponent = new Hashtable();

	/**
	 * creates the components from their layout nodes
	 */
	private ComponentFactory layoutBuilder = new ComponentFactory();

	/**
	 * button groups by name
	 */
	private Hashtable buttonGroups = new Hashtable();

	/**
	 * index of the current focus component in focusOrder, -1 until the focus
	 * order is built
	 */
	private int focusIndex = -1;

	/**
	 * component ids in focus order
	 */
	private Vector focusOrder = new Vector();

	/**
	 * frame returned by getWindowFor when no window is found
	 */
	private static Frame sharedFrame;

	// ----------------------------------------------------------------------------------
	// Constructor and Destructor
	// ----------------------------------------------------------------------------------

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog() {
		super();
		// Dialogs are fixed size; addNotify later sizes them to their preferred size.
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Dialog owner) {
		super(owner);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Dialog owner, String title) {
		super(owner, title);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Frame owner) {
		super(owner);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Frame owner, String title) {
		super(owner, title);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		this.setResizable(false);
	}

	/** Creates new XmlLayoutDialog */
	public XmlLayoutDialog(Frame owner, boolean modal) {
		super(owner, modal);
		this.setResizable(false);
	}

	// ----------------------------------------------------------------------------------
	// button group manager
	// ----------------------------------------------------------------------------------

	/**
	 * Register the given component its buttongroup.
	 */
	private void registerButtonGroup(AttributeNode pNode, JComponent pComp) {
		// Only typical ids beginning with "ButtonGroup" form groups. All buttons sharing one such
		// id become mutually exclusive.
		ComponentInfo compNode = new ComponentInfo(pNode);
		ComponentProperties compProp = compNode.getProperties();
		String typicalId = compProp.getTypicalId();

		if (typicalId.length() > 0 && typicalId.startsWith("ButtonGroup")) {
			ButtonGroup bg;

			if (buttonGroups.containsKey(typicalId)) {
				bg = (ButtonGroup) buttonGroups.get(typicalId);
				if (pComp instanceof AbstractButton)
					bg.add((AbstractButton) pComp);
			} else { // new one.
				bg = new ButtonGroup();
				// A non-button component still creates and registers the group, but is not added
				// to it.
				if (pComp instanceof AbstractButton)
					bg.add((AbstractButton) pComp);
				buttonGroups.put(typicalId, bg);
			}
		}
	}

	// ----------------------------------------------------------------------------------
	// constraint group manager
	// ----------------------------------------------------------------------------------
	/**
	 * Adds the given component to the constraint groups listed in its group
	 * name, creating the groups as needed. The entries are separated by ","; an
	 * entry "name-w" or "name-h" constrains only the width or the height.
	 *
	 */
	private void addToConstraintGroups(AttributeNode pNode, JComponent pComp) {
		// Example: group name "a,ok-w" adds the component to group "a" with type 3 and to group
		// "okw" with type 1 (width). "None" in any case means no group.
		ComponentInfo compNode = new ComponentInfo(pNode);
		ComponentProperties compProp = compNode.getProperties();
		String cgname = compProp.getGroupName();

		if (cgname.length() > 0 && !(cgname.equalsIgnoreCase("None"))) {
			StringTokenizer blockToken = new StringTokenizer(cgname, ",");
			while (blockToken.hasMoreElements()) {
				String theBlock = (String) blockToken.nextElement();
				StringTokenizer dashToken = new StringTokenizer(theBlock, "-");
				if (dashToken.countTokens() == 1) {
					String specGroup = (String) dashToken.nextElement();
					if (constraintGroups.containsKey(specGroup)) {
						((ConstraintGroup) constraintGroups.get(specGroup))
								.add(pComp);
					} else { // new one.
						ConstraintGroup cg;
						// Plain entries use type 3. The dash forms below use 1 for width and 2 for
						// height.
						cg = new ConstraintGroup(3);
						cg.add(pComp);
						constraintGroups.put(specGroup, cg);
					}

				} else {
					String groupName = (String) dashToken.nextElement();
					String theBorder = (String) dashToken.nextElement();
					// A suffix starting with neither w nor h keeps type 0. Only the first two
					// dash-separated parts are read.
					int sizeType = 0;
					// normalizing
					if (theBorder.startsWith("W") || theBorder.startsWith("w"))
						sizeType = 1; // width
					else if (theBorder.startsWith("H")
							|| theBorder.startsWith("h"))
						sizeType = 2; // height

					// The key joins name and suffix without the dash, so "ok-h" is stored as
					// "okh".
					if (constraintGroups.containsKey(groupName + theBorder)) {
						((ConstraintGroup) constraintGroups.get(groupName
								+ theBorder)).add(pComp);
					} else { // new one.
						ConstraintGroup cg;
						cg = new ConstraintGroup(sizeType);
						cg.add(pComp);
						constraintGroups.put(groupName + theBorder, cg);
					}
				}
			}
		}
	}

	// ----------------------------------------------------------------------------------
	// public method (maybe overrided)
	// ----------------------------------------------------------------------------------
	/**
	 * Resets the layout and sizes the dialog to its preferred size once it
	 * becomes displayable.
	 */
	public void addNotify() {
		// The peer must exist first. resetLayout must run before getPreferredSize so the size is
		// computed from freshly reset groups.
		super.addNotify();

		resetLayout();
		setSize(getPreferredSize());
		setResizable(false);
	}

	private JComponent getComponentForNode(AttributeNode pNode) {
		return (JComponent) componentsByNode.get(pNode);
	}

	// ----------------------------------------------------------------------------------
	// get method
	// ----------------------------------------------------------------------------------
	/**
	 * Returns the string resources
	 *
	 * @return {@link ResourceLoader} resources.
	 */
	public ResourceLoader getResources() {
		return resources;
	}

	/**
	 * Returns the items created during the construction. Must be called after
	 * all components are initialized, otherwise the hashtable returns null.
	 *
	 * @param name
	 *            - The string identification of a certain item. Mostly similar
	 *            with component ID.
	 * @return Object the item with them given name
	 * @see XmlLayoutDialog#buildLayoutTree
	 */
	protected Object getNamedItem(String name) {
		// Returns null for an unknown name and reports it only when debugging is on.
		Object item = componentsByName.get(name);
		if (item == null) {
			if (Debug.debugEnabled) {
				System.out.println("[AbstractDialog]" + name
						+ " item is not found, check layout xml file");
			}
			return null;
		} else {
			return item;
		}
	}

	/**
	 * Returns the name of the given component
	 *
	 * @return String name
	 * @param component
	 *            the component
	 */
	protected String getComponentName(Object component) {
		return (String) namesByComponent.get(component);
	}

	/**
	 * Returns the registered components as a Vector
	 *
	 * @return Vector
	 */
	protected Vector getComponentNames() {
		// The vector holds the registered components themselves, the keys of namesByComponent, in
		// hashtable order.
		Vector v = new Vector();
		Enumeration e = namesByComponent.keys();

		while (e.hasMoreElements()) {
			v.addElement(e.nextElement());
		}

		return v;
	}

	// ----------------------------------------------------------------------------------
	// layout builder
	// ----------------------------------------------------------------------------------
	/**
	 * Wrapper method for two component creating strategies. It sends the
	 * command to createComponentTree or createComponent depending on the type
	 * of the given component node.
	 */
	private void buildLayoutTree(AttributeNode node) {
		// First pass: creates and registers a component for every child. Type-3 containers are
		// created together with their whole subtree.
		AttributeNode child = (AttributeNode) node.getFirstChild();
		while (child != null) {
			ComponentInfo cn = new ComponentInfo(child);

			// type 3 marks a container node
			if (cn.getType() == 3) {
				createComponentTree(child);
			} else {
				createComponent(child);
			}
			child = (AttributeNode) child.getNextSibling();
		}
	}

	/**
	 * Resets the layout state of the component factory and of all constraint
	 * groups.
	 */
	public void resetLayout() {
		// Called from addNotify before the preferred size is measured.
		layoutBuilder.applyPreferredSizes();
		for (Enumeration e = constraintGroups.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			((ConstraintGroup) constraintGroups.get(key)).reset();
		}
	}

	// ----------------------------------------------------------------------------------
	// focus manager
	// ----------------------------------------------------------------------------------

	/**
	 * Links each component to the component named by its "nextFocus"
	 * attribute.
	 */
	public void linkNextFocus() {
		AttributeNode node;
		String cID;

		// Used before Java 1.4 instead of buildFocusOrder. A nextFocus id that names no registered
		// component is skipped.
		for (Enumeration e = componentsByNode.keys(); e.hasMoreElements();) {
			node = (AttributeNode) e.nextElement();
			JComponent comp = (JComponent) componentsByNode.get(node);

			cID = node.getAttribute("nextFocus");

			if (cID.length() > 0) {
				JComponent nextComp = (JComponent) getNamedItem(cID);

				if (comp != null && nextComp != null) {
					comp.setNextFocusableComponent(nextComp);
				}
			}
		}
	}

	/**
	 * This tests the "nextFocus" and "defaultFocus" attributes of the
	 * components, then builds the focusOrder Vector of the current dialog,
	 * starting from the component whose "defaultFocus" is "first".
	 */
	public void buildFocusOrder() {
		// find the defaultFocus.
		String defaultFocus = null;
		AttributeNode node;

		// build focusOrder.
		Enumeration e = componentsByNode.keys();
		String cid;
		String next;

		// Holds pairs flat as [id, next, id, next, ...]. Only nodes with a nextFocus attribute
		// take part.
		Vector tempCollection = new Vector();

		// collect focus flow informations.
		while (e.hasMoreElements()) {
			node = (AttributeNode) e.nextElement();
			next = node.getAttribute("nextFocus");
			if (next.length() > 0) {
				cid = node.getAttribute("componentID");
				tempCollection.add(cid);
				tempCollection.add(next);

				String df = node.getAttribute("defaultFocus");
				// defaultFocus="first" counts only on a node that also has nextFocus. If several
				// nodes have it, the last one in hashtable order wins.
				if (df.equalsIgnoreCase("first"))
					defaultFocus = cid;
			}
		}

		// Without a start component, focusOrder stays empty and focusIndex stays -1.
		if (defaultFocus == null)
			return;

		// Actual Focus Flow compilation starts.
		String current = defaultFocus;
		while (true) {
			// find next comp.
			String nextcomp = null;
			for (int i = 0; i < tempCollection.size(); i += 2) {
				// Both entries of a matched pair are removed, so each link is followed at most
				// once and a cycle ends the walk. Example: a->b, b->c, c->a starting at a gives
				// [a, b, c].
				if (current.equals((String) tempCollection.get(i))) {
					// find next.
					tempCollection.remove(i); // consume.
					nextcomp = (String) tempCollection.get(i);
					tempCollection.remove(i); // consume.
					break;
				}
			}

			// A component is added only after its own link is found, so the end of an open chain
			// is left out. a->b alone gives [a].
			if (nextcomp == null)
				break;

			// assign nextcomp.
			focusOrder.add(current);

			// IN AND OUT.
			current = nextcomp;
		}

		// focus index init.
		if (focusOrder.size() != 0)
			focusIndex = 0;
	}

	/**
	 * Return next focus. The computation is based on simply calculating array
	 * index. It generates array index after assure that array is circular array
	 * with size of focusOrder.size().
	 */
	public String getNextFocus(String current) {
		// Returns the id after current, wrapping around. For [a, b, c], "c" gives "a". A disabled
		// result is skipped by asking again from it.
		if (focusOrder.size() == 0 || current == null)
			return null;

		// Calculate current Index.
		int temp;
		// First searches from the last known index to the end, then the part before it. This finds
		// current quickly when focus moves in order.
		temp = findNextIndex(current, focusIndex, focusOrder.size());
		if (temp < 0)
			temp = findNextIndex(current, 0, focusIndex);

		focusIndex = temp;

		if (focusIndex < 0)
			return null;

		String rtn = (String) focusOrder.get(focusIndex);

		// Check enable
		JComponent comp = (JComponent) getNamedItem(rtn);
		for (int n = 1; !comp.isEnabled(); n++) {
			if (n >= focusOrder.size())
				return null;
			focusIndex = (focusIndex + 1) % focusOrder.size();
			rtn = (String) focusOrder.get(focusIndex);
			comp = (JComponent) getNamedItem(rtn);
		}
		return rtn;
	}

	/**
	 * Similar process others.
	 */
	public String getPreviousFocus(String current) {
		if (focusOrder.size() == 0 || current == null)
			return null;

		// Calculate current Index.
		int temp;
		// Mirror of getNextFocus. It searches backward from focusIndex to 0, then from the end
		// down to just past focusIndex. For [a, b, c], "a" gives "c".
		temp = findPrevIndex(current, focusIndex, 0);
		if (temp < 0)
			temp = findPrevIndex(current, focusOrder.size() - 1,
					this.focusIndex - 1);

		focusIndex = temp;

		if (focusIndex < 0)
			return null;

		String rtn = (String) focusOrder.get(focusIndex);

		// Check enable
		JComponent comp = (JComponent) getNamedItem(rtn);
		for (int n = 1; !comp.isEnabled(); n++) {
			if (n >= focusOrder.size())
				return null;
			focusIndex = (focusIndex - 1 + focusOrder.size()) % focusOrder.size();
			rtn = (String) focusOrder.get(focusIndex);
			comp = (JComponent) getNamedItem(rtn);
		}
		return rtn;
	}

	public String getFirstFocus() {
		if (focusOrder.size() == 0)
			return null;

		return (String) focusOrder.get(0);
	}

	/**
	 * Scans [startIdx, endIdx); a negative start is treated as 0. Returns the index after the
	 * match, with the last index wrapping to 0, or -1 if not found.
	 */
	private int findNextIndex(String current, int startIdx, int endIdx) {
		int currentIdx = -1;

		if (startIdx < 0)
			startIdx = 0;

		for (int i = startIdx; i < endIdx; i++) {
			if (current.equals((String) focusOrder.get(i))) {
				currentIdx = i;
				break;
			}
		}

		if (currentIdx == -1)
			return -1;

		if (currentIdx == (focusOrder.size() - 1))
			return 0;
		else
			return currentIdx + 1;
	}

	/**
	 * Scans from startIdx down to endIdx inclusive; a negative end is treated as 0. Returns the
	 * index before the match, with 0 wrapping to the last index, or -1.
	 */
	private int findPrevIndex(String current, int startIdx, int endIdx) {
		int currentIdx = -1;

		if (endIdx < 0)
			endIdx = 0;

		for (int i = startIdx; i >= endIdx; i--) {
			if (current.equals((String) focusOrder.get(i))) {
				currentIdx = i;
				break;
			}
		}
		if (currentIdx == -1)
			return -1;

		if (currentIdx == 0)
			return focusOrder.size() - 1;
		else
			return currentIdx - 1;
	}

	// ----------------------------------------------------------------------------------
	// private method : UI Skin
	// ----------------------------------------------------------------------------------
	/**
	 * Changes common dialog properties like title, ...
	 */
	private void applyDialogNode(AttributeNode node) {
		// A stringID needs resources to be set. A key missing from them gives the title "Missing
		// Resource", and no stringID gives the fixed fallback title.
		String stringid = node.getAttribute("stringID");
		String title;

		// Applies the dialog title
		if (stringid.length() > 0) {
			try {
				title = resources.getString(stringid);
			} catch (MissingResourceException ex) {
				title = "Missing Resource";
			}
		} else
			title = "Unknwon Dialog";

		this.setTitle(title);

		// nothing more to build for a node of type 0
		ComponentInfo c = new ComponentInfo(node);
		// Type 0 gets only the title; no components are built.
		if (c.getType() == 0) {
			return;
		}

		// create and register all components
		this.buildLayoutTree(node);

		// Now create and fill all containers
		Vector cs = new Vector();
		// Containers are assembled only after buildLayoutTree, because buildContainer and
		// resolveComponent just look up components created there.
		Vector cons = new Vector();

		// --- is necessary to define root layout first --- //
		this.applyRootLayout(new ComponentInfo(node));
		JComponent comp;
		// build a tree of containers and components
		for (AttributeNode child = (AttributeNode) node.getFirstChild(); child != null; child = (AttributeNode) child
				.getNextSibling()) {
			// Tags starting with "#" are skipped and get no component.
			if (!child.getTagName().startsWith("#")) {
				ComponentInfo cn = new ComponentInfo(child);

				if (cn.getType() == 3) {
					comp = buildContainer(child);
				} else {
					comp = resolveComponent(child);
				}
				cs.addElement(comp);
				cons.addElement(createConstraints(child));
			}
		}

		// Now add the contianer to the dialog's content pane
		int s = cs.size();
		for (int i = 0; i < s; ++i) {
			getContentPane().add((JComponent) cs.elementAt(i),
					(ComponentConstraints) cons.elementAt(i));
		}

		// set default focus
		String defaultID = node.getAttribute("defaultFocus");
		if (defaultID.length() > 0) {
			Object obj = getNamedItem(defaultID);
			// Only a JButton can become the root pane default button, which Enter triggers.
			if (obj != null && obj instanceof JButton) {
				getRootPane().setDefaultButton((JButton) obj);
			}
		}

		// Java 1.4 and later use the focusOrder list; older runtimes get direct next-focus links.
		if (PlatformUtil.isJava14OrLater() == false) {
			linkNextFocus();
		} else {
			buildFocusOrder();
		}
	}

	// ----------------------------------------------------------------------------------
	// public method : parser
	// ----------------------------------------------------------------------------------
	/*
	 * The method for dialogue to retrieve layout information from predefined
	 * layout file. The given name is looked up as a class path resource from
	 * the root.
	 */
	public void loadLayoutResource(String name) {
		// No resources are used, so component texts are not looked up through a bundle.
		layoutBuilder.localized = false;

		// Backslashes become slashes, and the leading "/" makes the lookup absolute. Example:
		// "dlg\a.xml" becomes "/dlg/a.xml".
		name = "/" + name.replace('\\', '/');
		InputStream is = getClass().getResourceAsStream(name);

		parseLayout(is);
		try {
			// This method opened the stream, so it closes it; parseLayout leaves it open.
			is.close();
		} catch (IOException ie) {
		}
	}

	/**
	 * Passes the class loader to the component factory.
	 */
	public void setClassLoader(ClassLoader loader) {
		layoutBuilder.setClassLoader(loader);
	}

	public void loadLayoutWithResources(String name, ResourceLoader n) {
		this.setResources(n);
		name = "/" + name.replace('\\', '/');
		InputStream is = getClass().getResourceAsStream(name);

		parseLayout(is);
		try {
			is.close();
		} catch (IOException ie) {
		}
	}

	/**
	 * The bundle is loaded for the UI locale through the given class loader. The layout file
	 * itself is still found through this class's getResourceAsStream.
	 */
	public void loadLayoutWithBundle(String name, String bundlefile,
			ClassLoader l) {
		this
				.setResources(ResourceLoader.getLoader(bundlefile, LocaleUtils
						.getUiLocale(), l));

		layoutBuilder.setClassLoader(l);
		name = "/" + name.replace('\\', '/');
		InputStream is = getClass().getResourceAsStream(name);

		parseLayout(is);
		try {
			is.close();
		} catch (IOException ie) {
		}
	}

	public void loadLayoutWithLocale(String name, String bundlefile,
			Locale locale, ClassLoader l) {
		this.setResources(ResourceLoader.getLoader(bundlefile, locale, l));

		layoutBuilder.setClassLoader(l);
		name = "/" + name.replace('\\', '/');
		InputStream is = getClass().getResourceAsStream(name);

		parseLayout(is);
		try {
			is.close();
		} catch (IOException ie) {
		}
	}

	/*
	 * The method for dialog to parse the layout xml from the given stream.
	 */
	public void parseLayout(InputStream is) {
		// The top node must be "project", and each of its children is applied as one dialog node,
		// in order.
		DialogXmlParser parser = new DialogXmlParser();
		parser.loadStream(is);

		root = parser.getRoot();
		if (!(root.getTagName().equals("project"))) {
			if (Debug.debugEnabled) {
				System.out.println("[AbstarctDialog]" + root.getTagName()
						+ "is invalid dialogue xml file");
			}
		} else {
			for (AttributeNode child = (AttributeNode) root.getFirstChild(); child != null; child = (AttributeNode) child
					.getNextSibling()) {
				applyDialogNode(child);
			}
		}
		invalidate();
	}

	// ----------------------------------------------------------------------------------
	// private method : layout builder
	// ----------------------------------------------------------------------------------
	/**
	 * Returns the component already created for the given node.
	 */
	private JComponent resolveComponent(AttributeNode n) {
		// Returns null if the node was not registered in the first pass.
		JComponent result;

		result = getComponentForNode(n);
		ComponentInfo info = new ComponentInfo(n);
		info.getProperties().getComponentId();
		info.getProperties().getStringId();

		return result;
	}

	/**
	 * Creates the layout constraints for the component of the given node.
	 */
	private ComponentConstraints createConstraints(AttributeNode n) {
		ComponentConstraints cons;

		ComponentInfo c = new ComponentInfo(n);
		ComponentProperties p = c.getProperties();

		int fill = p.getFill();
		int left = p.getLeftInset();
		int right = p.getRightInset();
		float xalign = p.getXAlign();
		float yalign = p.getYAlign();

		cons = new ComponentConstraints(fill, left, right, xalign, yalign);

		return cons;
	}

	/**
	 * Returns a constructed and filled container. A container is a component,
	 * that has components included, e.g. a JPanel. Child containers are built
	 * recursively.
	 */
	private JComponent buildContainer(AttributeNode n) {
		JComponent container, comp;
		int size;
		int i;
		boolean tabbed = false;
		boolean scrollpane = false;
		boolean isCardPanel = false;

		ComponentInfo c = new ComponentInfo(n);

		// Class names are compared case-insensitively.
		if (c.getClassName().equalsIgnoreCase("JScrollPane")) {
			scrollpane = true;
		}

		if (c.getClassName().equalsIgnoreCase("JCardPanel")) {
			isCardPanel = true;
		}

		Vector cs = new Vector();
		Vector cons = new Vector();

		// Create the container
		container = resolveComponent(n);
		if (c.getClassName().equalsIgnoreCase("JTabbedPane")) {
			tabbed = true;
		}

		if (c.getClassName().equalsIgnoreCase("JCardPanel")) {
			isCardPanel = true;
		}

		// Card panel children are keyed "0", "1", ... in child order, so cards can be shown by
		// index string.
		if (isCardPanel) {
			container.setLayout(new CardLayout());
		}

		// set layout for all containers, except
		//
		// -- JTabbedPane (children are added by name)
		// -- JScrollPane (child is the viewport view)
		// -- JCardPanel (uses a CardLayout)
		if (!isCardPanel && !tabbed && !scrollpane) {
			// Only plain containers get a ContainerLayout that uses the ComponentConstraints
			// passed below.
			ComponentProperties container_props = c.getProperties();
			container.setLayout(new ContainerLayout(container, container_props
					.getAlign()));
		}

		// Fill the container create the child's components. These are either
		// real components (Leafs) or containers.
		if (!n.isLeaf()) {
			for (AttributeNode child = (AttributeNode) n.getFirstChild(); child != null; child = (AttributeNode) child
					.getNextSibling()) {
				ComponentInfo cn = new ComponentInfo(child);

				if (cn.getType() == 3) {
					comp = buildContainer(child);
				} else {
					comp = resolveComponent(child);
				}
				cs.addElement(comp);
				cons.addElement(createConstraints(child));
			}
		}

		// Now add everything together
		size = cs.size();
		for (i = 0; i < size; ++i) {
			// A scroll pane sets each child as its viewport view in turn, so only the last child
			// remains visible.
			if (tabbed == true) {

				String entryLabel;
				if (i < layoutBuilder.entries.size()) {
					entryLabel = (String) layoutBuilder.entries.elementAt(i);
				} else {
					entryLabel = "No tab Name";
				}
				// Tab titles come from each child's component name.
				container.add(((JComponent) cs.elementAt(i))
						.getName(), (JComponent) cs.elementAt(i));
			} else if (scrollpane == true) {
				((JScrollPane) container)
						.setViewportView((JComponent) cs.elementAt(i));
			} else if (isCardPanel) {
				container.add(Integer.toString(i), (JComponent) cs.elementAt(i));
			} else {
				container.add((JComponent) cs.elementAt(i),
						(ComponentConstraints) cons.elementAt(i));
			}

		}

		return container;
	}

	/**
	 * Creates and registers one component.
	 */
	private JComponent createComponent(AttributeNode data) {
		ComponentInfo ni;
		JComponent c;

		// Initializing
		ni = new ComponentInfo(data);

		// creates a component according to the packed informations in the node
		c = layoutBuilder.createComponent(ni);

		// report a node that was already registered
		if (componentsByNode.containsKey(data)) {
			if (Debug.debugEnabled) {
				System.out.println("!!!! hashtable error layout errror");
			}
		}
		// A node registered twice is overwritten; the repeat is only reported when debugging.
		componentsByNode.put(data, c);
		addToConstraintGroups(data, c);
		registerButtonGroup(data, c);
		// for register component by name
		String id = new ComponentInfo(data).getProperties().getComponentId();
		// A repeated component id maps to the last component created with it.
		componentsByName.put(id, c);
		namesByComponent.put(c, id);

		return c;
	}

	/**
	 * Calls createComponent(), then it is recursiv called for every child
	 * component.
	 */
	private JComponent createComponentTree(AttributeNode data) {
		JComponent c;
		ComponentInfo ni;

		// The container is registered before its children, so its own entry exists before any
		// child entry.
		c = createComponent(data);

		if (!data.isLeaf()) {
			for (AttributeNode child = (AttributeNode) data.getFirstChild(); child != null; child = (AttributeNode) child
					.getNextSibling()) {
				// "#" tags are skipped here as well as in applyDialogNode.
				if (!child.getTagName().startsWith("#")) {
					ni = new ComponentInfo(child);

					if (ni.getType() == 3) {
						createComponentTree(child);
					} else {
						createComponent(child);
					}
				}
			}
		}
		return c;
	}

	/**
	 * Sets the string resources which must be used to find the texts of the
	 * components and the dialog itself.
	 */
	public void setResources(ResourceLoader s) {
		resources = s;
		layoutBuilder.resources = resources;
		// Texts are looked up through resources from now on. Call this before parsing so the
		// component factory sees it.
		layoutBuilder.localized = true;
	}

	private void applyRootLayout(ComponentInfo comp_info) {
		// type 1 marks the root node
		if (comp_info.getType() == 1) {
			// Only type 1 gives the content pane a ContainerLayout; any other type keeps the
			// default layout.
			getContentPane().setLayout(
					new ContainerLayout(getContentPane(), comp_info
							.getProperties().getAlign()));
		} else if (Debug.debugEnabled) {
			System.out.println("[AbstractDialog]ui file may be currupted");
		}
	}

	protected void dialogInit() {
		super.dialogInit();

		CloseDialogAction escapeAction = new CloseDialogAction(this);
		/*
		 * register an action for ESCAPE, which will close the dialog
		 */
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
						"escape");
		getRootPane().getActionMap().put("escape", escapeAction);
	}

	/** Uses the input context supplied by InputContextUtil when there is one. */
	public InputContext getInputContext() {
		InputContext ctx = InputContextUtil.getInputContext(this);
		// Falls back to the default input context when InputContextUtil returns null.
		return ctx != null ? ctx : super.getInputContext();
	}

	/** Returns the resource string for the given key. */
	protected String getString(String key) {
		return resources.getString(key);
	}

	/**
	 * Walks up the parents to the first Frame or Dialog. A component with no such ancestor, or
	 * null, gets one shared Frame that is created on first use and never shown here.
	 */
	public static Window getWindowFor(Component comp) {
		if (comp == null) {
			if (sharedFrame == null)
				sharedFrame = new Frame();
			return sharedFrame;
		}
		if (comp instanceof Frame || comp instanceof Dialog)
			return (Window) comp;
		return getWindowFor(comp.getParent());
	}
}
