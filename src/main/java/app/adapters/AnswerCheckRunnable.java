/*
 * Runs one of three jobs chosen by kind against its ListHost owner, then posts a follow-up to the
 * owner's handler. Kind 0 toggles the favourite state of the word pair in firstArg and secondArg,
 * copies the result onto the selected word and passes it to DictionaryResultRunnable kind 1. Kind
 * 1 writes a new title and subtitle into the item of type 1001. Any other kind grades a quiz: it
 * loads the question text, compares the ticked Choice list with the question's correct indexes,
 * bumps a stored counter on success and shows a toast.
 */
package app.adapters;

import android.content.Context;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.List;

import model.ActionItem;
import model.CategoryItem;
import model.Choice;
import model.McqSection;
import prefs.PrefsHelper;

/**
 * Background work for {@link ListHost}: toggling a favourite, updating a category item
 * or checking a quiz answer.
 */

final class AnswerCheckRunnable implements Runnable {
	/**
	 * Selects the job; what firstArg and secondArg hold depends on it: a word pair for 0, title
	 * and subtitle for 1, the McqSection and its Choice list otherwise.
	 */
	public final int kind;
	final Object firstArg;
	final Object secondArg;
	final ListHost owner;

	public AnswerCheckRunnable(ListHost owner, Object firstArg, Object secondArg, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				McqSection mcq = (McqSection) firstArg;
				DictionaryUtils.fillQuestionText(mcq.getQuestion(), DictionaryUtils.openDatabase(owner.context));
				// The indexes are matched in order through the correctCount cursor, so they must
				// be sorted ascending by choice position.
				int[] correctAnswers = mcq.getQuestion().getCorrectIndexes();
				List choices = (List) secondArg;
				boolean allCorrect = false;
				// If either list is null, allCorrect stays false and the answer is reported as
				// wrong; an empty choice list skips the loop and counts as correct.
				if (correctAnswers != null && choices != null) {
					allCorrect = true;
					int correctCount = 0;
					int choiceCount = choices.size();
					// Example: correct {1,3}, four choices with 1 and 3 ticked: 1 matches (count
					// 1), 3 matches (count 2), result correct; if only 1 is ticked, row 3 is
					// expected but unticked and the check stops as wrong.
					for (int i = 0; i < choiceCount; i++) {
						Choice choice = (Choice) choices.get(i);
						if (choice.isChecked()) {
							if (correctCount < correctAnswers.length && correctAnswers[correctCount] == i) {
								correctCount++;
							} else {
								// a choice that is not an answer was ticked
								allCorrect = false;
								break;
							}
						} else if (correctCount < correctAnswers.length && correctAnswers[correctCount] == i) {
							// an expected answer was not chosen
							allCorrect = false;
							break;
						}
					}
				}
				if (allCorrect) {
					Context ctx = owner.context;
					// Reads the counter under "k81" with default 0, adds one and stores it back.
					PrefsHelper.putInt(ctx, PrefsHelper.getInt(ctx, 0, "k81") + 1, "k81");
					DictionaryUtils.showToastOnMain(owner.context, "Answer is correct");
				} else {
					DictionaryUtils.showToastOnMain(owner.context, "Answer is wrong");
				}
				// Posted after either toast, so the follow-up runs for right and wrong answers
				// alike.
				owner.handler.post(new TaskRunnable(14, this));
				break;
			}
			case 1: {
				// When no item of type 1001 exists, nothing is changed and no follow-up is posted.
				CategoryItem catItem = (CategoryItem) owner.findItemByType(1001);
				if (catItem != null) {
					catItem.setTitle((String) firstArg);
					catItem.setSubtitle((String) secondArg);
					owner.handler.post(new TaskRunnable(15, this));
				}
				break;
			}
			case 0: {
				// The returned flag is the new favourite state; it is set on the selected word
				// here and handed on for the view update.
				boolean isFav = DictionaryUtils.toggleFavorite((String) firstArg, (String) secondArg, owner.dataSource, owner.context);
				ActionItem item = owner.selectedWord;
				if (item != null) {
					item.setFavorite(isFav);
				}
				owner.handler.post(new DictionaryResultRunnable(1, this, isFav));
				break;
			}
		}
	}
}
