package com.tf.common.dlgs;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.im.InputContext;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.tf.common.debug.Debug;
import com.tf.common.i18n.LocaleUtils;
import com.tf.common.layout.ConstraintGroup;
import com.tf.common.util.PlatformUtil;
import com.tf.common.util.ResourceLoader;

/**
 * Panel built from an XML layout. The "project" root holds the dialog nodes. Each component is
 * created by the ComponentFactory, registered under its componentId and then added with
 * ShapeConstraints. Size groups are reapplied in addNotify.
 */
public class XmlLayoutPanel extends JPanel {
   /**
    * The top-level node of the component tree structure
    */
   protected AttributeNode root;
   /**
    * hashtable which has component xml node information as key, JComponent
    * object as value
    */
   private Hashtable componentsByNode = new Hashtable();
   /**
    * hashtable which has group name as key, size group as value
    */
   private Hashtable layoutConstraints = new Hashtable();
   /**
    * The ResourceBundle
    */
   protected ResourceLoader resources;
   /**
    * all of widget ID and Object : Object can be "JComponent" or "Object"
    */
   private Hashtable componentsByName = new Hashtable();

   /**
    * A hashtable which has component instance reference as key and String "ID"
    */
   private Hashtable namesByComponent = new Hashtable();

   /** The state for the ComponentFactory */ 
   private ComponentFactory state = new ComponentFactory();

   /**
    * Registers the component in the size groups named by its node.
    */
   private void applyConstraints(AttributeNode node, JComponent comp) {
      // groupName is a comma list. A plain name joins a type 3 group. "name-W..." or "name-H..."
      // joins a type 1 or type 2 group keyed by the two parts joined, so "btn-W" uses key "btnW"
      // and "btn-Width" uses key "btnWidth". Any other suffix gives type 0. An empty value or
      // "None" joins no group.
      ComponentInfo componentInfo = new ComponentInfo(node);
      String groupName = componentInfo.getProperties().getGroupName();
      if (groupName.length() <= 0 || groupName.equalsIgnoreCase("None")) {
         return;
      }

      StringTokenizer tokenizer = new StringTokenizer(groupName, ",");
      while (tokenizer.hasMoreElements()) {
         String groupOne = (String)tokenizer.nextElement();
         StringTokenizer tokenizerTemp = new StringTokenizer(groupOne, "-");
         if (tokenizerTemp.countTokens() == 1) {
            String normalGroupName = (String)tokenizerTemp.nextElement();
            if (layoutConstraints.containsKey(normalGroupName)) {
               ((ConstraintGroup)layoutConstraints.get(normalGroupName)).add(comp);
            } else { // - normal group
               ConstraintGroup constraints = new ConstraintGroup(3);
               constraints.add(comp);
               layoutConstraints.put((Object)normalGroupName,
                  (Object)constraints);
            }
         } else {
            String type1 = (String)tokenizerTemp.nextElement();
            // Only the first two parts are read, so "a-W-x" joins "aW". Plain and typed names
            // share one table: a plain "aW" and "a-W" land in the same group, and whichever comes
            // first sets its type.
            String type2 = (String)tokenizerTemp.nextElement();
            int constraintsType = 0;
            if (type2.startsWith("W") || type2.startsWith("w")) {
               constraintsType = 1;
            } else if (type2.startsWith("H") || type2.startsWith("h")) {
               constraintsType = 2;
            }
            if (layoutConstraints.containsKey(type1 + type2)) {
               ((ConstraintGroup)layoutConstraints.get(type1 + type2)).add(comp);
            } else { // - first group of type
               ConstraintGroup constraints = new ConstraintGroup(constraintsType);
               constraints.add(comp);
               layoutConstraints.put((Object)(type1 + type2),
                  (Object)constraints);
            }
         }
      }
   }

   /**
    * Sizes are applied once the panel has a native peer, after all components exist.
    */
   public void addNotify() {
      super.addNotify();
      resetLayout();
   }

   /**
    * @return component by AttributeNode
    */
   private JComponent getComponent(AttributeNode controlItem) {
      return (JComponent)componentsByNode.get((Object)controlItem);
   }

   /**
    * @return the resource loader of this panel
    */
   public ResourceLoader getResources() {
      return resources;
   }

