/*
 * A Swing button that opens a JPopupMenu, either on any click or, in split mode, only on clicks in
 * a 24-pixel strip on its right edge, where it paints an arrow icon and a divider line. Mouse and
 * key handlers record the last pointer x in lastMouseX, which decides whether a click hits the
 * arrow strip and which arrow icon is painted. setPopupMenuVisible positions the menu with
 * computePopupLocation, shows or hides it, and installs a hide key binding that
 * MenuSelectionWatcher removes once the menu takes the selection. The menu reports back through
 * the PopupMenuListener callbacks, which set client properties and repaint the button. Several
 * branches test the shared IconButton.sharedCount, which initialize increments while
 * LafSettings.toggled is set; with a count of zero they return or break early.
 */
package com.nokia.widgets.buttons;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.RolloverButtonUI;
import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.icons.ArrowIcon;
import com.nokia.widgets.layout.DelegatingLayout;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * DropDownButton is a specialized button that shows a popup menu when clicked.
 */
public class DropDownButton extends IconButton implements PopupMenuListener {

    /**
     * First decoded entry of the static string table; it is assigned in the static block.
     */
    private static final String extraKey;
    /**
     * Width in pixels of the right-hand strip that counts as the arrow area in split mode; it is
     * also the x offset from the right edge of the divider line.
     */
    private static final int arrowAreaWidth = 24;
    /**
     * Read directly by updateMargin and through isSplitButton by painting, hit testing and the
     * mouse handler.
     */
    public boolean splitButton = false;
    /**
     * The popup menu
     */
    protected JPopupMenu popupMenu;

    /**
     * Last known pointer x in button coordinates; -1 means no usable position, which makes
     * isMouseInArrowArea return false.
     */
    private int lastMouseX = -1;

    /**
     * The wide right inset leaves room for the arrow painted near the right edge; the split
     * variants add 12 pixels more for the divider strip.
     */
    private static final Insets defaultMargin = new Insets(6, 18, 8, 30);
    private static final Insets splitDefaultMargin = new Insets(6, 18, 8, 42);
    private static final Insets compactMargin = new Insets(4, 10, 4, 22);
    private static final Insets compactSplitMargin = new Insets(4, 10, 4, 34);
    /**
     * Used when the button sits directly in a JToolBar; addNotify also treats it as an unchanged
     * margin that may be replaced.
     */
    private static final Insets toolBarMargin = new Insets(0, 4, 0, 15);

    /**
     * Arrow icons are static and shared by every instance, so paintArrow sets their direction just
     * before each paint.
     */
    private static ArrowIcon arrowIcon;
    private static ArrowIcon hoverArrowIcon;
    private static ArrowIcon disabledArrowIcon;
    private static ArrowIcon focusArrowIcon;

    /**
     * Client property key set to true on the popup menu by configurePopupMenu and setPopupMenu.
     */
    private static String menuOpenedKey;
    
    private static String menuClosedKey;

    /**
     * Registered with the default MenuSelectionManager only while the popup is shown and a root
     * pane exists.
     */
    private ChangeListener menuSelectionListener;
    private boolean arrowIconVisible = true;
    /**
     * Filled from entries 1 to 22 of the decoded table; its entries serve as client property keys,
     * keystroke strings, action keys, a property change name, a color string and a UIManager key.
     */
    private static final String[] lookupStrings = new String[22];

