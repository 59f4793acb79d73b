/*
 * Supplies group titles and child rows to an expandable list. The data is a list of group keys
 * plus a map from each key to a list of child strings. Group rows reuse the recycled view. Child
 * rows are inflated fresh on every call and may gain a badge image, which showBadge decides from a
 * PreferenceStore flag. List positions double as ids, so hasStableIds reports false.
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

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Activity activity;
    private List groups;
    /**
     * The map is keyed by the same objects stored in groups. Each group needs a List entry here,
     * because getChild and getChildrenCount cast and call the lookup result directly.
     */
    private HashMap childrenByGroup;
    /**
     * When this is true, showBadge never shows the badge; the four-argument constructor leaves it
     * false.
     */
    private boolean suppressBadge = false;

    public ExpandableMenuAdapter(Activity activity, Context context, List groups, HashMap childrenByGroup)
    {
        this.activity = activity;
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    public ExpandableMenuAdapter(Activity activity, Context context, List groups, HashMap childrenByGroup, boolean suppressBadge)
    {
        this.activity = activity;
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.suppressBadge = suppressBadge;
    }


    /**
     * The badge goes only on the first child of the group whose title equals the badge group
     * string. It also needs the preference to report the feature locked and the badge not to be
     * suppressed. This method only ever makes the image visible. Because getChildView inflates a
     * new row each time, no row inherits a badge shown on another.
     */
    private void showBadge(View child, int groupPosition, int childPosition)
    {
        ImageView badgeView = (ImageView) child.findViewById(ResourceGroup7F0A.badgeImage);
        // A new PreferenceStore is built for each child row drawn.
        PreferenceStore prefStore = new PreferenceStore(activity);
        if(((Object)(getGroup(groupPosition))).toString().equals(context.getString(ResourceIds.badgeGroupName)) && childPosition == 0 && !prefStore.isOofOParenthesesUnlocked() && !suppressBadge)
        {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageResource(ResourceGroup7F07.badgeIcon);
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return ((List)childrenByGroup.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, and convertView is
        // ignored here, so child rows are never recycled.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        View child = inflater.inflate(ResourceIdsA.menuChildLayout, null);
        //Code for adding a badge
        showBadge(child, groupPosition, childPosition);

        String childString = (String)getChild(groupPosition, childPosition);
        ((TextView) child.findViewById(ResourceGroup7F0A.childText)).setText(childString);
        return child;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return ((List)childrenByGroup.get(groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // The recycled view is reused when the list passes one and a new one is inflated only when
        // it is null. The title is set in both cases.
        View group = convertView;
        // This cast requires every group entry to be a String.
        String groupString = (String)getGroup(groupPosition);
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            group = inflater.inflate(ResourceIdsA.menuGroupLayout, null);
        }
        ((TextView) group.findViewById(ResourceGroup7F0A.groupText)).setText(groupString);
        return group;
    }


    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
