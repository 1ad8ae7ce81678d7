package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of painters that paint into an image and keep the images they painted:
 * a later paint of the same size, the same component background and equal keys
 * draws the kept image again. The images least recently drawn are dropped when
 * more than the cache size are kept.
 */
public abstract class PainterSupport {

    private final int cacheSize;
    private final Map<CacheKey, BufferedImage> cache;

    /**
     * Creates a painter that keeps up to the given number of images.
     *
     * @param cacheSize the number of images kept; 0 or less keeps none
     */
    public PainterSupport(final int cacheSize) {
        this.cacheSize = cacheSize;
        this.cache = new LinkedHashMap<CacheKey, BufferedImage>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(final Map.Entry<CacheKey, BufferedImage> eldest) {
                return size() > PainterSupport.this.cacheSize;
            }
        };
    }

    /**
     * Paints into an area from 0, 0 of the given size.
     *
     * @param c                 the component painted for
     * @param g                 the graphics to paint with
     * @param width             the width to paint
     * @param height            the height to paint
     * @param extendedCacheKeys the values the painting depends on
     */
    protected abstract void paint(Component c, Graphics g, int width, int height, Object[] extendedCacheKeys);

    /**
     * Paints into an area at x, y of the given size, drawing a kept image when
     * one was painted for the same size, background and keys.
     *
     * @param c                 the component painted for
     * @param g                 the graphics to paint with
     * @param x                 the left of the area
     * @param y                 the top of the area
     * @param width             the width of the area
     * @param height            the height of the area
     * @param extendedCacheKeys the values the painting depends on
     */
    public void paint(final Component c, final Graphics g, final int x, final int y, final int width,
            final int height, final Object[] extendedCacheKeys) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (cacheSize <= 0) {
            final Graphics ig = g.create(x, y, width, height);
            try {
                paint(c, ig, width, height, extendedCacheKeys);
            } finally {
                ig.dispose();
            }
            return;
        }
        final CacheKey key = new CacheKey(width, height, c == null ? null : c.getBackground(), extendedCacheKeys);
        BufferedImage image = cache.get(key);
        if (image == null) {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            final Graphics2D ig = image.createGraphics();
            try {
                paint(c, ig, width, height, extendedCacheKeys);
            } finally {
                ig.dispose();
            }
            cache.put(key, image);
        }
        g.drawImage(image, x, y, null);
    }

    private static final class CacheKey {
        private final int width;
        private final int height;
        private final Color background;
        private final Object[] keys;
        private final int hash;

        CacheKey(final int width, final int height, final Color background, final Object[] keys) {
            this.width = width;
            this.height = height;
            this.background = background;
            this.keys = keys == null ? null : keys.clone();
            this.hash = Arrays.deepHashCode(new Object[] { width, height, background, this.keys });
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(final Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            final CacheKey other = (CacheKey) o;
            return width == other.width && height == other.height
                    && (background == null ? other.background == null : background.equals(other.background))
                    && Arrays.deepEquals(keys, other.keys);
        }
    }
}
