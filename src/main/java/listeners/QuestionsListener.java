/*
 * Callback run after a load of questions or words finishes.
 */
package listeners;

/**
 * Told when a question or word list has been loaded.
 */
public interface QuestionsListener {
    void onDone();
}
