/*
 * Adds nothing to UpdateClickListener; it only hands the MainActivity up, so a click runs the
 * parent's onClick.
 */
package app.auth;

import tw.bridanex.MainActivity;

/**
 * "Update now" on the optional update dialog: opens the store page like the forced one.
 */
public class PositiveUpdateClickListener extends UpdateClickListener {

    public PositiveUpdateClickListener(MainActivity mainActivity) {
        super(mainActivity);
    }
}