   /**
    * getItem Return component by alias name.
    * 
    * @param alias
    *           Component alias specified in XML file.
    * @return Component if it's succeeded, otherwise null
    */

   protected Object getItem(String alias) {
      // A missing alias returns null, and the message is printed only in debug mode.
      Object o = componentsByName.get(alias);
      if (o == null) {
         if (Debug.debugEnabled) {
            System.out.println("[AbstractDialog]" + alias
               + " item is not found, check layout xml file");
         }
         return null;
      }
      return o;
   }

   /**
    * Return the alias name of a component.
    * 
    * @param obj
    *           Component created from the XML file.
    */

   protected String getItemName(Object obj) {
      return (String)namesByComponent.get(obj);
   }

   /**
    * Creates and registers the components of all children of the node.
    */
   private void createChildren(AttributeNode parent) {
      AttributeNode node = (AttributeNode)parent.getFirstChild();
      while (node != null) {
         int type = new ComponentInfo(node).getType();
         JComponent child = null;
         if (type == 3) {
            child = createTree(node);
         } else {
            child = createAndRegister(node);
         }
         node = (AttributeNode)node.getNextSibling();
      }
   }

   /**
    * Preferred sizes are applied first and the size groups after them, so each group equalizes
    * against the factory's sizes. Groups are visited in Hashtable order.
    */
   protected void resetLayout() {
      state.applyPreferredSizes();
      Enumeration keys = layoutConstraints.keys();
      while (keys.hasMoreElements()) {
         ConstraintGroup constraintsSet 
            = (ConstraintGroup)layoutConstraints.get(
               keys.nextElement()
            );
         constraintsSet.reset();
      }
   }

   /**
    * Link focus order. This must be invoked after creating of all the Components.
    */
   public void linkFocusOrder() {
      // Each component named by a non-empty nextFocus attribute becomes the next focus target of
      // the component that carries the attribute.
      Enumeration e = componentsByNode.keys();
      while (e.hasMoreElements()) { // Traverse all the Components
         AttributeNode node = (AttributeNode)e.nextElement();
         JComponent comp = (JComponent)componentsByNode.get(node);
         String nextID = node.getAttribute("nextFocus"); // Refer to the "nextFocus" attribute
         if (nextID.length() > 0) {
            JComponent nextComp =
               (JComponent)getItem(
                  nextID);
            if (comp != null || nextComp != null) {
               comp.setNextFocusableComponent(nextComp); // Link them
            }
         }
      }
   }

   /**
    * Builds the dialog described by the node.
    */
   private void buildDialog(AttributeNode attrNode) {
      String tempID = attrNode.getAttribute(
          "stringID"
      );
      if (tempID.length() > 0) {
         try {
            String strResult = resources.getString(tempID);
         } catch (MissingResourceException me) {
            String strResult = "Missing Resource";
         }
      } else {
         String strResult = "Unknwon Dialog";
      }

      // A type 0 node is skipped and none of its components are created.
      if (new ComponentInfo(attrNode).getType() == 0) {
         return;
      }

      // 1) create all children
      createChildren(attrNode);

      // 2) add all children
      Vector vComponents = new Vector();
      Vector vConstraints = new Vector();
      // DialogLayout is set on this panel only for type 1. Any other type keeps the current layout
      // and logs only in debug mode.
      applyLayout(new ComponentInfo(attrNode));

      // Second pass: creation is finished, so createLeaf only looks up each node's registered
      // component. Nodes whose tag starts with "#" are skipped.
      AttributeNode node = (AttributeNode)attrNode.getFirstChild();
      while (node != null) {
         if (node.getTagName().startsWith("#")) {
            node = (AttributeNode)node.getNextSibling();
            continue;
         }
         int type = new ComponentInfo(node).getType();
         JComponent child = null;

         if (type == 3) {
            child = createContainer(node);
         } else {
            child = createLeaf(node);
         }
         vComponents.addElement(child);
         vConstraints.addElement(createConstraints(node));

         node = (AttributeNode)node.getNextSibling();
      }

      // add all children at end of step
      int ccompCount = vComponents.size();
      // Children are added in document order, only after all of them have been collected.
      for (int i = 0; i < ccompCount; i++) {
         add(
            (JComponent)vComponents.elementAt(i),
            (com.tf.common.layout.ComponentConstraints)vConstraints.elementAt(i)
         );
      }

      String defaultFocus = attrNode.getAttribute("defaultFocus");
      if (defaultFocus.length() > 0) { // if there's a default component
         Object defaultComp = getItem(
            defaultFocus
         ); // get it
         if (defaultComp != null && defaultComp instanceof JButton
               && getRootPane() != null) {
              //^ if it is of JButton
            getRootPane()
               .setDefaultButton((JButton)defaultComp);
               // set a default button
         }
      }

      // The nextFocus links are applied here only before Java 1.4.
      if (!PlatformUtil.isJava14OrLater()) {
         linkFocusOrder();
      }
   }

