/*
 * Shows four answer cells, checks a tapped cell's text against the expected answer string, colours
 * the cells and reports the outcome to the host activity through AnswerCellsListener. A round runs
 * setAnswer, then setCellValues (which re-enables and clears the cells), then one tap. On that tap
 * onClick disables every cell, checkCell compares the text and fires callbacks, and
 * highlightCorrectCells paints every matching cell. The flags isAnswered and isAnswerWrong and the
 * field incorrectCellId record the round, so onSaveInstanceState and onActivityCreated can rebuild
 * the same colours and clickability after recreation.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import practice.DrawableIds;
import practice.LayoutIds;
import practice.ViewIds;

public class FragPracticeAnswerCells extends Fragment implements View.OnClickListener {

    public interface AnswerCellsListener {
        void onCellCheckStart();
        void onCorrectAnswer();
        void onWrongAnswer();
        void onRestoreComplete();
    }

    /**
     * Assigned only in onAttach, and only when the host context implements AnswerCellsListener;
     * otherwise it stays null.
     */
    AnswerCellsListener listener;

    /**
     * Compared with each cell's text by exact string equality, so it must be formatted like
     * Integer.toString output: "12" matches a cell showing 12, but "012" does not.
     */
    String answerString;

    boolean isAnswerWrong = false, isAnswered = false;
    /**
     * Holds 1 to 4, naming the wrongly tapped cell; it only has meaning while isAnswerWrong is
     * true.
     */
    int incorrectCellId;
    View cellView1, cellView2, cellView3, cellView4;
    TextView cellText1, cellText2, cellText3, cellText4;

    private void checkCell(int cellId) {

        // onCellCheckStart fires before either outcome callback, so the listener sees the start
        // and then one of correct or wrong for the tapped cell.
        listener.onCellCheckStart();

        switch(cellId) {

            case 1:
                if (!cellText1.getText().toString().equals(answerString))
                    markIncorrect(cellId, cellView1);

                else
                    listener.onCorrectAnswer();
                break;

            case 2:
                if (!cellText2.getText().toString().equals(answerString))
                    markIncorrect(cellId, cellView2);

                else
                    listener.onCorrectAnswer();
                break;

            case 3:
                if (!cellText3.getText().toString().equals(answerString))
                    markIncorrect(cellId, cellView3);

                else
                    listener.onCorrectAnswer();
                break;

            case 4:
                if (!cellText4.getText().toString().equals(answerString))
                    markIncorrect(cellId, cellView4);

                else
                    listener.onCorrectAnswer();
                break;
        }

        // Runs on both outcomes, so after a wrong tap the right cell is still shown; with
        // duplicate values, every cell equal to the answer is painted correct.
        highlightCorrectCells();
    }

    public void highlightCorrectCells() {

        if (cellText1.getText().toString().equals(answerString))
            markCorrect(cellView1);

        if (cellText2.getText().toString().equals(answerString))
            markCorrect(cellView2);

        if (cellText3.getText().toString().equals(answerString))
            markCorrect(cellView3);

        if (cellText4.getText().toString().equals(answerString))
            markCorrect(cellView4);
    }

    /**
     * Must run after onCreateView has returned a view, since getView() supplies every lookup; it
     * registers this fragment as the click handler for all four cells.
     */
    public void bindViews() {

        cellView1 = getView().findViewById(ViewIds.cell1);
        cellView2 = getView().findViewById(ViewIds.cell2);
        cellView3 = getView().findViewById(ViewIds.cell3);
        cellView4 = getView().findViewById(ViewIds.cell4);

        cellView1.setOnClickListener(this);
        cellView2.setOnClickListener(this);
        cellView3.setOnClickListener(this);
        cellView4.setOnClickListener(this);

        cellText1 = (TextView) getView().findViewById(ViewIds.cellText1);
        cellText2 = (TextView) getView().findViewById(ViewIds.cellText2);
        cellText3 = (TextView) getView().findViewById(ViewIds.cellText3);
        cellText4 = (TextView) getView().findViewById(ViewIds.cellText4);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isAnswered", isAnswered);
        outState.putBoolean("isAnswerWrong", isAnswerWrong );
        outState.putInt("incorrectCellID", incorrectCellId);
        // Only cell 1's clickability is saved and stands for all four, since disableCells and
        // resetCells always change the four together.
        outState.putBoolean("cellsAreClickable", cellView1.isClickable());
        outState.putString("answerString", answerString);
        outState.putString("txCell1", cellText1.getText().toString());
        outState.putString("txCell2", cellText2.getText().toString());
        outState.putString("txCell3", cellText3.getText().toString());
        outState.putString("txCell4", cellText4.getText().toString());

    }

    /**
     * Repaints an answered round after restore: the recorded wrong cell gets the incorrect
     * background, which fires onWrongAnswer again, then matching cells are painted correct and
     * onRestoreComplete fires last.
     */
    public void showIncorrectCell() {

        if (isAnswerWrong) {

            switch (incorrectCellId) {

                case 1:
                    markIncorrect(incorrectCellId, cellView1);
                    break;

                case 2:
                    markIncorrect(incorrectCellId, cellView2);
                    break;

                case 3:
                    markIncorrect(incorrectCellId, cellView3);
                    break;

                case 4:
                    markIncorrect(incorrectCellId, cellView4);
                    break;
            }
        }
        highlightCorrectCells();

        listener.onRestoreComplete();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragPracticeAnswerCells, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound and all cells disabled first, so a fresh fragment ignores taps until
        // setCellValues calls resetCells.
        bindViews();
        disableCells();

        if (savedInstanceState != null) {

            isAnswered = savedInstanceState.getBoolean("isAnswered");
            isAnswerWrong = savedInstanceState.getBoolean("isAnswerWrong");
            incorrectCellId = savedInstanceState.getInt("incorrectCellID");
            answerString = savedInstanceState.getString("answerString");
            cellText1.setText(savedInstanceState.getString("txCell1"));
            cellText2.setText(savedInstanceState.getString("txCell2"));
            cellText3.setText(savedInstanceState.getString("txCell3"));
            cellText4.setText(savedInstanceState.getString("txCell4"));
            // Restoring onto cell 1 alone is enough for the branch below, which then either
            // re-enables all four cells or leaves all of them disabled.
            cellView1.setClickable(savedInstanceState.getBoolean("cellsAreClickable"));

            // Clickable cells mean the round had not been answered, so resetCells re-enables all
            // four and clears the flags just read; otherwise an answered round is repainted by
            // showIncorrectCell.
            if (cellView1.isClickable())
                resetCells();

            else if (isAnswered)
                showIncorrectCell();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AnswerCellsListener) {
            listener = (AnswerCellsListener) context;
        }
    }

    public void setAnswer(String answer) {
        answerString = answer;
    }

    /**
     * Cell text comes from Integer.toString, so setCellValues(3, -2, 7, 10) shows "3", "-2", "7"
     * and "10"; resetCells then starts a new round.
     */
    public void setCellValues(int x, int y, int z, int w) {

        cellText1.setText(Integer.toString(x));
        cellText2.setText(Integer.toString(y));
        cellText3.setText(Integer.toString(z));
        cellText4.setText(Integer.toString(w));

        resetCells();
    }

    /**
     * Besides painting the cell, this records which cell was wrong so that the state survives a
     * save and restore.
     */
    public void markIncorrect(int cellId, View view) {

        isAnswerWrong = true;
        incorrectCellId = cellId;
        view.setBackgroundResource(DrawableIds.cellIncorrectBackground);

        listener.onWrongAnswer();
    }

    public void markCorrect(View view) {
        view.setBackgroundResource(DrawableIds.cellCorrectBackground);
    }

    public void disableCells() {

        cellView1.setClickable(false);
        cellView2.setClickable(false);
        cellView3.setClickable(false);
        cellView4.setClickable(false);
    }

    /**
     * Restores the plain background, re-enables taps on all four cells and clears both round
     * flags.
     */
    public void resetCells() {

        cellView1.setClickable(true);
        cellView2.setClickable(true);
        cellView3.setClickable(true);
        cellView4.setClickable(true);

        cellView1.setBackgroundResource(DrawableIds.cellBackground);
        cellView2.setBackgroundResource(DrawableIds.cellBackground);
        cellView3.setBackgroundResource(DrawableIds.cellBackground);
        cellView4.setBackgroundResource(DrawableIds.cellBackground);

        isAnswerWrong = false;
        isAnswered = false;
    }

    @Override
    public void onClick(View v) {


        // Disabling all cells before checking allows one tap per round; the cells stay disabled
        // until resetCells runs.
        disableCells();

        if (v == cellView1)
            checkCell(1);

        else if (v == cellView2)
            checkCell(2);

        else if (v == cellView3)
            checkCell(3);

        else if (v == cellView4)
            checkCell(4);

        // Set after checkCell, so it is still false while the listener callbacks run during the
        // check.
        isAnswered = true;
    }
}
