/*
 * Octree node with a leaf flag, pixel count, color sums, a parent link and eight child slots.
 */
package com.tf.common.imageutil.png;

class OctreeNode
{
	boolean leaf;
	int pixelCount;
	int red;
	int green;
	int blue;
	OctreeNode parent;
	OctreeNode[] children = new OctreeNode[8];

}
