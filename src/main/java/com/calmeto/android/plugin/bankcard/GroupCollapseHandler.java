/*
 * Clears LoginPage's record of the open group when that same group collapses, leaving
 * expandedGroup at -1 until another group expands.
 */
package com.calmeto.android.plugin.bankcard;

import android.widget.ExpandableListView;

final class GroupCollapseHandler
        implements ExpandableListView.OnGroupCollapseListener {
    final LoginPage page;

    GroupCollapseHandler(LoginPage loginPage) {
        this.page = loginPage;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        if (page.expandedGroup == groupPosition)
            page.expandedGroup = -1;
    }
}
