package com.nokia.laf.text;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * Keymap that hands every call on to the keymap it wraps. The text delegates
 * put it around the keymap of their component where the component uses the
 * look-and-feel's own keymap.
 */
public class KeymapWrapper implements Keymap {

    private final Keymap keymap;

    /**
     * Creates a wrapper around a keymap.
     *
     * @param keymap the keymap to hand calls on to
     */
    public KeymapWrapper(Keymap keymap) {
        this.keymap = keymap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return keymap.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Action getDefaultAction() {
        return keymap.getDefaultAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefaultAction(Action a) {
        keymap.setDefaultAction(a);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Action getAction(KeyStroke key) {
        return keymap.getAction(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyStroke[] getBoundKeyStrokes() {
        return keymap.getBoundKeyStrokes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Action[] getBoundActions() {
        return keymap.getBoundActions();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyStroke[] getKeyStrokesForAction(Action a) {
        return keymap.getKeyStrokesForAction(a);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLocallyDefined(KeyStroke key) {
        return keymap.isLocallyDefined(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addActionForKeyStroke(KeyStroke key, Action a) {
        keymap.addActionForKeyStroke(key, a);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeKeyStrokeBinding(KeyStroke keys) {
        keymap.removeKeyStrokeBinding(keys);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeBindings() {
        keymap.removeBindings();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Keymap getResolveParent() {
        return keymap.getResolveParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResolveParent(Keymap parent) {
        keymap.setResolveParent(parent);
    }
}