   /**
    * Load the Dialog XML file.
    * @param filename XML resource file name.
    */
   public void loadXml(String filename) {
      // Marks the factory as not localized, because no resource loader is given here. setResources
      // sets the flag back.
      state.localized = false;
      // Backslashes become slashes, and the leading "/" makes the lookup start at the class path
      // root: "com\\a\\b.ui" becomes "/com/a/b.ui".
      String fileName = "/" + filename.replace('\\', '/');

      InputStream is = getClass().getResourceAsStream(fileName);

      parseStream(is);

      try {
         is.close();
      } catch (IOException e) {
         // eat
      }
   }
   
   public void setClassLoader(ClassLoader cl) {
      state.setClassLoader(cl);
   }
   
   /**
    * Setup the Resources
    * @param filename XML resource file name.
    */
   public void loadXmlWithResources(String filename, ResourceLoader resources) {

      setResources(resources);
      
      String fileName = "/" + filename.replace('\\', '/');
      InputStream is = getClass().getResourceAsStream(fileName);

      parseStream(is);

      try {
         is.close();
      } catch (IOException e) {
         // eat
      }
   }
   
   /**
    * Setup the Resources
    * @param filename XML resource file name.
    */
   public void loadXmlWithBundle(
      String filename,
      String bundleName,
      ClassLoader cloader
   ) {

      // The loader uses the UI locale. loadXmlLocalized takes the locale as a parameter instead.
      setResources(
         ResourceLoader.getLoader(
            bundleName,
            LocaleUtils.getUiLocale(),
            cloader
         )
      );
      
      // The same class loader is used to load component classes while the layout is built.
      state.setClassLoader(cloader);

      String fileName = "/" + filename.replace('\\', '/');
      InputStream is = getClass().getResourceAsStream(fileName);

      parseStream(is);

      try {
         is.close();
      } catch (IOException e) {
         // eat
      }
   }
   
   /**
    * Setup the Resources with locale
    * @param filename XML resource file name.
    */
   public void loadXmlLocalized(
      String filename,
      String bundleName,
      Locale locale,
      ClassLoader cloader
   ) {

      setResources(
         ResourceLoader.getLoader(
            bundleName,
            locale,
            cloader
         )
      );
      
      state.setClassLoader(cloader);

      String fileName = "/" + filename.replace('\\', '/');
      InputStream is = getClass().getResourceAsStream(fileName);

      parseStream(is);

      try {
         is.close();
      } catch (IOException e) {
         // eat
      }
   }

   /**
    * Load the Dialog XML file from the Stream
    */
   public void parseStream(InputStream is) {

      DialogXmlParser xmlParser = new DialogXmlParser();
      xmlParser.loadStream(is);

      root = xmlParser.getRoot();

      // Only a "project" root is built. Any other root only logs in debug mode, though the panel
      // is still invalidated.
      if (!root.getTagName().equals("project")) {
         if (Debug.debugEnabled) {
            System.out.println(
               "[AbstarctDialog]"
                  + root.getTagName()
                  + "is invalid dialogue xml file");
         }
      } else {
         AttributeNode node = (AttributeNode)root.getFirstChild();
         while (node != null) {
            buildDialog(
               node
            );
            node = (AttributeNode)node.getNextSibling();
         }
      }
      invalidate();
   }