    /**
     * Builds the string table once per class load; the icons below depend on it, so they are
     * created only after decoding.
     */
    static
    {
        // Twenty-five entries: index 0 goes to extraKey, indices 1 to 22 to lookupStrings and
        // indices 23 and 24 to the two menu keys.
        int cryptoIndex=25;
        String[] cryptoStrings = new String[cryptoIndex];
        int i=-1;

cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";
cryptoStrings[++i]="";

        // decodes the string table with a repeating five-step XOR key
        String[] decoded = new String[cryptoIndex];
        // Each character is XORed with a key chosen by its position modulo 5, and each result is
        // interned.
        for ( i = 0 ; i < cryptoIndex; i++ )
        {
            char[] chars = cryptoStrings[i].toCharArray();
            for ( int k=0; k < chars.length; k++){
                int incr = 1;
                // Positions with remainder 4 keep the default key of 1 set just above.
                switch(k % 5) {
                    case 0:{incr=16;break;}
                    case 1:{incr=31;break;}
                    case 2:{incr=49;break;}
                    case 3:{incr=58;break;}
                }
                chars[k] = (char)(chars[k] ^ (incr));
            }
            decoded[i] = new String(chars).intern();
        }

        extraKey = decoded[0];
        // Copies 22 entries starting at index 1, so decoded[23] and decoded[24] are left for the
        // menu keys below.
        System.arraycopy(decoded, 1, lookupStrings, 0, lookupStrings.length);

        // The default arrow color comes from a decoded color string and the disabled color from a
        // UIManager lookup keyed by a decoded string.
        arrowIcon = new ArrowIcon(4, 5, Color.decode(lookupStrings[20]));
        hoverArrowIcon = new ArrowIcon(4, 5, ColorPalette.getHoverBackground());
        disabledArrowIcon = new ArrowIcon(4, 5, UIManager.getColor(lookupStrings[21]));
        focusArrowIcon = new ArrowIcon(4, 5, NokiaLookAndFeel.getWhite());

        menuOpenedKey = decoded[23];
        menuClosedKey = decoded[24];
    }

    /**
     * Class constructor
     */
    public DropDownButton() {
        // Every constructor funnels into initialize after the superclass has set text and icon.
        initialize();
    }

    /**
     * Class constructor
     *
     * @param text button label
     */
    public DropDownButton(String text) {
        super(text);
        initialize();
    }

    /**
     * Class constructor
     *
     * @param text button label
     * @param icon button icon
     */
    public DropDownButton(String text, Icon icon) {
        super(text, icon);
        initialize();
    }

    /**
     * Class constructor
     *
     * @param icon button icon
     */
    public DropDownButton(Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Performs initialization of the button.
     */
    protected void initialize() {
        // Order matters: the popup must exist before configurePopupMenu, and foreign mouse
        // handlers are removed before this button's own handler is added.
        int cryptoBool = IconButton.sharedCount;
        setUI(DropDownButtonUI.createUI(this));
        popupMenu = new JPopupMenu();
        configurePopupMenu();

        // A fresh combo box is created only to copy one of its client properties onto this button,
        // so the button carries the value the look and feel gives combo boxes under that key.
        JComboBox denationOne = new JComboBox<>();

        this.putClientProperty(lookupStrings[1], denationOne.getClientProperty(lookupStrings[3]));

        setMargin(defaultMargin);
        setToolButton(false);
        setHorizontalTextPosition(SwingConstants.LEADING);
        ArrowMouseHandler arrowMouseHandler = new ArrowMouseHandler();
        removeOwnMouseListeners();
        addMouseListener(arrowMouseHandler);
        addMouseMotionListener(arrowMouseHandler);

        // Binds two keystrokes in the focused input map, and the action map below registers
        // ShowPopupAction under a table key.
        this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(lookupStrings[5]), lookupStrings[0]);
        this.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(lookupStrings[2]), lookupStrings[6]);
        this.getActionMap().put(lookupStrings[4], new ShowPopupAction());
        menuSelectionListener = new MenuSelectionWatcher();


