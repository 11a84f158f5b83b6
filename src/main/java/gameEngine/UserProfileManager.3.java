package gameEngine;

import cn.belranex.common.alliance.AlliancePosition;
import cn.belranex.common.util.StringUtils;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.item.itemspec.cn.x6game.gamedesign.building.Building;
import model.item.itemspec.cn.x6game.gamedesign.item.Item;
import model.item.itemspec.cn.x6game.gamedesign.npc.NPCGroup;

/**
 * Builds display text for system mails from their encoded content; every mail type keys off
 * getTypeId, and each case splits getContent on '@' or '|' by a fixed field layout.
 */
public final class UserProfileManager {

	/**
	 * 处理系统邮件，获取发件人、标题、内容等
	 */
	public static String[] getSystemMailContent(PlayerMail mail) {
		// Slots are sender, title, body and a trailing id-like field taken from the first encoded
		// field; types 8, 18, 19 and 53 skip the full reset, so a slot can stay null, and type 53
		// leaves content[1..3] null when the quest type is not 5.
		String[] content = new String[4];
		content[0] = "系统";

		switch (mail.getTypeId()) {
		case 2:// 出兵通知
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] words_t = mail.getContent().split("\\@");
			int attrType_t = -1;
			try {
				// A missing or non-numeric type field leaves -1, which falls to the default
				// wording instead of failing the mail.
				attrType_t = Integer.parseInt(words_t[2]);
			} catch (Exception e) {
			}
			// Any field missing from here on is swallowed, so the mail keeps the blank title " "
			// and empty body set above rather than throwing.
			try {
				switch (attrType_t) {
				case 3:
					content[1] = "你出兵抢夺" + words_t[1] + "的藏品";
					content[2] = "你已出兵前去抢夺" + words_t[1] + "的藏品，预计1分钟后到达，将士们定会勇往直前！";
					break;
				case 4:
					if (3 < words_t.length) {
						// The parsed value is discarded; only an index below the array length is
						// guarded here.
						Boolean.parseBoolean(words_t[3]);
					}
					content[1] = "你出兵掠夺" + words_t[1] + "的资源";
					content[2] = "你已出兵前去掠夺" + words_t[1] + "的资源，预计1分钟后到达，将士们定会勇往直前！";
					break;

				case 6:
					content[1] = "你出兵抢占" + words_t[1] + "的资源点";
					content[2] = "你已出兵前去抢占" + words_t[1] + "的资源点，预计1分钟后到达，将士们定会勇往直前！";
					break;
				default:
					content[1] = "你向" + words_t[1] + "发起了战斗";
					content[2] = "你向" + words_t[1] + "发起了战斗，部队已经出发，将士们定会勇往直前！";
					break;
				}
				// Set only after the text is built; if words_t[1] is missing the exception skips
				// this and content[3] stays empty.
				content[3] = words_t[0];
			} catch (Exception exception) {
			}

		}
			break;
		case 3:// 被出兵攻击的预警
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			// Warning mails use '|' between fields and '@' inside the first field, e.g.
			// "id@name|x|4" gives attack type 4 and attacker "name".
			String[] temp_w = mail.getContent().split("\\|");
			int attrType_t = -1;
			try {
				attrType_t = Integer.parseInt(temp_w[2]);
			} catch (Exception e) {
			}
			try {
				String[] words_t = temp_w[0].split("\\@");
				switch (attrType_t) {
				case 3:
					content[1] = words_t[1] + "出兵抢夺你的藏品";
					content[2] = words_t[1] + "已出兵前来抢夺你的藏品，预计1分钟后到达，请做好防守部署，保护你的收藏品。";
					break;
				case 4:
					if (3 < temp_w.length) {
						Boolean.parseBoolean(temp_w[3]);
					}
					content[1] = words_t[1] + "出兵掠夺你的资源";
					content[2] = words_t[1] + "已出兵前来掠夺你的资源，预计1分钟后到达，请做好防守部署，保护你的资源！";
					break;

				case 6:
					content[1] = words_t[1] + "出兵抢占你的资源点";
					content[2] = words_t[1] + "已出兵前来抢占你的资源点，预计1分钟后到达，请做好防守部署，保卫你的资源点。";
					break;
				default:
					content[1] = words_t[1] + "向你发起攻击";
					content[2] = words_t[1] + "向你出征，预计1分钟后到达，请做好防守部署。";
					break;
				}

				content[3] = words_t[0];
			} catch (Exception exception) {
			}

		}
			break;
		case 4: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] temp_q = mail.getContent().split("\\|");
			int attrType_q = -1;
			try {
				// Attack reports carry the attack type at field 6, while defence reports (type 5)
				// carry it at field 5.
				attrType_q = Integer.parseInt(temp_q[6]);
			} catch (Exception e) {
			}
			try {
				String[] records_q = temp_q[0].split("\\@");
				// parseBoolean yields false for anything but "true", so a malformed flag reads as
				// a loss rather than an error.
				boolean isWin_q = Boolean.parseBoolean(temp_q[1]);

				switch (attrType_q) {
				case 3:
					content[1] = "抢夺" + records_q[1] + (isWin_q ? "获胜" : "落败");
					content[2] = "在抢夺" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，这场伟大的战斗将载入史册。" : "不幸落败，没有抢夺到任何藏品。");
					if (isWin_q) {
						String str_d = getGainStr(temp_q);
						if (!StringUtils.isNullOrEmpty(str_d)) {
							content[2] += "抢夺到：" + str_d;
						}
						// 添加声望信息
						String strShengwang_q = getMailShengwangStr(temp_q);
						content[2] += strShengwang_q;
					}
					break;
				case 4: {
					content[1] = (isWin_q ? "成功" : "未能") + "掠夺" + records_q[1] + "的资源";
					content[2] = "在与" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，这场伟大的战斗将载入史册。" : "不幸落败，没有掠夺到任何资源。");
					if (isWin_q) {
						// 战利品处理
						String strTemp_q = getGainStr(temp_q);
						// fullStr_q is always empty, so the prefix adds nothing and the comma and
						// full-stop branches never run; only the gain text is appended.
						String fullStr_q = "";
						content[2] = fullStr_q + content[2];
						if (!StringUtils.isNullOrEmpty(strTemp_q)) {
							if (!StringUtils.isNullOrEmpty(fullStr_q))
								content[2] += ",";
							content[2] += "掠夺到：" + strTemp_q;
						} else if (!StringUtils.isNullOrEmpty(fullStr_q)) {
							content[2] += "。";
						}

						// 添加声望信息
						String strShengwang_q = getMailShengwangStr(temp_q);
						content[2] += strShengwang_q;
					}
				}
					break;

				case 6:
					content[1] = (isWin_q ? "成功" : "未能") + "抢占" + records_q[1] + "的资源点";
					content[2] = "在抢夺" + records_q[1] + "的资源点战斗中，你" + (isWin_q ? "大获全胜。该资源点现属于你，敌军望风而逃。" : "不幸落败。该资源点仍属于" + records_q[1] + "。");
					break;
				case 9:// 国战
					content[1] = "国战结果";
					content[2] = isWin_q ? "恭喜你在国战中实力突出，赢得了和" + records_q[1] + "战斗的胜利，为国家增加了一场战绩！并获得丰厚战利品。"
							: "你因为实力不强，在国战中攻击敌国" + records_q[1] + "失败，没有为国家赢得荣誉，所幸的是没有任何损失。请不用气馁，认真发展提高战力后，可在国战中大展拳脚。";
					break;
				default:
					content[1] = "你在与" + records_q[1] + "的战斗中" + (isWin_q ? "获胜" : "落败");
					content[2] = "在与" + records_q[1] + "的战斗中，你" + (isWin_q ? "大获全胜，敌军一败涂地。" : "不幸落败，没有得到任何战利品。");
					if (isWin_q) {
						String itemStr_q = getGainStr(temp_q);
						if (!StringUtils.isNullOrEmpty(itemStr_q))
							content[2] += "抢得：" + itemStr_q;
					}
					break;
				}
				content[3] = records_q[0];
			} catch (Exception exception3) {
			}
		}
			break;
		case 5: {
			// 防守战报
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] temp_a = mail.getContent().split("\\|");
			int attrType_a = -1;
			try {
				attrType_a = Integer.parseInt(temp_a[5]);
			} catch (Exception e) {
			}
			try {
				String[] records_a = temp_a[0].split("\\@");
				boolean isWin_a = Boolean.parseBoolean(temp_a[1]);

				switch (attrType_a) {
				case 3:
					content[1] = (isWin_a ? "成功" : "未能") + "防御" + records_a[1] + "的抢夺";
					content[2] = "在防守" + records_a[1] + "对你的抢夺中，你" + (isWin_a ? "大获全胜，藏品毫无损失，敌兵落荒而逃。" : "不幸落败。");
					if (!isWin_a) {
						String itemStr_a = getGainStr(temp_a);
						if (!StringUtils.isNullOrEmpty(itemStr_a))
							content[2] += "损失：" + itemStr_a;
					}
					break;
				case 4: {
					content[1] = (isWin_a ? "成功" : "未能") + "防御" + records_a[1] + "的掠夺";
					content[2] = "在防守" + records_a[1] + "的战斗中，你" + (isWin_a ? "大获全胜，资源毫无损失，敌兵落荒而逃。" : "不幸落败。");
					// 战利品处理
					if (!isWin_a) {
						String strTemp_a = getGainStr(temp_a);
						String fullStr_a = "";
						content[2] = fullStr_a + content[2];
						if (!StringUtils.isNullOrEmpty(strTemp_a)) {
							if (!StringUtils.isNullOrEmpty(fullStr_a))
								content[2] += ",";
							content[2] += "损失：" + strTemp_a;
						} else if (!StringUtils.isNullOrEmpty(fullStr_a)) {
							content[2] += "。";
						}

						// The warehouse hint is added only on a lost defence against plunder,
						// after any loss list.
						content[2] = content[2] + "（提升仓库等级，可以减少战败后被掠夺资源）";
					}
				}

					break;
				case 6:
					content[1] = isWin_a ? "成功保卫了资源点" : "资源点被" + records_a[1] + "抢占";
					content[2] = "在保卫资源点的战斗中，你" + (isWin_a ? "成功击退" : "不幸被") + records_a[1] + (isWin_a ? "。该资源点仍属于你，敌兵落荒而逃。" : "击败，失去该资源点。");
					break;
				case 9:// 国战
					content[1] = "国战结果";
					content[2] = isWin_a ? "恭喜你在国战中实力突出，奋力保卫国家荣誉，赢得一场和" + records_a[1] + "的战斗。"
							: "你因为实力不强，在国战中遭" + records_a[1] + "攻击，不幸败北，没有为国家赢得荣誉，所幸的是没有任何损失。请不用气馁，认真发展提高战力后，可在国战中大展拳脚。";
					break;
				default:
					content[1] = isWin_a ? "你成功防守住" + records_a[1] + "的进攻" : "你在" + records_a[1] + "的进攻中落败";
					content[2] = "在防守" + records_a[1] + "的战斗中，你" + (isWin_a ? "大获全胜，城内的资源毫无损失，敌兵落荒而逃。" : "不幸落败。");
					if (!isWin_a) {
						String strTemp_a2 = getGainStr(temp_a);
						if (!StringUtils.isNullOrEmpty(strTemp_a2))
							content[2] += "损失：" + strTemp_a2;
					}
					break;
				}

				content[3] = records_a[0];
			} catch (Exception exception1) {
			}
		}
			break;
		case 7: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] words_d = mail.getContent().split("\\|");
			int attrType_d = -1;
			content[0] = "系统";
			try {
				// NPC battle reports keep the battle type at field 4; the NPC group id is the part
				// of field 0 before '@'.
				attrType_d = Integer.parseInt(words_d[4]);
			} catch (Exception e) {
			}
			try {
				boolean isWin_d = Boolean.parseBoolean(words_d[1]);
				// A spec of another type raises ClassCastException, caught below, leaving the
				// title " " and empty body.
				NPCGroup itemSpec_d = (NPCGroup) getItemSpec(words_d[0].split("\\@")[0]);
				String boserName_d;
				if (itemSpec_d != null) {
					boserName_d = itemSpec_d.getName();
				} else {
					boserName_d = "";
				}
				String itemStr_d;// 战利品列表
				// The loot field is optional; without it itemStr_d is empty and no "得到：" suffix is
				// added.
				if (2 < words_d.length) {
					itemStr_d = getGainItemStr(words_d[2]);
				} else {
					itemStr_d = "";
				}
				switch (attrType_d) {
				case 1:// 百战塔
				case 7:
					// Tower modes 1 and 7 share wording and need field 3 for the floor; a missing
					// floor drops the whole text via the catch.
					content[1] = "自动挑战" + words_d[3] + "层" + "百战塔" + (isWin_d ? "获胜" : "落败");
					if (isWin_d) {
						content[2] = "主公挑战百战塔成功挑战到" + words_d[3] + "层。";
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					} else {
						content[2] = "主公在挑战百战塔" + words_d[3] + "层时，不幸落败，没有得到任何战利品，请主公到“沙场”勤加练习，提升战力，他日再战必胜！";
					}
					break;
				case 5:
					content[1] = "攻打" + boserName_d + (isWin_d ? "获胜" : "落败");
					content[2] = "你在与" + boserName_d + "的战斗中" + (isWin_d ? "大获全胜。" : "不幸落败。没有得到任何战利品，请再接再厉。");
					if (isWin_d) {
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					}
					break;
				case 2:
				default:
					content[1] = "攻打" + boserName_d + (isWin_d ? "获胜" : "落败");
					content[2] = "你在与" + boserName_d + "的战斗中" + (isWin_d ? "大获全胜。" : "不幸落败。没有得到任何战利品。");
					if (isWin_d) {
						if (!StringUtils.isNullOrEmpty(itemStr_d))
							content[2] += "得到：" + itemStr_d;
					}
					break;
				}
			} catch (Exception exception2) {
			}
		}
			break;
		case 8: {
			// No try here: content lacking a second '@' field throws out of this method to the
			// caller, as do types 10, 11, 12, 14, 16, 27–31, 35, 53 and 54 on malformed input.
			String[] words0 = mail.getContent().split("@");
			String otherName2 = words0[1];
			content[1] = otherName2 + "加你为好友";
			content[2] = otherName2 + "加你为好友。点击下方按钮，添加" + otherName2 + "为好友。";
			content[3] = words0[0];
		}
			break;
		case 9:
			content[0] = "GM";
			content[1] = StringUtils.deCodeUtf8String(mail.getTitle());
			content[2] = StringUtils.deCodeUtf8String(mail.getContent());
			content[3] = "";
			break;
		case 10: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] itemName = mail.getContent().split("\\@");
			content[0] = "系统";
			content[1] = itemName[1] + "已经碎裂";
			content[2] = "君主身上的" + itemName[1] + "已经耗尽能量，碎裂了。";
		}
			break;
		case 11: {
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] itemName2 = mail.getContent().split("\\@");

			Building itemSpec604 = ((Building) getItemSpec(itemName2[0]));
			String boserName = "";
			if (itemSpec604 != null) {
				boserName = itemSpec604.getName();
			}
			content[0] = "系统";
			content[1] = itemName2[2] + "已经碎裂";
			// Without a building name the prefix is omitted rather than leaving a dangling "上的".
			content[2] = (boserName.length() > 0 ? boserName + "上的" : "") + itemName2[2] + "已经耗尽能量，碎裂了。";
		}
			break;
		case 12:// 发起攻城 备战警报邮件
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] strs122 = mail.getContent().split("@");
			String naName = strs122[2];
			content[0] = "系统";
			content[1] = naName + "已向你宣战";
			content[2] = naName + "已向你宣战，请做好防守部署，保护你的资源。同时，你已自动向" + naName + "宣战，可以派兵征讨对方。备战时间20秒结束后，才可向对方出征。";
			content[3] = strs122[1];
		}
			break;
		case 14:
			content[0] = "系统";
			String[] moneyInfo = mail.getContent().split("@");
			boolean isSuccess = Boolean.parseBoolean(moneyInfo[0]);
			// Unlike the failure code below, the amount is not guarded, so a non-numeric amount
			// throws.
			int goldNum = Integer.parseInt(moneyInfo[1]);
			if (isSuccess) {
				content[1] = "恭喜你成功购买" + goldNum + "黄金";
				content[2] = "恭喜你成功购买" + goldNum + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			} else {
				// A missing or unreadable failure code stays 0 and shows the "unknown" reason.
				int payStatus = 0;
				try {
					payStatus = Integer.parseInt(moneyInfo[2]);
				} catch (Exception ex) {
				}
				content[1] = "黄金购买失败";
				switch (payStatus) {
				case 2:
					content[2] = "黄金购买失败。失败原因：充值卡失效。如需帮助，请与客服联系。";
					break;
				case 3:
					content[2] = "黄金购买失败。失败原因：系统忙。如需帮助，请与客服联系。";
					break;
				case 4:
					content[2] = "黄金购买失败。失败原因：系统错误。如需帮助，请与客服联系。";
					break;
				default:
					content[2] = "黄金购买失败。失败原因：未知。如需帮助，请与客服联系。";
					break;
				}
			}
			content[3] = "";
			break;
		case 15:
			content[0] = "系统";
			content[1] = "你的新手保护期结束";
			content[2] = "恭喜你，新手保护期已经结束。你已经成为一名优秀的君主，现在开创君临天下的雄伟霸业吧！";
			content[3] = "";
			break;
		case 16:
			content[0] = "系统";
			String[] temp_gold = mail.getContent().split("@");
			int goldNum_r = Integer.parseInt(temp_gold[1]);
			content[1] = "恭喜你获赠" + goldNum_r + "黄金";
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + goldNum_r + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			content[3] = "";
			break;
		case 17:// 物品赠送提示
		{
			content[0] = "系统";
			String[] temp_returnItem = mail.getContent().split("@");
			String itemName_r = "";
			try {
				// A missing index, a null spec or a non-Item spec all leave the item name empty.
				itemName_r = ((Item) getItemSpec(temp_returnItem[1])).getName();
			} catch (Exception ex) {
			}
			content[1] = "恭喜你获赠" + itemName_r;
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + itemName_r + "，请查询背包。如有疑问，请与客服联系。";
			content[3] = "";
		}
			break;
		case 18:// 部队遭遇天灾撤回的邮件
		{
			String senderName_m2 = "";
			content[3] = "";
			try {
				String[] temp = mail.getContent().split("@");
				senderName_m2 = temp[1];
				// content[3] is set only after temp[1] succeeds, so a short content keeps it
				// empty.
				content[3] = temp[0];
			} catch (Exception ex) {
			}
			content[0] = "系统";
			content[1] = "部队遭遇天灾，返回城池";
			content[2] = "你的部队在出征" + senderName_m2 + "的途中遭遇天灾，撤回城池，没有和敌军交战。";

		}
			break;
		case 19:// 敌军部队遭遇天灾
		{
			String senderName_m3 = "";
			content[3] = "";
			try {
				String[] temp = mail.getContent().split("@");
				senderName_m3 = temp[1];
				content[3] = temp[0];
			} catch (Exception ex) {
			}
			content[0] = "系统";
			// An empty or missing sender name falls back to the generic word for the enemy.
			content[1] = (StringUtils.isNullOrEmpty(senderName_m3) ? "敌军" : senderName_m3) + "的部队遭遇天灾，没有和你发生战斗";
			content[2] = (StringUtils.isNullOrEmpty(senderName_m3) ? "敌军" : senderName_m3) + "的部队遭遇天灾，没有和你发生战斗";
		}
			break;
		case 20:
			content[3] = "";
			content[0] = "联盟";
			try {
				String[] songInfo = mail.getContent().split("@");
				String AllianceName999 = songInfo[1];
				content[1] = "欢迎加入" + AllianceName999 + "联盟";
				content[2] = "你的申请已经通过审批，欢迎加入" + AllianceName999 + "联盟。";
			} catch (Exception ex) {
			}
			break;
		case 21:
			content[3] = "";
			content[0] = "联盟";
			try {
				String AllianceInfo[] = mail.getContent().split("@");
				String operaterName999 = AllianceInfo[3];
				String AllianceName999 = AllianceInfo[1];
				content[1] = "你已被请出" + AllianceName999 + "联盟";
				content[2] = "你已被" + operaterName999 + "请出" + AllianceName999 + "联盟，你在该联盟所捐献的全部荣誉已被清零。";
			} catch (Exception ex) {
			}
			break;
		case 22:
			content[3] = "";
			content[0] = "联盟";
			try {
				String[] songInfo2 = mail.getContent().split("@");
				String AllianceName = songInfo2[1];
				int position = Integer.parseInt(songInfo2[2]);
				content[1] = "联盟任命";
				// The position index is resolved through AlliancePosition.ordinal; any failure,
				// including a non-numeric index, leaves title and body null.
				content[2] = "您被" + AllianceName + "任命为" + AlliancePosition.ordinal(position).toString();
			} catch (Exception ex) {
			}
			break;
		case 24:// 消费赠送物品活动
		{
			content[3] = "";
			content[0] = "系统";
			try {
				String[] temp_returnItem2 = mail.getContent().split("@");
				// 0,消费额
				// 1,赠送物品
				String itemName_r2 = "大礼包";
				try {
					itemName_r2 = getItemSpec(temp_returnItem2[1]).getName();
				} catch (Exception ex) {
				}
				content[1] = "恭喜你获赠" + itemName_r2;
				content[2] = "你的单次黄金消费额达到" + temp_returnItem2[0] + "，获赠" + itemName_r2 + "，请在附件中收取。如有疑问，请与客服联系。";
			} catch (Exception ex) {
			}
		}
			break;
		case 25:
			content[3] = "";
			content[0] = "系统";
			content[1] = mail.getTitle();
			content[2] = mail.getContent();
			break;
		case 27:
			content[3] = "";
			content[0] = "系统";
			content[1] = "夺矿成功";
			// Each '|' segment is one battle "name@power@name@power@flag", with flag 1 meaning a
			// win; segments of another length add no line but still get a separator.
			String[] battles_m = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_m.length; iii++) {
				String[] battle = battles_m[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				// The "||" joiner is placed only between segments, e.g. three battles give two
				// separators and none trailing.
				if (iii < battles_m.length - 1)
					content[2] += "||";
			}
			break;
		case 28:
			content[3] = "";
			content[0] = "系统";
			content[1] = "夺矿失败";
			String[] battles_fab = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_fab.length; iii++) {
				String[] battle = battles_fab[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_fab.length - 1)
					content[2] += "||";
			}
			break;

		case 29:
			content[3] = "";
			content[0] = "系统";
			content[1] = "矿脉被" + mail.getTitle() + "夺取";
			String[] battles_fodb = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_fodb.length; iii++) {
				String[] battle = battles_fodb[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_fodb.length - 1)
					content[2] += "||";
			}
			break;
		case 30:
			content[3] = "";
			content[0] = "系统";
			content[1] = "守矿成功";
			String[] battles_shouab = mail.getContent().split("\\|");// 一场场打
			content[2] = "";// 战报内容
			for (int iii = 0; iii < battles_shouab.length; iii++) {
				String[] battle = battles_shouab[iii].split("\\@");
				if (battle.length == 5) {
					boolean isWin444 = Integer.parseInt(battle[4]) == 1;
					content[2] += battle[0] + " (战力：" + battle[1] + ") VS " + battle[2] + " (战力：" + battle[3] + ")  " + (isWin444 ? "胜利" : "失败");
				}
				if (iii < battles_shouab.length - 1)
					content[2] += "||";
			}
			break;

		case 31:// 游戏充值活动赠送邮件
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			int goldNum_act = Integer.parseInt(temp_goldAct[1]);
			content[1] = "游戏充值活动奖励";
			content[2] = "为感谢你之前的充值，系统已向你额外赠送" + goldNum_act + "黄金，请查询黄金余额。如有疑问，请与客服联系。";
			content[3] = "";
		}
			break;
		case 32://赠送道具
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏充值活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是充值活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 33:
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏充值活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是充值活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 34://赠送消费的道具
		{
			content[0] = "系统";
			String[] temp_goldAct = mail.getContent().split("@");
			try {
				((Item)getItemSpec(temp_goldAct[1])).getName();
			} catch (Exception ex){}
			content[1] = "游戏消费活动奖励";
			content[2] = "亲爱的玩家：|  您好，附件是消费活动奖励道具，请收取。非常感谢您的参与，祝您游戏愉快！";
			content[3] = "";
		}
			break;
		case 35:// 征战榜排行做名次奖励
		{
			String rewardItemName = "";
			content[0] = "系统";
			String[] itemInfoList22 = mail.getContent().split("@");
			try {
				rewardItemName = ((Item)getItemSpec(itemInfoList22[1])).getName();
			} catch (Exception ex) {
			}
			content[1] = "征战榜奖励";
			// Field 0 is the rank and field 2 the count, e.g. "3@id@5" gives rank 3 with five of
			// the item.
			content[2] = "恭喜您征战榜排名第" + itemInfoList22[0]+"，获得奖励："+rewardItemName+"*"+itemInfoList22[2]+"个。";
			content[3] = "";
		}
			break;
		case 53:// 历史任务完成邮件
		{
			String[] messages_t = mail.getContent().split("@");
			// Integer.valueOf throws on a non-numeric quest type, and content[0] keeps the "系统"
			// set at the top.
			int questType = Integer.valueOf(messages_t[2]);
			switch (questType) {
			case 5:
				content[1] = "恭喜你顺利完成历史任务";
				content[2] = "恭喜你已顺利完成了历史任务" + messages_t[1] + "。";
				content[3] = "";
				break;
			}
		}
			break;
		case 54:// 道具失效的邮件
		{
			content[0] = "系统";
			content[1] = " ";
			content[2] = "";
			content[3] = "";
			String[] words_t = mail.getContent().split("\\@");

			content[0] = "系统";
			content[1] = words_t[1] + "已经失效";
			content[2] = "您使用的" + words_t[1] + "已经失效。";

		}
			break;
		default:
			content[0] = "系统";
			// Unknown types fall back to the mail's own title and content, with placeholders when
			// those are null or empty.
			content[1] = StringUtils.isNullOrEmpty(mail.getTitle()) ? "系统邮件" : mail.getTitle();
			content[2] = StringUtils.isNullOrEmpty(mail.getContent()) ? "" : mail.getContent();
			content[3] = "";
			break;
		}
		return content;
	}

}
