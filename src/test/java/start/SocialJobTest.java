package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gameEngine.UI;
import gameEngine.World;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.os.Bundle;

import com.dorrano.social.SocialContainer;
import com.dorrano.social.provider.TaskHandler;
import com.dorrano.social.provider.TecentHandler;
import com.dorrano.social.provider.TokenStore;
import com.dorrano.social.provider.TwitterHandler;
import com.dorrano.social.sgdp.GameConfig;
import com.tencent.weibo.beans.OAuth;

import model.item.cn.x6game.business.friend.Friend;
import model.item.cn.x6game.business.mail.PlayerMail;
import model.user.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import socialAction.QQAddPlatformFriendAction;
import standin.server.GameServer;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.json.DataObjectFactory;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6UI;
import ui.common.UI_CloseButton;
import ui.common.UI_SearchLordHead;
import ui.expedition.ArmyConfig;
import ui.friends.UI_FriendSearch;
import ui.friends.UI_Friends;
import ui.mail.UI_Mail;
import ui.mail.UI_MailEditor;

/**
 * The social jobs from the start, as a player does them with the seasoned kit: a recommended player is found and
 * added as a friend from the card, mailed (and once with no receiver, which the client refuses), and joins the
 * alliance the player creates: the other role applies through the stand-in server, as its own client would, and
 * the player approves it in the alliance's chamber; the alliance then takes the first mine of the mine war from its
 * holders. Its own class, so it runs in a fresh JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobTest {
	private final CityJobsTest jobs = new CityJobsTest();

	@Test
	public void friendMailAndAlliance() throws Exception {
		System.setProperty("a6.kit", "stubs/standin/server/seasoned-kit.json");
		jobs.toCity("tester6", "Hero6");
		UserProfile me = World.getWorld().userProfile;
		X6Component menu = X6UI.sharedUI().findComponent("主界面_下方菜单栏");
		assertNotNull(menu);
		for (int i = 0; i < 100 && !CityJobsTest.sceneFree(CityJobsTest.root()); i++) { // a story or waiting panel
			jobs.phone.waitMs(200);
		}

		// 好友 → 查找: the recommendations are the kit's other players; the one of the player's country is picked
		jobs.tapOn("主界面_好友按钮");
		jobs.phone.waitMs(1000);
		jobs.phone.shot("social-friends");
		jobs.tapOn(byText(CityJobsTest.root(), "查找"));
		assertTrue(jobs.waitAnswered("socialAction.PushPlayerAction"));
		UI_SearchLordHead head = null;
		for (int i = 0; i < 50 && head == null; i++) {
			jobs.phone.waitMs(200);
			head = headOfCountry(UI_FriendSearch.sharedUI_FriendSearch(), me.getCountry());
		}
		jobs.phone.shot("social-search");
		assertNotNull("a recommended player of country " + me.getCountry(), head);
		String name = head.getLordName();
		String uid = head.getStrArrs()[0];
		jobs.tapOn(head);
		jobs.tapOn(byText(UI_FriendSearch.sharedUI_FriendSearch(), "查看"));
		assertTrue(jobs.waitAnswered("socialAction.InfoViewAction"));
		jobs.tapOn("wanjia_btn_jiahaoyou");
		assertTrue(jobs.waitAnswered("socialAction.AddFriendAction"));
		jobs.phone.shot("social-friend");
		assertEquals(1, me.getFriends().size());
		assertEquals(uid, ((Friend) me.getFriends().getItemAt(0)).getFriendId());
		QQAddPlatformFriendAction.doQQAddPlatformFriendAction(uid); // the platform friend request reaches the server
		assertTrue(jobs.waitAnswered("socialAction.QQAddPlatformFriendAction"));

		// 发邮件 from the card: the receiver is set, a title and a text are typed, 发送
		jobs.tapOn("wanjia_btn_fayoujian");
		UI_MailEditor editor = UI_Mail.getInstance().getEditorUser();
		type(editor, "lblTitle", "问候");
		type(editor, "lblContent", "明日同去打猎");
		jobs.tapOn(byText(editor, "发送"));
		assertTrue(jobs.waitAnswered("mailaction.SendMailAction"));
		jobs.phone.shot("social-mail");
		// the editor was cleared: with no receiver the client refuses to send
		type(editor, "lblTitle", "再会");
		type(editor, "lblContent", "后会有期");
		int sent = count("mailaction.SendMailAction");
		jobs.tapOn(byText(editor, "发送"));
		assertEquals("发送人不能为空", UI.postMsg);
		jobs.phone.shot("social-mail-empty");
		assertEquals(sent, count("mailaction.SendMailAction"));
		// the receiver's own check delivers the mail
		JSONArray mails = act(uid, "mailaction.CheckMailAction", new JSONObject()).getJSONObject("items")
				.getJSONArray("added");
		assertEquals(1, mails.length());
		assertEquals(me.getName(), mails.getJSONObject(0).getString("senderName"));
		closeWindows();
		// the friends panel's return button brings the bottom menu back
		jobs.tapOn(UI_Friends.sharedUI_Friends(false).butGo);
		jobs.phone.waitMs(1500);
		jobs.phone.shot("social-home");

		// 军团 → 创建联盟: named, created; the home opens
		long yuanbao = me.getYuanbao();
		jobs.tapOn("主界面_军团按钮");
		jobs.tapOn("chuangjianlianmeng1_btn_chuangjianlianmeng");
		jobs.tapOn("chuangjianlianmeng_lab_mingzi");
		jobs.phone.text("桃园");
		jobs.tapOn("chuangjianlianmeng_btn_chuangjian");
		assertTrue(jobs.waitAnswered("VelnoLia.CreateElveDor"));
		for (int i = 0; i < 50 && X6UI.sharedUI().findComponent("lianmeng_btn_yishiting") == null; i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.shot("social-alliance");
		String alliance = me.getAllianceUid();
		assertNotNull(alliance);
		assertEquals(yuanbao - 50, me.getYuanbao());

		// the friend applies, as its client would; the leader approves it in the chamber's 审批 tab
		act(uid, "VelnoLia.ApplyElveDor", new JSONObject().put("alliaUid", alliance));
		jobs.tapOn("lianmeng_btn_yishiting");
		jobs.tapOn("列表_审批");
		assertTrue(jobs.waitAnswered("VelnoLia.ListApplicantsAction"));
		jobs.tapOn("item_shenpi_btn_anniu1");
		jobs.phone.shot("social-approve");
		jobs.tapOn("yishitingneirong2_btn_tongyi");
		assertTrue(jobs.waitAnswered("VelnoLia.AllowApplicantsAction"));
		jobs.phone.shot("social-approved");
		// 成员管理: the member (the last row) is appointed 副团长, the first radio, and confirmed
		jobs.tapOn("列表_成员管理");
		X6Component row = null;
		for (X6Component c : all(CityJobsTest.root())) {
			row = "item_chengyuan_btn_yuananniu".equals(c.getName()) && c.isVisible() ? c : row;
		}
		jobs.tapOn(row);
		jobs.tapOn(byText(CityJobsTest.root(), "任命"));
		jobs.tapOn("renming_btn_queding");
		jobs.tapOn("tuichulianmeng_btn_queding");
		assertTrue(jobs.waitAnswered("VelnoLia.ChangePositionAction"));
		jobs.phone.shot("social-appointed");
		jobs.tapOn("renming_btn_guanbi");

		// what each role holds: the friend is a member of the player's alliance
		JSONObject friend = act(uid, "system.LoginAction", new JSONObject()).getJSONObject("user");
		assertEquals(alliance, friend.getString("allianceUid"));
		JSONArray members = act(uid, "VelnoLia.ListMembersAction", new JSONObject().put("alliaUid", alliance))
				.getJSONObject("items").getJSONArray("added");
		assertEquals(2, members.length());
		assertEquals(uid, members.getJSONObject(1).getString("uid"));
		assertEquals(2, members.getJSONObject(1).getInt("position")); // AlliancePosition.Futuanzhang
		assertEquals(name, friend.getString("name"));

		jobs.tapOn("yishiting_btn_guanbi");
		jobs.tapOn("lianmeng_btn_guanbi");
		// 功能 → 矿战 → the first mine, 虎豹骑's: all the player's heroes take attack slot 1 and win it at once; the
		// attacker's mail (27) comes with the mail check and shows its tip on the attack screen
		jobs.tapOn("主界面_功能按钮");
		jobs.tapOn("gongneng_ing_9");
		jobs.tapOn("mengzhan_mz_1");
		jobs.tapOn("kuangmaixinxi_btn_gongzhan");
		jobs.tapOn("gongzhan_btn_fangqi1");
		for (X6Component c : all(CityJobsTest.root())) {
			if (c instanceof ArmyConfig.HeroButton) {
				jobs.tapOn(c);
			}
		}
		jobs.phone.shot("social-mine-squad");
		jobs.tapOn(button(ArmyConfig.sharedArmyConfig(), "确定"));
		jobs.tapOn("xiugaijianjie_btn_chakan");
		assertTrue(jobs.waitAnswered("battleaction.JoinMineTeamAction"));
		assertEquals("桃园", UI.unionSingleMine.getAllianName());
		X6Label tip = null;
		for (int i = 0; i < 300 && (tip == null || !"您的联盟小队夺矿成功".equals(tip.getText())); i++) {
			jobs.phone.waitMs(200);
			tip = (X6Label) X6UI.sharedUI().findComponent("xiugaijianjie_lab_gonggao");
		}
		jobs.phone.shot("social-mine-won");
		assertEquals("您的联盟小队夺矿成功", tip.getText());
		assertEquals(27, ((PlayerMail) me.getPlayerMails().getItemAt(me.getPlayerMails().size() - 1)).getTypeId());
		jobs.tapOn("xiugaijianjie_btn_queding");
		jobs.tapOn("gongzhan_btn_guanbi");
		// the lot's next refresh names the player's alliance at the first mine
		X6Label holder = (X6Label) X6UI.sharedUI().findComponent("mengzhan_lab_mingcheng1");
		for (int i = 0; i < 150 && !"桃园".equals(holder.getText()); i++) {
			jobs.phone.waitMs(200);
		}
		jobs.phone.shot("social-mine-lot");
		assertEquals("桃园", holder.getText());
		jobs.tapOn("mengzhan_btn_fanhui");

		// alliance chat: the leader's own line shows (its title field is the profile's positionName)
		jobs.tapOn("主界面_聊天按钮");
		jobs.tapOn(button(CityJobsTest.root(), "世界")); // the channel's choices open
		jobs.tapOn(button(CityJobsTest.root(), "联盟"));
		jobs.phone.tap(370, 387);
		jobs.phone.text("桃园结义");
		jobs.tapOn(button(CityJobsTest.root(), "发送"));
		assertTrue(jobs.waitAnswered("elveDor.SendAllianceMsgAction"));
		boolean shown = false;
		for (int i = 0; i < 50 && !shown; i++) {
			jobs.phone.waitMs(200);
			for (X6Component c : all(CityJobsTest.root())) {
				shown |= c instanceof X6Label && String.valueOf(((X6Label) c).getText()).endsWith("桃园结义");
			}
		}
		jobs.phone.shot("social-alliance-chat");
		assertTrue(shown);

		// a message too wide for the input line that ends in '#' is split into lines, the '#' kept as text
		String words = "桃园结义桃园结义桃园结义桃园结义桃园结义桃园结义桃园结#";
		jobs.phone.tap(370, 387);
		jobs.phone.text(words);
		java.lang.reflect.Field texts = X6Label.class.getDeclaredField("texts");
		texts.setAccessible(true);
		java.util.List<?> lines = null;
		for (int i = 0; i < 50 && (lines == null || lines.size() < 2); i++) {
			jobs.phone.waitMs(200);
			for (X6Component c : all(CityJobsTest.root())) {
				if (c instanceof X6Label && String.valueOf(((X6Label) c).getText()).endsWith(words) && texts.get(c) != null) {
					java.util.List<?> now = new java.util.ArrayList<Object>((java.util.List<?>) texts.get(c)); // drawn anew each frame
					lines = now.size() > 1 ? now : lines;
				}
			}
		}
		jobs.phone.shot("social-chat-input-wrapped");
		assertTrue(lines != null && lines.size() > 1 && String.valueOf(lines.get(lines.size() - 1)).endsWith("#"));

		// a Tencent login with the token pair an earlier one stored signs in with that pair
		OAuth stored = new OAuth("myapp://oauth");
		stored.setOauth_token("token6");
		stored.setOauth_token_secret("secret6");
		TokenStore.store(jobs.phone.current, stored);
		java.util.List<Bundle> logins = new java.util.ArrayList<Bundle>();
		new TecentHandler(null).login(jobs.phone.current, new SocialContainer.XDialogListener() {
			public void onComplete(Bundle values) { logins.add(values); }
			public void onCancel() { }
			public void onException(Exception e) { }
		});
		assertEquals("token6", TecentHandler.oauth.getOauth_token());
		assertEquals(1, logins.size());

		// a Twitter user with no website and no latest status is still looked up
		TwitterHandler twitter = new TwitterHandler(null);
		java.lang.reflect.Field api = TwitterHandler.class.getDeclaredField("twitter");
		api.setAccessible(true);
		User plain = DataObjectFactory.createUser("{\"id\":6,\"name\":\"plain\",\"profile_image_url\":\"http://a/6.png\"}");
		api.set(twitter, java.lang.reflect.Proxy.newProxyInstance(Twitter.class.getClassLoader(), new Class<?>[] { Twitter.class }, (p, m, a) -> plain));
		assertEquals("plain", twitter.getUserInfo("6").getName());

		// a Twitter login whose verifier exchange fails tells the login listener so
		java.util.List<Exception> failures = new java.util.ArrayList<Exception>();
		java.lang.reflect.Field waiting = TaskHandler.class.getDeclaredField("mAuthDialogListener");
		waiting.setAccessible(true);
		waiting.set(twitter, new SocialContainer.XDialogListener() {
			public void onComplete(Bundle values) { }
			public void onCancel() { }
			public void onException(Exception e) { failures.add(e); }
		});
		api.set(twitter, java.lang.reflect.Proxy.newProxyInstance(Twitter.class.getClassLoader(), new Class<?>[] { Twitter.class }, (p, m, a) -> { throw new TwitterException("denied"); }));
		Bundle verifier = new Bundle();
		verifier.putString("oauth_verifier", "v6");
		twitter.setResult(jobs.phone.current, verifier, null);
		assertEquals(1, failures.size());

		// after a restart the Twitter login stored earlier is signed in again
		java.util.HashMap<String, Object> keys = new java.util.HashMap<String, Object>();
		keys.put("sns_api_key", "key6");
		keys.put("sns_secret_key", "secret6");
		GameConfig.instance().gameConfugrations.put(4, keys);
		jobs.phone.current.getSharedPreferences(TwitterHandler.PREFERENCE_NAME, 0).edit().putString("oauth_token", "6-token6")
				.putString("oauth_token_secret", "secret6").putBoolean("connected", true).commit();
		TwitterHandler restarted = new TwitterHandler(null);
		assertTrue(restarted.isConnected(jobs.phone.current));
		assertEquals("6", restarted.getCurrentUserId());
		assertTrue(((Twitter) api.get(restarted)).getAuthorization().isEnabled());
		// a Twitter logout drops that token and the signed client
		restarted.logout(jobs.phone.current, null);
		assertEquals("", restarted.getCurrentUserId());
		assertFalse(((Twitter) api.get(restarted)).getAuthorization().isEnabled());
	}

	/** The first showing button under this one whose text is these words. */
	static X6Component button(X6Component parent, String words) {
		for (X6Component c : all(parent)) {
			if (c instanceof X6Button && words.equals(((X6Button) c).getText()) && c.isVisible()) {
				return c;
			}
		}
		throw new AssertionError("no button " + words);
	}

	/** A recommended player's head of this country (the row's field 17 is its country name). */
	static UI_SearchLordHead headOfCountry(X6Component panel, int country) throws Exception {
		String countryName = new String[] { "", "魏", "蜀", "吴" }[country];
		for (X6Component c : all(panel)) {
			if (c instanceof UI_SearchLordHead && ((UI_SearchLordHead) c).getLordName() != null
					&& countryName.equals(((UI_SearchLordHead) c).getStrArrs()[17])) {
				return (UI_SearchLordHead) c;
			}
		}
		return null;
	}

	/** Taps the editor's label (a private field) and types the words into the keyboard it opens. */
	void type(UI_MailEditor editor, String field, String words) throws Exception {
		java.lang.reflect.Field f = UI_MailEditor.class.getDeclaredField(field);
		f.setAccessible(true);
		jobs.tapOn((X6Component) f.get(editor));
		jobs.phone.text(words);
		jobs.phone.waitMs(500);
	}

	/** Closes the windows the jobs opened with their own close buttons, the top one first, until the city is free. */
	void closeWindows() throws Exception {
		X6Component root = CityJobsTest.root();
		for (int i = 0; i < 8 && !CityJobsTest.sceneFree(root); i++) {
			X6Component close = null;
			for (int w = root.getChildCount() - 1; w >= 0 && close == null; w--) {
				for (X6Component c : all(root.getChild(w))) {
					if (c instanceof UI_CloseButton && c.isVisible()) {
						close = c;
						break;
					}
				}
			}
			if (close == null) {
				break;
			}
			jobs.tapOn(close);
		}
	}

	/** The first showing component under this one whose text is these words. */
	static X6Component byText(X6Component parent, String words) {
		for (X6Component c : all(parent)) {
			if ((c instanceof X6Button ? words.equals(((X6Button) c).getText())
					: c instanceof X6Label && words.equals(((X6Label) c).getText())) && c.isVisible()) {
				return c;
			}
		}
		throw new AssertionError("no " + words);
	}

	static java.util.List<X6Component> all(X6Component parent) {
		java.util.List<X6Component> list = new java.util.ArrayList<X6Component>();
		for (X6Component c : parent.getAllComponents()) {
			list.add(c);
			list.addAll(all(c));
		}
		return list;
	}

	static int count(String action) {
		int n = 0;
		for (GameServer.Request r : Phone.server.getRequests()) {
			if (action.equals(r.name)) {
				n++;
			}
		}
		return n;
	}

	/** An action sent by another role, as its own client sends it; returns the answer's data. */
	static JSONObject act(String uid, String action, JSONObject params) throws Exception {
		JSONObject body = new JSONObject().put("kind", "action").put("action", action).put("uid", uid).put("params", params);
		HttpURLConnection c = (HttpURLConnection) new URL(Phone.server.getBaseUrl() + "/GameServer/1/back").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(bytes);
		}
		JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
		assertEquals(answer.toString(), 200, answer.getInt("code"));
		return answer.getJSONObject("data");
	}
}
