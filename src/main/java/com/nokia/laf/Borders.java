/*
 * Supplies the look and feel's Swing borders through static accessors, plus the border classes
 * those accessors build. Each accessor creates its border on the first call, caches it in a static
 * field, and returns that same instance on every later call. Many accessors wrap a painting border
 * around an inner border that only reserves space, usually a BasicBorders.MarginBorder. Several
 * border classes read colours and client properties under keys that decode produces once, when the
 * class is initialised. Much of the inset and painting logic branches on the global flag of the
 * look-and-feel class, so that flag changes both sizes and drawing. FadeBorder and WindowShadow
 * share one WindowShadow instance: FadeBorder sets its shadow size and draws the screen captures
 * it holds.
 */
package com.nokia.laf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.JTableHeader;

import com.nokia.laf.borders.ButtonBorder;
import com.nokia.laf.borders.FieldBorder;
import com.nokia.laf.borders.InsetsBorder;
import com.nokia.laf.borders.MenuPanelBorder;
import com.nokia.laf.borders.PanelBorder;
import com.nokia.laf.borders.PopupMenuBorder;
import com.nokia.laf.borders.SeparatorPanelBorder;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.ColorBorders;
import com.nokia.widgets.tabbutton.TabButtonPanel;
import com.nokia.widgets.toggle.ToggleBorder;
import com.nokia.widgets.util.ClientFlags;
import com.nokia.widgets.util.ComponentUtil;

public class Borders{
   
    /**
     * Maps each requested Color to its wrapped border. HashMap lookups use Color.equals, which
     * compares RGBA values, so two separate new Color(255,0,0) objects share one border. Entries
     * are never removed, so the map grows by one for each distinct colour asked for.
     */
    private static Map colorBorderCache = new HashMap();

    /**
     * Each field below holds the lazily built instance for one accessor. The field names do not
     * always match the border stored in them: getMenuBarBorder fills frameBorder, getPanelBorder
     * fills buttonShadowBorder and getFocusBorder fills thinBorder2. Check the accessor before
     * reusing a field.
     */
    private static Border defaultBorder;
    private static Border buttonBorder;
    private static Border toggleBorder;
    private static Border frameBorder; 
    private static Border colorFrameBorder; 
    private static Border menuBarBorder;
    private static Border tabBorder;
    private static Border buttonShadowBorder;
    private static Border focusBorder;
    private static Border frameBorder2; 

    private static Border fadeBorder;
    private static Border emptyBorder;
    private static Border separatorBorder;
    
    private static Border textFieldBorder;
    private static Border marginBorder;
    private static Border resourceBorder;
    private static Border toolBarBorder;
    private static Border toolBarButtonBorder;
    private static Border marginBorderResource;
    
    
    private static Border thinBorder;
    /**
     * The single shared shadow holder. Every FadeBorder writes its corner size into it when
     * constructed and reads its captured images when painting.
     */
    private static WindowShadow windowShadow;
    private static Border tableCellBorder;
    
    private static Border toolBarButtonBorder2;
    private static Border tabButtonBorder;
    private static Border thinBorder2;
    private static Border themeFocusBorder;
    private static Border progressBarBorder;
    private static Border headerBorder;
    private static Border blackBorder;
    
    /**
     * Only static members are used, so no instance is ever needed.
     */
    private Borders(){
    }
    
    /**
     * Decodes a string that is stored XOR-encoded with a five-value key.
     */
    private static String decode(String encoded, int k0, int k1, int k2, int k3, int k4){
        // Works on a copy of the characters, so the argument string itself is not changed.
        char[] chars = encoded.toCharArray();
        for(int n=0;n<chars.length;n++){
            int key;
            // Picks the key by position modulo five. Index 7 gives 7%5 = 2 and uses k2, and
            // indices 4 and 9 fall to the default branch and use k4. Because XOR is its own
            // inverse, applying the same five keys twice restores the input.
            switch(n%5){
                case 0:
                    key=k0;
                    break;
                case 1:
                    key=k1;
                    break;
                case 2:
                    key=k2;
                    break;
                case 3:
                    key=k3;
                    break;
                default:
                    key=k4;
                    break;
            }
            // Only the low 16 bits of the XOR survive the cast to char.
            chars[n]=(char)(chars[n]^key);
        }
        // Interning makes equal decoded strings share one String instance.
        return new String(chars).intern();
    }
    
    public static Border getDefaultBorder(){
        if(defaultBorder==null){
            // The UIResource wrapper marks the border as a look-and-feel default, so Swing UI
            // delegates may replace it on uninstall or on a theme change. A border an application
            // sets itself is left alone. The outer ButtonBorder paints, and the inner MarginBorder
            // adds the button's margin inside it.
            defaultBorder = new BorderUIResource.CompoundBorderUIResource(
                    new ButtonBorder(),
                    new BasicBorders.MarginBorder());
            
        }
        return defaultBorder;
    }
    public static Border getBlackBorder(){
        if(blackBorder==null){
            // BlackBorder is not a UIResource, so UI delegates treat it like an application-set
            // border.
            blackBorder=new BlackBorder();         
        }
        return blackBorder;
    }
    
     public static Border getInternalFrameBorder(){
         if(headerBorder==null){
             // The result is cached in headerBorder, not in a field named after internal frames.
             headerBorder=new BorderUIResource(new InternalFrameBorder());
         }
         return headerBorder;
     }
     
     public static Border getThemeFocusBorder(){
         if(themeFocusBorder==null){
             themeFocusBorder=new ThemeFocusBorder();
         }
         return themeFocusBorder;
     }
     
     public static Border getButtonBorder(){
         if(buttonBorder==null){
             // Segment-aware painting comes from SegmentedButtonBorder, and the button's margin
             // comes from the inner MarginBorder.
             buttonBorder=new BorderUIResource.CompoundBorderUIResource(
                     new SegmentedButtonBorder(),
                     new BasicBorders.MarginBorder());
         }
         return buttonBorder;
     }
          
     public static Border getToggleBorder(){
         if(toggleBorder==null){
             toggleBorder=new BorderUIResource.CompoundBorderUIResource(
                     new ToggleBorder(),
                     new BasicBorders.MarginBorder());
         }
         return toggleBorder;
     }     
     
     public static Border getMenuBarBorder(){
         if(frameBorder==null){
             // A popup-menu border serves as the menu bar border, and it is cached in frameBorder.
             frameBorder = new BorderUIResource(
                     new PopupMenuBorder());
         }
         return frameBorder;
     }
     
     
     public static Border getProgressBarBorder(){
         if(progressBarBorder==null){
             progressBarBorder = new ProgressBarBorder();
         }
         return progressBarBorder;
     }     
     


   public static Border getButtonShadowBorder(){
       if(tabButtonBorder==null){
           // A plain CompoundBorder, not a UIResource, so a UI delegate will not swap it out. The
           // result is cached in tabButtonBorder.
           tabButtonBorder = new CompoundBorder(
                   new ButtonShadowBorder(),
                   new BasicBorders.MarginBorder());
       }
       return tabButtonBorder;
   } 
   

