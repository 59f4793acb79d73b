/*
 * Runs a paged learning screen for one area: an intro page, one page per section, and a summary
 * page, with a horizontal topic menu kept in step with the pager. onCreate reads the area id and
 * section count from the launch intent or from saved state, then builds the rows, the fragments,
 * the header and the pager in a fixed order. onPageSelected is the hub: it starts or stops
 * per-section timers, highlights the menu row, refreshes the bookmark icon and practice button,
 * scrolls the menu and asks for an ad. Bookmarks live in PreferenceStore, and interstitial ads are
 * shown or held back through triggerAd after the user returns from a practice or concept screen.
 */
package com.norvefen.mathdomainads;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.practice.ResourceIdsA;
import app.practice.ResourceIds;
import app.practice.PracticeLookup;
import app.practice.InterstitialAdController;
import app.practice.AppPreferences;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceGroup7F07;
import app.practice.ResourceGroup7F0A;

public class LearnArea extends FragmentActivity implements FragSmartBanner2.BannerHost, ViewPager.OnPageChangeListener, TopicFragment.TopicClickListener, OnClickListener {
   /**
    * Serves the fragments built in createPages through the shared pages list, so collectPages must
    * run before the adapter is attached in setupPager.
    */
   class PageAdapter extends FragmentPagerAdapter {
      public PageAdapter(FragmentManager manager) {
         super(manager, 1);
      }

      @Override
      public int getCount() {
         // Pages are the intro, sectionCount sections and the summary; with sectionCount 4 that
         // gives 6 pages at indexes 0 to 5. The pages list holds eight fragments, so this stays in
         // range only while sectionCount is at most 6.
         return sectionCount + 2;
      }

      @Override
      public Fragment getItem(int position) {
         return (Fragment)pages.get(position);
      }
   }

   String areaId;
   boolean bookmarked;
   ImageView bookmarkIcon;
   CardView bottomCard;
   RelativeLayout contentLayout;
   /**
    * Index of the selected pager page, where 0 is the intro and sectionCount + 1 is the summary.
    * onPageSelected reads it before overwriting it, so the tracking code still sees the previous
    * page.
    */
   int currentSection;
   /**
    * Start times of sections 1 to 6 in milliseconds; 0 means that section's timer is not running,
    * which trackSection and stopTimersIfRunning test for.
    */
   long enterTime1;
   long enterTime2;
   long enterTime3;
   long enterTime4;
   long enterTime5;
   long enterTime6;
   boolean fromHome;
   Bundle extras;
   FragSmartBanner2 bannerFragment;
   LinearLayout headerLayout;
   LinearLayout sectionEight;
   LinearLayout sectionFive;
   LinearLayout sectionFour;
   LinearLayout sectionOne;
   LinearLayout sectionSeven;
   LinearLayout sectionSix;
   LinearLayout sectionThree;
   LinearLayout sectionTwo;
   /**
    * The eight menu rows in page order; child 0 of each row is its label and child 1 is a marker
    * view.
    */
   ArrayList sectionRows;
   int sectionCount;
   ViewPager pager;
   long sessionTime1;
   long sessionTime2;
   long sessionTime3;
   long sessionTime4;
   long sessionTime5;
   long sessionTime6;
   TextView practiceButton;
   PreferenceStore preferenceStore;
   RelativeLayout rootLayout;
   HorizontalScrollView scrollView;
   TextView subtitleText;
   Fragment pageOne;
   Fragment pageTwo;
   Fragment pageThree;
   Fragment pageFour;
   Fragment pageFive;
   Fragment pageSix;
   Fragment pageSeven;
   Fragment pageEight;
   RelativeLayout toggleLayout;
   ImageView toggleIcon;
   /**
    * When true, the header and the bottom card are hidden; togglePanel flips it.
    */
   boolean panelHidden = false;
   LinearLayout topicMenu;
   TextView titleText;
   PracticeLookup practiceLookup;
   InterstitialAdController adController;
   final int extraPages = 2;
   ArrayList pages;
   /**
    * Set when the user leaves for a practice or concept screen, so that the next ad triggers
    * follow the hold-back rules in triggerAd. It is saved across recreation together with
    * actionCounter.
    */
   private boolean awaitingResult = false;
   /**
    * Counts the triggers held back while awaitingResult is set at the highest frequency level;
    * after two it resets to 0.
    */
   private int actionCounter = 0;

