package com.nokia.widgets.ipfield;

import com.nokia.widgets.text.ValidationAware;

import java.util.regex.Pattern;

import javax.swing.text.DocumentFilter;

/**
 * A document filter for ip addresses.
 * This document filter can either accept text typed or decline it.
 * The intention is to filter out unwanted text from the document.
 */
public abstract class BaseIpFilter extends DocumentFilter {
	
	private static final String sparePattern = decode("");
	private static final String secondSparePattern = decode("");
	
	// a pattern to check for valid characters in the document string
	private Pattern validCharPattern;
	// catches the delimiters between parts of the ip address. 
	private Pattern delimiterPattern;
	
	private ValidationAware controller;
	// whether rejected changes are reported to the controller
	private boolean rejectOnError = true;
	
	/**
	 * When non-zero, the filters also check empty address parts.
	 */
	public static int strictLevel = 0;
	
	// the pattern strings to use.
	private static final String[] patternStrings = {decode(""), decode("")};
	
	/**
	 * Constructor.
	 * @param controller The controller that can be notified whenever changes in the document are rejected.
	 */
	public BaseIpFilter(ValidationAware controller) {
        this.controller = controller;
        delimiterPattern = Pattern.compile(patternStrings[0]);
        validCharPattern = Pattern.compile(patternStrings[1]);
    }
    
    /**
     * Allows setting whether the rejection of changes is passed on to the controller.
     * @param rejectOnError
     */
    public void setRejectOnError(boolean rejectOnError) {
        this.rejectOnError = rejectOnError;
    }

    protected void handleRejection() {
        if(rejectOnError)controller.onInvalidInput();
    }
    
    protected boolean isValidChar(char c) {
        return validCharPattern.matcher(new String(new char[]{c})).matches();
    }
    
    // matches the delimiters between parts of the ip address.
    protected boolean isDelimiterChar(char c) {
        return delimiterPattern.matcher(new String(new char[]{c})).matches();
    }

    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
