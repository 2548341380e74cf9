package com.galberex.arduino.dialogs;

/**
 * Dialog helpers; FileDownloader only holds a field of this type.
 */
public class Utils {
}
