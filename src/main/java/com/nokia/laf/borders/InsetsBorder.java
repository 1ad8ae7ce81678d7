/*
 * Stores fixed insets for the look and feel's borders and returns them from both AbstractBorder
 * inset queries, while subclasses supply the painting and may override the queries. A shared
 * static flag switches subclasses into extra debug painting.
 */
package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
  * This class provides basic interface to be implemented by the borders supporting Insets.
  */
public abstract class InsetsBorder extends AbstractBorder implements UIResource
{
  protected Insets insets;
  /**
   * Static and public, so one value applies to every border at once; any nonzero value turns on
   * the subclasses' debug drawing.
   */
  public static int debugFlag = 0;


    protected InsetsBorder()
    {
      this(new Insets(2, 2, 2, 2));
    }

    protected InsetsBorder(int iInsetsSize)
    {
      this(new Insets(iInsetsSize, iInsetsSize, iInsetsSize, iInsetsSize));
    }

    protected InsetsBorder(Insets iNewInsets)
    {
      insets = iNewInsets;
    }

    protected InsetsBorder(int iTopSize, int iLeftSize, int iBottomSize, int iRightSize)
    {
      this(new Insets(iTopSize, iLeftSize, iBottomSize, iRightSize));

    }

    public Insets getBorderInsets( Component c ) {
      // Returns the stored instance itself, so a caller that changes its fields changes what this
      // border reports from then on.
      return insets ;

    }


    public Insets getBorderInsets( Component c, Insets insets2 )
    {
        // Copies the four values into the caller's object so that the stored insets stay
        // unchanged.
        insets2.top = insets.top ;
        insets2.left = insets.left ;
        insets2.bottom = insets.bottom ;
        insets2.right = insets.right;
        return insets2 ;
    }


    /**
     * By definition, this border isn't opaque-can't be used for optimization
     * purposes.
     */
    public boolean isBorderOpaque()
    {
        return false;
    }
}
