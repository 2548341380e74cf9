package com.galberex.arduino.objects;

/**
 * One question and its HTML answer, as read from a question file.
 */
public class GKQue {
    String question;
    String answer;

    public void set(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