   public LearnArea() {
      this.fromHome = false;
      this.currentSection = 0;
      this.sectionRows = new ArrayList();
      this.bookmarked = false;
      this.pages = new ArrayList();
   }

   private void collectPages() {
      this.pages.add(this.pageOne);
      this.pages.add(this.pageTwo);
      this.pages.add(this.pageThree);
      this.pages.add(this.pageFour);
      this.pages.add(this.pageFive);
      this.pages.add(this.pageSix);
      this.pages.add(this.pageSeven);
      this.pages.add(this.pageEight);
   }

   private void refreshAd() {
      FragSmartBanner2 banner = this.bannerFragment;
      if (banner != null) {
         banner.refreshBanner();
      }

   }

   /**
    * Only pages 1 to 6 have timers, so any other position does nothing here. Each case passes the
    * chosen section's start time first and the other five after it, which is the order
    * trackSection expects.
    */
   private void rotateSections(int section) {
      switch (section) {
      case 1:
         this.trackSection(1, this.enterTime1, this.enterTime2, this.enterTime3, this.enterTime4, this.enterTime5, this.enterTime6);
         return;
      case 2:
         this.trackSection(2, this.enterTime2, this.enterTime1, this.enterTime3, this.enterTime4, this.enterTime5, this.enterTime6);
         return;
      case 3:
         this.trackSection(3, this.enterTime3, this.enterTime1, this.enterTime2, this.enterTime4, this.enterTime5, this.enterTime6);
         return;
      case 4:
         this.trackSection(4, this.enterTime4, this.enterTime1, this.enterTime2, this.enterTime3, this.enterTime5, this.enterTime6);
         return;
      case 5:
         this.trackSection(5, this.enterTime5, this.enterTime1, this.enterTime2, this.enterTime3, this.enterTime4, this.enterTime6);
         return;
      case 6:
         this.trackSection(6, this.enterTime6, this.enterTime1, this.enterTime2, this.enterTime3, this.enterTime4, this.enterTime5);
         return;
      default:
      }
   }

   /**
    * The values 8 and 0 are View.GONE and View.VISIBLE, so the header and bottom card leave the
    * layout when hidden and come back when shown.
    */
   private void updateToggleIcon() {
      int visibility;
      if (this.panelHidden) {
         this.toggleIcon.setImageResource(ResourceGroup7F07.panelHiddenIcon);
         visibility = 8;
      } else {
         this.toggleIcon.setImageResource(ResourceGroup7F07.panelShownIcon);
         visibility = 0;
      }

      this.setHeaderVisibility(visibility);
   }

   /**
    * Used only for the about area: it paints the marker of every row with the about header color.
    * The do-while reads row 0 before checking the size, which works because collectRows always
    * adds eight rows.
    */
   private void highlightSections() {
      int index = 0;

      do {
         TextView marker = (TextView)((LinearLayout)this.sectionRows.get(index)).getChildAt(1);
         marker.setBackgroundColor(this.getResources().getColor(ResourceGroup7F0C.aboutHeaderColor));
         ++index;
      } while(this.sectionRows.size() > index);

   }

   private void updateBookmarkState() {
      // The bookmark matches only if both the stored area and the stored topic equal this screen's
      // area and page. After an unbookmark the stored topic is -1, which no page index equals.
      if (this.preferenceStore.getBookmarkLearningArea().equals(this.areaId) && this.preferenceStore.getBookmarkTopic() == this.currentSection) {
         this.setBookmarkOn();
         this.bookmarked = true;
      } else {
         this.setBookmarkOff();
         this.bookmarked = false;
      }

   }

   private String firstLabel() {
      // The about area takes its intro title from a string resource; every other area uses the
      // fixed text.
      return this.areaId.equals(this.getString(ResourceIds.aboutAreaId))?this.getString(ResourceIds.aboutIntroTitle):"Introduction";
   }

   private String lastLabel() {
      return this.areaId.equals(this.getString(ResourceIds.aboutAreaId))?this.getString(ResourceIds.aboutSummaryTitle):"Summary";
   }

