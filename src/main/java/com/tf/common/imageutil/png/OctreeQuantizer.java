/*
 * Reduces 24-bit RGB pixels to an indexed image of at most 256 colors. buildPalette inserts every
 * pixel into an octree, merges leaves whenever more than 256 colors exist, and then averages each
 * leaf into the palette. applyDithering needs that palette, so it must be called afterwards; it
 * maps each pixel to its nearest palette index while spreading Floyd-Steinberg error. Pixels are
 * width*height RGB triplets, row by row, held in the caller's array, which dithering changes in
 * place.
 */
package com.tf.common.imageutil.png;

public class OctreeQuantizer
{
    private int width;
    private int height;
    /**
     * Three shorts per pixel in R, G, B order, row-major; this is the same array the caller passed
     * in.
     */
    private short[] pixels;
    /**
     * Indexed as palette[channel][index], with channel 0 red, 1 green and 2 blue; entries at or
     * beyond colorCount stay 0.
     */
    private short[][] palette;
    /**
     * Number of leaves in the tree, increased by insertColor and reduced by reduceTree.
     */
    private int colorCount;

    private OctreeNode root;
    private int leafCount;
    /**
     * Scratch array filled by collectLeaves and collectLeavesAtDepth; leafCount is its fill level
     * and is reset to zero before each collection.
     */
    private OctreeNode[] leaves = new OctreeNode[300];

    public OctreeQuantizer(int width, int height, short[] pixels)
    {
        this.width = width;
        this.height = height;
        this.pixels = new short[this.width * this.height * 3];
        this.pixels = pixels;
    }

    public short[][] buildPalette()
    {
        int y;                          // current row
        int x;                          // current column
        int i;                          // current iteration
        int pixelIndex = 0;
        int bytesPerRow = this.width * 3;

        // Start with zero colors
        colorCount = 0;

        for (y = 0; y < this.height; y++) {
            for (x = 0; x < this.width; x++) {
                // Insert color into tree
                insertColor(pixels[pixelIndex], pixels[pixelIndex + 1], pixels[pixelIndex + 2]);

                // Each reduction folds one group of siblings into their parent, so the loop
                // repeats until at most 256 leaves remain. The check runs after every pixel, which
                // keeps the tree small.
                while (colorCount > 256) {
                    reduceTree();
                }

                pixelIndex += 3;
            }
        }

        // Reset color count
        leafCount = 0;

        // Collect all tree leaves
        collectLeaves(root);

        // Sized for 256 entries whatever colorCount is; only the first colorCount entries are
        // filled.
        palette = new short[3][256];

        for (i = 0; i < colorCount; i++) {
            // Rounds the leaf's average color: a sum of 301 over 2 pixels gives 150.5 + 0.5 =
            // 151.0, which truncates to 151. The result is clamped to 0..255.
            palette[0][i] = (short)Math.min(255, Math.max(0, ((double)leaves[i].red / leaves[i].pixelCount) + 0.5));
            palette[1][i] = (short)Math.min(255, Math.max(0, ((double)leaves[i].green / leaves[i].pixelCount) + 0.5));
            palette[2][i] = (short)Math.min(255, Math.max(0, ((double)leaves[i].blue / leaves[i].pixelCount) + 0.5));
        }

        pruneTree(root);

        return palette;
    }

    public byte[] applyDithering()
    {
        // Weights out of 16: 7 goes to the right neighbour, and 3, 5 and 1 go to the lower-left,
        // lower and lower-right neighbours; row 0 and the centre are unused.
        byte[][] floydSteinbergMap = { {0, 0, 0}, {0, 0, 7}, {3, 5, 1} };

        int x;
        int y;
        int xOffset;
        int redError;
        int greenError;
        int blueError;
        int paletteChoice = 0;
        byte[] dithered = new byte[this.width * this.height];
        int pixelIndex = 0;               // current pixel
        int destIndex = 0;
        int bytesPerRow = this.width * 3; // number of bytes per row
        int mapLength = 3;                // length of error diffusion array

        // Process all pixels, except last row
        for (y = 0; y < this.height - 1; y++) {
            // Process first pixel in row (x = 0)
            dithered[destIndex++] = (byte)findNearestColor((int)pixels[pixelIndex++], (int)pixels[pixelIndex++],
                                                           (int)pixels[pixelIndex++]);

            // Process all pixels in row, except first and last one
            for (x = 1; x < this.width - 1; x++) {
                // Only interior pixels get error diffusion. The first and last pixel of each row
                // and the whole last row are mapped without it, so every neighbour written below
                // exists.
                paletteChoice = findNearestColor((int)pixels[pixelIndex], (int)pixels[pixelIndex + 1],
                                                 (int)pixels[pixelIndex + 2]);

                // The cast keeps the low eight bits, so indices 128..255 are stored as negative
                // bytes whose unsigned value is the index.
                dithered[destIndex++] = (byte)paletteChoice;

                // Calculate error
                redError = pixels[pixelIndex] - palette[0][paletteChoice];

                // Floyd-Steinberg error diffusion

                // X  7 
                // 3 5 1
                // 
                // Calculate offset to pixel at 1, 0

                xOffset = pixelIndex + 3;

                // Diffuse error to pixel at 1, 0
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[1][2]) * redError / 16));

