package ui.farm;

import android.view.MotionEvent;

import gameEngine.EngineConstant;
import gameEngine.World;

import model.item.cn.x6game.business.crop.PlayerCrop;
import model.item.itemspec.cn.x6game.gamedesign.crop.Crop;

import ui.X6Component;
import ui.VallaRel;

/**
 * 农田地块：一块可种植的土地，显示作物及成熟倒计时，点击弹出操作按钮。
 */
public final class LandUnit extends X6Component {
	/** 作物成熟的时间（毫秒），0 表示空地 */
	public long endTime;

	private final FarmLand farm;
	/** 地块在农田中的列、行 */
	private final int col, row;
	/** 作物类型（1 粮食 2 木材 3 矿石），-1 为空地 */
	private int kind = -1;
	/** 作物状态，-1 为空地 */
	private int status = -1;
	private String cropUid;
	private String cropName;
	/** 已发出种植请求、等待服务器确认的作物 */
	private Crop sowing;

	LandUnit(FarmLand farm, int col, int row) {
		this.farm = farm;
		this.col = col;
		this.row = row;
	}

	/** 地块坐标，种植时发给服务器，也用来找回地块上的作物 */
	final String getXY() {
		return col + "," + row;
	}

	final String getCropUid() {
		return cropUid;
	}

	final boolean isEmpty() {
		return kind == -1;
	}

	final boolean isRipe() {
		return !isEmpty() && World.currentTimeMillis() >= endTime;
	}

	/** 显示一株作物，null 时为空地 */
	final void load(PlayerCrop crop) {
		if (crop == null) {
			setKind(-1, -1);
			endTime = 0;
		} else {
			Crop spec = (Crop) crop.getItemSpec();
			setKind(spec.getCropType(), crop.getStatus());
			cropUid = crop.getUid();
			cropName = spec.getName();
			endTime = crop.getPTime() + spec.getInterval() * 1000;
		}
	}

	/** 在自己的作物中找回本地块的作物 */
	private void reload() {
		load(farm.findCrop(World.getWorld().userProfile.getPlayerCrops(), getXY()));
	}

	final void sow(Crop crop) {
		sowing = crop;
		welvoLin.SowCropAction.doSowCropAction(crop.getId(), getXY(), this);
	}

	/** 种植成功后调用 */
	public final void doPlant() {
		reload();
		// 服务器结果中没有这株作物时，按所种作物显示
		if (isEmpty() && sowing != null) {
			setKind(sowing.getCropType(), 0);
			cropName = sowing.getName();
			endTime = World.currentTimeMillis() + sowing.getInterval() * 1000;
		}
		sowing = null;
	}

	/** 收获成功后调用 */
	public final void cropOutPut() {
		reload();
	}

	/** 一键收获成功后调用：刷新整块农田 */
	public final void cropOutPutAll() {
		farm.loadFarm(World.getWorld().userProfile.getPlayerCrops());
	}

	/**
	 * @param kind 作物类型，-1 为空地
	 * @param status 作物状态，-1 为空地
	 */
	public final void setKind(int kind, int status) {
		this.kind = kind;
		this.status = status;
		if (kind == -1) {
			cropUid = null;
			cropName = null;
		}
	}

	@Override
	public final void onDraw(VallaRel g) {
		g.setColor(0xFF6B4423);
		g.fillRect(getRect());
		g.drawRect(getRect(), 0xFF3A2412);
		if (isEmpty()) {
			return;
		}
		int[] colors = { 0xFFE8C547, 0xFF8FBF4A, 0xFFB0B0B0 };
		g.setColor(kind >= 1 && kind <= 3 ? colors[kind - 1] : 0xFF8FBF4A);
		int r = getHeight() / 5;
		g.fillRect(getX() + getWidth() / 2 - r, getY() + getHeight() / 3 - r, r * 2, r * 2);
		g.setTextSize(EngineConstant.isSmall ? 10 : 16);
		g.setColor(0xFFFFFFFF);
		g.drawString(cropName == null ? "" : cropName, getX() + getWidth() / 2, getY() + getHeight() * 2 / 3, 3);
		String time;
		if (isRipe()) {
			time = "可收获";
		} else {
			long left = (endTime - World.currentTimeMillis()) / 1000;
			time = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
		}
		g.drawString(time, getX() + getWidth() / 2, getY() + getHeight() - getHeight() / 8, 3);
	}

	@Override
	public final void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			farm.showLandUnitBut(this);
		}
	}
}
