/*
 * Shows a learn menu with topic tabs and three expandable lesson lists, and opens LearnArea for a
 * tapped lesson, passing the text of that lesson's area resource. The tab methods share
 * selectedTopic, which decides which tab label is bold, which marker shows and which list is
 * visible; it is saved and restored across recreation. A Play Billing client is built and
 * connected in onCreate, and once ready it queries owned in-app purchases and looks for the
 * topics_package_1 product. The result is kept in package1Purchased, and the learn list is rebuilt
 * on each change so its adapter sees the new state. The learn list's lesson opens only when the
 * package is owned or a stored unlock flag is set; otherwise a dialog is shown.
 */
package com.norvefen.mathdomainads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.practice.AdEligibilityChecker;
import app.practice.ExpandableMenuAdapter;
import app.practice.InfoDialogFragment;
import app.practice.PracticeLookup;
import app.practice.PreferenceStore;
import app.practice.ResourceGroup7F0A;
import app.practice.ResourceGroup7F0C;
import app.practice.ResourceIds;
import app.practice.ResourceIdsA;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class MenuLearn extends FragmentActivity implements UnlockNowDialog.UnlockListener {
	
	/**
	 * The three lists are expandableList1 to 3 of the layout, so the tab methods that show list 1,
	 * 2 or 3 reveal the package1, package2 and learn lists. selectedTopic is 0 until a tab is
	 * tapped or a saved value is restored, and 1 to 6 after a tap, following tab order.
	 */
	ExpandableListView learnList, package1List, package2List; int selectedTopic; ExpandableMenuAdapter package1Adapter, package2Adapter, learnAdapter;
	/**
	 * Each children map is keyed by the single title in its matching groups list, so group
	 * position 0 is the only one a click can resolve. package1Purchased starts false and is
	 * written only by setPackage1Locked, setPackage1Unlocked and the saved-state read in onCreate.
	 */
	List package1Groups, package2Groups, learnGroups; HashMap package1Children, package2Children, learnChildren;  boolean package1Purchased = false; 
	/**
	 * pendingPurchase holds the last purchase seen carrying topics_package_1, whatever its state,
	 * and is the one passed on for acknowledgement. billingClient is built in setupBillingClient
	 * and closed in onDestroy.
	 */
	AdEligibilityChecker premiumChecker; PreferenceStore unlockChecker; PracticeLookup learnProgress; BillingClient billingClient;  private Purchase pendingPurchase;
	
	// Acknowledges the purchase; the response code is read but not acted on
	private void acknowledgePurchase(Purchase purchase) {
	    // The purchase token ties the acknowledgement to that one purchase; Play Billing reverses
	    // purchases left unacknowledged, so handlePurchases calls this for each owned purchase
	    // whose isAcknowledged is false.
	    AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
	            .setPurchaseToken(purchase.getPurchaseToken())
	            .build();
	
	    AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
	        @Override
	        public void onAcknowledgePurchaseResponse(BillingResult billingResult1) {
	            // A failed acknowledgement is tried again only when a later query finds the
	            // purchase still PURCHASED and unacknowledged.
	            billingResult1.getResponseCode();
	        }
	
	    };
	    // Asynchronous: the listener runs later, and nothing here waits for it.
	    billingClient.acknowledgePurchase(consumeParams, listener);
	}

	/**
	 * runOnUiThread runs the body at once when already on the UI thread, as when called from
	 * handlePurchases, and posts it otherwise; setupLearnList touches views, so it must run there.
	 */
	private void setPackage1Locked() {
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	          package1Purchased = false;
	          setupLearnList();
	        }
	      });
	}

	/**
	 * Rebuilding the learn list adapter is what lets the list and its click handler see the owned
	 * state; setting the flag alone would change nothing on screen.
	 */
	private void setPackage1Unlocked() {
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	package1Purchased = true;
	        	setupLearnList();
	        }
	      });
	}

	/**
	 * The receiver gets the string behind resIdArea as learn_area_id, not the id itself; FROM_HOME
	 * is false for every lesson opened from this menu.
	 */
	private void openLearnArea(int resIdArea) {
		Intent intent = new Intent(MenuLearn.this, LearnArea.class);
	      intent.putExtra("learn_area_id", getString(resIdArea));
	      intent.putExtra("FROM_HOME", false);
	      startActivity(intent);
	}
	
	/**
	 * Turns a purchase query result into package1Purchased. With an OK code, each purchase is
	 * scanned product by product; one carrying topics_package_1 unlocks when PURCHASED and locks
	 * otherwise, so with several matches the last one decides. A purchase holding only other
	 * products leaves the state as it was, e.g. true from saved state. Any code other than OK,
	 * USER_CANCELED and ITEM_ALREADY_OWNED locks.
	 */
	private void handlePurchases(BillingResult billingResult, List purchases) {
	    if(billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
	        if(purchases!=null && !purchases.isEmpty()){
	            //check every purchase for the topics package
	            for(int i=0; i <= purchases.size()-1; i++){
	                // The list is raw, so each entry is cast to Purchase and each product id to
	                // String.
	                Purchase purchased = (Purchase) purchases.get(i);  
	                List skus = purchased.getProducts();
	                if (!skus.isEmpty()) {
	                	//loop through the products on this purchase
	                	for (int j = 0; j <= skus.size() - 1; j++) {
                          // Matching is by exact product id; other products on the same purchase
                          // are skipped.
                          if (((String)skus.get(j)).equals("topics_package_1")) {
                        	  // Stored before the state check, so a pending purchase is remembered
                        	  // too, though only a PURCHASED one is acknowledged below.
                        	  this.pendingPurchase = purchased;
		                      if (purchased.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
		                    	  // The flag is read first and the UI unlocked at once;
		                    	  // acknowledgement follows only when not yet done, so repeated
		                    	  // queries on later launches don't acknowledge again.
		                    	  boolean isAcknowledged = pendingPurchase.isAcknowledged();
		                          setPackage1Unlocked();
		                          if (!isAcknowledged) {
			                    	  acknowledgePurchase(this.pendingPurchase);  //Acknowledge bundle 1
		                          }
		                      } else {
		                          // A PENDING or unspecified state counts as not owned.
		                          setPackage1Locked();	                          
		                      }
		                  }
                	  }
				}else {
					  // An empty product list locks even if an earlier purchase in this loop
					  // unlocked; e.g. purchases [owned package, empty] end locked.
					  setPackage1Locked(); 
				}
	        }
	        }else {
	        	// OK with no purchases means nothing is owned.
	        	setPackage1Locked();
	        }
	    }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED
	    		|| billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
	        // A cancelled purchase flow or an already owned item leaves the state unchanged.
	    	return;
	    }else{
	        // Handle any other error codes.
	    	setPackage1Locked();
	    }
	}

	/**
	 * Builds one group titled by package1Title with eight topic strings in display order. The
	 * package1 click handler in onCreate compares tapped text against the same eight strings, so
	 * the two must stay in step.
	 */
	private void buildPackage1Topics() {
		String itemA, itemB, itemC, itemD, itemE, itemF, itemG, itemH;
		List package1;
		package1Groups = new ArrayList();   
		package1Children = new HashMap();
		package1Groups.add(getString(ResourceIds.package1Title));
		package1 = new ArrayList();
		itemA = getString(ResourceIds.package1Topic1);
		package1.add(itemA);
		itemB = getString(ResourceIds.package1Topic2);
		package1.add(itemB);
		itemC = getString(ResourceIds.package1Topic3);
		package1.add(itemC);
		itemD = getString(ResourceIds.package1Topic4);
		package1.add(itemD);
		itemE = getString(ResourceIds.package1Topic5);
		package1.add(itemE);
		itemF = getString(ResourceIds.package1Topic6);
		package1.add(itemF);
		itemG = getString(ResourceIds.package1Topic7);
		package1.add(itemG);
		itemH = getString(ResourceIds.package1Topic8);
		package1.add(itemH);
		package1Children.put((String)package1Groups.get(0), package1);
	}
	
	/**
	 * Same shape as buildPackage1Topics with two topics, matched by the package2 click handler.
	 */
	private void buildPackage2Topics() {
		String itemA, itemB;
		List package2;
		package2Groups = new ArrayList();   
		package2Children = new HashMap();
		package2Groups.add(getString(ResourceIds.package2Title));
		package2 = new ArrayList();
		itemA = getString(ResourceIds.package2Topic1);
		package2.add(itemA);
		itemB = getString(ResourceIds.package2Topic2);
		package2.add(itemB);
		package2Children.put((String)package2Groups.get(0), package2);
	}
	
	/**
	 * One group with a single topic, learnTopic1, the lesson gated by purchase or unlock in
	 * setupLearnList.
	 */
	private void buildLearnTopics() {
		String itemA;
		List learn;
		learnGroups = new ArrayList();   
		learnChildren = new HashMap();
		learnGroups.add(getString(ResourceIds.learnTitle));
		learn = new ArrayList();
		itemA = getString(ResourceIds.learnTopic1);
		learn.add(itemA);
		learnChildren.put((String)learnGroups.get(0), learn);
	}

	/**
	 * Does nothing when the client is missing or not connected, so it only has effect after
	 * startConnection reports OK; the query covers one-time INAPP products only.
	 */
	private void queryInAppPurchases() {
	    // Query purchases that were made using the in-app billing product type.
		if (this.billingClient != null && this.billingClient.isReady()) {
			// Captured for the anonymous listener, where this refers to the listener rather than
			// the activity.
			Activity parentActivity = this;
			this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
				        .setProductType(BillingClient.ProductType.INAPP)
				        .build(),
				    new PurchasesResponseListener() {
				        @Override
				        public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
				        	// The response can arrive off the UI thread, and handlePurchases ends
				        	// in view updates, so its call is posted back.
				        	parentActivity.runOnUiThread(new Runnable() {
						        @Override
						        public void run() {
		            			  	handlePurchases(billingResult, purchases);
						        }
						      });
				        }
				    });
		}
	}

	private void setupBillingClient() {
				PurchasesUpdatedListener listener = new PurchasesUpdatedListener() {
					@Override
					public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
						// Owned purchases are checked through queryInAppPurchases after connecting.
					}
				};

			    // The purchases-updated listener does nothing, so a purchase completed while this
			    // screen is open shows up only through a later queryInAppPurchases, which runs
			    // after each successful connection.
			    this.billingClient = BillingClient.newBuilder(this)
			        .setListener(listener)
			        .enablePendingPurchases()
			        .build();
		}

	/**
	 * learnList gets an adapter only here, so it stays empty until a billing result or an unlock
	 * confirmation arrives. Each call replaces the adapter and click listener with ones built from
	 * the current package1Purchased.
	 */
	private void setupLearnList() {
		this.learnAdapter = new ExpandableMenuAdapter(this, MenuLearn.this, learnGroups, learnChildren, package1Purchased);
		learnList.setAdapter(learnAdapter);
		learnList.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View clickedView,
					int groupPosition, int childPosition, long id) {
			// Group position picks the title key in learnGroups, then child position picks the
			// topic text; with one group of one topic, the only pair is (0, 0).
			String complexityFactor = (String)((List) learnChildren.get(learnGroups.get(groupPosition))).get(
						childPosition);
				      if (complexityFactor.equals(getString(ResourceIds.learnTopic1))){
				    	    // Access rule for learnTopic1: an owner opens it at once. Otherwise
				    	    // the stored parentheses unlock flag must be set; without it an
				    	    // eligible user gets UnlockNowDialog, anyone else InfoDialogFragment,
				    	    // and nothing opens.
				    	    if (package1Purchased == false) {
				    	    	if (!unlockChecker.isOofOParenthesesUnlocked()) {
				    	    		if (premiumChecker.isEligible()) {
				    	    			UnlockNowDialog unlockDialog= new UnlockNowDialog();  
						    	    	unlockDialog.show(getSupportFragmentManager(), "DialogUnlockNow");
				    	    		}
				    	    		else {
				    	    			InfoDialogFragment infoDialog = new InfoDialogFragment();
						    	    	infoDialog.show(getSupportFragmentManager(), "DialogUnlock");
				    	    		}
				    	    		return false;
								}
				    	    	if (!unlockChecker.isOofOParenthesesUnlocked()) {
				    	    		return false;
				    	    	}
				    	    }
				    	    // Reached when the package is owned or the unlock flag is set.
				    	    openLearnArea(ResourceIds.learnArea1);
				      }
				      else if (complexityFactor == getString(ResourceIds.learnTopic2)){
				    	    // no learn area is opened for this topic
					}
					// Returning false marks the click as not consumed.
					return false;
				}
			});
	}

	/**
	 * Connects asynchronously; only an OK setup result leads to a purchase query. A failed setup
	 * or a disconnect leaves package1Purchased as it was, which is false unless restored from
	 * saved state.
	 */
	private void startBillingConnection() {
		if (this.billingClient != null) {
			this.billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingServiceDisconnected() {
					// No reconnection is attempted.
				}

				public void onBillingSetupFinished(BillingResult billingResult) {
					int responseCode = billingResult.getResponseCode();
					if (responseCode == BillingClient.BillingResponseCode.OK) {
						// The BillingClient is ready. You can query purchases here.
						runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
					          // Posted to the UI thread so the query is started from there, as is
					          // its result handling.
					          queryInAppPurchases();
					        }
					      });
					}
				}
			});
		}
	}
	
	/**
	 * Shows topicTab3 and hides tabs 4 to 6; topicTab1 and topicTab2 keep whatever visibility the
	 * layout gives them.
	 */
	public void resetTabVisibility() {
		View topic1, topic2, topic3, topic4;
		 
		 topic1 = findViewById(ResourceGroup7F0A.topicTab3);
		 topic2 = findViewById(ResourceGroup7F0A.topicTab4);
		 topic3 = findViewById(ResourceGroup7F0A.topicTab5);
		 topic4 = findViewById(ResourceGroup7F0A.topicTab6);
		 
		 topic1.setVisibility(View.VISIBLE);
		 topic2.setVisibility(View.GONE);
		 topic3.setVisibility(View.GONE);
		 topic4.setVisibility(View.GONE);
	}
	
	/**
	 * The layout is shared with the summaries menu, so the title bar color and text are set here
	 * for the learn menu.
	 */
	public void applyHeaderStyle() {
		TextView titleText;
		LinearLayout titleLayout;
		
		titleLayout = (LinearLayout) findViewById(ResourceGroup7F0A.titleLayout);
		titleLayout.setBackgroundColor(getResources().getColor(ResourceGroup7F0C.learnTitleBackground));
		
		titleText = (TextView) findViewById(ResourceGroup7F0A.titleText);
		titleText.setText(ResourceIds.learnMenuTitle);
	}
	
	/**
	 * Bolds the label of the selected tab and resets the other five; e.g. selectedTopic 3 bolds
	 * topicLabel3. A value of 0 makes all six plain, and any value above 6 changes nothing,
	 * keeping earlier typefaces.
	 */
	public void updateTopicTypefaces() {
		TextView topic1, topic2, topic3, topic4, topic5, topic6;
		 
		 topic1 = (TextView) findViewById(ResourceGroup7F0A.topicLabel1);
		 topic2 = (TextView) findViewById(ResourceGroup7F0A.topicLabel2);
		 topic3 = (TextView) findViewById(ResourceGroup7F0A.topicLabel3);
		 topic4 = (TextView) findViewById(ResourceGroup7F0A.topicLabel4);
		 topic5 = (TextView) findViewById(ResourceGroup7F0A.topicLabel5);
		 topic6 = (TextView) findViewById(ResourceGroup7F0A.topicLabel6);
		 
		 switch(this.selectedTopic) {
		 case 0:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT); 
			 break;
		 case 1:	 
			 topic1.setTypeface(Typeface.DEFAULT_BOLD);
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT); 
			 break;
		 case 2:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT_BOLD); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT); 
			 break;
		 case 3:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT_BOLD); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT);break;
		 case 4:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT_BOLD); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT);break;
		 case 5:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT_BOLD); 
			 topic6.setTypeface(Typeface.DEFAULT);break;
		 case 6:	 
			 topic1.setTypeface(Typeface.DEFAULT); 
			 topic2.setTypeface(Typeface.DEFAULT); 
			 topic3.setTypeface(Typeface.DEFAULT); 
			 topic4.setTypeface(Typeface.DEFAULT); 
			 topic5.setTypeface(Typeface.DEFAULT); 
			 topic6.setTypeface(Typeface.DEFAULT_BOLD);break;
		 case 7:	 
		 case 8:	 
		 case 9:	 
		 case 10:	 
		 default:	break;
		 }
	}
	
	/**
	 * Shows at most one of six lists: values 1 to 3 show expandableList1 to 3, i.e. package1,
	 * package2 or learn; 0 and 4 to 6 hide all six, so tabs 4 to 6 show no list. Values above 6
	 * leave visibility untouched.
	 */
	public void updateTopicVisibility() { 
		 View expandable1, expandable2, expandable3, expandable4, expandable5, expandable6;
		 
		 expandable1 = findViewById(ResourceGroup7F0A.expandableList1);
		 expandable2 = findViewById(ResourceGroup7F0A.expandableList2);
		 expandable3 = findViewById(ResourceGroup7F0A.expandableList3);
		 expandable4 = findViewById(ResourceGroup7F0A.expandableList4);
		 expandable5 = findViewById(ResourceGroup7F0A.expandableList5);
		 expandable6 = findViewById(ResourceGroup7F0A.expandableList6);
		 
		 switch(this.selectedTopic) {
		 case 0:
		 case 4:
		 case 5:
		 case 6: expandable1.setVisibility(View.GONE); 
				 expandable2.setVisibility(View.GONE); 
				 expandable3.setVisibility(View.GONE); 
				 expandable4.setVisibility(View.GONE); 
				 expandable5.setVisibility(View.GONE); 
				 expandable6.setVisibility(View.GONE);break;
		 case 1: expandable1.setVisibility(View.VISIBLE); 
				 expandable2.setVisibility(View.GONE); 
				 expandable3.setVisibility(View.GONE); 
				 expandable4.setVisibility(View.GONE); 
				 expandable5.setVisibility(View.GONE); 
				 expandable6.setVisibility(View.GONE);break;
		 case 2: expandable1.setVisibility(View.GONE); 
				 expandable2.setVisibility(View.VISIBLE); 
				 expandable3.setVisibility(View.GONE); 
				 expandable4.setVisibility(View.GONE); 
				 expandable5.setVisibility(View.GONE); 
				 expandable6.setVisibility(View.GONE);break;
		 case 3: expandable1.setVisibility(View.GONE); 
				 expandable2.setVisibility(View.GONE); 
				 expandable3.setVisibility(View.VISIBLE); 
				 expandable4.setVisibility(View.GONE); 
				 expandable5.setVisibility(View.GONE); 
				 expandable6.setVisibility(View.GONE);break;
		 case 7: 
		 case 8:	 
		 case 9:
		 case 10:  
		 default: break;
		 }
	}
	
	/**
	 * Shows the marker of the selected tab and makes the rest INVISIBLE rather than GONE, so they
	 * keep their space and the row does not shift. 0 hides all six; values above 6 change nothing.
	 */
	public void updateSubtopicVisibility() {
		 View sub1, sub2, sub3, sub4, sub5, sub6;
		 
		 sub1 = findViewById(ResourceGroup7F0A.subtopicMarker1);
		 sub2 = findViewById(ResourceGroup7F0A.subtopicMarker2);
		 sub3 = findViewById(ResourceGroup7F0A.subtopicMarker3);
		 sub4 = findViewById(ResourceGroup7F0A.subtopicMarker4);
		 sub5 = findViewById(ResourceGroup7F0A.subtopicMarker5);
		 sub6 = findViewById(ResourceGroup7F0A.subtopicMarker6);
		 
		 switch(this.selectedTopic) {
		 case 0: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 1: sub1.setVisibility(View.VISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 2: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.VISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 3: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.VISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 4: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.VISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 5: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.VISIBLE); 
				 sub6.setVisibility(View.INVISIBLE);break;
		 case 6: sub1.setVisibility(View.INVISIBLE); 
				 sub2.setVisibility(View.INVISIBLE); 
				 sub3.setVisibility(View.INVISIBLE); 
				 sub4.setVisibility(View.INVISIBLE); 
				 sub5.setVisibility(View.INVISIBLE); 
				 sub6.setVisibility(View.VISIBLE);break;
		 case 7: 
		 case 8:	 
		 case 9:
		 case 10:  
		 default: break;
		 }
	}
	

	/**
	 * Fills the six tab labels from resources; getText keeps any styling, and updateTopicTypefaces
	 * later changes only their weight.
	 */
	public void setTopicTexts() { 
		 TextView sub1, sub2, sub3, sub4, sub5, sub6;
		 
		 sub1 = (TextView) findViewById(ResourceGroup7F0A.topicLabel1);
		 sub2 = (TextView) findViewById(ResourceGroup7F0A.topicLabel2);
		 sub3 = (TextView) findViewById(ResourceGroup7F0A.topicLabel3);
		 sub4 = (TextView) findViewById(ResourceGroup7F0A.topicLabel4);
		 sub5 = (TextView) findViewById(ResourceGroup7F0A.topicLabel5);
		 sub6 = (TextView) findViewById(ResourceGroup7F0A.topicLabel6);
		 
		 sub1.setText(getText(ResourceIds.topicTabText1));
		 sub2.setText(getText(ResourceIds.topicTabText2));
		 sub3.setText(getText(ResourceIds.topicTabText3));
		 sub4.setText(getText(ResourceIds.topicTabText4));
		 sub5.setText(getText(ResourceIds.topicTabText5));
		 sub6.setText(getText(ResourceIds.topicTabText6));

	}
	
	/**
	 * Hides the home text once a tab is chosen; its visibility is then carried across recreation
	 * by the save and restore methods.
	 */
	public void hideTitleText() {
		TextView practiceHomeText = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
		practiceHomeText.setVisibility(View.GONE);
	}
	
	/**
	 * Called back from UnlockNowDialog; the learn list is rebuilt and its only group expanded so
	 * the lesson is in view.
	 */
	@Override
	public void onUnlockConfirmed() {
	    setupLearnList();
	    learnList.expandGroup(0);
	}
	
	/**
	 * Matches the tapped view by identity against each tab view; an unknown view keeps the current
	 * value. E.g. tapping topicTab2 sets 2, then the calls below hide the home text, bold
	 * topicLabel2, show subtopicMarker2 and show expandableList2, the package2 list.
	 */
	public void onClickMenuTopic (View v) {
		int selected = this.selectedTopic;
		 if (v == findViewById(ResourceGroup7F0A.topicTab1)) { //1
			 selected = 1;
		 }
		 else if (v == findViewById(ResourceGroup7F0A.topicTab2)) {  //2
			 selected = 2;
		 }
		 else if (v == findViewById(ResourceGroup7F0A.topicTab3)) {  //3
			 selected = 3;
		 }
		 else if (v == findViewById(ResourceGroup7F0A.topicTab4)) {  //4
			 selected = 4;
		 }
		 else if (v == findViewById(ResourceGroup7F0A.topicTab5)) {   //5
			 selected = 5;
		 }
		 else if (v == findViewById(ResourceGroup7F0A.topicTab6)) {   //6
			 selected = 6;
		 }
		 this.selectedTopic = selected;
		 hideTitleText();
		 updateTopicTypefaces();
		 updateSubtopicVisibility();
		 updateTopicVisibility();
	}

	/**
	 * Order matters: the list views and the topic data must exist before adapters and listeners
	 * are set, and the billing client is built before its connection starts. Only the two package
	 * lists get adapters here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIdsA.menuLayout);
		this.premiumChecker = new AdEligibilityChecker(this);
		this.unlockChecker = new PreferenceStore(this);
		this.learnProgress = new PracticeLookup(this);
		applyStatusBarColors();
		resetTabVisibility();
		setTopicTexts();
		applyHeaderStyle();
		
		this.package1List = (ExpandableListView) findViewById(ResourceGroup7F0A.expandableList1);
		this.package2List = (ExpandableListView) findViewById(ResourceGroup7F0A.expandableList2);
		this.learnList = (ExpandableListView) findViewById(ResourceGroup7F0A.expandableList3);
		buildPackage1Topics();
		buildPackage2Topics();
		buildLearnTopics();
		// The package lists use the constructor without the owned flag; only the learn list
		// adapter, built in setupLearnList, receives it.
		this.package1Adapter = new ExpandableMenuAdapter(this, MenuLearn.this, package1Groups, package1Children);
		this.package2Adapter = new ExpandableMenuAdapter(this, MenuLearn.this, package2Groups, package2Children);
		package1List.setAdapter(package1Adapter);
		package2List.setAdapter(package2Adapter);
		
		// Each of the eight package1 topics maps to its own area resource by string match; text
		// matching none opens nothing.
		package1List.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View clickedView,
					int groupPosition, int childPosition, long id) {
			String complexityFactor = (String)((List) package1Children.get(package1Groups.get(groupPosition))).get(
						childPosition);
			      if (complexityFactor.equals(getString(ResourceIds.package1Topic1))){
                      openLearnArea(ResourceIds.package1Area1);
						      }
			      else if (complexityFactor.equals(getString(ResourceIds.package1Topic2))){
					                 openLearnArea(ResourceIds.package1Area2);
					}
			      else if (complexityFactor.equals(getString(ResourceIds.package1Topic3))){
					                 openLearnArea(ResourceIds.package1Area3);
					}
					else if (complexityFactor.equals(getString(ResourceIds.package1Topic4))){
								        openLearnArea(ResourceIds.package1Area4);
					}
					else if (complexityFactor.equals(getString(ResourceIds.package1Topic5))){
								        openLearnArea(ResourceIds.package1Area5);
					}
					else if (complexityFactor.equals(getString(ResourceIds.package1Topic6))){
							        openLearnArea(ResourceIds.package1Area6);
					}
					else if (complexityFactor.equals(getString(ResourceIds.package1Topic7))){
							        openLearnArea(ResourceIds.package1Area7);
					}
					else if (complexityFactor.equals(getString(ResourceIds.package1Topic8))){
							        openLearnArea(ResourceIds.package1Area8);
					}
					return false;
				}
			});
		
		// Same scheme for the two package2 topics.
		package2List.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View clickedView,
					int groupPosition, int childPosition, long id) {
			String complexityFactor = (String)((List) package2Children.get(package2Groups.get(groupPosition))).get(
						childPosition);
			      if (complexityFactor.equals(getString(ResourceIds.package2Topic1))){
						  openLearnArea(ResourceIds.package2Area1);
					}
			      else if (complexityFactor.equals(getString(ResourceIds.package2Topic2))){
							                 openLearnArea(ResourceIds.package2Area2);
							}
					return false;
				}
			});
		
		// Keeps the last known owned state on recreation until the new query answers;
		// setupLearnList is not called here, so the learn list still waits for that answer.
		if (savedInstanceState != null) {			
			
			this.package1Purchased = savedInstanceState.getBoolean("isPackage1Purchased");

		}
		// The client must exist before startBillingConnection, which otherwise does nothing.
		setupBillingClient();
		startBillingConnection();
	}
	
	/**
	 * Ends the billing connection started in onCreate so it does not outlive the activity.
	 */
	@Override 
	protected void onDestroy() { 
		super.onDestroy();
		if (billingClient != null) {
			billingClient.endConnection();
		}
	}
	
	/**
	 * Runs after onCreate on recreation. Saved home text visibility replaces the current one, and
	 * selectedTopic is read under key "3", which is written only when not 0, so a missing key
	 * keeps the current value; the three update methods then redraw the tabs.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {	    
		super.onRestoreInstanceState(savedInstanceState);
	    
	    TextView myTextView = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
	    if (savedInstanceState != null) {
	    	// The current visibility is the fallback when the key is absent, e.g. when the view
	    	// was missing at save time.
	    	int originalProgress = myTextView.getVisibility();
	    	int progress = savedInstanceState.getInt("my_edit_text_visibility", originalProgress);
	    	myTextView.setVisibility(progress);
	    }
	    
	    //restore the state of the topic/subtopic table lookup display
	    this.selectedTopic = savedInstanceState.getInt("3", selectedTopic);
	    updateTopicTypefaces();
		updateSubtopicVisibility();
		updateTopicVisibility();
	    
	}
	
	/**
	 * Writes home text visibility, the selected tab under key "3" and the owned flag; a
	 * selectedTopic of 0 is not written, and restore then keeps the default 0.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    TextView myTextView = (TextView) findViewById(ResourceGroup7F0A.menuHomeText);
	    if (this.selectedTopic != 0) {
	    	savedInstanceState.putInt("3", this.selectedTopic);
	    }
	    if(myTextView != null) {
	        savedInstanceState.putInt("my_edit_text_visibility", myTextView.getVisibility());
	    }
	    
	    savedInstanceState.putBoolean("isPackage1Purchased", this.package1Purchased);
	}
	
	/**
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucent status cleared for the status
	 * and navigation bar colors below to take effect.
	 */
	public void applyStatusBarColors() {	
		Window window = this.getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.learnStatusBar));
        window.setNavigationBarColor(ContextCompat.getColor(this, ResourceGroup7F0C.learnNavigationBar));
	}
	
	

}
