/*
 * A single public static field that ExitGameDialog reads each time it builds the dialog.
 */
package com.zeus.core.impl.internal.exit;

/**
 * The game's text for the exit dialog (setExitGameTipsText); null keeps the default text.
 */
public class ExitGameTipsConfig {

    public static String tipsText;
}
