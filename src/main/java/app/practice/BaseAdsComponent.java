/*
 * An empty abstract base that adds nothing to StreakActivity.
 */
package app.practice;

import com.norvefen.mathdomainads.StreakActivity;

public abstract class BaseAdsComponent extends StreakActivity {
}
