package com.landelio.animeemoji;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to skip the current question for 30 coins. Yes calls back the activity that
 * shows it; No only closes the dialog.
 */
public class Dialog extends DialogFragment {

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(getMessage())
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onYes();
                    }
                })
                .create();
    }

    String getMessage() {
        return "Skip this question for 30 coins?";
    }

    void onYes() {
        ((DialogListener) requireActivity()).onYesClicked();
    }

    public interface DialogListener {
        void onYesClicked();
    }
}
