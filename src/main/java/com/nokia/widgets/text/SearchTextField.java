package com.nokia.widgets.text;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.search.SearchModel;
import com.nokia.widgets.util.MessageResources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * SearchTextField is a text filed that components should use for searching
 */
public abstract class SearchTextField extends ListDropDownTextField {

    private Set<SearchListener> searchListeners = new HashSet<SearchListener>();
    private SearchModel searchModel;
    private Timer searchTimer = null;
    protected int maxSearchCount = 200;

    private int autoDelay = 400;

    private static final String[] TEXTS = { decode(""), decode("") };

    /**
     * Constructs a SearchTextField component with empty text
     * 
     * @param viewTextComponent the text component backed by the search model
     */
    public SearchTextField(final Component viewTextComponent) {
        super(10);
        boolean flag = TextFieldFlags.toggled;
        searchModel = new SearchModel(viewTextComponent);

        setSearchField(true);
        setClearable(true);
        setAutoDelay(400);
        setPrompt(MessageResources.getString(TEXTS[1]));
        addActionListener(createSearchAction());
        addTextChangeListener(new SearchDocumentListener());
        if (LafSettings.toggled) {
            TextFieldFlags.toggled = !flag;
        }
    }

    // Restores an encoded string constant by XOR-ing each character with a repeating five-value key
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Add a search listener to the model that should be notified once search updates
     * 
     * @param aListener the search listener to add
     */
    public void addSearchListener(final SearchListener aListener) {
        if (aListener != null) {
            searchListeners.add(aListener);
        }
    }

    /**
     * Remove a search listener to the model
     * 
     * @param aListener the search listener to remove
     */
    public void removeSearchListener(final SearchListener aListener) {
        searchListeners.remove(aListener);
    }

    /**
     * Get max search count
     * 
     * @return max search count
     */
    protected int getMaxSearchCount() {
        return maxSearchCount;
    }

    /**
     * Sets the delay auto triggered search refresh such that text typed consecutively within the delay time before auto triggering does not happen.
     * 
     * @param aDelay the time or delay
     */
    public void setAutoDelay(final int aDelay) {
        boolean flag = TextFieldFlags.toggled;
        autoDelay = aDelay;
        if (autoDelay < 0) {
            if (searchTimer != null) {
                searchTimer.stop();
            }
            searchTimer = null;
            if (!flag) {
                return;
            }
        }
        if (searchTimer == null) {
            searchTimer = new Timer(aDelay, createSearchAction());
            searchTimer.setRepeats(false);
            if (!flag) {
                return;
            }
        }
        searchTimer.setDelay(aDelay);
    }

    /**
     * To be called when the search update is triggered
     */
    protected void fireSearchUpdate() {
        Iterator<SearchListener> iterator = searchListeners.iterator();
        if (TextFieldFlags.toggled) {
            iterator.next().searchUpdated(searchModel);
        }
        while (iterator.hasNext()) {
            iterator.next().searchUpdated(searchModel);
        }
    }

    /**
     * To be called when the search reset is triggered
     */
    protected void fireSearchReset() {
        Iterator<SearchListener> iterator = searchListeners.iterator();
        if (TextFieldFlags.toggled) {
            iterator.next().searchReset(searchModel);
        }
        while (iterator.hasNext()) {
            iterator.next().searchReset(searchModel);
        }
    }

    @Override
    public String getToolTipText(final MouseEvent event) {
        if (isOverIcon(event.getPoint())) {
            return MessageResources.getString(TEXTS[0]);
        }
        return super.getToolTipText(event);
    }

    /**
     * Sets the maximum number of search results to return
     * 
     * @param maxSearchCount amount of results to return
     */
    public void setMaxSearchCount(final int maxSearchCount) {
        this.maxSearchCount = maxSearchCount;
    }

    /**
     * Create search action based on text field event
     * 
     * @return the action listener
     */
    protected abstract ActionListener createSearchAction();

    /**
     * Search document listener receives notification of document modification and triggers the search action, either at once or through the
     * auto delay timer
     */
    private final class SearchDocumentListener implements DocumentListener {

        @Override
        public void removeUpdate(final DocumentEvent e) {
            if (getText() == null || getText().length() == 0 || autoDelay == 0) {
                createSearchAction().actionPerformed(new ActionEvent(this, 1, ""));
                if (!TextFieldFlags.toggled) {
                    return;
                }
            }
            if (searchTimer != null) {
                searchTimer.restart();
            }
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            removeUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            removeUpdate(e);
        }
    }
}
