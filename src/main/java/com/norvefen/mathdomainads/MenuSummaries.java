/*
 * Shows summary titles in the shared menu layout and opens Summaries for a tapped title, passing a
 * numeric SUMMARY_ID. onCreate colors the window and title bar, switches the layout to list mode,
 * then binds the titles from a string array. selectedSummary is saved and restored under key "3",
 * and on restore the matching tab label is bolded and its expandable list shown.
 */
package com.norvefen.mathdomainads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.practice.DrawableResources;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

public class MenuSummaries extends Activity {
	/**
	 * Written only by onRestoreInstanceState, so it is 0 unless a saved value was present.
	 */
	int selectedSummary;

	/**
	 * Switches the shared layout to list mode: the list shows, while the sign-in panel, home text
	 * and error text are removed from layout.
	 */
	public void showSummaryList() {
		 ListView summaryList = (ListView) findViewById(ResourceGroup7F0A.summaryList);
		 View summarySignIn = findViewById(ResourceGroup7F0A.signInPanel);
		 TextView myTextView = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
		 TextView errorTextView = (TextView) findViewById(ResourceGroup7F0A.errorText);
		 
		 summaryList.setVisibility(View.VISIBLE);
		 summarySignIn.setVisibility(View.GONE);
		 myTextView.setVisibility(View.GONE);
		 errorTextView.setVisibility(View.GONE);
		 
	}
	
	public void applySummaryHeader() {
		TextView titleText;
		LinearLayout summaryTitle;
		
		titleText = (TextView) findViewById(ResourceGroup7F0A.titleText);
		summaryTitle = (LinearLayout) findViewById(ResourceGroup7F0A.titleLayout);
		
		
		summaryTitle.setBackgroundColor(getResources().getColor(ResourceGroup7F0C.summariesTitleBackground));
		
		titleText.setText(ResourceIds.summariesMenuTitle);
	}
	
