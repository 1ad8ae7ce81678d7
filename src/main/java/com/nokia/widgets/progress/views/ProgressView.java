/*
 * Swing panel that shows progress items, each displayed one as a row with an icon and text
 * indented by its depth, above a content area holding caption, status, progress bar and busy
 * indicator as the model enables them. buildLayout reads the controller's model, fills itemsPanel
 * through buildItems, then assembles the content box and sizes it. buildItems can page the list
 * PAGE_SIZE rows at a time, with previous and next markers at the ends. Balloons are kept in a map
 * keyed by item id and re-aimed at the row label with that name whenever rows are rebuilt. Adding
 * a balloon schedules a relayout on the event queue, and hiding the view hides and drops every
 * balloon.
 */
package com.nokia.widgets.progress.views;

import com.nokia.widgets.balloon.Balloon;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelFactory;
import com.nokia.widgets.progress.ProgressController;
import com.nokia.widgets.progress.models.IndeterminateProgressModel;
import com.nokia.widgets.progress.models.ProgressItem;
import com.nokia.widgets.util.MessageResources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProgressView extends AbstractProgressView {

	/**
	 * Set once in the static block below from decode.
	 */
	public static final String DEFAULT_VALUE;

	/**
	 * Indexed lookups used below: 5 and 6 are icon resource keys, 7 and 8 BorderLayout
	 * constraints, 0 the view event name, and 1 to 4 the separators in grouped row text.
	 */
	private static final String[] STRINGS;

	static {
		DEFAULT_VALUE = decode("");
		STRINGS = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
	}
	
	/**
	 * Largest number of item rows shown at once when the model is paged.
	 */
	public static final int PAGE_SIZE = 17;
	
	/**
	 * Pixels added to a row's indent for each ancestor of its item.
	 */
	protected static final int INDENT_STEP = 22;
	
	/**
	 * Content panel height used when no preferred height has been set.
	 */
	protected static final int MIN_HEIGHT = 55;
	
	/**
	 * Row labels from the last buildItems run, each named with its item id so balloons can find
	 * it.
	 */
	protected List labels;
	
	protected JPanel itemsPanel;

	protected JPanel contentPanel;
	
	/**
	 * Balloons by item id; buildItems points each one at the showing label with the same name.
	 */
	protected Map balloons;
		
	protected String message;

	protected IndeterminateProgressModel model;
	
	/**
	 * Maps the model's icon index to an ImageIcon; filled in the constructor.
	 */
	protected Map icons;
	
	protected int mode;
	
	protected ImageIcon nextIcon;

	protected ImageIcon previousIcon;
	
	protected boolean balloonsAdded;
	
	/**
	 * Minus one means unset, and buildLayout then falls back to MIN_HEIGHT.
	 */
	private int preferredHeight = -1;

	/**
	 * Unmasks a string constant by XOR-ing each character with a rotating key.
	 */
	private static String decode(String masked) {
		// Each character is XOR-ed with a key picked by its position modulo 5, so position 7 uses
		// 7 % 5 = 2 and key 68; interning makes equal results share one instance.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * 
	 * @param controller the controller
	 */
    public ProgressView(ProgressController controller) {
		super(controller);

		labels = new ArrayList();
		balloons = new HashMap();
		
		icons = new HashMap();
		// buildItems sizes its blank placeholder from previousIcon, so both arrow icons are loaded
		// before any item rows can be built.
		nextIcon = MessageResources.getIcon(STRINGS[6]);
		previousIcon = MessageResources.getIcon(STRINGS[5]);
		balloonsAdded = false;
		initPanels();
		
		initLayout();

		// Keys are the indexes returned by model.getIconIndex; indexes 2 and 6 both map to the
		// warning icon.
		icons.put(new Integer(0), IconFactory.getIdleIcon());
        icons.put(new Integer(1), IconFactory.getBusyIcon());
		icons.put(new Integer(3), IconFactory.getSuccessIcon());
		icons.put(new Integer(2), IconFactory.getWarningIcon());
		
		icons.put(new Integer(4), IconFactory.getErrorIcon());
        icons.put(new Integer(5), IconFactory.getStoppedIcon());
		icons.put(new Integer(6), IconFactory.getWarningIcon());
		
	}

	@Override
	protected void initPanels() {
		super.initPanels();
		
		// Rows are stacked top to bottom; the panel is transparent so the view's own background
		// shows through.
		itemsPanel = new JPanel();
		itemsPanel.setOpaque(false);
		itemsPanel.setDoubleBuffered(true);
		itemsPanel.setLayout(new BoxLayout(itemsPanel, BoxLayout.Y_AXIS));
	}
	
	/* (non-Javadoc)
	 * @see com.nokia.widgets.progress.views.AbstractProgressView#buildLayout()
	 */
	@Override
	protected void buildLayout() {
		super.buildLayout();
		
		// The cast requires the controller's model to be an IndeterminateProgressModel.
		model = (IndeterminateProgressModel) controller.getModel();
		setLayout(new BorderLayout());
		add(itemsPanel, STRINGS[7]);
        // The first page is built here so that itemsPanel's preferred width is known when the
        // content panel is sized below.
        buildItems(0);
		
		contentPanel = new JPanel();
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
		
		Box leftBox = Box.createHorizontalBox();
		
		Box labelsBox = Box.createVerticalBox();
		Box valuesBox = Box.createVerticalBox();
				
		if (model.isStatusShown()) {
			labelsBox.add(captionLabel);
			valuesBox.add(statusLabel);
		}
        if (model.isProgressShown()) {
            labelsBox.add(Box.createRigidArea(new Dimension(0, 6)));
            valuesBox.add(Box.createRigidArea(new Dimension(0, 6)));
			progressLabel.setBorder(progressBar.getBorder());
			labelsBox.add(progressBar);
			valuesBox.add(progressLabel);
         
        }
		labelsBox.add(Box.createVerticalGlue());
		valuesBox.add(Box.createVerticalGlue());
		
		leftBox.add(labelsBox);
		leftBox.add(Box.createHorizontalStrut(6));
		leftBox.add(valuesBox);
		leftBox.add(Box.createHorizontalGlue());
		
		Box rightBox = Box.createVerticalBox();
		if (model.isBusyIndicatorShown()) {
			rightBox.add(Box.createRigidArea(new Dimension(0, 2)));
			rightBox.add(busyIndicator);
			rightBox.add(Box.createVerticalGlue());
			leftBox.add(rightBox);
		}
		
		if (model.isBusyIndicatorShown() || model.isStatusShown() || model.isProgressShown()) {
			// The width fits the wider of the item rows and caption plus status, plus 12 pixels:
			// rows 200 wide, caption 80 and status 100 give max(200, 180) + 12 = 212.
			int minWidth = Math.max(itemsPanel.getPreferredSize().width, captionLabel.getMinimumSize().width + statusLabel.getMinimumSize().width) + 12;
			// preferredHeight is only read here, so setPreferredHeight changes the size only if
			// called before buildLayout runs.
			if (preferredHeight > -1) {
				contentPanel.setMinimumSize(new Dimension(minWidth, preferredHeight));
			} else {
				contentPanel.setMinimumSize(new Dimension(minWidth, MIN_HEIGHT));
			}			
			// Preferred equals minimum, so BorderLayout keeps this area at that fixed size.
			contentPanel.setPreferredSize(contentPanel.getMinimumSize());
		}

		contentPanel.add(leftBox);
	
		add(contentPanel, STRINGS[8]);
				
		updateStatus();
	}

	@Override
	public void onHide() {
		super.onHide();
		hideBalloons();
	}
	
	public void addBalloon(String id, Balloon balloon) {
		// A second call with the same id replaces the stored entry for that id.
		balloons.put(id, balloon);
		balloonsAdded = true;
		// relayout queues a RelayoutTask on the event thread, so the rows are rebuilt after this
		// call, not during it.
		relayout();
		balloon.showBalloon();
	}
	
	public void addBalloon(String id, String title, String message, int type) {
		addBalloon(id, new Balloon(itemsPanel, 
                                                                                  SwingUtilities.getWindowAncestor(this), 
                                                                                  message,
                                                                                  title,
                                                                                  type));
	}
    
        public void addBalloon(String id, String title, String message, int type, Action action) {
           Balloon balloon = new Balloon(itemsPanel, 
                                                                                        SwingUtilities.getWindowAncestor(this), 
                                                                                        message,
                                                                                        title,
                                                                                        type);
           balloon.setAction(action);
           addBalloon(id, balloon);
        }
    
	public void hideBalloons() {
		Iterator it = balloons.values().iterator();
		while (it.hasNext()) {
			((Balloon) it.next()).hideBalloon();
		}
		// Emptying the map stops later buildItems runs from re-aiming these balloons.
		balloons.clear();
	}
	
	
	public void setPreferredHeight(int h){
		preferredHeight = h;
	}
	
	/**
     * Rebuilds the item rows, starting at the given offset when paging is active.
     */
    protected void buildItems(int offset) {
    	int ind;
        int offsetToUse = offset;
        itemsPanel.removeAll();

        // An offset of -1 is treated as the start of the list.
        if (offsetToUse == -1) {
            offsetToUse = 0;
        }

        labels.clear();
        
        JLabel blankLabel = new JLabel("");
        blankLabel.setPreferredSize(new Dimension(previousIcon.getIconWidth(), previousIcon.getIconHeight()));
        
        List items = model.getItems();
        
        int listSize = items.size();
        if(listSize == 0) {
        	return;
        }
        
        int limit;
        
        if (model.isPaged()) {
            // Offsets near the end are pulled back to fill a full page: with 40 items and offset
            // 30, 30 + 17 > 40 gives offset 23 and limit 40.
            if (offsetToUse + PAGE_SIZE > items.size()) {
                offsetToUse = Math.max(0, items.size() - PAGE_SIZE);
            }
            
            limit = Math.min(offsetToUse + PAGE_SIZE, items.size());
        } else {
            limit = items.size();
        }
        
        
        boolean disabledPrevious = offsetToUse == 0;
        // In the example above 23 >= 40 - 17 holds, so the next marker is replaced by the blank
        // placeholder.
        boolean disabledNext = offsetToUse >= items.size() - PAGE_SIZE;
        
        Box labelBox;
		
		itemsPanel.add(Box.createVerticalGlue());
		
        // Markers appear only when paging is on and the items do not fit in one page.
        if (model.isPaged() && items.size() > PAGE_SIZE) {
            labelBox = Box.createHorizontalBox();
            labelBox.add(((disabledPrevious) ? blankLabel : new JLabel(previousIcon)));
            labelBox.add(Box.createHorizontalGlue());
            itemsPanel.add(labelBox);
        }
        
        // Items that are not displayed still use a slot in the page range, so a page can show
        // fewer than PAGE_SIZE rows.
        for (ind = offsetToUse; ind < limit; ind++) {
            JLabel label;
            ProgressItem item = (ProgressItem) items.get(ind);
			if (item.isDisplayed()) { 
	            labelBox = Box.createHorizontalBox();
	            
	            int iconIndex = model.getIconIndex(item);
	            ImageIcon icon = (ImageIcon) icons.get(new Integer(iconIndex));
	            
	            labelBox.add(Box.createHorizontalStrut(computeIndent(item)));

	            label = new JLabel(icon);
	            label.setName(item.getId());
	            labels.add(label);
	            labelBox.add(label);
	            labelBox.add(Box.createHorizontalStrut(6));
	            
	            if (item.hasChildren()) {
	            	List subitems = model.getChildren(item.getId());
	            	ProgressItem o;
	            	// sl stays 0 and o stays the item itself when no subitem has type 1, 3 or 4,
	            	// so the other branch then appends the item's own text.
	            	int sl = 0;
	            	int i;
					// remember the last subitem of type 1, 3 or 4 and its one-based position
					for (i = 0, sl = 0, o = item; i < subitems.size(); i++) {
						ProgressItem currentSubitem = (ProgressItem) subitems.get(i);
						int itemType = currentSubitem.getType();
						if (itemType == 1 || itemType == 3 || itemType == 4) {
							o = currentSubitem;
							// For subitem types 1, 2, 3, 0 this ends with sl = 3 and o set to the
							// third subitem.
							sl = i + 1;
						}
					}
					// For item types 3 to 6 the text shows only the position and subitem count,
					// without the subitem's text.
					if (item.getType() == 3 || item.getType() == 4 || item.getType() == 5 || item.getType() == 6) {
						labelBox.add(LabelFactory.createLabel(new StringBuilder(String.valueOf(item.getText())).append(STRINGS[2]).append(sl).append(STRINGS[1]).append(subitems.size()).toString()));
					} else {
						labelBox.add(LabelFactory.createLabel(new StringBuilder(String.valueOf(item.getText())).append(STRINGS[4]).append(sl).append(STRINGS[3]).append(subitems.size()).append(" ").append(o.getText()).toString()));	            	
	                }
	            } else {
	                labelBox.add(LabelFactory.createLabel(item.getText()));
	            }
	            
	            labelBox.add(Box.createHorizontalGlue());
	            itemsPanel.add(labelBox);
	            onItemAdded(item);
				itemsPanel.add(Box.createVerticalStrut(12));
			}
        }
        // Validating first lets isShowing and label positions be current before balloons are
        // pointed at labels.
        itemsPanel.validate();
        
        // Labels whose name has no balloon, or that are not showing, are skipped.
        for (ind = 0; ind < labels.size(); ind++) {
            JLabel l = (JLabel) labels.get(ind);
            
            if (balloons.containsKey(l.getName()) && l.isShowing()) {
				((Balloon) balloons.get(l.getName())).pointTo(l);
            }
        }
    
        if (model.isPaged() && items.size() > PAGE_SIZE) {
            labelBox = Box.createHorizontalBox();
            labelBox.add(((disabledNext) ? blankLabel : new JLabel(nextIcon)));
            labelBox.add(Box.createHorizontalGlue());
            itemsPanel.add(labelBox);
        }
        
        itemsPanel.revalidate();
    }

	protected void onItemAdded(ProgressItem item) {}
    
    /* (non-Javadoc)
     * @see com.nokia.widgets.progress.views.AbstractProgressView#relayout()
     */
    @Override
    protected void relayout() {
        super.relayout();
        
        EventQueue.invokeLater(new RelayoutTask(this));
    }

    /**
     * Returns the horizontal indent of an item, one step per ancestor.
     */
    protected int computeIndent(ProgressItem item) {
    	int value = 0;
    	ProgressItem o;
        // Walks up the parent chain, adding one step per ancestor: an item with two ancestors gets
        // 2 * 22 = 44 pixels.
        for (o = item; o.getParent() != null; o = o.getParent()) {
            value += INDENT_STEP;
        }
        return value;
    }

	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, 
			int y, int w, int h) {
		boolean status = super.imageUpdate(img, infoflags, x, y, w, h);
		// Every image update also fires a view event, and the superclass result is returned
		// unchanged.
		fireViewEvent(new ViewEvent(STRINGS[0]));
		return status;		
	}
	
	@Override
	public AccessibleContext getAccessibleContext() {
		// The accessible context is created on first request and reused after that.
		if (accessibleContext == null) {
			accessibleContext = new AccessibleProgressView();			
		}
		return accessibleContext;
	}	
	
	protected class AccessibleProgressView extends AbstractProgressView.AccessibleAbstractProgressView {
		private static final String[] NAMES;

		static {
			NAMES = new String[] { decode(""), decode("") };
		}

		/**
		 * Unmasks a string constant by XOR-ing each character with a rotating key.
		 */
		private static String decode(String masked) {
			char[] chars = masked.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 118;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
		
		protected AccessibleProgressView() {
			super();
		}

		@Override
		public String getAccessibleName() {
			// Falls back to a resource lookup only when no accessible name has been set.
			return (accessibleName == null) ? MessageResources.getString(NAMES[1]) : accessibleName;
		}

		@Override
		public String getAccessibleDescription() {
			// Same fallback as the name, using the other NAMES key.
			return (accessibleDescription == null) ? MessageResources.getString(NAMES[0]) : accessibleDescription;
		}				
	}	
}