   /**
    * Jumps the pager to the stored bookmark topic, then clears fromHome so later recreations,
    * which restore fromHome from saved state, do not jump again.
    */
   private void restoreSection() {
      this.pager.setCurrentItem(this.preferenceStore.getBookmarkTopic());
      this.fromHome = false;
      this.updateBookmarkState();
   }

   private void openPractice() {
      // The practice screen class is looked up from the area and the current page, and the page
      // index is passed on as OPERATION_ID.
      Intent intent = new Intent(this, this.practiceLookup.getPracticeClass(this.areaId, this.currentSection));
      intent.putExtra("OPERATION_ID", this.currentSection);
      this.startActivity(intent);
      // Marks the return from practice so the next ad triggers go through the hold-back rules in
      // triggerAd.
      this.awaitingResult = true;
   }

   /**
    * The selected row gets a bold label and a visible marker. Every other row gets a regular label
    * and an invisible marker (4), which still takes its space so the row widths do not change.
    */
   private void highlightRow(int selected) {
      int index = 0;

      do {
         TextView label = (TextView)((LinearLayout)this.sectionRows.get(index)).getChildAt(0);
         if (selected == index) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
            ((LinearLayout)this.sectionRows.get(index)).getChildAt(1).setVisibility(0);
         } else {
            label.setTypeface(Typeface.DEFAULT);
            ((LinearLayout)this.sectionRows.get(index)).getChildAt(1).setVisibility(4);
         }

         ++index;
      } while(this.sectionRows.size() > index);

   }

   private void collectRows() {
      this.sectionRows.add(this.sectionOne);
      this.sectionRows.add(this.sectionTwo);
      this.sectionRows.add(this.sectionThree);
      this.sectionRows.add(this.sectionFour);
      this.sectionRows.add(this.sectionFive);
      this.sectionRows.add(this.sectionSix);
      this.sectionRows.add(this.sectionSeven);
      this.sectionRows.add(this.sectionEight);
   }

   /**
    * Must run before collectRows-dependent code such as setupSectionRows. It registers this
    * activity as the click listener for the toggle, the bookmark icon and the practice button, and
    * onClick tells them apart by reference.
    */
   private void bindViews() {
      this.headerLayout = (LinearLayout)this.findViewById(ResourceGroup7F0A.headerLayout);
      this.titleText = (TextView)this.findViewById(ResourceGroup7F0A.titleText);
      this.subtitleText = (TextView)this.findViewById(ResourceGroup7F0A.subtitleText);
      this.contentLayout = (RelativeLayout)this.findViewById(ResourceGroup7F0A.contentLayout);
      this.rootLayout = (RelativeLayout)this.findViewById(ResourceGroup7F0A.rootLayout);
      this.scrollView = (HorizontalScrollView)this.findViewById(ResourceGroup7F0A.topicScroll);
      this.topicMenu = (LinearLayout)this.findViewById(ResourceGroup7F0A.topicMenu);
      this.sectionOne = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionOne);
      this.sectionTwo = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionTwo);
      this.sectionThree = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionThree);
      this.sectionFour = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionFour);
      this.sectionFive = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionFive);
      this.sectionSix = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionSix);
      this.sectionSeven = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionSeven);
      this.sectionEight = (LinearLayout)this.findViewById(ResourceGroup7F0A.sectionEight);
      this.collectRows();
      this.toggleLayout = (RelativeLayout)this.findViewById(ResourceGroup7F0A.toggleLayout);
      this.toggleLayout.setOnClickListener(this);
      this.toggleIcon = (ImageView)this.findViewById(ResourceGroup7F0A.toggleIcon);
      this.bottomCard = (CardView)this.findViewById(ResourceGroup7F0A.bottomCard);
      this.bookmarkIcon = (ImageView)this.findViewById(ResourceGroup7F0A.bookmarkIcon);
      this.bookmarkIcon.setOnClickListener(this);
      this.practiceButton = (TextView)this.findViewById(ResourceGroup7F0A.practiceButton);
      this.practiceButton.setOnClickListener(this);
   }

   // After returning from a practice or concept screen, ads are skipped depending on the stored frequency level.
   private void triggerAd(int trigger) {
      // Without a pending return, every trigger goes straight to the controller. With a pending
      // return and a counter of 9 or more, two triggers are swallowed before the flag clears. With
      // a counter of 7 or 8, a trigger of 2 or more (such as a page change) is swallowed once and
      // clears the flag, while a trigger of 1 clears it and still fires. Below 7, the flag clears
      // and the trigger fires.
      if (!this.awaitingResult) {
         if (this.adController != null) {
            this.adController.onAdTrigger(trigger);
         }
      } else if (this.preferenceStore.getShowEventCounter() >= 9) {
         ++this.actionCounter;
         if (this.actionCounter >= 2) {
            this.awaitingResult = false;
            this.actionCounter = 0;
         }
      } else if (this.preferenceStore.getShowEventCounter() >= 7 && trigger >= 2) {
         this.awaitingResult = false;
      } else {
         this.awaitingResult = false;
         if (this.adController != null) {
            this.adController.onAdTrigger(trigger);
         }
      }

   }

   private void togglePanel() {
      // XOR with true flips the flag before the icon and visibility are updated from it.
      this.panelHidden ^= true;
      this.updateToggleIcon();
   }

   /**
    * Called from onResume to restart the current section's timer. On the intro, the summary, or
    * pages past 6, nothing is set.
    */
   private void markResumeTime() {
      int section = this.currentSection;
      if (section == 1) {
         this.enterTime1 = System.currentTimeMillis();
      } else if (section == 2) {
         this.enterTime2 = System.currentTimeMillis();
      } else if (section == 3) {
         this.enterTime3 = System.currentTimeMillis();
      } else if (section == 4) {
         this.enterTime4 = System.currentTimeMillis();
      } else if (section == 5) {
         this.enterTime5 = System.currentTimeMillis();
      } else if (section == 6) {
         this.enterTime6 = System.currentTimeMillis();
      }

   }

   private void scrollToCurrent() {
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            LearnArea area = LearnArea.this;
            // Menu children and pager pages share indexes, so the menu scrolls to the left edge of
            // the child matching the current page; onClickTopicsMenu maps back the other way with
            // indexOfChild.
            area.scrollView.smoothScrollTo(area.topicMenu.getChildAt(area.currentSection).getLeft(), 0);
         }
      }, 100L);
   }

   /**
    * Called with currentSection still holding the previous page. For a move from page 2 to page 3,
    * it sets enterTime3 if it was 0. Because enterTime2 is nonzero, it then calls stopTimers,
    * which clears section 2, the page being left. The other start times are read before enterTime3
    * is set, so the new timer never counts as another running one.
    */
   private void trackSection(int section, long sectionStart, long otherStart1, long otherStart2, long otherStart3, long otherStart4, long otherStart5) {
      if (this.currentSection != section) {
         if (sectionStart == 0L) {
            if (section == 1) {
               this.enterTime1 = System.currentTimeMillis();
            } else if (section == 2) {
               this.enterTime2 = System.currentTimeMillis();
            } else if (section == 3) {
               this.enterTime3 = System.currentTimeMillis();
            } else if (section == 4) {
               this.enterTime4 = System.currentTimeMillis();
            } else if (section == 5) {
               this.enterTime5 = System.currentTimeMillis();
            } else if (section == 6) {
               this.enterTime6 = System.currentTimeMillis();
            }
         }

         if (otherStart1 != 0L || otherStart2 != 0L || otherStart3 != 0L || otherStart4 != 0L || otherStart5 != 0L) {
            this.stopTimers();
         }
      }

   }

   private void setHeaderVisibility(int visibility) {
      this.headerLayout.setVisibility(visibility);
      this.bottomCard.setVisibility(visibility);
   }

   /**
    * For the about area, it recolors the root, header and content, and rewrites the title by
    * replacing the text "Learning Area" with "About". The subtitle is set for every area.
    */
   private void updateHeader() {
      if (this.areaId.equals(this.getString(ResourceIds.aboutAreaId))) {
         this.rootLayout.setBackgroundColor(this.getResources().getColor(ResourceGroup7F0C.aboutRootColor));
         this.headerLayout.setBackgroundColor(this.getResources().getColor(ResourceGroup7F0C.aboutHeaderColor));
         this.contentLayout.setBackgroundColor(this.getResources().getColor(ResourceGroup7F0C.aboutHeaderColor));
         String title = this.titleText.getText().toString().replace("Learning Area", "About");
         this.titleText.setText(title);
      }

      this.subtitleText.setText(this.practiceLookup.getTypeIndex(this.areaId));
   }

   private void findBannerFragment() {
      // The banner fragment may be absent, so refreshAd and prepareBanner check it for null before
      // use.
      this.bannerFragment = (FragSmartBanner2)this.getSupportFragmentManager().findFragmentById(ResourceGroup7F0A.bannerFragment);
   }

   private void setupPager() {
      this.pager = (ViewPager)this.findViewById(ResourceGroup7F0A.pager);
      this.pager.setAdapter(new LearnArea.PageAdapter(this.getSupportFragmentManager()));
      this.pager.addOnPageChangeListener(this);
   }

   /**
    * Each fragment gets the area id and its page index as arguments; the index runs from 0 for the
    * intro upward, matching the pager positions. areaId must already be set when this runs.
    */
   private void createPages() {
      this.pageOne = new TopicFragment();
      this.pageTwo = new TopicFragment();
      this.pageThree = new TopicFragment();
      this.pageFour = new TopicFragment();
      this.pageFive = new TopicFragment();
      this.pageSix = new TopicFragment();
      this.pageSeven = new TopicFragment();
      this.pageEight = new TopicFragment();
      Bundle args1 = new Bundle();
      args1.putString(AppPreferences.learnAreaKey, this.areaId);
      args1.putInt(AppPreferences.learnTopicKey, 0);
      this.pageOne.setArguments(args1);
      Bundle args2 = new Bundle();
      args2.putString(AppPreferences.learnAreaKey, this.areaId);
      args2.putInt(AppPreferences.learnTopicKey, 1);
      this.pageTwo.setArguments(args2);
      Bundle args3 = new Bundle();
      args3.putString(AppPreferences.learnAreaKey, this.areaId);
      args3.putInt(AppPreferences.learnTopicKey, 2);
      this.pageThree.setArguments(args3);
      Bundle args4 = new Bundle();
      args4.putString(AppPreferences.learnAreaKey, this.areaId);
      args4.putInt(AppPreferences.learnTopicKey, 3);
      this.pageFour.setArguments(args4);
      Bundle args5 = new Bundle();
      args5.putString(AppPreferences.learnAreaKey, this.areaId);
      args5.putInt(AppPreferences.learnTopicKey, 4);
      this.pageFive.setArguments(args5);
      Bundle args6 = new Bundle();
      args6.putString(AppPreferences.learnAreaKey, this.areaId);
      args6.putInt(AppPreferences.learnTopicKey, 5);
      this.pageSix.setArguments(args6);
      Bundle args7 = new Bundle();
      args7.putString(AppPreferences.learnAreaKey, this.areaId);
      args7.putInt(AppPreferences.learnTopicKey, 6);
      this.pageSeven.setArguments(args7);
      Bundle args8 = new Bundle();
      args8.putString(AppPreferences.learnAreaKey, this.areaId);
      args8.putInt(AppPreferences.learnTopicKey, 7);
      this.pageEight.setArguments(args8);
   }

   /**
    * Row 0 gets the intro label, rows 1 to sectionCount get their section titles, and row
    * sectionCount + 1 gets the summary label; rows after that are set to GONE (8). With
    * sectionCount 4, rows 0 to 5 are labelled and rows 6 and 7 are hidden.
    */
   private void setupSectionRows() {
      int index = 0;

      do {
         if (index <= this.sectionCount + 1) {
            TextView label;
            String text;
            if (index == 0) {
               label = (TextView)((LinearLayout)this.sectionRows.get(index)).getChildAt(0);
               text = this.firstLabel();
               label.setText(text);
            } else if (index != this.sectionCount + 1) {
               ((TextView)((LinearLayout)this.sectionRows.get(index)).getChildAt(0)).setText(this.practiceLookup.getTitleId(this.areaId, index));
            } else {
               label = (TextView)((LinearLayout)this.sectionRows.get(index)).getChildAt(0);
               text = this.lastLabel();
               label.setText(text);
            }
         } else {
            ((LinearLayout)this.sectionRows.get(index)).setVisibility(8);
         }

         ++index;
      } while(this.sectionRows.size() > index);

      if (this.areaId.equals(this.getString(ResourceIds.aboutAreaId))) {
         this.highlightSections();
      }

   }

   private void setBookmarkOn() {
      this.bookmarkIcon.setImageResource(ResourceGroup7F07.bookmarkOnIcon);
   }

   private void setBookmarkOff() {
      this.bookmarkIcon.setImageResource(ResourceGroup7F07.bookmarkOffIcon);
   }

   /**
    * Clears only the timer fields of currentSection. On the intro or summary page nothing is
    * cleared.
    */
   private void stopTimers() {
      int section = this.currentSection;
      if (section == 1) {
         System.currentTimeMillis();
         this.enterTime1 = 0L;
         this.sessionTime1 = 0L;
      } else if (section == 2) {
         System.currentTimeMillis();
         this.enterTime2 = 0L;
         this.sessionTime2 = 0L;
      } else if (section == 3) {
         System.currentTimeMillis();
         this.enterTime3 = 0L;
         this.sessionTime3 = 0L;
      } else if (section == 4) {
         System.currentTimeMillis();
         this.enterTime4 = 0L;
         this.sessionTime4 = 0L;
      } else if (section == 5) {
         System.currentTimeMillis();
         this.enterTime5 = 0L;
         this.sessionTime5 = 0L;
      } else if (section == 6) {
         System.currentTimeMillis();
         this.enterTime6 = 0L;
         this.sessionTime6 = 0L;
      }

   }

   /**
    * Used on pause and when landing on the intro or summary. It acts only if some section's timer
    * is running, and even then it resets just the current section's fields.
    */
   private void stopTimersIfRunning() {
      if (this.enterTime1 != 0L || this.enterTime2 != 0L || this.enterTime3 != 0L || this.enterTime4 != 0L || this.enterTime5 != 0L || this.enterTime6 != 0L) {
         this.stopTimers();
      }

   }

   /**
    * Shows the practice button only when the lookup supports the area and the current page.
    * Otherwise it is set to invisible (4) rather than removed, so the layout does not shift.
    */
   private void updatePracticeVisibility() {
      TextView button;
      byte visibility;
      if (this.practiceLookup.isStepSupported(this.areaId, this.currentSection)) {
         button = this.practiceButton;
         visibility = 0;
      } else {
         button = this.practiceButton;
         visibility = 4;
      }

      button.setVisibility(visibility);
   }

   /**
    * The about area uses its root color for the status bar and its header color for the navigation
    * bar. Other areas use the default colors for both.
    */
   public void applyStatusBar() {
      Window window = this.getWindow();
      window.addFlags(Integer.MIN_VALUE);
      window.clearFlags(67108864);
      int navigationColor;
      if (this.areaId.equals(this.getString(ResourceIds.aboutAreaId))) {
         window.setStatusBarColor(this.getResources().getColor(ResourceGroup7F0C.aboutRootColor));
         window.setStatusBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.aboutRootColor));
         navigationColor = ResourceGroup7F0C.aboutHeaderColor;
      } else {
         window.setStatusBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.defaultStatusBarColor));
         navigationColor = ResourceGroup7F0C.defaultNavigationBarColor;
      }

      window.setNavigationBarColor(ContextCompat.getColor(this, navigationColor));
   }

   /**
    * The ad is requested with trigger 1 before the activity actually finishes.
    */
   @Override
   public void finish() {
      this.triggerAd(1);
      super.finish();
   }

   @Override
   public void onClick(View view) {
      if (view == this.toggleLayout) {
         this.togglePanel();
      } else if (view == this.bookmarkIcon) {
         // saveBookmark chooses the icon from the old value of bookmarked, so the field must be
         // flipped only after that call. Unbookmarking stores an empty area and topic -1, which
         // never match in updateBookmarkState.
         boolean wasBookmarked = this.bookmarked;
         if (!wasBookmarked) {
            this.saveBookmark(this.areaId, this.currentSection);
            this.bookmarked = true;
            this.triggerAd(1);
         } else if (wasBookmarked) {
            this.saveBookmark("", -1);
            this.bookmarked = false;
         }
      } else {
         // The practice button returns early, so only toggle and bookmark clicks reach refreshAd;
         // a click on any other view does nothing.
         if (view == this.practiceButton) {
            this.openPractice();
         }

         return;
      }

      this.refreshAd();
   }

   /**
    * Order matters here. Views and rows are bound first, then areaId and sectionCount are set,
    * then the rows, pages, header and banner are built, and the pager is attached last, because
    * the adapter reads pages and sectionCount. A fresh launch requests an ad with trigger 5. A
    * restore instead brings back the hold-back state saved in onSaveInstanceState.
    */
   @Override
   protected void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.setContentView(ResourceIdsA.learnAreaLayout);
      this.preferenceStore = new PreferenceStore(this);
      this.practiceLookup = new PracticeLookup(this);
      this.adController = new InterstitialAdController(this, 1);
      this.bindViews();
      if (savedState == null) {
         this.extras = this.getIntent().getExtras();
         Bundle intentExtras = this.extras;
         if (intentExtras != null) {
            this.areaId = intentExtras.getString("learn_area_id");
            this.fromHome = this.extras.getBoolean("FROM_HOME");
         }

         this.sectionCount = this.practiceLookup.getOptionCount(this.areaId);
         this.triggerAd(5);
      } else {
         this.areaId = savedState.getString("learn_area_id");
         this.sectionCount = savedState.getInt("num_of_sections");
         this.fromHome = savedState.getBoolean("isFromHome");
         this.awaitingResult = savedState.getBoolean("wentToAnswerQues");
         this.actionCounter = savedState.getInt("counterUserAction");
      }

      this.applyStatusBar();
      this.setupSectionRows();
      this.createPages();
      this.collectPages();
      this.updateHeader();
      this.findBannerFragment();
      this.setupPager();
      // A launch from home opens the bookmarked page; otherwise only the bookmark icon is synced
      // to page 0.
      if (this.fromHome) {
         this.restoreSection();
      } else {
         this.updateBookmarkState();
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      this.stopTimersIfRunning();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // A retry left pending by the ad controller is resumed here and cancelled in onStop, so it
      // runs only while the screen is visible.
      if (this.adController != null && this.adController.isRetryPending()) {
         this.adController.retryLoad();
      }

      this.markResumeTime();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("learn_area_id", this.areaId);
      outState.putInt("num_of_sections", this.sectionCount);
      outState.putBoolean("isFromHome", this.fromHome);
      outState.putBoolean("wentToAnswerQues", this.awaitingResult);
      outState.putInt("counterUserAction", this.actionCounter);
   }

   @Override
   protected void onStop() {
      super.onStop();
      if (this.adController != null && this.adController.isRetryPending()) {
         this.adController.cancelRetry();
      }

   }

   @Override
   public void onItemClicked(String area, int section, int item) {
      String hint = this.practiceLookup.getHintText(area, section, item);
      Intent intent = new Intent(this, ConceptCheck.class);
      intent.putExtra("CONCEPT_CHECK", hint);
      this.startActivity(intent);
      this.awaitingResult = true;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      if (position != 0 && position != this.sectionCount + 1) {
         this.rotateSections(position);
      } else {
         this.stopTimersIfRunning();
      }

      this.currentSection = position;
      this.highlightRow(position);
      this.updateBookmarkState();
      this.updatePracticeVisibility();
      this.scrollToCurrent();
      this.refreshAd();
      this.triggerAd(2);
   }

   /**
    * Wired from layout XML as the menu's click handler; a menu child's index is its page index.
    */
   public void onClickTopicsMenu(View view) {
      this.pager.setCurrentItem(this.topicMenu.indexOfChild(view));
   }

   @Override
   public void prepareBanner() {
      FragSmartBanner2 banner = this.bannerFragment;
      if (banner != null) {
         banner.loadBanner(1);
      }

   }

   /**
    * Writes the bookmark to preferences and sets the icon from the current bookmarked value.
    * Callers must still hold the value from before the click, on for a new bookmark and off for a
    * removed one.
    */
   public void saveBookmark(String area, int topic) {
      this.preferenceStore.setBookmarkLearningArea(area);
      this.preferenceStore.setBookmarkTopic(topic);
      if (!this.bookmarked) {
         this.setBookmarkOn();
      } else {
         this.setBookmarkOff();
      }

   }
}