	/**
	 * The navigation bar reuses the title background color rather than its own resource.
	 */
	public void applyWindowColors() {
		Window window = this.getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.summariesStatusBar));
        window.setNavigationBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.summariesTitleBackground));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIdsA.menuLayout);		
		applyWindowColors();
		applySummaryHeader();
		showSummaryList();

		// Final so the click listener can read it; the listener maps a position back to an id
		// through this same array.
		final String[] summaryTitles = getResources().getStringArray(DrawableResources.summaryTitles);
	
		ArrayAdapter<String> summaryTitlesAdapter = new ArrayAdapter<String>(this, ResourceIdsA.summaryListItem, summaryTitles);
		ListView summaryList = (ListView) findViewById(ResourceGroup7F0A.summaryList);
		summaryList.setAdapter(summaryTitlesAdapter);
		 summaryList.setOnItemClickListener(new OnItemClickListener() {
		            public void onItemClick(AdapterView<?> parent, final View view,
		                int position, long id) {
		            	int summaryId; 
  		              	// itemValue is the array entry itself, so the == tests below compare it
  		              	// with each entry in turn; e.g. position 3 fails the tests for 0 to 2 and
  		              	// gets id 3.
  		              	String itemValue = summaryTitles[position];
		                // Only the first ten titles get ids 0 to 9, and a title past index 9 is
		                // sent as 100. The array needs at least ten entries, or a lookup past its
		                // end throws before a match is found.
		                if (itemValue == summaryTitles[0]) {
		                	summaryId = 0;
		                }
		                else if (itemValue == summaryTitles[1]) {
		                	summaryId = 1;
		                }
		                else if (itemValue == summaryTitles[2]) {
		                	summaryId = 2;
		                }
		                else if (itemValue == summaryTitles[3]) {
		                	summaryId = 3;
		                }
		                else if (itemValue == summaryTitles[4]) {
		                	summaryId = 4;
		                }
		                else if (itemValue == summaryTitles[5]) {
		                	summaryId = 5;
		                }
		                else if (itemValue == summaryTitles[6]) {
		                	summaryId = 6;
		                }
		                else if (itemValue == summaryTitles[7]) {
		                	summaryId = 7;
		                }
		                else if (itemValue == summaryTitles[8]) {
		                	summaryId = 8;
		                }
		                else if (itemValue == summaryTitles[9]) {
		                	summaryId = 9;
		                }
		                else { summaryId = 100;
		                }
		                
		                // Only the numeric id travels in the intent; the title text is not sent.
		                Intent summaryIntent = new Intent(MenuSummaries.this, Summaries.class);
		                summaryIntent.putExtra("SUMMARY_ID", summaryId);
		                startActivity(summaryIntent);
		            }

		       });
	}
	
	/**
	 * Restores home text visibility, then reads selectedSummary under key "3", bolds that label
	 * and shows its list. Nothing is reset first, so only the chosen label and list change.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {	    
		super.onRestoreInstanceState(savedInstanceState);
	    
	    TextView myTextView = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
	    if (savedInstanceState != null) {
	    	// No saved key keeps the visibility the layout gave the view.
	    	int originalProgress = myTextView.getVisibility();
	    	int progress = savedInstanceState.getInt("my_edit_text_visibility", originalProgress);
	    	myTextView.setVisibility(progress);
	    }
	    this.selectedSummary = savedInstanceState.getInt("3", selectedSummary);
	    //restore the state of the topic/subtopic table lookup display
		select:  {
			
			View expandable1, expandable2, expandable3, expandable4, expandable5, expandable6;
			
			TextView summary1, summary2, summary3, summary4, summary5, summary6;
			
			
			 
			 expandable1 = findViewById(ResourceGroup7F0A.expandableList1);
			 expandable2 = findViewById(ResourceGroup7F0A.expandableList2);
			 expandable3 = findViewById(ResourceGroup7F0A.expandableList3);
			 expandable4 = findViewById(ResourceGroup7F0A.expandableList4);
			 expandable5 = findViewById(ResourceGroup7F0A.expandableList5);
			 expandable6 = findViewById(ResourceGroup7F0A.expandableList6);

			 
			 summary1 = (TextView) findViewById(ResourceGroup7F0A.topicLabel1);
			 summary2 = (TextView) findViewById(ResourceGroup7F0A.topicLabel2);
			 summary3 = (TextView) findViewById(ResourceGroup7F0A.topicLabel3);
			 summary4 = (TextView) findViewById(ResourceGroup7F0A.topicLabel4);
			 summary5 = (TextView) findViewById(ResourceGroup7F0A.topicLabel5);
			 summary6 = (TextView) findViewById(ResourceGroup7F0A.topicLabel6);
			
				 // Each branch changes one label and one list, e.g. 4 bolds topicLabel4 and shows
				 // expandableList4; the labeled break skips the remaining tests.
				 if (this.selectedSummary == 1) {					
						summary1.setTypeface(Typeface.DEFAULT_BOLD);
						expandable1.setVisibility(View.VISIBLE);
						break select;
					}
					else if (this.selectedSummary == 2) {
						summary2.setTypeface(Typeface.DEFAULT_BOLD);	
						expandable2.setVisibility(View.VISIBLE);
						break select;
					}
					else if (this.selectedSummary == 3) {
						summary3.setTypeface(Typeface.DEFAULT_BOLD);	
						expandable3.setVisibility(View.VISIBLE);
						break select;
					}
					else if (this.selectedSummary == 4) {
						 summary4.setTypeface(Typeface.DEFAULT_BOLD);
						 expandable4.setVisibility(View.VISIBLE);
						 break select;
					}
					else if (this.selectedSummary == 5) {
						 summary5.setTypeface(Typeface.DEFAULT_BOLD);
						 expandable5.setVisibility(View.VISIBLE);
						 break select;
					}
					else if (this.selectedSummary == 6) {
						 summary6.setTypeface(Typeface.DEFAULT_BOLD);
						 expandable6.setVisibility(View.VISIBLE);
						 break select;
					}    

					// A value of 0 or above 6 reaches here with nothing changed.
					break select;

			 }	 
		}

	
	/**
	 * Uses the same keys as MenuLearn for selection and home text visibility; a selectedSummary of
	 * 0 is not written, so restore keeps the field default.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    TextView myTextView = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
	    if (this.selectedSummary != 0) {
	    	savedInstanceState.putInt("3", this.selectedSummary);
	    }
	    if(myTextView != null) {
	        savedInstanceState.putInt("my_edit_text_visibility", myTextView.getVisibility());
	    }
	}
}
