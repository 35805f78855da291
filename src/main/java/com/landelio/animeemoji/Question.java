package com.landelio.animeemoji;

/**
 * One quiz entry: two emoji pictures and the title they stand for, written lowercase with no
 * spaces, as MainActivity normalises typed input.
 */
public class Question {
    private int pictureID;
    private int pictureID2;
    private String correctAnswer;

    public Question(int pictureID, int pictureID2, String correctAnswer) {
        this.pictureID = pictureID;
        this.pictureID2 = pictureID2;
        this.correctAnswer = correctAnswer;
    }

    public int getPictureID() {
        return pictureID;
    }

    public int getPictureID2() {
        return pictureID2;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public boolean isCorrectAnswer(String answer) {
        return correctAnswer.equals(answer);
    }
}