   public static Border getFocusBorder(){
       if(thinBorder2==null){
           // Like the shadow border, this is a plain CompoundBorder, cached in thinBorder2.
           // FocusBorder adds 1 pixel on each side, outside the margin.
           thinBorder2 = new CompoundBorder(
                   new FocusBorder(),
                   new BasicBorders.MarginBorder());
       }
       return thinBorder2;
   } 
   
    public static Border getFrameBorder(){      
        if(colorFrameBorder==null){
            // The frame colour is read only on the first call. A later palette change does not
            // affect the cached border.
            colorFrameBorder = new BorderUIResource(
                    ColorBorders.createBorder(ColorPalette.getFrameColor()));
        }
        return colorFrameBorder;
    }    
 
    
    public static Border getEmptyBorder(){
        if(emptyBorder==null){
           emptyBorder = BorderFactory.createEmptyBorder();
        }
        return emptyBorder;
    }
    
    /**
     * Returns a border with the specified color.
     */
    public static Border getColorBorder(Color color){
        // Checks and then inserts, so a colour is passed to ColorBorders.createBorder once. After
        // that the same wrapped instance is returned.
        if(!colorBorderCache.containsKey(color)){
            colorBorderCache.put(color, 
                    new BorderUIResource(
                            ColorBorders.createBorder(color)));        
        }
        return (Border)colorBorderCache.get(color);
    }

    public static Border getSeparatorBorder(){      
        if(menuBarBorder==null){
            // Cached in menuBarBorder despite being the separator border.
            menuBarBorder = new BorderUIResource.CompoundBorderUIResource(
                    new SeparatorPanelBorder(),
                    new BasicBorders.MarginBorder());
        }
        return menuBarBorder;
    }
    
    
    public static Border getMenuBorder(){      
        if(tabBorder==null){
            // Cached in tabBorder. MenuPanelBorder paints, and MarginBorder reserves the margin.
            tabBorder = new BorderUIResource.CompoundBorderUIResource(
                    new MenuPanelBorder(),
                    new BasicBorders.MarginBorder());        
        }
        return tabBorder;
    }
     
    public static Border getPanelBorder(){         
        if(buttonShadowBorder==null){
            // Cached in buttonShadowBorder.
            buttonShadowBorder = new BorderUIResource.CompoundBorderUIResource(
                    new PanelBorder(),
                    new BasicBorders.MarginBorder());
        }
        return buttonShadowBorder;
    }
  
    
    /**
     * Returns an empty border combined with a margin border.
     */
    public static Border getCompoundEmptyBorder(){
        if(focusBorder==null){    
            // The outer empty border adds zero insets, so the total insets equal the component's
            // margin alone. It is cached in focusBorder.
            focusBorder = new CompoundBorder(
                    BorderFactory.createEmptyBorder(),
                    new BasicBorders.MarginBorder());     
        }
        return focusBorder;
    }
    
    
    public static Border getFieldBorder(){
        if(frameBorder2==null){
            // BorderFactory.createCompoundBorder returns a plain CompoundBorder, so this result is
            // not a UIResource either.
            frameBorder2 = BorderFactory.createCompoundBorder(new FieldBorder(),
                    new BasicBorders.MarginBorder());
            
        }
        return frameBorder2;
    }    
    
    
    public static Border getFadeBorder(){
        if(fadeBorder==null){
           // The default FadeBorder constructor sets the shared WindowShadow size to 3. The inner
           // empty border adds nothing, so the insets are FadeBorder's own 0,0,3,3.
           fadeBorder = new CompoundBorder(
                   new FadeBorder(),
                   getEmptyBorder());
        }
        return fadeBorder;
    }

    public static Border getTextFieldBorder(){    
        if(textFieldBorder==null){
            // MenuBorder casts its component to JMenu when computing insets and painting, so this
            // border only works on JMenu instances.
            textFieldBorder = new BorderUIResource.CompoundBorderUIResource(
                    new MenuBorder(),
                    new BasicBorders.MarginBorder());
        }
        return textFieldBorder;
    }    
       

    /**
     * Returns a margin border.
     */
    public static Border getMarginBorderResource(){
        if(marginBorder==null){
            marginBorder = new BorderUIResource(
                    new BasicBorders.MarginBorder());
        }
        return marginBorder;
    }       
 
    /**
     * Returns a separator border.
     */
    public static Border getSeparatorResourceBorder(){
        if(separatorBorder==null){
            // Returned without a UIResource wrapper. The instance keeps the two colours it reads
            // on its first paint.
            separatorBorder = new SeparatorBorder();      
        }
        return separatorBorder;
    }  
 
    public static Border getResourceBorder(){
        if(resourceBorder==null){
            resourceBorder = new BorderUIResource(
                    new ResourceBorder());      
        }
        return resourceBorder;
    }  

    

    /**
     * Returns a border for tool bars.
     */
    public static Border getToolBarBorder(){
        if(toolBarBorder==null){
            // ToolBarBorder paints a button border only in tool-bar style or when highlighted.
            // MarginBorder supplies the margin inside it.
            toolBarBorder = new BorderUIResource.CompoundBorderUIResource(
                    new ToolBarBorder(),
                    new BasicBorders.MarginBorder());            
        }
        return toolBarBorder;
    }  

    /**
     * Returns a border for tool bar buttons.
     */
    public static Border getToolBarButtonBorder(){
        if(toolBarButtonBorder==null){
            // The inner ToolBarMarginBorder replaces the usual margin border. It uses 6 pixels, or
            // 3 for compact components, unless the button has a margin the application set.
            toolBarButtonBorder = new BorderUIResource.CompoundBorderUIResource(
                    new ToolBarButtonBorder(),
                    new ToolBarMarginBorder());            
        }
        return toolBarButtonBorder;
    }  
    
    public static Border getTabButtonBorder(){
        if(marginBorderResource==null){
            marginBorderResource = new BorderUIResource.CompoundBorderUIResource(
                    new TabBorder(),
                    new BasicBorders.MarginBorder());            
        }
        return marginBorderResource;
    }  

    public static Border getThinBorder(){
        if(thinBorder==null){
            // Total insets are the 2-pixel frame plus 3 pixels of horizontal padding, so top 2,
            // left 5, bottom 2 and right 5.
            thinBorder = new BorderUIResource.CompoundBorderUIResource(
                    new ThinBorder(),
                    new EmptyBorder(0,3,0,3));            
        }
        return thinBorder;
    }      
    
    public static WindowShadow getWindowShadow(){
        if(windowShadow==null){
            // Created on first use. FadeBorder constructors call this, so building any FadeBorder
            // also creates the shared shadow.
            windowShadow = new WindowShadow();        
        }
        return windowShadow;
    }

    public static Border getTableCellBorder(){
        if(tableCellBorder==null){
            // Not wrapped, because TableBorder already implements UIResource.
            tableCellBorder = new TableBorder();        
        }
        return tableCellBorder;
    }      
    
    public static Border getBackgroundBorder(){
        if(toolBarButtonBorder2==null){
            // Same geometry as the thin border, 2,5,2,5, but painting a rounded fill in the
            // parent's background colour instead of a frame.
            toolBarButtonBorder2 = new BorderUIResource.CompoundBorderUIResource(
                    new BackgroundBorder(),
                    new EmptyBorder(0,3,0,3));            
        }
        return toolBarButtonBorder2;
    } 
    
