/*
 * Receives ConfirmationDialog clicks for OK, Cancel and the optional third button.
 */
package com.galberex.arduino.dialogs;

public interface MyConfirmationOnClickListener {
    void onOKButtonClick();

    void onCancelButtonClick();

    void onThirdButtonClick();

}
