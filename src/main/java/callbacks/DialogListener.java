package callbacks;

/**
 * Answer of a two-button confirmation dialog (DictionaryUtils.showSimpleDialog).
 */
public interface DialogListener {

    /** The positive button was pressed. */
    void onConfirm();

    /** The negative button was pressed or the dialog was cancelled. */
    void onCancel();
}
