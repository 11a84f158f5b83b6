/*
 * Handles the alliance-list reply: on success it sorts the list's data with sortByAllHoner and
 * rebuilds the rows, and either outcome clears isConn.
 */
package UIEditor.union;

import VelnoLia.NewRequestListener;

final class AllianceListRequestListener implements NewRequestListener {
	private UIUnionRankList list;

	AllianceListRequestListener(UIUnionRankList list) {
		this.list = list;
	}

	@Override
	public void requestSccess() {
		if (list.mData != null) {
			list.mData.sortByAllHoner();
		}
		list.updateListItem();
		list.isConn = false;
	}

	@Override
	public void requestFail() {
		list.isConn = false;
	}
}
