/*
 * Keeps at most one card group open by collapsing the previously recorded group whenever another
 * one expands, then recording the new position.
 */
package com.calmeto.android.plugin.bankcard;

import android.widget.ExpandableListView;

final class GroupExpandHandler
        implements ExpandableListView.OnGroupExpandListener {
    final LoginPage page;

    GroupExpandHandler(LoginPage loginPage) {
        this.page = loginPage;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        if (page.expandedGroup != -1) {
            try {
                if (page.expandedGroup != groupPosition) {
                    // Collapsing runs GroupCollapseHandler, which resets expandedGroup to -1
                    // before the new position is stored below.
                    page.cardList.collapseGroup(page.expandedGroup);
                }
            } catch (Exception ignored) {
            }
        }
        page.expandedGroup = groupPosition;
    }
}
