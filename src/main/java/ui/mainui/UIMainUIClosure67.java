/*
 * Draws a friend's info panel. Two background bitmaps are stacked at the label's horizontal
 * centre, followed by a name plate, the friend's role icon and the friend's name. The friend data
 * comes from the static World.friendProfileLoaded, which is read on every draw. Offsets and text
 * size switch on EngineConstant.isSmall.
 */
package ui.mainui;

import android.graphics.Bitmap;

import gameEngine.EngineConstant;
import gameEngine.World;

import model.user.UserProfile;

import ui.BitmapManager;
import ui.VallaRel;
import ui.X6Label;
import ui.loginnew.component.UI_RoleAccountRename;

/**
 * 
 * 好友信息面板
 */
final class UIMainUIClosure67 extends X6Label{
	
	/**
	 * 主界面
	 */
	private UI_MainUI mainUI;
	
    private Bitmap img1 = null;
    
    private Bitmap img2 = null;
    
	UIMainUIClosure67(UI_MainUI mainUI, Bitmap img1, Bitmap img2) {
		super();
		this.mainUI = mainUI;
        this.img1 = img1;
        this.img2 = img2;
	}

	@Override
	public final void onDraw(VallaRel g) {
		int sx = getX() + getWidth() / 2;
		g.drawImage(img1, sx, getY(), 24);
		g.drawRegion(img1, 2, sx, getY(), 20);
		// img2 starts where img1 ends vertically. Each bitmap is drawn once whole and once through
		// drawRegion with mode 2 at the same point.
		g.drawImage(img2, sx, getY() + img1.getHeight(),
				24);
		g.drawRegion(img2, 2, sx, getY() + img1.getHeight(), 20);
		UserProfile friendProfile = World.friendProfileLoaded;
		Bitmap img4 = BitmapManager.getBitmap("u6_nongchang12.png");
		int nameY = getY() + 15;
		if (EngineConstant.isSmall) {
			nameY = getY() + 10;
		}
		g.drawImage(img4, sx, nameY, 17);
		int rid = friendProfile.getIcon();
		// The profile's icon number indexes ICON_NAMEXIAO directly, so it must be a valid index of
		// that array.
		Bitmap bmpRole = BitmapManager.getBitmap(UI_RoleAccountRename.ICON_NAMEXIAO[rid]);
		g.drawImage(bmpRole, sx, nameY + img4.getHeight() / 2, 3);
		g.setColor(0xFFFFE1A0);
		if (EngineConstant.isSmall) {
			g.setTextSize(10f);
		} else {
			g.setTextSize(18);
		}
		g.drawString(friendProfile.getName() + "",
				sx, nameY + img4.getHeight() + 2, 17);
	}
}
