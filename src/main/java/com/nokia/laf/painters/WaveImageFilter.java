/*
 * Bends an image horizontally as a BufferedImageOp. mapX sends the first quarter-arc of columns
 * through a sine curve, shifts the next offset columns straight across, then sends the remaining
 * columns through the sine again. filter copies source columns one at a time with IconTransforms
 * into a cached destination image, and copies the straight middle band in one block through a
 * child raster. getBounds2D and createCompatibleDestImage size the output from mapX of the source
 * width.
 */
package com.nokia.laf.painters;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RasterFormatException;

import com.nokia.widgets.util.IconTransforms;

public class WaveImageFilter implements BufferedImageOp {
    private double radius;
    private double arcLength;
    private double offset = 0.0;

    /**
     * Owned by this filter and returned from filter. A later call with a same-sized source
     * overwrites the image an earlier caller received; the dest argument is not used.
     */
    private BufferedImage cachedImage;
    
    private static final String[] messages = { decode(""), decode(""), decode(""), decode("") };

    /**
     * Constructs the BufferedImageOp for wave filter.
     * @param radius     Radius is the base of the wave for the wave filter.
      */
    public WaveImageFilter(double radius) {
        this.radius = radius;
        // A quarter of the circumference: radius 10 gives about 15.71 source columns for each
        // curved segment.
        this.arcLength = Math.PI / 2 * this.radius;
    }

    /**
     * Constructs the BufferedImageOp for wave filter.
     * @param radius     Radius is the base of the wave for the wave filter.
     * @param offset offset
     */
    public WaveImageFilter(double radius, double offset) {
        this(radius);
        this.offset = offset;
    }

    public double getRadius() {
        return radius;
    }

    public double getOffset() {
        return offset;
    }

    ///////////////////////////////////////////////////////////
    //  Implementation of java.awt.image.BufferedImageOp
    //////////////////////////////////////////////////////////
    /**
     * Performs a single-input/single-output operation on a BufferedImage.
     *
     * @param src  Source of the buffered image.
     * @param dest The destination for the operation.
     * @return The BufferedImage filtered.
     */
    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        final boolean skipFirstCheck = BasePainter.modeFlag != 0;
        int height = src.getHeight();
        int[] pix = new int[height];

        try {
        	// Rebuilt only when height or mapped width changes. A non-positive size makes
        	// createCompatibleDestImage throw RasterFormatException, which reaches the caller.
        	if(cachedImage == null || cachedImage.getHeight() != height
        	        || cachedImage.getWidth() != getBounds2D(src).getBounds().width)
                cachedImage = createCompatibleDestImage(src, null);
        } catch (RasterFormatException rfe) {
            throw rfe;
        }

        // When the shared BasePainter.modeFlag is non-zero, the first column of each loop is
        // copied before the bound is tested.
        boolean skipCheck = skipFirstCheck;
        for(int x = 0;;x++) {
            if(!skipCheck && x >= arcLength ) break;
            skipCheck = false;

            // Map this column
            double t = mapX(x);

            // Several source columns can map to one destination column because the curve
            // compresses them; the later column overwrites the earlier.
            IconTransforms.getPixels(src, x, 0, 1, height, pix);
            IconTransforms.setPixels(cachedImage, (int) t, 0, 1, height, pix);
        }

        Raster raster = src.getRaster();
        if ((int)offset > 0) {
            // The child raster covers offset source columns starting at arcLength + 1 but reports
            // its origin as radius. setData therefore lands them at destination column radius; for
            // radius 10 and offset 5, source columns 16 to 20 go to 10 to 14.
            raster = raster.createChild((int) arcLength + 1, 0, (int)offset, raster.getHeight(), (int)radius, 0, null);
            cachedImage.setData(raster);
        }

        skipCheck = skipFirstCheck;
        // Starts after the straight band and maps the rest of the source through the second curve.
        for(int x = (int)(arcLength + offset);; x++) {
            if(!skipCheck && x >= src.getWidth() ) break;
            skipCheck = false;

            // Map this column
            double t = mapX(x);

            IconTransforms.getPixels(src, x, 0, 1, height, pix);
            IconTransforms.setPixels(cachedImage, (int) t, 0, 1, height, pix);
        }
        return cachedImage;
    }

    /**
     * Returns the bounding box of the filtered destination image.
     *
     * @param src The source image.
     */
    @Override
    public Rectangle2D getBounds2D(BufferedImage src) {
        double x = 0;
        double y = 0;
        // Radius 10, offset 0 and a 31-column source give mapX(31) of about 19.99, which getBounds
        // rounds out to a width of 20.
        double width = mapX(src.getWidth());
        double height = src.getHeight();
        return new Rectangle2D.Double(x, y, width, height);
    }

    @Override
    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        Rectangle r = getBounds2D(src).getBounds();

        // Adds the origin to the size; both are zero and positive here because getBounds2D starts
        // at 0,0.
        int width = r.x+r.width;
        int height = r.y+r.height;
        try
        {
            if(width<=0) {
            	throw new RasterFormatException(messages[2] + width +messages[3]);
            }
        } catch(java.awt.image.RasterFormatException rfe) {
            throw rfe;
        }
        
        try
        {
            if(height<=0) {
            	throw new RasterFormatException(messages[0] + height + messages[1]);
            }
        } catch(java.awt.image.RasterFormatException rfe) {
            throw rfe;
        }

        BufferedImage image;

        // Without a color model, the source's color model and a raster compatible with the source
        // are used.
        if (destCM == null) {
            ColorModel cm = src.getColorModel();
            image = new BufferedImage(
                cm,
                src.getRaster().createCompatibleWritableRaster(width, height),
                cm.isAlphaPremultiplied(),
                null
            );

            if(BasePainter.modeFlag == 0) return image;
        }

        // A supplied color model builds its own compatible raster.
        image = new BufferedImage(
            destCM,
            destCM.createCompatibleWritableRaster(width, height),
            destCM.isAlphaPremultiplied(),
            null);

        return image;
    }

    @Override
    public Point2D getPoint2D(Point2D src, Point2D dst) {
        // Only x is remapped and y is kept. dst is written and returned, so a null dst throws
        // NullPointerException.
        dst.setLocation(mapX(src.getX()), src.getY());
        return dst;
    }

    @Override
    public RenderingHints getRenderingHints() {
        return null;
    }

    private double mapX( double x ) {
        // Continuous at each joint: x = 0 maps to 0, x = arcLength to radius, and x = arcLength +
        // offset to radius + offset.
        if ( x < arcLength ) return wave( x-arcLength ) + radius;
        if ( x < arcLength+offset ) return x-(arcLength-radius);
        return wave( x-arcLength-offset ) + radius+offset;
    }

    private double wave( double p ) {
        // Equals radius times sin(p / radius), so output moves at most one column per source
        // column and levels off at the end of each quarter-arc.
        return 2 * radius * Math.cos(p / (2 * radius)) * Math.sin(p / (2 * radius));
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
