/*
 * Feeds an expandable list of practice topics, where each group is a title from groups and its
 * rows are the strings stored in children under that title. Child rows are inflated fresh and
 * given an icon by updateIcon. updateIcon matches the group title against string resources and
 * asks PreferenceStore whether that row is complete or, for the two order-of-operations rows,
 * unlocked. The premium flag passed to the constructor bypasses only those two unlock checks.
 */
package app.practice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ProgressListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * groups holds group objects in display order, and children maps each one to a List of row
     * strings. Every group needs an entry, or getChild and getChildrenCount fail.
     */
    private List groups;
    private HashMap children;
    private boolean userIsPremium;
    private Activity activity;

    public ProgressListAdapter(Activity activity, Context context, List groups,
            HashMap children, boolean premium) {
        this.activity = activity;
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.userIsPremium = premium;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groups.get(groupPosition)))
                .get(childPosition);
    }

    /**
     * Ids are positions, consistent with hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call instead of reusing convertView. updateIcon sets an
        // image only for complete or locked rows, so starting from the layout keeps a recycled
        // row's icon from carrying over.
        convertView = inflater.inflate(LayoutResources.childRow, null);

        updateIcon(convertView, groupPosition, childPosition);
        String text = (String) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(ResourceGroup7F0A.childText)).setText(text);
        return convertView;

    }

    public int getChildrenCount(int groupPosition) {
        return ((List) children.get(groups.get(groupPosition))).size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);
        // Group rows are reused when possible because only their text changes.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutResources.groupRow,
                    null);
        }
        ((TextView) convertView.findViewById(ResourceGroup7F0A.groupText)).setText(group);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //Shows the completion or lock icon for a child row
    private void updateIcon(View convertView, int groupPosition, int childPosition){

        ImageView imgIcon = (ImageView)convertView.findViewById(ResourceGroup7F0A.childIcon);

        // A PreferenceStore is created per row and read for each flag checked below.
        PreferenceStore unlockChecker = new PreferenceStore(activity);

        // Groups are matched by title text against string resources; a title not listed here
        // leaves the row's default icon.
        if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleNumbers))){
            if(childPosition == 0 && unlockChecker.hasNumbersDefComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
        }
        else if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleIntegers))){
            // Only positions 0 to 3 have a status here, and any other position keeps the default
            // icon.
            if(childPosition == 0 && unlockChecker.hasIntegersMultComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
            else if(childPosition == 1 && unlockChecker.hasIntegersDivComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
            else if(childPosition == 2 && unlockChecker.hasIntegersAddComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
            else if(childPosition == 3 && unlockChecker.hasIntegersSubComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
        }
        else if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleFractions))) {
            // Only positions 0 to 2 have a status here.
            if (childPosition == 0 && unlockChecker.hasFractionsDefComplete()) {
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            } else if (childPosition == 1 && unlockChecker.hasFractionsMDComplete()) {
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            } else if (childPosition == 2 && unlockChecker.hasFractionsASComplete()) {
                    imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
        }
        else if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleExponents))){
            if(childPosition == 0 && unlockChecker.hasExponentsComplete()){
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
        }
        else if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleInequalities))){
            if(childPosition == 0 && unlockChecker.hasInequalitiesDefComplete()) {
                imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
            }
        }
        else if(getGroup(groupPosition).toString().equals(context.getString(ResourceIds.titleOrderOfOperations))){
            // An order-of-operations row that is unlocked, or shown to a premium user, gets the
            // complete icon only when finished and otherwise keeps its default. A locked row for a
            // non-premium user shows the lock icon whatever its completion state.
            if(childPosition == 0){
                if(unlockChecker.isOofOParenthesesUnlocked() || userIsPremium){
                    if(unlockChecker.hasOofOPOComplete()) {
                        imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
                    }
                }
                else
                    imgIcon.setImageResource(ResourceGroup7F07.iconLocked);
            }
            else if(childPosition == 1){
                // Same rule as position 0, using the isOofOPemdasUnlocked and
                // hasOofOPemdasComplete flags.
                if(unlockChecker.isOofOPemdasUnlocked() || userIsPremium){
                    if(unlockChecker.hasOofOPemdasComplete()) {
                        imgIcon.setImageResource(ResourceGroup7F07.iconComplete);
                    }
                }
                else
                    imgIcon.setImageResource(ResourceGroup7F07.iconLocked);
            }
        }
    }

}