   /**
    * @return component after attribute setting
    */
   private JComponent createLeaf(AttributeNode node) {

      // Returns the component that createAndRegister stored for this node, or null if the node was
      // never registered.
      JComponent comp = getComponent(node);

      ComponentInfo componentInfo = new ComponentInfo(node);

      String accessibleText =
         componentInfo.getProperties().getComponentId();
      componentInfo.getProperties().getStringId();

      return comp;
   }

   /**
    * @return ShapeConstraints object after attribute setting
    */
   private com.tf.common.layout.ComponentConstraints createConstraints(AttributeNode node) {

      ComponentProperties comProperties
         = new ComponentInfo(node).getProperties();
      int filltype = comProperties.getFill();
      int xRatio = comProperties.getXRatio();
      int yRatio = comProperties.getYRatio();
      float xAlign = comProperties.getXAlign();
      float yAlign = comProperties.getYAlign();

      return new com.tf.common.layout.ComponentConstraints(
            filltype,
            xRatio,
            yRatio,
            xAlign,
            yAlign
         );
   }

   /**
    * Lays out a container component and adds its children to it.
    */
   private JComponent createContainer(AttributeNode node) {
      // JTabbedPane keeps its own layout and gets one tab per child, titled with the child's
      // component name. JScrollPane sets each child as its viewport view, so only the last one
      // stays. JCardPanel gets a CardLayout. Every other container gets a DialogLayout with
      // ShapeConstraints.
      boolean bTab = false;
      boolean bScrollPane = false;
      boolean bCardPanel = false;

      ComponentInfo componentInfo = new ComponentInfo(node);

      if (componentInfo.getClassName().equalsIgnoreCase("JScrollPane")) {
         bScrollPane = true;
      }

      if (componentInfo.getClassName().equalsIgnoreCase("JCardPanel")) {
         bCardPanel = true;
      }

      Vector vComponents = new Vector();
      Vector vConstraints = new Vector();

      JComponent comp = createLeaf(node);

      if (componentInfo.getClassName().equalsIgnoreCase("JTabbedPane")) {
         bTab = true;
      }
      if (componentInfo.getClassName().equalsIgnoreCase("JCardPanel")) {
         bCardPanel = true;
      }
      if (bCardPanel) {
         comp.setLayout((new CardLayout()));
      }

      if (!bCardPanel && !bTab && !bScrollPane) {
         comp.setLayout(
            (com.tf.common.layout.ContainerLayout)new com.tf.common.layout.ContainerLayout(
            comp, 
            componentInfo.getProperties().getAlign()
            )
         );
      }

      if (!node.isLeaf()) {
         AttributeNode subNode = (AttributeNode)node.getFirstChild();
         while (subNode != null) {
            if (subNode.getTagName().startsWith("#")) {
               subNode = (AttributeNode)subNode.getNextSibling();
               continue;
            }
            int type = new ComponentInfo(subNode).getType();
            JComponent child = null;
            if (type == 3) {
               child = createContainer(subNode);
            } else {
               child = createLeaf(subNode);
            }

            com.tf.common.layout.ComponentConstraints constraints = createConstraints(subNode);

            vComponents.addElement(child);
            vConstraints.addElement(constraints);

            subNode = (AttributeNode)subNode.getNextSibling();
         }
      }

      // add all children at end of step
      int iccompCount = vComponents.size();
      for (int i = 0; i < iccompCount; i++) {
         if (bTab) {
            String tabName;
            if (i < state.entries.size()) {
               tabName = (String)state.entries.elementAt(i);
            } else
               tabName = "No tab Name";
            comp.add(
               ((JComponent)vComponents
                  .elementAt(i))
                  .getName(),
               (JComponent)vComponents.elementAt(i)
            );
         } else if (bScrollPane) {
            ((JScrollPane)comp).setViewportView(
               (JComponent)vComponents.elementAt(i)
            );
         } else {
            if (bCardPanel) {
               // Card names are the child indexes as strings, so "0" is the first child.
               comp.add(
                  Integer.toString(i),
                  (JComponent)vComponents
                     .elementAt(i)
               );
            } else {
               comp.add(
                  (JComponent)vComponents
                     .elementAt(i),
                  (com.tf.common.layout.ComponentConstraints)vConstraints.elementAt(i)
               );
            }
         }
      }

      return comp;
   }

