// Stand-in for rey5137 Material's DialogFragment (the library is not reachable here; the code also
// names it by its obfuscated name p_2). A framework DialogFragment showing the dialog its
// SimpleDialog.Builder describes. a(builder) is newInstance(builder).
package com.rey.material.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    private SimpleDialog.Builder builder;

    /** newInstance */
    public static DialogFragment a(SimpleDialog.Builder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return builder.build(this);
    }
}
