/*
 * Holds the question shown on the MCQ card and whether it has been answered; setQuestion resets
 * the answered flag, so that flag always refers to the current question.
 */
package model;

/**
 * The MCQ-of-the-day card (type 1004). It has no question until one is set; the card can be
 * answered once per question.
 */
public class McqSection extends ResultItem {
    private Question question;
    private boolean answered;

    public McqSection() {
        super(1004);
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * Sets the card's question; a new question is not yet answered.
     */
    public void setQuestion(Question question) {
        this.question = question;
        this.answered = false;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * Stays true until the next setQuestion; calling it again changes nothing.
     */
    public void markAnswered() {
        answered = true;
    }
}
