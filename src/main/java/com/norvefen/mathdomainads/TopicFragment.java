/*
 * Builds a topic page at runtime by asking PracticeLookup, for an area id and a topic number, how
 * many items the page has and what kind each one is. It then inflates a text, button or image row
 * for each item into a container. Area and topic come from the arguments on first creation, and
 * from "learn_area_id" and "topicID" after recreation. The lookup and the rows are created in
 * onActivityCreated, after onCreateView has inflated the page, because the container exists only
 * once the view does. Button rows carry their answer value as the view id, and a click passes
 * area, topic and that id to the host's TopicClickListener.
 */
package com.norvefen.mathdomainads;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.practice.AppPreferences;
import app.practice.PracticeLookup;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

public class TopicFragment extends Fragment implements View.OnClickListener {

    public interface TopicClickListener {
        void onItemClicked(String areaId, int topicId, int answerId);
    }

    LinearLayout container;
    PracticeLookup dataStore;
    TopicClickListener clickListener;

    /**
     * Together these two fields select the content in PracticeLookup; onCreate sets them and
     * onSaveInstanceState saves them.
     */
    String areaId;
    /**
     * populateItems overwrites itemCount with getMaxAnswer before reading it, so the starting
     * value of 1 is never used.
     */
    int topicId, itemCount = 1;

    /**
     * offset is the child position the new row will take; it must equal the current child count
     * for getChildAt to return this row.
     */
    private void addButtonItem(int offset, int choiceIndex) {
        Context context = getActivity();
        String service = Context.LAYOUT_INFLATER_SERVICE;
        getActivity();
        LayoutInflater choiceInflater =
                (LayoutInflater) context.getSystemService(service);
        container.addView(choiceInflater.inflate(
                ResourceIdsA.topicButtonItem, null, false));

        // The answer value doubles as the view id, which is how onClick learns which choice was
        // tapped without a separate map.
        int choiceLabel =
                dataStore.getRequiredAnswer(areaId, topicId, choiceIndex);
        container.getChildAt(offset).setId(choiceLabel);
        container.getChildAt(offset).setOnClickListener(this);
    }

    private void addImageItem(int offset, int infoIndex) {
        Context context = getActivity();
        String service = Context.LAYOUT_INFLATER_SERVICE;
        getActivity();
        LayoutInflater infoInflater =
                (LayoutInflater) context.getSystemService(service);
        container.addView(infoInflater.inflate(
               ResourceIdsA.topicImageItem, null, false));

        // The lookup returns a drawable resource id, which is set directly on the row.
        int questionId =
                dataStore.getQuestionId(areaId, topicId, infoIndex);
        ImageView imageView =
                (ImageView) container.getChildAt(offset);
        imageView.setImageResource(questionId);
    }

    private void addTextItem(int offset, int infoIndex) {
        Context context = getActivity();
        String service = Context.LAYOUT_INFLATER_SERVICE;
        getActivity();
        LayoutInflater infoInflater =
                (LayoutInflater) context.getSystemService(service);
        container.addView(infoInflater.inflate(
                ResourceIdsA.topicTextItem, null, false));

        int problemTextId =
                dataStore.getProblemTextId(areaId, topicId, infoIndex);
        ((TextView) container.getChildAt(offset)).setText(problemTextId);

        // the second topic of this area holds clickable links
        boolean current =
                areaId.equals(getString(ResourceIds.learnAreaWithLinks));
        boolean second =
                topicId == 2;
        // Example: in the area named by learnAreaWithLinks, topic 2 gets link handling and topic 1
        // does not.
        if (current && second) {
            TextView textView =
                    (TextView) container.getChildAt(offset);
            // Without LinkMovementMethod, links in the text are drawn but do not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Valid only after onCreateView has returned a view, because getView is null before that.
     */
    private void findContainer() {
        View parent = getView();
        container =
                parent.findViewById(ResourceGroup7F0A.topicContainer);
    }

    /**
     * Text, button and image rows each keep their own index starting at 1, so the lookup is asked
     * for the n-th item of that kind, not the n-th item overall. Example: types 1, 2, 2 give text
     * item 1 at child 0, choice 1 at child 1 and choice 2 at child 2.
     */
    private void populateItems() {
        itemCount = dataStore.getMaxAnswer(areaId, topicId);
        int offset = 0,
                textIndex = 1,
                choiceIndex = 1,
                imageIndex = 1;

        // The body runs once before the test, so at least one item is requested even when
        // itemCount is 0 or less; otherwise offset runs from 1 to itemCount.
        do {
            offset++;
            int itemType =
                    dataStore.getAnswerType(areaId, topicId, offset);
            if (itemType == 1) {
                addTextItem(offset - 1, textIndex);
                textIndex++;
            } else if (itemType == 2) {
                addButtonItem(offset - 1, choiceIndex);
                choiceIndex++;
            } else if (itemType == 3) {
                addImageItem(offset - 1, imageIndex);
                imageIndex++;
            }
        } while (itemCount >= offset + 1);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putString("learn_area_id", areaId);
        savedState.putInt("topicID", topicId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataStore = new PracticeLookup(getActivity());
        findContainer();
        populateItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is assigned only when the host is a LearnArea, and stays null otherwise.
        if (context instanceof LearnArea) {
            clickListener = (TopicClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args;
        String argumentKey;
        if (savedInstanceState == null) {
            // Without saved state, the arguments must hold both the area id under learnAreaKey and
            // the topic number under learnTopicKey.
            areaId = getArguments().getString(AppPreferences.learnAreaKey);
            args = getArguments();
            argumentKey = AppPreferences.learnTopicKey;
        } else {
            areaId = savedInstanceState.getString("learn_area_id");
            args = savedInstanceState;
            argumentKey = "topicID";
        }
        topicId = args.getInt(argumentKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceIdsA.fragmentTopic, container, false);
    }

    @Override
    public void onClick(View clickedView) {
        // Every click reaching here comes from a button row, because only those rows register this
        // fragment as their listener.
        clickListener.onItemClicked(areaId, topicId, clickedView.getId());
    }

}