                // Calculate offset to pixel at -1, 1
                xOffset = pixelIndex + bytesPerRow - mapLength;

                // Integer division truncates toward zero. A red error of 32 adds 14 to the right
                // pixel, 6 lower-left, 10 below and 2 lower-right, while an error of -5 adds -2 to
                // the right pixel.
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][0]) * redError / 16));

                // Calculate offset to pixel at 0, 1
                xOffset = pixelIndex + bytesPerRow;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][1]) * redError / 16));

                // Calculate offset to pixel at 1, 1
                xOffset += mapLength;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][2]) * redError / 16));

                // Calculate error
                greenError = pixels[pixelIndex + 1] - palette[1][paletteChoice];

                // Floyd-Steinberg error diffusion

                // X  7 
                // 3 5 1
                // 
                // Calculate offset to pixel at 1, 0

                xOffset = pixelIndex + 4;

                // Diffuse error to pixel at 1, 0
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[1][2]) * greenError / 16));

                // Calculate offset to pixel at -1, 1
                xOffset = pixelIndex + bytesPerRow - mapLength + 1;

                // Same pattern as red, with every offset shifted by 1 to reach the neighbour's
                // green value.
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][0]) * greenError /
                                                                  16));

                // Calculate offset to pixel at 0, 1
                xOffset = pixelIndex + bytesPerRow + 1;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][1]) * greenError / 16));

                // Calculate offset to pixel at 1, 1
                xOffset += mapLength;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][2]) * greenError / 16));

                // Calculate error
                blueError = pixels[pixelIndex + 2] - palette[2][paletteChoice];

                // Floyd-Steinberg error diffusion

                // X  7 
                // 3 5 1
                // 
                // Calculate offset to pixel at 1, 0

                xOffset = pixelIndex + 5;

                // Diffuse error to pixel at 1, 0
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[1][2]) * blueError / 16));

                // Calculate offset to pixel at -1, 1
                xOffset = pixelIndex + bytesPerRow - mapLength + 2;

                // Same pattern again, with every offset shifted by 2 to reach the neighbour's blue
                // value.
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][0]) * blueError / 16));

                // Calculate offset to pixel at 0, 1
                xOffset = pixelIndex + bytesPerRow + 2;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][1]) * blueError / 16));

                // Calculate offset to pixel at 1, 1
                xOffset += mapLength;
                pixels[xOffset] = (short)Math.min(255, Math.max(0, pixels[xOffset] +
                                                                  (floydSteinbergMap[2][2]) * blueError / 16));

                // Advances one pixel; the first pixel of the row already moved pixelIndex by 3
                // through its post-increments.
                pixelIndex += mapLength;
            }

            // Process last pixel in row (x = width - 1)
            if (this.width > 1) {
                // This guard stops a one-pixel-wide row from being read twice, because the
                // first-pixel step already consumed it.
                dithered[destIndex++] = (byte)findNearestColor((int)pixels[pixelIndex++], (int)pixels[pixelIndex++],
                                                               (int)pixels[pixelIndex++]);
            }
        }

        // The last row, or the only row when height is 1, is mapped without diffusion; pixelIndex
        // already points at its start.
        for (x = 0; x < this.width; x++) {
            dithered[destIndex++] = (byte)findNearestColor((int)pixels[pixelIndex++], (int)pixels[pixelIndex++],
                                                           (int)pixels[pixelIndex++]);
        }

        return dithered;
    }

    /**
     * Walks eight levels, from the most significant bit down. At each level the child index is 4
     * for a set red bit, plus 2 for green, plus 1 for blue. For the color (200, 100, 50), the
     * first three indices are 4, 6 and 3.
     */
    private void insertColor(short red, short green, short blue)
    {
        int i = 0;
        int index = 0;
        OctreeNode node;
        int[] bitMask = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

        if (root == null) {
            root = new OctreeNode();
        }

        node = root;

        // Descend tree until leaf node is reached
        for (i = 0; i < 8; i++) {
            // Calculate node index (r,g,b)
            index = 0;

            if ((red & bitMask[i]) != 0) {
                index += 4;
            }

            if ((green & bitMask[i]) != 0) {
                index += 2;
            }

            if ((blue & bitMask[i]) != 0) {
                index += 1;
            }

            // Create node if necessary
            if (node.children[index] == null) {
                node.children[index] = new OctreeNode();

                // Link node to parent
                node.children[index].parent = node;
            }

            // Descend to next level
            node = node.children[index];

            // Leaf node?
            if (i < 7 && node.leaf) {
                // Add pixel to leaf node
                node.pixelCount++;
                // A leaf above level 8 is a node merged by reduceTree, so the color is added to it
                // and the descent stops without changing colorCount.
                node.red += red;
                node.green += green;
                node.blue += blue;
                break;
            }

            // At level 8?
            if (i == 7) {
                // Only a newly created level-8 leaf counts as a new color; a repeat of the same
                // color only adds to that leaf's sums.
                if (!node.leaf) {
                    node.leaf = true;

                    // Increment color count
                    colorCount++;
                }

                // Add pixel to leaf node
                node.pixelCount++;
                node.red += red;
                node.green += green;
                node.blue += blue;
            }
        }
    }

    /**
     * Returns the level of the deepest leaf under node, or node's own level if nothing deeper is a
     * leaf; a null node gives 0.
     */
    private int getMaxDepth(OctreeNode node, int level)
    {
        int i;
        int depth;

        if (node == null) {
            return 0;
        }

        depth = level;

        if (node.leaf) {
            return level;
        }

        for (i = 0; i < 8; i++) {
            if (node.children[i] != null) {
                depth = Math.max(getMaxDepth(node.children[i], level + 1), depth);
            }
        }

        return depth;
    }

    /**
     * Appends every leaf whose level equals depth to leaves, advancing leafCount for each one.
     */
    private void collectLeavesAtDepth(OctreeNode node, int level, int depth)
    {
        int i;

        if (node == null) {
            return;
        }

        if (node.leaf && level == depth) {
            leaves[leafCount] = node;
            leafCount++;
        }

        for (i = 0; i < 8; i++) {
            if (node.children[i] != null) {
                collectLeavesAtDepth(node.children[i], level + 1, depth);
            }
        }
    }

    /**
     * Folds the children of one deepest-level parent into that parent. Among the leaves at maximum
     * depth, the one with the most pixels is chosen, with the first found winning ties. Its parent
     * then becomes a leaf holding the summed colors and counts of all its children.
     */
    private void reduceTree()
    {
        int i;
        int pixels = 0;

        OctreeNode node = null;
        int index = 0;
        int level = 0;

        // Find maximum tree depth
        level = getMaxDepth(root, 0);

        // Reset leaf count
        leafCount = 0;

        // Collect leaves at maximum depth
        collectLeavesAtDepth(root, 0, level);

        // Check for special case: single leaf node
        if (leafCount == 1) {
            node = leaves[0];
        } else {
            // Find leaf with most pixels
            for (i = 0; i < leafCount; i++) {
                if (leaves[i].pixelCount > pixels) {
                    index = i;
                    pixels = leaves[i].pixelCount;
                }
            }

            node = leaves[index];
        }

        // Get parent
        node = node.parent;

        // Convert parent to leaf
        node.leaf = true;

        // Combine pixels of each non-null child
        int childNodes = 0;

        // Every child is folded in and unlinked. A parent with 3 children turns 3 colors into 1,
        // so colorCount drops by 2.
        for (i = 0; i < 8; i++) {
            if (node.children[i] != null) {
                // Add red, green, blue values of child to parent
                node.red += node.children[i].red;
                node.green += node.children[i].green;
                node.blue += node.children[i].blue;
                node.pixelCount += node.children[i].pixelCount;

                // Remove child
                node.children[i] = null;

                childNodes++;
            }
        }

        // Adjust color count
        colorCount -= childNodes - 1;
    }

    /**
     * Traverses depth-first with children in index order, so palette entries follow the tree's
     * traversal order.
     */
    private void collectLeaves(OctreeNode node)
    {
        int i;

        if (node == null) {
            return;
        }

        // Copy leaf node
        if (node.leaf) {
            leaves[leafCount] = node;
            leafCount++;
        }

        for (i = 0; i < 8; i++) {
            if (node.children[i] != null) {
                collectLeaves(node.children[i]);
            }
        }
    }

    /**
     * Recurses into every child of a non-leaf node and sets the leaf flag on the parent of each
     * leaf it reaches.
     */
    private void pruneTree(OctreeNode node)
    {
        int i;
        OctreeNode parent;

        if (node == null) {
            return;
        }

        if (node.leaf) {
            if (node.parent != null) {
                parent = node.parent;

                // Mark parent as leaf
                parent.leaf = true;
            }

            node = null;
            return;
        }

        // Process all children
        for (i = 0; i < 8; i++) {
            pruneTree(node.children[i]);
        }

        // Check for leaf
        if (node.leaf) {
            node = null;
        }
    }

    /**
     * Uses the squared RGB distance over all 256 entries. The starting value of 200000 exceeds the
     * largest possible 3 * 255 * 255 = 195075, so with inputs and palette in 0..255 some index is
     * always found. Strict > keeps the lowest index on ties.
     */
    private short findNearestColor(int red, int green, int blue)
    {
        int paletteEntry;
        int minimumDifference = 200000;
        int temp1;
        int temp2;
        int temp3;
        int temp4;
        int temp5;
        int temp6;
        int index = -1;

        for (paletteEntry = 0; paletteEntry < 256; paletteEntry++) {
            temp1 = palette[0][paletteEntry] - red;
            temp2 = palette[1][paletteEntry] - green;
            temp3 = palette[2][paletteEntry] - blue;

            temp4 = temp1 * temp1;
            temp5 = temp2 * temp2;
            temp6 = temp3 * temp3;

            if (minimumDifference > temp4 + temp5 + temp6) {
                minimumDifference = temp4 + temp5 + temp6;
                index = paletteEntry;
            }
        }

        return (short)index;
    }
}