    /**
     * Internal frame outline: 1 pixel on top and 2 pixels on the other sides. A selected, enabled
     * frame gets the frame colour and a bevel, and any other state gets the disabled colour.
     */
    private static class InternalFrameBorder extends AbstractBorder{


        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0,0,0,0));
        }
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.left=2;
            insets.bottom=2;
            insets.right=2;
            insets.top=1;
            return insets;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // The cast throws for anything that is not a JInternalFrame. A null component passes
            // the cast and is handled by the null check below.
            JInternalFrame jif =(JInternalFrame)c;
            // After translating, all drawing uses coordinates relative to the border's origin. The
            // translate is undone and the colour restored at the end, so the caller's Graphics is
            // left as it was found.
            g.translate(x,y);
            Color prev=g.getColor();
            Border b;

            if((jif!=null) && jif.isSelected() && jif.isEnabled()) {
                b = Borders.getColorBorder(ColorPalette.getFrameColor());
                b.paintBorder(c,g,0,0,width,height);
                g.setColor(ColorPalette.frameHighlight);
                // A highlight column runs down the inner left edge at x=1. A shadow row runs along
                // the second-to-last line, from x=2 to width-2.
                g.drawLine(1,1,1,height-2);
                g.setColor(ColorPalette.frameShadow);
                g.drawLine(2,height-2,width-2,height-2);
                // When the flag is set, the disabled-colour outline is painted over the
                // frame-colour one. The outer frame then shows as disabled, while the inner
                // highlight and shadow lines stay.
                if(NokiaLookAndFeel.flag){
                    b = Borders.getColorBorder(ColorPalette.getDisabledColor());
                    b.paintBorder(c,g,0,0,width,height);
                }
            } else {
                b = Borders.getColorBorder(ColorPalette.getDisabledColor());
                b.paintBorder(c,g,0,0,width,height);
            }

            g.translate(-x,-y);
            g.setColor(prev);
        }
    }
    
    /**
     * One-pixel inset on every side, painted as a black rounded rectangle.
     */
    private static class BlackBorder extends AbstractBorder{

        /**
         * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
         */
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c,new Insets(0,0,0,0));
        }
        /**
         * @see javax.swing.border.Border#getBorderInsets(java.awt.Component, java.awt.Insets)
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.left=1;
            insets.bottom=1;
            insets.right=1;
            insets.top=1;
            return insets;
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            g.setColor(Color.BLACK);
            // The x and y arguments are ignored, so the rectangle is placed at 1,1 relative to the
            // Graphics origin. The caller's colour is not restored.
            LafSettings.drawRoundRect(g,1,1,width-2,height-2);
        }
    } 
    
    /**
     * Insets passed to InsetsBorder are top 6, left 9, bottom 6, right 11. Compact components use
     * 4,6,4,6 instead. Painting draws a one-pixel rectangle in the current theme's focus colour.
     */
    private static class ThemeFocusBorder extends InsetsBorder{
        public ThemeFocusBorder(){
            super(new Insets(6,9,6,11));
        }


        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c,new Insets(0,0,0,0));
        }

        public Insets getBorderInsets(Component c, Insets insets) {
            // The cast means this border expects a JComponent.
            if(ComponentUtil.isCompact((JComponent)c)){
                insets.top=4;
                insets.left=6;
                insets.bottom=4;
                insets.right=6;
                return insets;
            }else{
                return super.getBorderInsets(c,insets);
            }
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            
            g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
            // Uses width-1 and height-1 because drawRect covers width+1 by height+1 pixels.
            // Without this, the right and bottom lines would fall outside the border.
            g.drawRect(x,y,width-1,height-1);
        }        
    }    

    
    /**
     * Two-pixel frame: an outer frame line plus an inner bevel one pixel inside it.
     */
    private static class ThinBorder extends InsetsBorder{
        public ThinBorder(){
            super(new Insets(2,2,2,2));
        }
        
        public void paintBorder(Component c, Graphics g, final int x, final int y, final int width, final int height) {
            LafSettings.drawFrame(g,ColorPalette.getFrameColor(),x,y,width-1,height-1);
            // The bevel starts at x+1,y+1 and is 2 pixels smaller than the frame, so it sits just
            // inside the outer line. The two together fill the 2-pixel inset.
            LafSettings.drawBevel(g,NokiaLookAndFeel.getWhite(),ColorPalette.lightShadow,x+1,y+1,width-3,height-3);
        }        
    }    
    
    /**
     * A one-pixel rounded outline drawn only for enabled components. Its left end is pushed far
     * off to the left.
     */
    public static class FocusBorder extends InsetsBorder{
        
        private static final String focusColorKey;  
        static {
            // Decoded once, when the class is initialised, and used as the UIManager colour key.
            focusColorKey = decode("",28,79,14,17,47);
        }     
        public FocusBorder(){
            super(new Insets(1,1,1,1));
        }
                

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            JComponent comp = (JComponent)c;
            
            if(comp.isEnabled()){
                g.setColor(UIManager.getColor(focusColorKey));
                // The shape starts 1000 pixels left of x and is 1000+width-1 wide. Its left
                // rounded end lies outside the component, leaving the top and bottom lines and the
                // rounded right end. For width 80, it spans x-1000 to x+79. The y argument is not
                // used: the shape runs from 1 to height-1.
                RectangularShape shape = LafSettings.createRoundShape(comp,x-1000,1,1000+width-1,height-2,10);
                ((Graphics2D) g).draw(shape);
            }
        }
    } 
  
    /**
     * Extends ButtonBorder with tool-bar behaviour. A button whose client property under
     * clientPropertyKey is TRUE, or whose parent is a JToolBar, paints its border only while it is
     * rolled over or pressed.
     */
    public static class ToolBarBorder extends ButtonBorder{
        private static final String clientPropertyKey;
        static {
            clientPropertyKey = decode("",75,22,90,92,67);
        }  
        
        public void paintBorder(Component c, Graphics g, final int x, final int y, final int width, final int height) {
                       
            // Components that are not buttons get no painting at all, not even the superclass
            // border.
            if(!(c instanceof AbstractButton)){
                return;
            }
            
            final AbstractButton b = (AbstractButton)c;
            
            boolean stile =  Boolean.TRUE.equals(b.getClientProperty(clientPropertyKey)) || 
                    c.getParent() instanceof JToolBar;
            // A button outside tool-bar style paints the full ButtonBorder every time.
            if(stile==false){
                super.paintBorder(c,g,x,y,width,height);
                return;
            }
    
            ButtonModel m = b.getModel();            
            // Pressed requires armed too. Dragging the pointer off a held button disarms it, and
            // the border disappears unless the button is also rolled over.
            boolean pressed = m.isPressed() && m.isArmed();
            boolean rollover = m.isRollover();
            
            if(rollover||pressed){
                super.paintBorder(c,g,x,y,width,height);
            }
        }    
        
    }    
    
    /**
     * Border used for toolbar push buttons
     */
    public static class ToolBarButtonBorder extends SegmentedButtonBorder{
        private static final String clientPropertyKey;
        static {
            clientPropertyKey = decode("",65,15,31,111,43);
        }        
        
        
        /**
         * Paints toolbar push button border
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                       
            if(!(c instanceof AbstractButton)){
                return;
            }
            
            AbstractButton b = (AbstractButton)c;
            
            // Same tool-bar test as ToolBarBorder, using a separate decoded key.
            boolean stile =  Boolean.TRUE.equals(b.getClientProperty(clientPropertyKey)) || 
                    c.getParent() instanceof JToolBar;
            if(stile==false){
                super.paintBorder(c,g,x,y,width,height);
                return;
            }
    
            ButtonModel m = b.getModel();            
            boolean pressed = m.isPressed() && m.isArmed();
            boolean rollover = m.isRollover();
            boolean selected = m.isSelected();
            
            // Unlike ToolBarBorder, selected buttons keep their border too, so a toggled tool-bar
            // button stays outlined.
            if(rollover||pressed||selected){
                super.paintBorder(c,g,x,y,width,height);
            }
        }    
        
    }    
    
    /**
     * Table outline that sits flush inside a scroll pane and otherwise draws side lines, bottom
     * corners, an optional top line and, for empty tables, a bottom line.
     */
    private static class TableBorder extends AbstractBorder implements UIResource{
        private static final String[] lookupKeys;
        static {
            // Four colour keys, indexed 0 to 3 in paintBorder. The static block also assigns
            // viewportInsets, which Java allows before its declaration because it is only written
            // there.
            lookupKeys = new String[4];
            for(int n=0;n<lookupKeys.length;n++){
                lookupKeys[n] = decode("",96,9,117,93,56);
            }
            viewportInsets = new Insets(0,0,0,0);
        }  
        
        private static Insets viewportInsets;
     
        public TableBorder(){
        }   
        
        
        
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0,0,0,0));
        }
        public Insets getBorderInsets(Component c, Insets insets) {
            // Default insets are top 0 and 1 on the other sides. These apply unchanged to any
            // component that is not a JTable.
            insets.bottom=1;
            insets.right=1;
            insets.left=1;
            insets.top=0;
            
            if(!(c instanceof JTable)){
                return insets;
            }
            
            // A table inside a JViewport gets zero insets, and paintBorder draws nothing in that
            // case. The two checks must stay in step.
            if(c.getParent() instanceof JViewport){
                insets.left=0;
                insets.right=0;
                insets.bottom=0;
                insets.top=0;
                return insets;
            }

            JTable table = (JTable)c;
            
            if(table.getTableHeader()==null){
                insets.top=1;
                return insets;
            }
            
            JTableHeader h = table.getTableHeader();
           
            // A visible, sized and displayable header takes the place of the top line, so top
            // stays 0. With the flag set, control falls through and top becomes 1 anyway.
            if( h.isVisible()&&
                h.getHeight()>0&&
                h.getWidth()>0&&
                h.isDisplayable() ){

                insets.top = 0;                
                if(NokiaLookAndFeel.flag==false) return insets;
            }
            
            // For example, a table outside a scroll pane whose header has zero height gets top 1,
            // left 1, bottom 1, right 1.
            insets.top=1;
            return insets;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
         
            // Matches the zero insets given to tables inside a viewport.
            if(c.getParent() instanceof JViewport){
                return;
            }
            
            g.translate(x,y);
            // Rendering hints, colour and translation are all restored at the end, so painting
            // leaves the Graphics as it was.
            Object o = LafSettings.saveRenderingState(g);
            
            Color prev = g.getColor();
            
            // bottom-left and bottom-right corners
            g.setColor(UIManager.getColor(lookupKeys[3]));
            g.fillRect(0,height-1,1,1);
            g.fillRect(width-1,height-1,1,1);
                
            g.setColor(UIManager.getColor(lookupKeys[1]));
            g.drawLine(0,0,0,height-1);
            g.drawLine(width-1,0,width-1,height-1);
            
            // Recomputes the insets with the same rules, so the top line is drawn only when a top
            // pixel was reserved.
            Insets insets = getBorderInsets(c);
            
            if(insets.top>0) g.drawLine(0,0,width-1,0);
            
            
            // Unchecked cast: past the viewport test, the border assumes its component is a
            // JTable.
            JTable table = (JTable)c;
            
            // With no rows, nothing else draws the last line. The colour depends on the table's
            // own left inset: key 0 when it is positive and the flag is clear, key 2 otherwise.
            if(table.getRowCount()==0){
                if(table.getInsets().left>0){
                    g.setColor(UIManager.getColor(lookupKeys[0]));
                    
                    if(NokiaLookAndFeel.flag){
                        g.setColor(UIManager.getColor(lookupKeys[2]));
                    }  
                }else{
                    g.setColor(UIManager.getColor(lookupKeys[2]));
                }
                g.drawLine(0,height-1,width-1,height-1);
            }
            
            
            g.translate(-x,-y);
            LafSettings.restoreRenderingState(g,o);
            g.setColor(prev);
        }
        
    }
    
    /**
     * Button border for buttons grouped into segments. Client properties give each button a
     * position (first, middle or last) and an orientation. The fill and outline are stretched past
     * the sides that join neighbouring buttons, so only the outer corners of the group show
     * rounded.
     */
    private static class SegmentedButtonBorder extends ButtonBorder{
       private static final String[] lookupKeys;
       static { 
           // Twenty-seven keys, each decoded once and looked up by index in the methods below.
           lookupKeys = new String[27];
           for(int n=0;n<lookupKeys.length;n++){
               lookupKeys[n] = decode("",116,71,91,110,124);
           }
       }
        
        public Insets getBorderInsets(java.awt.Component c){           
            return getBorderInsets(c,new Insets(0,0,0,0));            
        }
        
        
        public Insets getBorderInsets(java.awt.Component c, Insets insets){
            // With the flag set, the superclass insets are returned unchanged.
            boolean dive_style = NokiaLookAndFeel.flag;
            
            Insets borderInsets = super.getBorderInsets(c,insets);
            
            if(c instanceof JComponent){
                // The orientation defaults to 0 when the property is absent. Zero sets left_border
                // and keeps the superclass insets.
                Integer orientation = ClientFlags.getInteger((JComponent)c,lookupKeys[15],Integer.valueOf(0));
                boolean left_border = orientation.intValue()==0;
                
                if(dive_style==false){
                    if(left_border) return borderInsets;
                    
                    Object segment = ((JComponent)c).getClientProperty(lookupKeys[19]);
                    
                    boolean first = lookupKeys[18].equals(segment);
                    boolean middle = lookupKeys[16].equals(segment);
                    boolean last = lookupKeys[17].equals(segment);
                    
                    // Only one segment case applies. A first segment gets bottom 1, a middle one
                    // gets top and bottom 1, a last one gets top 1, and a button with no segment
                    // keeps the superclass insets.
                    if(first){
                        insets.bottom = 1;
                        if(dive_style==false) return insets;
                    }
                    
                    if(middle){
                        insets.bottom = 1;
                        insets.top = 1;
                        if(dive_style==false) return insets;
                    }
                    
                    if(last){
                        insets.top = 1;
                    }
                    return insets;
                }
            }
            
            return borderInsets;
        } 
        
        public void paintBorder(java.awt.Component c, Graphics g, int x, int y, int width, int height){    
            
            
            boolean dive_style = NokiaLookAndFeel.flag;
            
            Graphics2D g2 = (Graphics2D)g;
            // Unchecked cast, so this border only works on AbstractButton components.
            AbstractButton button = (AbstractButton)c;
            ButtonModel model = button.getModel();

            Object position = button.getClientProperty(lookupKeys[5]);

            boolean pressed = model.isPressed() && model.isArmed();
            boolean selected = model.isSelected();
            boolean rollover = model.isRollover();
            boolean focused = button.isFocusOwner() && button.isFocusPainted();
            
            // Two position values turn off the focus line drawn by paintFocusLine.
            boolean focusDisabled = lookupKeys[10].equals(position) || lookupKeys[8].equals(position);
            
            Object segment = button.getClientProperty(lookupKeys[12]);
            boolean first = lookupKeys[11].equals(segment);
            boolean middle = lookupKeys[9].equals(segment);
            boolean last = lookupKeys[7].equals(segment);                
            
            Integer orientation = ClientFlags.getInteger(button,lookupKeys[14],Integer.valueOf(0));
            
            boolean left_border = orientation.intValue()==0;
                        
            UIManager.getColor(lookupKeys[13]);
            
            Color fillColor;
            
            // An enabled button takes its colour from chooseColor, but with the flag set the
            // disabled colour replaces it. A disabled button always uses the disabled colour. A
            // null result means a gradient fill below.
            if(model.isEnabled()){
                fillColor = chooseColor(position,pressed,selected,rollover,focused);
                
                if(dive_style){
                    fillColor = ColorPalette.getDisabledColor();
                }                
            }   
            else fillColor = ColorPalette.getDisabledColor();
            
            // Fill geometry: w and h start as the button size, ox and oy shift the fill, and
            // x_offset and x_right bound the focus line. Twelve pixels extend a fill up or down in
            // the vertical arrangement.
            int w = button.getWidth();
            int h = button.getHeight();
            int ox = 0;
            int oy = 0;           
            int x_offset=0;
            int x_right = width-1;    
            final int component_height_offset = 12;
            
            // With the flag clear, each segment case breaks out after its own adjustment. With the
            // flag set, the adjustments fall through and add up. For example, a first button with
            // orientation 0 and width 100 ends with x_offset 11 and x_right 99-5-5-12 = 77.
            offsets:{
                if(first){
                    if(left_border){
                        // Widening by 1000 pushes the right edge and its rounded corners past the
                        // component, where the next segment starts.
                        w+=1000; 
                        x_offset=5;
                        x_right-=x_offset;
                        if(dive_style==false) break offsets;
                    }
                    h+=component_height_offset;
                    x_offset=5;
                    x_right-=x_offset;
                    if(dive_style==false) break offsets;
                }
                
                if(middle){
                    if(left_border){
                        // A middle segment extends 1000 pixels past both sides, so neither end
                        // shows a rounded corner.
                        ox-=1000;
                        w+=2000;
                        if(dive_style==false) break offsets;
                    }
                    oy-=component_height_offset;
                    h+=2*component_height_offset;
                    if(dive_style==false) break offsets;
                }
                
                if(last){
                    if(left_border){
                        ox-=1000;
                        w+=1000;
                        // A last segment keeps its own right edge and shortens the focus line by 5
                        // pixels when compact, or 6 otherwise.
                        x_right-=ComponentUtil.isCompact(button)?5:6;
                        if(dive_style==false) break offsets;
                    }
                    oy-=component_height_offset;
                    h+=component_height_offset;
                    x_right-=ComponentUtil.isCompact(button)?5:6;
                    if(dive_style){
                        x_offset+=6;
                        x_right-=12;
                    }
                }else{
                    x_offset+=6;
                    x_right-=12;
                }
            }
            
            // The drawing order matters: focus line, then fill, then outline, then edges. Each
            // later step paints over the earlier ones where they overlap.
            paintFocusLine(g,model,pressed,selected,focusDisabled,first,left_border,w,x_offset,x_right);
                
            // chooseColor returns null for a pressed or selected button whose position matches
            // neither colour key. Such a button gets the gradient array stored under key 6.
            if(fillColor==null){
                LafSettings.fillButton(g, button, ox,oy,w,h,(Color[])UIManager.get(lookupKeys[6]));
                if(dive_style){
                    LafSettings.fillButton(g, button, ox,oy,w,h, new Color[]{ fillColor });
                }
            }else{
                LafSettings.fillButton(g, button, ox,oy,w,h, new Color[]{ fillColor });
            }
            
            paintFill( x,y,width,height,g2, button, first,middle,last,left_border );
                                   
            paintButtonEdges(button,g,height,fillColor,first,middle,last,left_border);
        }


        /**
         * Checks run in priority order: rollover, then focus, then pressed or selected, then the
         * plain colour. A button both rolled over and pressed gets the rollover colour. Pressed or
         * selected buttons with an unmatched position return null.
         */
        private static Color chooseColor(Object position, boolean pressed, boolean selected, boolean rollover, boolean focused){
            if(rollover){                
                return ColorPalette.getRolloverColor();
                
            }else if(focused){
                return UIManager.getColor(lookupKeys[24]);
                
            }else if(pressed||selected){
                if(lookupKeys[23].equals(position)){
                    return UIManager.getColor(lookupKeys[26]);
                    
                }else if(lookupKeys[22].equals(position)){
                    return UIManager.getColor(lookupKeys[25]);
                }else{
                    return null;
               }
            }else{
                return UIManager.getColor(lookupKeys[21]);
            }            
        }
        
        
        private void paintFocusLine(Graphics g, ButtonModel m, boolean pressed, boolean selected, boolean focusDisabled, boolean first, boolean left_border, int w, int x, int xRight){
            boolean dive_style = NokiaLookAndFeel.flag;  
            // A focus line is drawn only for pressed or selected buttons whose position does not
            // turn it off.
            if(focusDisabled==false&&(pressed||selected)){
                
                if(m.isEnabled()){
                    
                    // With orientation 0, two rows are drawn at y 2 and y 3 from x to x+xRight.
                    // The second row is one pixel longer at the left and two at the right. With
                    // the flag clear, the method returns here.
                    if(left_border){
                        g.setColor(UIManager.getColor(lookupKeys[4]));
                        g.drawLine(x,2,x+xRight,2);
                        g.setColor(UIManager.getColor(lookupKeys[2]));
                        g.drawLine(x-1,3,x+xRight+2,3);
                        if(!dive_style) return;
                    }
                    
                    
                    // First segments move the lines down 1 pixel and in 2 pixels. For w=100 and a
                    // first button, the rows run from 4 to 93 at y 2 and from 4 to 95 at y 3.
                    // Other buttons run from 2 to 97 at y 1 and from 2 to 96 at y 2.
                    int down = first?1:0;
                    int right = first?2:0;                    
                    
                    
                    g.setColor(UIManager.getColor(lookupKeys[0]));
                    g.drawLine(2+right,1+down,w-3-2*right,1+down);
                    
                    g.setColor(UIManager.getColor(lookupKeys[1]));
                    
                    if(first){
                        g.drawLine(2+right,2+down,w-1-2*right,2+down);
                        if(!dive_style) return;                        
                    }
                    
                    g.drawLine(2+right,2+down,w-4-2*right,2+down);
                    if(!dive_style) return;
                }
                
                // Reached by disabled buttons, and by enabled ones when the flag is set: a single
                // row at y 2 in the key 3 colour.
                g.setColor(UIManager.getColor(lookupKeys[3]));
                g.drawLine(x,2,x+xRight,2);
            }            
        }
        
        private void paintButtonEdges(AbstractButton button,Graphics g, int height, Color fillColor, boolean first, boolean middle, boolean last, boolean left_border){
            boolean rollover = button.getModel().isRollover(); 
            boolean focused = button.isFocusOwner() && button.isFocusPainted();
                  
            // A null fill colour, which means a gradient fill, falls back to the frame colour for
            // the edges.
            Color edge_color = fillColor==null?ColorPalette.getFrameColor():fillColor;
            g.setColor( edge_color );   
            
            int w = button.getWidth();
            
            // First and middle segments may highlight their trailing edge, while middle and last
            // segments always draw their leading divider. Between two segments, the later one
            // draws the shared line.
            boolean top = first || middle;
            boolean line = middle || last;
     
            
            // Orientation 0 draws vertical edges and returns unless the flag is set. Other
            // orientations draw horizontal edges.
            if(left_border){                    
                paintLeftEdge(button,g,height,rollover,focused,w,top,line);
                if(NokiaLookAndFeel.flag==false) return;                
            }                    
            
            paintTopEdge(button,g,height,rollover,focused,w,top,line);
        }
        
        protected void paintTopEdge(AbstractButton button,Graphics g, int height, boolean rollover, boolean focused, int w, boolean top, boolean draw_line){
            // The labelled block lets the rollover case skip the focus case when the flag is
            // clear, so the same line is not drawn twice.
            edge:
            if(top){                
                if(rollover){
                    g.drawLine(2,height-1,w-3,height-1);
                    if(NokiaLookAndFeel.flag==false) break edge;
                }  
                
                // Inside a TabButtonPanel, a focused button draws its bottom line unless the panel
                // reports the next button as hovered.
                if(focused && isInTabbedPane(button)){
                    g.drawLine(2,height-1,w-3,height-1);
                }
            }
            
            
            if(draw_line){
                
                if(button.isSelected()){
                    // A selected button draws its top divider in the first colour of the key 20
                    // array. The Graphics keeps that colour afterwards.
                    g.setColor(((Color[])UIManager.get(lookupKeys[20]))[0]);
                }    
                
                g.drawLine(2,0,w-3,0);
            }  
        }
        
        protected void paintLeftEdge(AbstractButton button,Graphics g, int height, boolean rollover, boolean focused, int w, boolean top, boolean draw_line){
            edge:
            if(top){
               if(rollover){
                   // Draws the right edge at column w-1, from y 1 to height-4.
                   g.drawLine(w-1,1,w-1,height-4);
                   if(NokiaLookAndFeel.flag==false) break edge;
               }  
               
               if(focused && isInTabbedPane(button)){
                   g.drawLine(w-1,1,w-1,height-4);
               }
            }
            
            if(draw_line){
                // Draws the leading divider at column 0 over the same vertical span as the right
                // edge.
                g.drawLine(0,1,0,height-4);            
            }
        }        
        
        
        private boolean isInTabbedPane(AbstractButton button){
            Container parent = button.getParent();
            // Casts to JToggleButton whenever the parent is a TabButtonPanel, so buttons placed
            // there are expected to be toggle buttons.
            if(parent instanceof TabButtonPanel
                    && !((TabButtonPanel)parent).isNextHovered((JToggleButton)button)){
                return true;
            }
            return false;
        }
        
        private void paintFill(int x, int y, int width, int height, Graphics2D g, AbstractButton button, boolean first, boolean middle, boolean last, boolean left_border){
            boolean dive_style = NokiaLookAndFeel.flag;          
            int x_edge = x;
            int y_edge = y;
     
            // Disabled buttons get no outline.
            if(button.isEnabled()==false){
                return;
            }
            
            // The outline is stretched 1000 pixels past each side that joins a neighbour, so only
            // the outer corners stay visible. With the flag clear, each case draws and returns.
            // With it set, the offsets add up and one outline is drawn at the end.
            if(first){
                    
                if(left_border){                        
                    width+=1000;
                    if(dive_style==false){
                       LafSettings.drawButtonOutline(g,button,x_edge,y_edge,width,height);                                                                             
                       return;
                    }
                }

                height+=1000;
                if(dive_style==false){
                    LafSettings.drawButtonOutline(g,button,x_edge,y_edge,width,height);                                       
                    return;
                }
            }
            
            if(middle){                    
                if(left_border){                        
                    x_edge-=1000;
                    width+=2000;
                    if(dive_style==false){                        
                        LafSettings.drawButtonOutline(g,button,x_edge,y_edge,width,height);                                                                             
                        return;
                    }
                }
                    // Orientations other than 0 extend the middle outline 1000 pixels both up and
                    // down.
                    y_edge-=1000;
                    height+=2000;
                    if(dive_style==false){                        
                        LafSettings.drawButtonOutline(g,button,x_edge,y_edge,width,height);                                                                             
                        return;
                    }
            }
                
            if(last){
                if(left_border){
                    x_edge-=1000;
                    width+=1000;
                    if(dive_style){                    
                        y_edge-=1000;
                        height+=1000;
                    }
                }else{
                    y_edge-=1000;
                    height+=1000;
                }
            }
            
            // Buttons with no segment, and the accumulated cases, draw here.
            LafSettings.drawButtonOutline(g,button,x_edge,y_edge,width,height);
            
        }
        
        
    }    
    
    
    /**
     * Shadow strip along the bottom and right edges. It first draws any screen captures held by
     * the shared WindowShadow, then draws lines that fade with distance.
     */
    public static class FadeBorder extends InsetsBorder{
        private int cornerSize;
        private final static int maxAlpha = 160;
        private final static int alphaStep = 40;
        
        public FadeBorder(){
            this(3);
        }
        
        public FadeBorder(int cornerSize){
            // Reserves only the bottom and right strips, each cornerSize pixels wide.
            super(new Insets(0,0,cornerSize,cornerSize));
            this.cornerSize = cornerSize;
            // Changes the shared WindowShadow for every caller, so the last FadeBorder constructed
            // decides the capture size.
            Borders.getWindowShadow().setShadowSize(cornerSize);
        }
                
        public void paintBorder(Component c, Graphics graphics, int x, int y, int width, int height) {
          boolean dive_style = NokiaLookAndFeel.flag;
            
          graphics.translate(x,y);  
          
          
          // The captured screen strips are painted first, and the translucent shadow lines are
          // drawn over them.
          if(Borders.getWindowShadow().getBottomImage()!=null){
              graphics.drawImage(Borders.getWindowShadow().getBottomImage(), 0,height-cornerSize,c);
          }
          
          if(Borders.getWindowShadow().getRightImage()!=null){
              graphics.drawImage(Borders.getWindowShadow().getRightImage(), width-cornerSize,0,c);
          }
          
          
          int counter = 0;
          
          graphics.setColor(fadeColor(maxAlpha)); 
          // The loop counts i down from cornerSize to 0, giving cornerSize+1 steps, each one pixel
          // further out. The early return applies only when the flag is clear and the size is
          // negative.
          int i=cornerSize;
          if(dive_style==false&&i<0){ graphics.translate(-x,-y); return; }
          do{
              // The last four steps fade out. For cornerSize 3, the alphas are 120, 80, 40 and 0,
              // so the initial 160 is never used. For cornerSize 6, the three outer-most steps
              // stay at 160 first.
              if(i<4){
                  counter++;
                  int alpha = maxAlpha-counter*alphaStep;
                  if (alpha<0) alpha = 0;
                  graphics.setColor(fadeColor(alpha));     
              }
              
              // Each step draws a bottom row, a short corner piece and a right column. The start
              // offset grows with counter, so fainter lines begin later and the corners taper.
              graphics.drawLine((cornerSize-1)+counter,height-i,width-i-2,height-i);
              graphics.drawLine(width-i-1,height-i,width-i-1,height-i-1);                  
              graphics.drawLine(width-i,(cornerSize-1)+counter,width-i,height-i-1);
              i--;
          }while(i>=0);
          graphics.translate(-x,-y);
        }
        
        private Color fadeColor(int alpha){
            // Builds a new Color on each call: the palette shadow colour's RGB with the given
            // alpha.
            return new Color(ColorPalette.shadowColor.getRed(),ColorPalette.shadowColor.getGreen(),ColorPalette.shadowColor.getBlue(),alpha);
        }
    }
    
    /**
     * One-pixel bevel around a JButton whose colours swap while it is pressed.
     */
    private static class ButtonShadowBorder extends InsetsBorder{
        public ButtonShadowBorder(){
            super(new Insets(1,1,1,1));
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            // Unchecked cast, so this border only works on JButton components.
            final ButtonModel model = ((JButton)c).getModel();
            boolean pressed = model.isPressed() && model.isArmed();
            Color white = NokiaLookAndFeel.getWhite();
            Color dark_shadow=white;
            Color light_shadow=ColorPalette.lightShadow;

             // A pressed button swaps to the dark control shadow and white. When the flag is set,
             // the swap is undone, so pressed and unpressed look the same.
             if(pressed){
                dark_shadow=NokiaLookAndFeel.getControlDarkShadow();
                light_shadow=white;
                
                if(NokiaLookAndFeel.flag){
                    dark_shadow=white;
                    light_shadow=ColorPalette.lightShadow;
                }
                
             }
         
            LafSettings.drawBevel(g,dark_shadow,light_shadow,x,y,w-1,h-1);
            g.setColor(light_shadow);
            // Equal endpoints draw a single pixel at the bottom-left corner, at column 0 whatever
            // x is.
            g.drawLine(0,h-1,0,h-1);            
        }
    }    
    
    
    /**
     * Fixed insets of top 1, left 2, bottom 0 and right 2. AbstractBorder's paintBorder draws
     * nothing, so this border only reserves space.
     */
    public static class TabBorder extends AbstractBorder{
        public TabBorder(){
        }

        /**
         * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
         */
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c,new Insets(0,0,0,0));
        }

        /**
         * @see javax.swing.border.Border#getBorderInsets(java.awt.Component, java.awt.Insets)
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top=1;
            insets.bottom=0;
            insets.left=2;
            insets.right=2;
            return insets;
        }
        
    }    
    
    /**
     * The 6-pixel values passed to EmptyBorder become its left, top, right and bottom fields.
     * These are the defaults used below.
     */
    private static class ToolBarMarginBorder extends EmptyBorder {

        private ToolBarMarginBorder() {
            super(6,6,6,6);
        }

        public Insets getBorderInsets(Component c){
            return getBorderInsets(c,new Insets(0,0,0,0));
        }
        
        public Insets getBorderInsets(Component c, Insets insets) {
            boolean dive_style = NokiaLookAndFeel.flag;
            
            AbstractButton b=null;
            Insets margin = null;
            if(c instanceof AbstractButton){
                b = (AbstractButton)c;
                margin=b.getMargin();
            }
            // A margin that is missing, or is a UIResource, counts as a look-and-feel default. In
            // that case the border uses 3 pixels for compact components or 6 otherwise. A margin
            // the application set, such as new Insets(1,2,1,2), is copied as it is.
            if (margin == null || margin instanceof UIResource) {

                if(ComponentUtil.isCompact(c)){
                    insets.left = 3;
                    insets.top = 3;
                    insets.right = 3;
                    insets.bottom = 3;
                    if(dive_style==false) return insets;
                }
                
                insets.left = left;
                insets.top = top;
                insets.right = right;
                insets.bottom = bottom;
                if(dive_style==false) return insets;
            }
            insets.left = margin.left;
            insets.top = margin.top;
            insets.right = margin.right;
            insets.bottom = margin.bottom;
            return insets;
        }
    }    
    
    /**
     * Border used for top level menus
     */
    private static class MenuBorder extends AbstractBorder{
        /**
         * menuInset is 14. The left inset and the gradient width use half of it, and the corner
         * shape uses all of it.
         */
        private static int menuInset;
        private static final String[] lookupKeys;
        static {           
            lookupKeys = new String[2];
            for(int n=0;n<lookupKeys.length;n++){
                lookupKeys[n] = decode("",94,118,42,125,16);
            }
            menuInset = 14;
        }
        
        public MenuBorder(){
        }
            
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0,0,0,0));
        }
        
        public Insets getBorderInsets(Component c, Insets insets) {

            JMenu m = (JMenu)c;
            // With the flag clear, a top-level menu gets top 2, bottom 0, left 7 and right 14.
            // Other menus, and all menus when the flag is set, get zero insets.
            if(m.isTopLevelMenu()){
                insets.bottom=2;
                insets.top=2;
                insets.bottom=0;
                insets.left = menuInset/2;
                insets.right = menuInset;
                if(NokiaLookAndFeel.flag==false) return insets;
            }
            insets.top = 0;
            insets.bottom = 0;
            insets.right = 0;
            insets.left = 0;
            return insets;
        }

        public void paintBorder(Component c, Graphics g, final int x, final int y, int w, int h) {
            JMenu m = (JMenu)c;
            ButtonModel model = m.getModel();

            boolean top_menu = m.isTopLevelMenu();
            boolean pressed = model.isArmed();
            boolean selected = model.isSelected();
            boolean rollover = model.isRollover();

            // Painting happens only for a top-level menu that is armed, selected or rolled over
            // and whose popup is visible.
            if( (top_menu==false) || (pressed==false && selected==false && rollover==false) || m.isPopupMenuVisible()==false) {
                return;
            }

            if(top_menu){
                // Saving the state first means the gradient and shape fills do not leak hints or
                // paint to later painting.
                Object state = LafSettings.saveRenderingState(g);
                
                Color[] colors = (Color[])UIManager.get(lookupKeys[0]);
                // The gradient is extended 1000 pixels down, so its bottom edge lies below the
                // menu. It is w-7 pixels wide.
                LafSettings.fillInsetGradient((Graphics2D)g,colors,new Insets(1,4,8,4),x,y,w-menuInset/2,h+1000,menuInset);
                
                g.setColor(m.getBackground());
                int cornerWidth = menuInset;
                int cornerHeight = menuInset;
                
                // The path runs from (0,0) down to (0,14), across to (14,14), and curves back to
                // (0,0) through the control point (0,14). It is then moved so its corner sits at
                // the menu's bottom-right, reaching 3 pixels past the right edge.
                GeneralPath p = new GeneralPath();
                p.moveTo(0,0);
                p.lineTo(0,cornerHeight);
                p.lineTo(cornerWidth, cornerHeight);
                p.quadTo(0, cornerHeight, 0, 0);
                p.transform(AffineTransform.getTranslateInstance(w-cornerWidth+3, h-cornerHeight));
                
                
                Color[] colors2=(Color[])UIManager.get(lookupKeys[1]);
                // A small gradient patch at (w-11,h-7), 16 by 9 pixels, is drawn before the corner
                // shape is filled over it.
                LafSettings.fillGradient((Graphics2D)g,colors2,w-11,h-7,16,9);

                ((Graphics2D) g).fill(p);
                
                LafSettings.restoreRenderingState(g,state);
            }    
        }
        
        
        
    }      
    
    /**
     * Holds two screen captures next to a window: a bottom strip and a right strip, each
     * shadowSize pixels thick. FadeBorder paints them under its shadow lines.
     */
    public static class WindowShadow{
        private BufferedImage bottomImage;
        private BufferedImage rightImage;
        private int shadowSize;
        private Component window;
        private Point location;
        
        /**
         * Clearing both images makes FadeBorder skip the captured backgrounds.
         */
        public void clear(){
            bottomImage = null;
            rightImage = null;
        }
        
        public Image getRightImage(){
            return rightImage;
        }
        
        public Image getBottomImage(){
            return bottomImage;
        }        
        
        public void setShadowSize(int shadowSize){
            this.shadowSize = shadowSize;
        }
        
        /**
         * Uses the window's position and preferred size, not its current size. Any exception,
         * including failure to create a Robot in a headless environment, clears both images.
         */
        public void capture(JWindow j){
            try{
                Robot robot = new Robot();
                int x = j.getX();
                int y = j.getY();
                Dimension dim = j.getPreferredSize();
            
                // The bottom strip includes the corner square, while the right strip stops above
                // it. For a window at (100,50) with a preferred size of 200x80 and a size of 3,
                // the captures are (100,127,200,3) and (297,50,3,77).
                bottomImage = robot.createScreenCapture(new Rectangle(x,y+dim.height-shadowSize,dim.width,shadowSize));                
                rightImage = robot.createScreenCapture(new Rectangle(x+dim.width-shadowSize,y,shadowSize,dim.height-shadowSize));                
                
                Point location2 = new Point(x,y);
                
                try{
                    // The window and location are remembered. A repeat call for the same window at
                    // the same point has already refreshed the images and returns without updating
                    // them.
                    if(j.equals(window)&&location2.equals(location)){
                        return;
                    }
                    
                    window = j;
                    location = location2;
                
                }catch(Exception e){
                    throw e;
                }
                
            }catch(Exception e){
                clear();
            }
        }
    
    
    }    
    
    
    /**
     * Two-line separator at the bottom. The insets are top 0, left 0, bottom 2 and right 16, and
     * the right strip is reserved but not painted.
     */
    private static class SeparatorBorder extends InsetsBorder{

        private Color topColor;
        private Color bottomColor;
        private static final String[] lookupKeys;
        static {            
            lookupKeys = new String[2];
            for(int n=0;n<lookupKeys.length;n++){
                lookupKeys[n] = decode("",119,108,25,20,100);
            }
        }
        
        
        public SeparatorBorder(){
            super(new Insets(0,0,2,1+15));
        }
     
        public void paintBorder(Component c,Graphics g,int x,int y,int w,int h){
            // Colours are looked up on the first paint and kept per instance. Later UIManager
            // changes do not reach an existing SeparatorBorder.
            if(topColor==null){
                topColor=UIManager.getColor(lookupKeys[0]);
                bottomColor = UIManager.getColor(lookupKeys[1]);
            }
            
            
            Color prev = g.getColor();
            g.translate(x,y);
            
            g.setColor(topColor);
            // The two rows exactly fill the 2-pixel bottom inset: the top colour at h-2 and the
            // bottom colour at h-1.
            g.drawLine(0,h-2,w-1,h-2);

            g.setColor(bottomColor);
            g.drawLine(0,h-1,w-1,h-1);   
            
            g.translate(-x,-y);
            g.setColor(prev);
            
        }
        
    }

    /**
     * Insets for a horizontal JProgressBar that leave room for text around the bar. It paints
     * nothing itself, since AbstractBorder's paintBorder is empty.
     */
    public static class ProgressBarBorder extends AbstractBorder implements UIResource{

        private static final String[] lookupKeys;
        static {
            lookupKeys = new String[3];
            for(int n=0;n<lookupKeys.length;n++){
                lookupKeys[n] = decode("",64,70,26,78,11);
            }
        }


        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c,new Insets(0,0,0,0));
        }

        public Insets getBorderInsets(Component c, Insets insets) {
            
            insets.top = 0;
            insets.right = 0;
            insets.left = 0;
            insets.bottom = 0;
            
            // Unchecked cast: the component must be a JProgressBar. Vertical bars get zero insets.
            JProgressBar b = (JProgressBar)c;
            if(b.getOrientation()==JProgressBar.VERTICAL){
                return insets;
            }               
            
            // The property under key 1 defaults to true. When it is false, room for one text line
            // plus 3 pixels is added on top. With a font height of 15, the top inset is 18.
            boolean border = ClientFlags.getBoolean(b,lookupKeys[1],true);
            FontMetrics f = b.getFontMetrics(b.getFont());
            
            if(border==false){
                insets.top += f.getHeight()+3;
            }            

            // When key 0 is set and the key 1 property is true, the right side gets 5 pixels plus
            // the width of the key 2 text, and the method returns unless the flag is set.
            // Otherwise the bottom gets 6 plus descent plus height, for example 6+4+15 = 25.
            if(ClientFlags.isSet(b,lookupKeys[0])){
                if(border){
                    insets.right = 5+ b.getFontMetrics(b.getFont()).stringWidth(lookupKeys[2]);
                    if(NokiaLookAndFeel.flag==false) return insets;                
                }
                insets.bottom = 6+f.getDescent()+f.getHeight();
            }
                
            return insets;
        }

        
    } 

    /**
     * A 2-pixel inset filled with the parent's background in a rounded shape, so the component
     * appears with rounded corners against its container.
     */
    public static class BackgroundBorder extends InsetsBorder{
        public BackgroundBorder(){
            super(new Insets(2,2,2,2));
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // Requires a non-null parent.
            LafSettings.fillRoundBackground(g,c.getParent().getBackground(),x,y,width,height);
        }

        /**
         * Fills the rounded area inside the corners with the component's background.
         */
        public void paintBackground(Graphics g, Component c) {
            // This is not a Border method, so Swing's border painting never calls it. Code that
            // wants this fill must call it directly.
            g.setColor(c.getBackground());
            g.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), 10, 10);
        }
    }    
}
