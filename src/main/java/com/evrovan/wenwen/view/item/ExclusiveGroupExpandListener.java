/*
 * Keeps at most one group of the verse list expanded: whenever a group opens, every other group in
 * the owner's list is collapsed.
 */
package com.evrovan.wenwen.view.item;

import android.widget.ExpandableListView;

class ExclusiveGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    //单击一个expand之后，关掉其他的
    final VerseSearchView owner;

    ExclusiveGroupExpandListener(VerseSearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop bound comes from verseAdapter's group count. For example, with 5 groups and
        // group 2 opened, groups 0, 1, 3 and 4 are collapsed.
        for (int index = 0; index < this.owner.verseAdapter.getGroupCount(); ++index) {
            if (groupPosition != index) {
                this.owner.verseList.collapseGroup(index);
            }
        }
    }
}
