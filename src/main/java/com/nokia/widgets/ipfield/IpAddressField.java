/*
 * Holds an IP address as plain text in a fixed-size field whose supported version drives both its
 * document model and its validation handler. Both are built from supportedVersion, so the version
 * must be stored before createDefaultModel or createHandler runs. setSupportedVersion swaps in a
 * new handler and document for the new version. The preferred width is measured from a per-version
 * label, and the minimum and maximum sizes follow it. initialize turns on validation when focus is
 * lost and registers one comparator shared by all fields.
 */
package com.nokia.widgets.ipfield;

import com.nokia.laf.util.LafSettings;
import com.nokia.widgets.modes;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.ValidatedTextSource;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.text.Document;

/**
 * A text field for entering IP addresses.
 */
public class IpAddressField extends PTextField {
	
    /** Supported version values. */
    public static final int VERSION_0 = 0;
    
    public static final int VERSION_1 = 1;
    
    public static final int VERSION_2 = 2;
    
    public static final int VERSION_3 = 3;
    
    private static final String spareLabel = decode("");
    private static final String secondSpareLabel = decode("");
    private static final String thirdSpareLabel = decode("");
    
    private int supportedVersion = VERSION_0;
    private ValidatedTextSource handler;
    
    /**
     * One instance serves every field; initialize stores it as a client property under the
     * comparator key.
     */
    private static Comparator<Object> ipComparator = new IpAddressComparator();

	// texts whose widths give the preferred width for each supported version
	private static final String[] labels = { 
            decode(""), 
            decode(""), 
            decode(""), 
            decode("") 
	    };

	/**
	 * Default Constructor. Should set-up properly everything for new
	 * IpAddressField instance.
	 */
	public IpAddressField() {
	    this(VERSION_0);
	}

	/**
	 * Constructor with the supported version.
	 * 
	 * @param _supportedVersion the supported version
	 */
	public IpAddressField(int _supportedVersion) {
		super();
		// Assigned before the next two calls because both read supportedVersion to build the
		// document and handler.
		supportedVersion = _supportedVersion;
		setDocument(createDefaultModel());
		handler = createHandler();
		addHandler(handler);
	}

	public IpAddressField(String _text, int _supportedVersion) {
        super(_text);
        int level = BaseIpFilter.strictLevel;
        supportedVersion = _supportedVersion;
        setDocument(createDefaultModel());
        // setDocument installs a new, empty document, so the text given to super is set again into
        // the new model.
        setText(_text);
        handler = createHandler();
        addHandler(handler);
        if (level != 0) {
            LafSettings.strictMode = !LafSettings.strictMode;
        }
    }

	public IpAddressField(String _text) {
	    this(_text, VERSION_0);
	}
	
	public String getAddress() {
		return getText();
	}
	
	public int getSupportedVersion() {
	    return supportedVersion;
	}

	public void setAddress(String address) {
        setText(address);
    }

	public void setSupportedVersion(int ipVersion) {
	    // The old handler is removed before its replacement is added, so only one handler stays
	    // registered; the document is then rebuilt for the new version.
	    supportedVersion = ipVersion;
	    removeHandler(handler);
	    handler = createHandler();
	    addHandler(handler);
	    this.setDocument(createDefaultModel());
	}
	
	@Override
	public Dimension getMaximumSize() {
        // Returning the preferred size for the maximum and minimum stops layouts from stretching
        // or shrinking the field.
        return getPreferredSize();
    }
	
	@Override
	public Dimension getMinimumSize() {
        return getPreferredSize();
    }
	
	@Override
	public Dimension getPreferredSize() {
		int level = BaseIpFilter.strictLevel;
		Dimension d = super.getPreferredSize();
		// with a non-zero strict level each case falls through to the next one
		switch(supportedVersion) {
		case VERSION_0:
		    // With a strict level of zero, the versions map to labels as 0 to index 1, 1 to index
		    // 3, 3 to index 2 and 2 to index 0; any other version keeps the width from super.
		    d.width = getFontMetrics(getFont()).stringWidth(labels[1]);
		    if (level == 0) break;
		case VERSION_1:
		    d.width = getFontMetrics(getFont()).stringWidth(labels[3]);
		    if (level == 0) break;
        case VERSION_3:
            d.width = getFontMetrics(getFont()).stringWidth(labels[2]);
            if (level == 0) break;
        case VERSION_2:
            d.width = getFontMetrics(getFont()).stringWidth(labels[0]);
            break;
		default:
		    break;
		}
		
		// For example, insets of 2 on the left and 4 on the right add 2 + 4 + 5 = 11 pixels.
		Insets i = getInsets();
		// some extra space for the insets
		if(i != null) d.width += i.left + i.right + 5;
        return d;
	}
	
	/**
	 * Called from the constructors and setSupportedVersion with the current version; subclasses
	 * may override it to supply another handler.
	 */
	protected ValidatedTextSource createHandler() {
	    return new IpAddressHandler(supportedVersion);
	}
	
	@Override
	protected Document createDefaultModel() {
	    return new IpAddressDocument(this, this.supportedVersion);
	}
	
    @Override
    protected void initialize()
    {
        super.initialize();
        setValidateOnFocusLost(true);
        putClientProperty(modes.COMPARATOR_KEY, ipComparator);
    }

    private static String decode(String text) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, and the
        // result is interned.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
	
}
