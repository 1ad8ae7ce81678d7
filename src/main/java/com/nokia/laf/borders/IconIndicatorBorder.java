package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.util.ClientFlags;

/**
 * This border reserves a right hand inset on a component
 * in which an indicator icon is painted.
 */
public class IconIndicatorBorder extends InsetsBorder
{
    private static final int rightInset = 10;

    //Constant to give the indicators a little bit of
    //leeway to look nice against the header and items
    private static final int iconOffset = -2;
    private static final String[] lookupStrings = IconIndicatorBorder.getLookups();

    /**
     * Default constructor provides a border with the
     * following insets: [0,0,0,10] top  , left , bottom right]
     */

    public IconIndicatorBorder()
    {
        super( new Insets( 0,0,0,rightInset) );
    } // IconIndicatorBorder()

    /**
     * Returns a new set of Insets for this border
     */
    public Insets getBorderInsets( Component c )
    {
        Insets insets = new Insets( 0,0,0,0);
        return getBorderInsets( c, insets );
    } // getBorderInsets()


    /**
     * Returns a new set of Insets for this border.
     * @param c component this border is applied to
     * @param newInsets = the insets instance to set the insets values in
     */
    public Insets getBorderInsets( Component c, Insets newInsets )
    {
        Insets insets = super.getBorderInsets(c, newInsets);

        //
        // If this component does not require a state property, then
        // it does not require a right border
        //
        if( !ClientFlags.hasFlag( (JComponent)c, (Object) lookupStrings[1] ) ) {
            insets.right = 0;
        } // if

        return insets;
    } // getBorderInsets()



    //============================================================================================================================================================
    /**
     * Paints the indicator icon when the component's state differs
     * from the stored state.
     */
    public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
    {
        //draws an icon indicator in the right inset if there is one
        Graphics2D g2d = (Graphics2D)g;
        JComponent comp = (JComponent)c;
        Object savedState = comp.getClientProperty( lookupStrings[0] );
        //if a state is respecified then an indicator will exist
        if ( savedState!=null && (getSelectionState(comp)!=null) && !getSelectionState(comp).toString().equalsIgnoreCase(savedState.toString()) ) {
            //
            // If this is a radio button then it should only be drawn when the
            // radio button is selected
            //
            if( ( c instanceof JRadioButton ) && ( !((JRadioButton)c).isSelected() ) ) {
                return;
            } // if

            Icon icon = IconFactory.getIcon( comp, IconFactory.getIndicatorIconKey() );
            paintIconAt(g2d, comp, icon, iconOffset, -1 );

        } // if
    } // paintBorder()


    //============================================================================================================================================================
    /**
     * Paints the given icon at the correct or adjusted insets.
     * @param g2d the graphics object to paint into
     * @param c the component that the border is being used with
     * @param icon the icon to paint
     * @param adjustX a number of pixels to adjust the x position of the icon.
     * @param adjustY a number of pixels to adjust the y position of the icon.
     */
    private void paintIconAt( Graphics2D g2d, JComponent c, Icon icon, int adjustX, int adjustY )
    {
        //work out the x and y top left coordinate of the icon
        int x =  c.getWidth() - icon.getIconWidth() + adjustX ;
        int y = (c.getHeight()/2) - (icon.getIconHeight()/2) + adjustY ;
        icon.paintIcon(c,g2d,x,y);

    } // paintIconAt()

    /**
     * Returns a shared object that represents the state
     * of the selected item within the component that this
     * border is being attached to.
     * @param c the component that this border is being attached to
     *
     */
    protected Object getSelectionState(JComponent c) {
        return ((AbstractButton)(JComponent)c).isSelected();

    } // getSelectionState

    /**
     * Decodes the UI lookup keys used by this border.
     */
    private static String[] getLookups()
    {
        int[] key = { 119, 24, 95, 8, 122 };
        String[] encoded = { "", "" };
        String[] lookups = new String[encoded.length];
        for ( int n = 0; n < encoded.length; n++ )
        {
            char[] chars = encoded[n].toCharArray();
            for ( int i = 0; i < chars.length; i++ )
            {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            lookups[n] = new String( chars ).intern();
        }
        return lookups;
    } // getLookups()
} // IconIndicatorBorder()