   /**
    * createAndRegister create one Component with type of xml tag and Register
    * the Components using alias name of xml
    */
   private JComponent createAndRegister(AttributeNode node) {

      JComponent comp = null;
      ComponentInfo componentInfo = new ComponentInfo(node);

      comp = state.createComponent(componentInfo);

      // A node that is already registered is reported in debug mode and then overwritten.
      if (componentsByNode.containsKey((Object)node)) {
         if (Debug.debugEnabled) {
            System.out.println("!!!! hashtable error layout errror");
         }
      }
      componentsByNode.put((Object)node, (Object)comp);

      // set constraints for the container
      applyConstraints(node, comp);

      // Component IDs should be unique. A repeated ID makes componentsByName point to the last
      // component, while namesByComponent keeps an entry for each.
      String componentName
         = componentInfo.getProperties().getComponentId();
      componentsByName.put((Object)componentName, (Object)comp);
      namesByComponent.put((Object)comp, (Object)componentName);

      return comp;
   }

   /**
    * Creates and registers the component of the node and of all its descendants.
    */
   private JComponent createTree(AttributeNode parent) {
      // The parent is registered before its children. Nodes whose tag starts with "#" are skipped.
      JComponent parentComp = createAndRegister(parent);
      if (!parent.isLeaf()) {
         AttributeNode node = (AttributeNode)parent.getFirstChild();
         while (node != null) {
            if (node.getTagName().startsWith("#")) {
               node = (AttributeNode)node.getNextSibling();
               continue;
            }
            int type = new ComponentInfo(node).getType();
            JComponent child = null;
            if (type == 3) {
               child = createTree(node);
            } else {
               child = createAndRegister(node);
            }
            node = (AttributeNode)node.getNextSibling();
         }
      }
      return parentComp;
   }

   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*-*-*
   // Supplmentary Methods About Resource
   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*-*-*

   /**
    * Setup the Reource in this abstarct dialog.
    * 
    * @param res set the resources for layout loading
    */
   public void setResources(ResourceLoader res) {
      resources = res;
      // Also marks the factory as localized, so it uses these resources when building components.
      state.resources = res;
      state.localized = true;
   }

   // -*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*
   // Layout Method
   // -*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*

   /**
    * applyLayout Method in Dialog Object Dialog uses the same Layout Object of
    * 'com.tf.common.layout.DialogLayout'
    * 
    * @param compInfo information of the Component
    */
   private void applyLayout(ComponentInfo compInfo) {
      int type = compInfo.getType();
      if (type == 1) {
         setLayout(
            new com.tf.common.layout.ContainerLayout(
               this,
               compInfo.getProperties().getAlign()
            )
         );
      } else {
         if (Debug.debugEnabled) {
            System.out.println(
               "[AbstractDialog]ui file may be currupted");
         }
      }
   }

   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*-*-*
   // Override Methods Of JPanel
   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*-*-*

   /**
    * Returns the correct layer's InputContext.
    */
   public InputContext getInputContext() {
      // Uses the parent's input context, and returns null while the panel has no parent.
      if (getParent() == null) {
         return null;
      }
      return getParent().getInputContext();
   }

   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*--
   // Method for derived classes
   // -*-*-*-*-*-*-*-*-*-*-*-*-*-*-**-*-*-*-*-*--*-*-*-*-*-*-*-*--

   /**
    * getString Routine Method for StringID
    */
   protected String getString(String ID) {
      return resources.getString(ID);
   }

   /**
    * Climbs the parents until a Frame or Dialog is found. A component outside both reaches a null
    * parent and throws NullPointerException.
    */
   public static Window getWindow(Component base) {
      if (base instanceof Frame || base instanceof Dialog) {
         return (Window)base;
      } else {
         return getWindow(base.getParent());
      }
   }

   /**
    * Returns the registered components themselves, which are the keys of namesByComponent, in
    * Hashtable order.
    */
   protected Vector getNames() {
      Vector vec = new Vector();
      Enumeration keys = namesByComponent.keys();
      while (keys.hasMoreElements()) {
         vec.addElement(keys.nextElement());
      }
      return vec;
   }
}