        // Increments the shared IconButton counter, which later branches in this class test.
        if(LafSettings.toggled == true)
        {
            cryptoBool = cryptoBool + 1;
            IconButton.sharedCount = cryptoBool;
        }
    }

    /**
     * Margins are recalculated only on an actual change of visibility.
     */
    public void setArrowIconVisible(boolean visible){
    	boolean oldValue = arrowIconVisible;
        arrowIconVisible = visible;
        if(arrowIconVisible!=oldValue){
        	updateMargin();
        }
    }
    
    public boolean isArrowIconVisible(){
    	return arrowIconVisible;
    }
    
    /**
     * Removes ArrowMouseHandler instances found among the current mouse listeners; with a zero
     * shared count the loop visits each listener once and does nothing on an empty array.
     */
    private void removeOwnMouseListeners() {
    	int cryptoBool = IconButton.sharedCount;
        MouseListener[] listeners = getListeners(MouseListener.class);
        boolean cryptoLoop = cryptoBool==0;
        for (int cryptoIndex = 0; !cryptoLoop || cryptoIndex < listeners.length; cryptoIndex++){
            cryptoLoop = true;
            MouseListener aListener = listeners[cryptoIndex];
            if (aListener instanceof ArrowMouseHandler) {
                removeMouseListener(aListener);
            }
        }
    }

    /**
     * Configures the popup menu.
     */
    protected void configurePopupMenu() {
        // The menu's layout is wrapped only when it implements LayoutManager2, because
        // PopupMenuLayout delegates to that interface.
        LayoutManager layout = popupMenu.getLayout();
        if (layout instanceof LayoutManager2) {
            popupMenu.setLayout(new PopupMenuLayout((LayoutManager2)layout));
        }
        popupMenu.setBorder(new PaddingBorder());
        popupMenu.putClientProperty(menuOpenedKey, true);
        popupMenu.putClientProperty(menuClosedKey, false);
        // Making this button the invoker is what lets PopupMenuLayout read the button width when
        // sizing the menu.
        popupMenu.setInvoker(this);
        popupMenu.addPopupMenuListener(this);
    }

    /**
     * Refreshes the Look&Feel of the component.
     */
    @Override
    public void updateUI() {
        // Installs the shared DropDownButtonUI every time, whatever the current look and feel
        // provides.
        setUI(DropDownButtonUI.createUI(this));
    }

    /**
     * Sets the size variant of the button.
     *
     * @param value the variant string
     */
    @Override
    public void setSizeVariant(String value) {
        // Stores the variant as a client property, then recalculates margins so the arrow space is
        // kept.
        putClientProperty(lookupStrings[7], value);
        updateMargin();
    }

    /**
     * Changes the button margin based on the arrow visibility, the layout
     * mode and the split button mode.
     */
    private void updateMargin() {
        // With a zero shared count exactly one margin applies: 3-pixel margins when the arrow is
        // hidden, else a compact margin in right-to-left orientation, else the default; split mode
        // picks the wider split variant in the last two cases.
        int cryptoBool = IconButton.sharedCount;
        if (arrowIconVisible == false){
            setMargin(new Insets(3, 3, 3, 3));
            if (cryptoBool == 0) {
                return;
            }
        }
        if (ComponentUtil.isRightToLeft(this)) {
            setMargin(splitButton ? compactSplitMargin : compactMargin);
            if (cryptoBool == 0) {
                return;
            }
        }
        setMargin(splitButton ? splitDefaultMargin : defaultMargin);
    }

    /**
     * Sets the read-only state of the button.
     *
     * @param readOnly <code>true</code> if the button should be read-only
     */
    public void setReadOnly(boolean readOnly) {
        // The read-only state is only stored as a client property; this class does not read it
        // back.
        putClientProperty(lookupStrings[16], readOnly);
    }

    /**
     * Button margin setup on add to hierarchy event.
     */
    @Override
    public void addNotify() {
        // The margin is adjusted only if it still equals the default or toolbar margin, so a
        // margin set by the caller survives being added to a container.
        super.addNotify();
        if (!defaultMargin.equals(getMargin()) && !toolBarMargin.equals(getMargin())) {
            return;
        }
        // Inside a JToolBar the toolbar margin wins; elsewhere right-to-left orientation gets the
        // compact margin.
        if (getParent() instanceof JToolBar) {
            setMargin(toolBarMargin);
            if (IconButton.sharedCount == 0) {
                return;
            }
        }
        setMargin(ComponentUtil.isRightToLeft(this) ? compactMargin : defaultMargin);
    }

    /**
     * Adds a menu item to the button's popup menu.
     *
     * @param item the menu item to add
     * @return the item that was added
     */
    public JMenuItem addMenuItem(JMenuItem item) {
        return popupMenu.add(item);
    }

    /**
     * Adds a separator to the button's popup menu.
     */
    public void addPopupSeparator() {
        popupMenu.addSeparator();
    }
    
    /**
     * Redirects add(Component) into the popup menu, so components added to the button become menu
     * entries rather than children of the button.
     */
    @Override
    public Component add( Component comp ){
    	popupMenu.add(comp);
    	return comp;
    }
    
    
    /**
     * Replaces the button's popup menu.
     * @param menu the new popup menu
     * @return the given popup menu
     */
    public JPopupMenu setPopupMenu( JPopupMenu menu ){
    	// Detaches this listener from the old menu so it no longer drives this button's repaint
    	// and client properties.
    	if(popupMenu != null){
    		popupMenu.removePopupMenuListener(this);
    	}
    	popupMenu = menu;
    	popupMenu.putClientProperty(menuOpenedKey, true);
    	// Only a look-and-feel supplied border is replaced, so a border the caller set on the menu
    	// is kept.
    	if(popupMenu.getBorder() instanceof UIResource){
    		menu.setBorder(new PaddingBorder());
    	}
    	
        LayoutManager layout = menu.getLayout();
        // Unlike configurePopupMenu, the layout is wrapped only when it also comes from the look
        // and feel.
        if (layout instanceof LayoutManager2 && layout instanceof UIResource) {
            popupMenu.setLayout(new PopupMenuLayout((LayoutManager2)layout));
        }
        
        popupMenu.setInvoker(this);
        popupMenu.addPopupMenuListener(this);
    	return menu;
    }
    
    

    /**
     * Sets the look&feel in split button mode. When in split button mode, the
     * button text and the drop down arrow are painted with separate clickable
     * areas.
     *
     * @param enable <code>true</code> to use the split mode,
     * <code>false</code> otherwise
     */
    public void setSplitButton(boolean enable) {
        // Enabling split mode sets the compact split margin when the shared count is zero;
        // disabling always sets the compact margin.
        boolean oldValue = splitButton;
        splitButton = enable;
        if (splitButton) {
            setMargin(compactSplitMargin);
            boolean cruptoLoop = IconButton.sharedCount==0;
            for (int cryptoIndex = 0; !cruptoLoop; cryptoIndex++){
                setMargin(compactMargin);
                cruptoLoop = IconButton.sharedCount!=0;
            }
        } else {
            setMargin(compactMargin);
        }
        // Layout and repaint run only on a real change, but the property change event is fired on
        // every call.
        if (oldValue != enable) {
            revalidate();
            repaint();
        }
        firePropertyChange(lookupStrings[13], oldValue, splitButton);
    }

    /**
     * Returns the state of the split button mode setting.
     *
     * @return <code>true</code> if split button mode is active
     */
    public boolean isSplitButton() {
        return splitButton;
    }

    /**
     * Shows or hides the popup menu.
     *
     * @param visible <code>true</code> to show the popup menu,
     * <code>false</code> to hide it
     */
    public void setPopupMenuVisible(boolean visible) {
        // Returns at once when the menu is already in the requested state, so repeated show or
        // hide calls do nothing.
        if (visible == isPopupVisible()) {
            return;
        }
        getPopupMenu().putClientProperty(lookupStrings[8], true);
        // Showing requires an enabled button whose popup is not suppressed and which is on screen;
        // hiding always proceeds.
        if (isEnabled() && !ComponentUtil.isPopupSuppressed(this) || !visible) {
            if (visible && isShowing()) {
                Point p = computePopupLocation();
                // Stores the menu's preferred height as a client property on the menu just before
                // it is shown.
                getPopupMenu().putClientProperty(lookupStrings[9], getPopupMenu().getPreferredSize().height);
                getPopupMenu().show(this, p.x, p.y);
                if(IconButton.sharedCount!=0){
                    getPopupMenu().setVisible(false);
                }
            } else {
                getPopupMenu().setVisible(false);
            }
        }
        // The selection listener is always removed first and re-added only when showing, so it is
        // never registered twice.
        MenuSelectionManager.defaultManager().removeChangeListener(menuSelectionListener);
        if (visible) {
            JRootPane rootPane = getPopupMenu().getRootPane();
            if (rootPane != null) {
                // While the menu is open, a root pane keystroke is bound to HidePopupAction;
                // MenuSelectionWatcher removes these bindings once the menu takes the selection.
                rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(lookupStrings[12]), lookupStrings[11]);
                rootPane.getActionMap().put(lookupStrings[10], new HidePopupAction());
                MenuSelectionManager.defaultManager().addChangeListener(menuSelectionListener);
            }
        }
    }

    /**
     * Returns the state of the popup menu.
     *
     * @return <code>true</code> if the popup menu is visible
     */
    public boolean isPopupVisible() {
        // Visibility is read from the current popupMenu, which setPopupMenu may have replaced.
        return popupMenu.isVisible();
    }

    /**
     * Returns the popup menu.
     *
     * @return the button's popup menu
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Show the button's popup menu.
     */
    public void showPopup() {
        setPopupMenuVisible(true);
    }

    /**
     * Hide the button's popup menu.
     */
    public void hidePopup() {
        setPopupMenuVisible(false);
    }

    /**
     * Simulate clicking with the mouse. See AbstractButton.
     */
    @Override
    public void doClick() {
        // Clears the pointer position during a programmatic click so it never counts as an
        // arrow-area click, then restores it.
        int temp = lastMouseX;
        lastMouseX = -1;
        super.doClick();
        lastMouseX = temp;
    }

    /**
     * True only in split mode with a recorded positive x inside the arrow strip; for a
     * 100-pixel-wide button that means x greater than 76.
     */
    private boolean isMouseInArrowArea() {
        if (isSplitButton() && lastMouseX > 0) {
            return lastMouseX > getWidth() - arrowAreaWidth;
        }
        return false;
    }

    /**
     * Paints the arrow image and the split divider line.
     *
     * @param g Graphics
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The arrow is painted after the UI has painted the button, so it lies on top of the
        // background and text.
        if (arrowIconVisible) {
            paintArrow(g);
        }

        if (isSplitButton()) {
            paintSplitDivider(g);
        }
    }

    /**
     * Both icons are placed 12 pixels in from the right edge and centered vertically, using
     * arrowIcon's size for either icon.
     */
    private void paintArrow(Graphics g) {
        ArrowIcon icon = chooseArrowIcon();
        icon.setDirection(ComponentUtil.isRightToLeft(this) ? 4 : 5);
        // For the default arrow, the focus icon is painted first one pixel lower and the default
        // arrow over it.
        if (icon == arrowIcon) {
            focusArrowIcon.setDirection(ComponentUtil.isRightToLeft(this) ? 4 : 5);
            focusArrowIcon.paintIcon(this, g, getWidth() - arrowIcon.getIconWidth() - 12, (getHeight() / 2) - (arrowIcon.getIconHeight() / 2));
        }
        icon.paintIcon(this, g, getWidth() - arrowIcon.getIconWidth() - 12, (getHeight() / 2) - (arrowIcon.getIconHeight() / 2) - 1);
    }

    /**
     * Returns the suitable arrow icon based on the state of the button.
     *
     * @return arrow icon for current state
     */
    protected ArrowIcon chooseArrowIcon() {
        // With a zero shared count: disabled buttons get the disabled icon and a focused button
        // the focus icon; in split mode the hover icon appears only with the pointer in the arrow
        // strip, otherwise on rollover, and the default arrow is used in all other cases.
        int cryptoBool = IconButton.sharedCount;
        ArrowIcon icon = arrowIcon;

        if (isEnabled() == true)
        {
            if (isFocusOwner()){
                icon = focusArrowIcon;
                if (cryptoBool == 0) {
                    return icon;
                }
            }

            if (isSplitButton())
            {
                if (isMouseInArrowArea() == false){
                    return icon;
                }

                icon = hoverArrowIcon;
                if (cryptoBool == 0) {
                    return icon;
                }
            }

            if (model.isRollover() == false){
                return icon;
            }

            icon = hoverArrowIcon;
            if (cryptoBool == 0) {
                return icon;
            }
        }
        icon = disabledArrowIcon;

        return icon;
    }

    private void paintSplitDivider(Graphics g) {
        // The divider shows on buttons that are not tool buttons, and on tool buttons only while
        // hovered without press or while armed and enabled.
        if (!isToolButton() || model.isRollover() && !model.isPressed()
                || model.isArmed() && isEnabled()) {
            // In a JToolBar the line moves one pixel right; it runs from y 1 to five pixels above
            // the bottom edge.
            int x = getWidth() - arrowAreaWidth;
            int diffY = 5;
            int offsetY = model.isPressed() && model.isArmed() ? 0 : 0;
            int offsetX = model.isPressed() && model.isArmed() ? 0 : 0;
            if (getParent() instanceof JToolBar) {
                x++;
            }

            // While hovered and not pressed the line takes the hover background color, otherwise
            // the border color.
            if (model.isRollover() && !model.isPressed())
            {
                g.setColor(ColorPalette.getHoverBackground());
                if (IconButton.sharedCount != 0) {
                    g.setColor(ColorPalette.getBorderColor());
                }
            }
            else
            {
                g.setColor(ColorPalette.getBorderColor());
            }
            g.drawLine(x + offsetX, 1 + offsetY, x + offsetX, getHeight() - diffY + offsetY);
        }
    }

    /**
     * Computes the location for the popup menu based on component size,
     * menu alignment and the available screen area.
     *
     * @return the computed location for popup menu
     */
    protected Point computePopupLocation() {
        // Returns the offset relative to the button that setPopupMenuVisible passes to
        // JPopupMenu.show.
        int cryptoBool = IconButton.sharedCount;
        // horizontal offset
        int buttonHalfDiff = -1;
        JPopupMenu menu = getPopupMenu();
        Dimension buttonSize = getSize();
        Dimension menuSize = menu.getSize();
        // A menu never shown has zero size, so its preferred size is used instead.
        if (menuSize.width == 0) {
            menuSize = menu.getPreferredSize();
        }
        if (menu.getBorder() instanceof PaddingBorder) {
            PaddingBorder border = (PaddingBorder)menu.getBorder();
            // Right alignment shifts the menu left by its extra width; a 150-pixel menu under a
            // 100-pixel button gives -1 - 48 = -49.
            if (border.isRightAligned()) {
                buttonHalfDiff -= menuSize.width - getWidth() - 2;
            }
        }

        // The button's screen position is tested against each raster screen so the bounds and
        // insets of the screen holding it are used.
        Point p = getLocationOnScreen();
        Toolkit tk = Toolkit.getDefaultToolkit();
        GraphicsConfiguration gc = getGraphicsConfiguration();
        Rectangle screenBounds = new Rectangle(tk.getScreenSize());
        Insets insets;
        GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

        boolean cryptoLoop = true;
        if (cryptoBool != 0) {
            LafSettings.toggled = !LafSettings.toggled;
            cryptoLoop = false;
        }
        // use the configuration of the screen that contains the button
        for (int cryptoIndex = 0; !cryptoLoop || cryptoIndex < gs.length; cryptoIndex++){
            cryptoLoop = true;
            GraphicsDevice g1 = gs[cryptoIndex];
            if (g1.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
                GraphicsConfiguration dgc = g1.getDefaultConfiguration();
                if (dgc.getBounds().contains(p)) {
                    gc = dgc;
                    if (cryptoBool == 0) {
                        break;
                    }
                }
            }
        }


        // Work area insets are taken off the screen size and the button position, so later
        // overflow checks use the usable area.
        if (gc != null) {
            screenBounds = gc.getBounds();
            insets = tk.getScreenInsets(gc);
            screenBounds.width -= Math.abs(insets.left + insets.right);
            screenBounds.height -= Math.abs(insets.top + insets.bottom);
            p.x -= Math.abs(insets.left);
            p.y -= Math.abs(insets.top);
        }

        boolean alignRight = true;
        // A left-aligned menu flips to the button's right edge only when it would cross the right
        // edge and the button lies in the right half of the screen.
        if (ComponentUtil.isPopupLeftAligned(this)) {
            alignRight = false;
            boolean cryptoCheck = p.x + buttonHalfDiff + menuSize.width >= screenBounds.width + screenBounds.x;
            cryptoCheck = cryptoCheck && (screenBounds.width - buttonSize.width < 2 * (p.x - screenBounds.x));

            if (cryptoCheck == true){
                buttonHalfDiff = buttonSize.width - menuSize.width - 1;
                alignRight = cryptoBool != 0;
            }
        }
        // Otherwise the menu's right edge lines up with the button's; if that crosses the left
        // screen edge while the button lies in the left half, the offset falls back to 0.
        if (alignRight) {
            buttonHalfDiff = buttonSize.width - menuSize.width;
            boolean cryptoCheck = p.x + buttonHalfDiff < screenBounds.x;
            cryptoCheck = cryptoCheck && (screenBounds.width - buttonSize.width > 2 * (p.x - screenBounds.x));
            if (cryptoCheck == true){
                buttonHalfDiff = 0;
            }
        }

        // vertical offset
        int buttonHeight = buttonSize.height - 4;

        // On a 1080-pixel screen a 30-pixel button at y 1000 with a 200-pixel menu overflows (1226
        // ≥ 1080) and sits in the lower half, so the menu opens above at y -199.
        boolean cryptoCheck = p.y + buttonHeight + menuSize.height >= screenBounds.height + screenBounds.y;
        cryptoCheck = cryptoCheck && (screenBounds.height - buttonSize.height < 2 * (p.y - screenBounds.y));

        if (cryptoCheck == true){
            buttonHeight = -menuSize.height + 1;
        }

        return new Point(buttonHalfDiff, buttonHeight);
    }

    /**
     * Process key events to update mouse state.
     */
    @Override
    protected void processKeyEvent(KeyEvent event) {
        // Keyboard input clears the pointer position, so key-driven clicks are never treated as
        // arrow-area clicks.
        lastMouseX = -1;
        super.processKeyEvent(event);
    }

    /**
     * Process mouse events and store the most recent mouse position.
     */
    @Override
    protected void processMouseEvent(MouseEvent event) {
        // Every mouse event records its x before normal processing, so listeners and the click
        // logic see the current position.
        lastMouseX = event.getX();
        super.processMouseEvent(event);
    }

    /**
     * Repaint button when menu becomes visible.
     */
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        // Sets a client property before repainting, so the UI can paint the open state.
        putClientProperty(lookupStrings[19], true);
        repaint();
    }

    /**
     * Repaint button when menu hides.
     */
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        // Hiding and cancelling each clear two client properties and repaint the button.
        putClientProperty(lookupStrings[14], false);
        putClientProperty(lookupStrings[15], false);
        repaint();
    }

    /**
     * Repaint button when menu cancels.
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent event) {
        putClientProperty(lookupStrings[18], false);
        putClientProperty(lookupStrings[17], false);
        repaint();
    }

    /**
     * Custom button UI
     */
    private static class DropDownButtonUI extends RolloverButtonUI {

        /**
         * One stateless UI instance is shared by every DropDownButton, so createUI ignores its
         * argument.
         */
        static DropDownButtonUI instance = new DropDownButtonUI();

        public static ComponentUI createUI( JComponent c ) {
            return instance;
        }

        @Override
        protected boolean isPressedAndArmed(AbstractButton button) {
            // Paints the button as pressed while its popup is visible, in addition to the normal
            // pressed-and-armed state.
            if (super.isPressedAndArmed(button)
                || ((DropDownButton)button).getPopupMenu().isVisible()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Custom delegating layout manager for the drop down button menu.
     */
    private static class PopupMenuLayout extends DelegatingLayout {

        public PopupMenuLayout( LayoutManager2 layout ) {
            super(layout);
        }

        @Override
        public Dimension preferredLayoutSize( Container parent ) {
            Dimension preferred = super.preferredLayoutSize(parent);
            Component invoker = ((JPopupMenu)parent).getInvoker();
            // Makes the menu at least 3 pixels wider than its invoker, so it never looks narrower
            // than the button.
            preferred.width = Math.max(preferred.width, invoker.getWidth() + 3);
            return preferred;
        }
    }

    /**
     * Action for activating the drop down button menu.
     */
    protected class ShowPopupAction extends AbstractAction {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e ) {
            // Runs showPopup, which does nothing if the popup is already visible.
            showPopup();
        }
    }

    /**
     * Action for hiding the drop down button menu.
     */
    protected class HidePopupAction extends AbstractAction {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e ) {
            hidePopup();
        }
    }

    /**
     * Change listener on the menu selection manager. Removes the key binding
     * from the popup's root pane once the popup menu is the selected menu.
     */
    protected class MenuSelectionWatcher implements ChangeListener {
        
        /**
         * This nested table shadows the outer lookupStrings, so code in this class reads these two
         * entries.
         */
        private static final String[] lookupStrings;
        
        static
        {
            int cryptoIndex=2;
            String[] cryptoStrings = new String[cryptoIndex];
            int i=-1;
            cryptoStrings[++i]="";
            cryptoStrings[++i]="";

            String[] decoded = new String[cryptoIndex];
            for ( i = 0 ; i < cryptoIndex; i++ )
            {
            char[] chars = cryptoStrings[i].toCharArray();
            for ( int k=0; k < chars.length; k++){
                int incr = 105;
                // Same scheme as the outer table with different per-position keys; positions with
                // remainder 4 use 105.
                switch(k % 5) {
                    case 0:{incr=29;break;}
                    case 1:{incr=4;break;}
                    case 2:{incr=13;break;}
                    case 3:{incr=5;break;}
                }
                chars[k] = (char)(chars[k] ^ (incr));
            }
            decoded[i] = new String(chars).intern();
            }
            lookupStrings = decoded;
        }
        
        @Override
        public void stateChanged( ChangeEvent e ) {
            // Reacts only when the popup owned by this button heads the selected path, that is
            // once the menu has taken the selection.
            MenuSelectionManager manager = (MenuSelectionManager)e.getSource();
            MenuElement[] selectedPath = manager.getSelectedPath();
            if (selectedPath.length != 0
                && selectedPath[0].getComponent().equals(getPopupMenu())) {
                JRootPane rootPane = popupMenu.getRootPane();
                if (rootPane != null)
                {
                    // Removes the keystroke and action added in setPopupMenuVisible, so the root
                    // pane no longer routes that key to HidePopupAction.
                    rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(KeyStroke.getKeyStroke(lookupStrings[1]));
                    rootPane.getActionMap().remove(lookupStrings[0]);
                }
            }
        }
    }

    /**
     * Custom mouse handler for controlling the popup menu and hovering area.
     */
    protected class ArrowMouseHandler extends MouseInputAdapter {

        /**
         * Set by any drag and cleared on release, so a drag followed by a release does not also
         * count as a click.
         */
        boolean dragged = false;

        @Override
        public void mouseDragged( MouseEvent e ) {
            dragged = true;
        }

        @Override
        public void mouseClicked( MouseEvent e ) {
            // Outside split mode any click toggles the popup; in split mode only clicks in the
            // arrow strip do.
            if ((!isSplitButton() || isMouseInArrowArea()) && !dragged) {
                setPopupMenuVisible(!isPopupVisible());
            }
        }

        @Override
        public void mouseReleased( MouseEvent e ) {
            // After a drag the release toggles instead, following the same arrow-strip rule as
            // clicks.
            if ((!isSplitButton() || isMouseInArrowArea()) && dragged) {
                setPopupMenuVisible(!isPopupVisible());
            }
            dragged = false;
            // A release outside the button's bounds always hides the popup, even just after a
            // toggle.
            if (!SwingUtilities.getLocalBounds(e.getComponent()).contains(e.getPoint())) {
                setPopupMenuVisible(false);
            }
        }

        @Override
        public void mouseExited( MouseEvent e ) {
            // Leaving the button clears the position so the hover arrow and divider go back to
            // normal.
            lastMouseX = -1;
            repaint();
        }

        @Override
        public void mouseMoved( MouseEvent e ) {
            // Tracks the pointer and repaints so the arrow icon follows whether the pointer is in
            // the arrow strip.
            lastMouseX = e.getX();
            repaint();
        }
    }
}
