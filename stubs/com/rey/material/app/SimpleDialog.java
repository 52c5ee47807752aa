// Stand-in for rey5137 Material's SimpleDialog (the library is not reachable here). Only its
// Builder is used: it collects title, message, single or multiple choice items, a content view and
// the two actions, and DialogFragment shows them as a framework AlertDialog. The chosen items stay
// in the builder (k()); b() is the positive action, a() the negative one, both close the dialog.
package com.rey.material.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

public class SimpleDialog {

    public static class Builder {

        private final int style;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveAction;
        private CharSequence negativeAction;
        private View contentView;
        private CharSequence[] items;
        private boolean multiChoice;
        private int selectedIndex = -1;
        private boolean[] checkedItems;

        public Builder(int styleId) {
            style = styleId;
        }

        /** title */
        public Builder j(CharSequence text) {
            title = text;
            return this;
        }

        /** message */
        public Builder m(CharSequence text) {
            message = text;
            return this;
        }

        /** positiveAction */
        public Builder i(CharSequence text) {
            positiveAction = text;
            return this;
        }

        /** negativeAction */
        public Builder e(CharSequence text) {
            negativeAction = text;
            return this;
        }

        /** contentView */
        public Builder d(View view) {
            contentView = view;
            return this;
        }

        /** items: single choice, index selected at start (-1 for none). */
        public Builder l(CharSequence[] choices, int selected) {
            items = choices;
            multiChoice = false;
            selectedIndex = selected;
            return this;
        }

        /** multiChoiceItems: the indexes checked at start (-1 for none). */
        public Builder n(CharSequence[] choices, int... selected) {
            items = choices;
            multiChoice = true;
            checkedItems = new boolean[choices.length];
            for (int index : selected) {
                if (index >= 0 && index < choices.length) {
                    checkedItems[index] = true;
                }
            }
            return this;
        }

        /** getSelectedIndex: the chosen item, or the first checked one of a multiple choice; -1 if none. */
        public int k() {
            if (!multiChoice) {
                return selectedIndex;
            }
            if (checkedItems != null) {
                for (int index = 0; index < checkedItems.length; index++) {
                    if (checkedItems[index]) {
                        return index;
                    }
                }
            }
            return -1;
        }

        /** onNegativeActionClicked */
        public void a(DialogFragment fragment) {
            fragment.dismiss();
        }

        /** onPositiveActionClicked */
        public void b(DialogFragment fragment) {
            fragment.dismiss();
        }

        Dialog build(final DialogFragment fragment) {
            // The style id is used as the AlertDialog theme, while the library's Builder applies
            // it as the style of its own Material dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), style);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (items != null) {
                if (multiChoice) {
                    builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            checkedItems[which] = isChecked;
                        }
                    });
                } else {
                    builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedIndex = which;
                        }
                    });
                }
            }
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                builder.setView(contentView);
            }
            if (positiveAction != null) {
                builder.setPositiveButton(positiveAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        b(fragment);
                    }
                });
            }
            if (negativeAction != null) {
                builder.setNegativeButton(negativeAction, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a(fragment);
                    }
                });
            }
            return builder.create();
        }
    }
}
