// Stand-in for rey5137 Material's DialogFragment (the library is not reachable here). A framework
// DialogFragment showing the dialog its SimpleDialog.Builder describes.
package com.rey.material.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    private SimpleDialog.Builder builder;

    public static DialogFragment newInstance(SimpleDialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder.build(this);
    }
}
