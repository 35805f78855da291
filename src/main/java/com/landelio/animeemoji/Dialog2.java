package com.landelio.animeemoji;

/**
 * Asks whether to watch a video for 30 coins. Yes calls back the activity that shows it; No
 * only closes the dialog.
 */
public class Dialog2 extends Dialog {

    @Override
    String getMessage() {
        return "Watch a video for 30 coins?";
    }

    @Override
    void onYes() {
        ((DialogListener) requireActivity()).onYesClicked2();
    }

    public interface DialogListener {
        void onYesClicked2();
    }
}
