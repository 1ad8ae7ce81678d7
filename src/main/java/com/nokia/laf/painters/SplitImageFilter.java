package com.nokia.laf.painters;

import java.awt.image.RGBImageFilter;

/**
 * An image filter that fades an image out across its width: each pixel's
 * alpha is scaled by how far the pixel lies from the faded edge.
 */
public class SplitImageFilter extends RGBImageFilter {

    private final int width;
    private final boolean fadeToRight;

    /**
     * Creates a filter.
     *
     * @param width       the width over which the image fades; pixels beyond it are clear
     *                    when fading to the right, whole when fading to the left
     * @param fadeToRight true to fade from whole at the left to clear at the right,
     *                    false to fade from clear at the left to whole at the right
     */
    public SplitImageFilter(final int width, final boolean fadeToRight) {
        this.width = width;
        this.fadeToRight = fadeToRight;
        canFilterIndexColorModel = false;
    }

    /**
     * Scales the alpha of one pixel by its place across the width.
     */
    @Override
    public int filterRGB(final int x, final int y, final int rgb) {
        double share = width <= 0 ? 1.0 : (double) x / width;
        if (share > 1.0) {
            share = 1.0;
        }
        final double factor = fadeToRight ? 1.0 - share : share;
        final int alpha = (int) Math.round((rgb >>> 24) * factor);
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }
}
