/*
 * Checks how the dialog layout parser turns bracketed text into a tree of attribute nodes, and how
 * a single node line is split into a tag name and quoted attributes.
 */
package com.tf.common.dlgs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class DialogXmlParserTest {
	/**
	 * The text is turned into bytes in the platform's default charset, which is enough for the
	 * ASCII layouts used here.
	 */
	private static AttributeNode parse(String text) {
		DialogXmlParser parser = new DialogXmlParser();
		parser.loadStream(new ByteArrayInputStream(text.getBytes()));
		return parser.getRoot();
	}

	@Test
	void bracketedTextBecomesATree() {
		// A parenthesised line names a node, and the parenthesised block after it holds that
		// node's children: dialog gets panel and label, and panel gets two buttons. An empty
		// quoted value stays an empty string.
		AttributeNode root = parse("(dialog id=\"main\" width=\"200\")\n"
				+ "(\n\t(panel id=\"top\")\n\t(\n\t\t(button id=\"ok\" stringID=\"\")\n\t\t(button id=\"cancel\")\n\t)\n"
				+ "\t(label id=\"bottom\")\n)\n");
		assertEquals("dialog", root.getTagName());
		assertEquals("main", root.getAttribute("id"));
		assertEquals("200", root.getAttribute("width"));
		assertEquals(2, root.getChildCount());
		AttributeNode panel = (AttributeNode) root.getChildAt(0);
		assertEquals("top", panel.getAttribute("id"));
		assertEquals(2, panel.getChildCount());
		assertEquals("cancel", ((AttributeNode) panel.getChildAt(1)).getAttribute("id"));
		assertEquals("", ((AttributeNode) panel.getChildAt(0)).getAttribute("stringID"));
		assertEquals("bottom", ((AttributeNode) root.getChildAt(1)).getAttribute("id"));
		// The defaultFocus and nextFocus attributes of a parsed node must pass through
		// ComponentInfo into its properties.
		ComponentProperties ok = new ComponentInfo(parse("(button defaultFocus=\"first\" nextFocus=\"cancel\")\n")).getProperties();
		assertEquals("first", ok.getDefaultFocus());
		assertEquals("cancel", ok.getNextFocus());
	}

	@Test
	void missingAttributeIsEmptyAndBareTokensAreIgnored() {
		AttributeNode node = new AttributeNode("button id=\"x\" flag");
		assertEquals("button", node.getTagName());
		// A bare word without an equals sign is not stored as an attribute, so asking for it gives
		// an empty string rather than null, as does asking for a null name.
		assertEquals("", node.getAttribute("flag"));
		assertEquals("", node.getAttribute(null));
	}
}
