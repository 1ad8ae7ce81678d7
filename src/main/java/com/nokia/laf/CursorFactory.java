/*
 * Supplies two shared cursors, hand and default, which the static initializer builds once as
 * Cursor subclasses that also implement UIResource. getCursor maps a Cursor type constant to one
 * of them and rejects every other type with IllegalArgumentException.
 */
package com.nokia.laf;

import java.awt.Cursor;

import javax.swing.plaf.UIResource;

public class CursorFactory {

    /**
     * Message carried by the exception from getCursor; assigned once in the static block before
     * the cursors are created.
     */
    private final static String unknownCodeMessage;

    private static Cursor handCursor;

    private static Cursor defaultCursor;

    static {

        String obfuscated = ""; //$NON-NLS-1$
        char[] osbfuscaterTemp = obfuscated.toCharArray();
        // Each character is XOR-ed with one of five fixed values, picked by its index modulo 5,
        // and the result is interned.
        for (int i = 0; i < osbfuscaterTemp.length; i++) {
            char ch = osbfuscaterTemp[i];
            switch (i
                    % 5) {
                case 0:
                    ch ^= 51;
                    break;
                case 1:
                    ch ^= 53;
                    break;
                case 2:
                    ch ^= 83;
                    break;
                case 3:
                    ch ^= 121;
                    break;
                default:
                    ch ^= 105;
                    break;

            }
            osbfuscaterTemp[i] = ch;
        }
        unknownCodeMessage = new String(osbfuscaterTemp).intern();

        // UIResource marks these cursors as supplied by the look and feel, so code that checks for
        // UIResource can tell them from cursors the application set.
        handCursor = new ResourceCursor(Cursor.HAND_CURSOR);
        defaultCursor = new ResourceCursor(Cursor.DEFAULT_CURSOR);

    }

    /**
     * A plain Cursor of a predefined type whose only addition is the UIResource marker.
     */
    private static class ResourceCursor extends Cursor implements UIResource {

        public ResourceCursor(int code) {
            super(code);
        }
    }

    /**
     * Returns the shared cursor for the given cursor type.
     */
    public static Cursor getCursor(int type)
            throws java.lang.IllegalArgumentException {
        // Each call for the same type returns the same instance; a type such as Cursor.WAIT_CURSOR
        // reaches the default branch and throws.
        switch (type) {
            case Cursor.HAND_CURSOR:
                return handCursor;
            case Cursor.DEFAULT_CURSOR:
                return defaultCursor;
            default:
                throw new IllegalArgumentException(unknownCodeMessage);
        }
    }

}
