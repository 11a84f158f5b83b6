/*
 * Shows a full-screen dialog over the creating Activity where the user picks one of the payment
 * types passed in as strings. onCreate inflates the layout and loads five card drawable ids into
 * static fields. getPayType then turns each type string into one of those ids and records
 * id-to-string in map. The adapter and click listener read back through map and Util.getPayTypeId,
 * so getPayType must run after the ids load. Product name and amount come from the Activity's
 * intent extras. A click dismisses the dialog and starts the matching payment helper; cancel also
 * finishes the Activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 功能：显示操作对话框选择支付方式
 * */
public class PayDialog extends Dialog implements View.OnClickListener {
	//根据图片id 获取支付类型
	Map<Integer, String> map = new HashMap<Integer, String>();
	List<String> payType = new ArrayList<String>(5); //存放收银台支付卡类型
	String TAG = "PayDialog";
	/**
	 * Passed unchanged to YeePayBaseHelp and AlipayBaseHelper when a row is clicked.
	 */
	int sdkChannel = 1;
	/**
	 * Used only as mode keys compared inside setImagetile; their text is never shown.
	 */
	String x_tilemode = "水平方向平铺";
	String y_tilemode = "垂直方向平铺";
	/**
	 * 选择支付平台对应的drawable
	 * */
	public static int card1Id ;
	/**
	 * Static, so all instances share these ids and each onCreate overwrites them; they are 0 until
	 * the first onCreate loads them.
	 */
	public static int card2Id ;
	public static int card3Id ;
	public static int card4Id ;
	public static int card5Id ;
	
	Button cancle_pay;
	/**
	 * Compared with Util.getPayTypeId results in getView, onItemClick and getPayType; getPayType
	 * writes the HUAWEIPAY value as the literal 1.
	 */
	public final int HUAWEIPAY = 1;
	public final int TELSIMPAY = 6;
	public final int GAMEPAY = 7;
	public final int ALIPAY = 5;
	public final int BANKPAY = 4;

	/* 自定义对话框上下文 */
	Context context;
	/* 支付平台对应的名称 */
	ArrayList<String> paylist = null;
	/* 渠道支付中华为支付主界面 */
	Activity huaweiPay_Activi;

	/* 华为钱包界面和sdkdemo界面数据传递 */
	Intent intent;
	/* 从华为计费传出来的数据的回调，支付是否成功 */
	Handler mHandler;
	/**
	 * One drawable id per entry of payType, in the same order; it also backs getCount, getItem and
	 * the clicked position.
	 */
	int payImagelist[] = null; // 显示在ListView中图片的地址id

	public PayDialog(Context context, List<String> payType, Handler mHandler,int sdkChannel) {
		super(context, android.R.style.Theme);
		// The cast requires the context to be an Activity; it is later finished by the cancel
		// button and passed to the payment helpers.
		setOwnerActivity((Activity) context);
		this.context = context;
		this.payType = payType;

		this.huaweiPay_Activi = (Activity) context;
		this.mHandler = mHandler;
		this.sdkChannel = sdkChannel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both calls precede super.onCreate and setContentView, since window features and flags
		// must be set before content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		float scale = context.getResources().getDisplayMetrics().density;
		LayoutInflater linflater = LayoutInflater.from(context);
		this.setContentView(ResourceLoader.loadResourceId(context,"layout", "huaweipay_select_pay"));

		TextView product_name = (TextView) this
				.findViewById(ResourceLoader.loadResourceId(context,"id","product_name"));
		TextView product_price = (TextView) this
				.findViewById(ResourceLoader.loadResourceId(context,"id","product_price"));

		cancle_pay = (Button) this.findViewById(ResourceLoader.loadResourceId(context,"id","cancle_pay"));
		cancle_pay.setOnClickListener(this);
		ListView payList = (ListView) this
				.findViewById(ResourceLoader.loadResourceId(context,"id","pay_list"));
		// Must run before getPayType, which copies these ids into payImagelist and uses them as
		// map keys.
		card1Id = ResourceLoader.loadResourceId(context,"drawable","huaweipay_card1");
		card2Id = ResourceLoader.loadResourceId(context,"drawable","huaweipay_card2");
		card3Id = ResourceLoader.loadResourceId(context,"drawable","huaweipay_card3");
		card4Id = ResourceLoader.loadResourceId(context,"drawable","huaweipay_card4");
		card5Id = ResourceLoader.loadResourceId(context,"drawable","huaweipay_card5");

		/** 以下代码获取从支付SDK确定的支付类型 */
		payImagelist = getPayType(payType);
		/* 获取启动界面的intent */
		intent = huaweiPay_Activi.getIntent();
		/* 获取传递数据的bundle对象 */
		Bundle bundle = intent.getExtras();
		/* 获取收银台传递过来的应用名称数据集合 */
		String productName = bundle.getString("productName");
		// getExtras returns null when the launching intent carries no extras, so the Activity must
		// be started with productName and amount set.
		product_name.setText(productName);
		Log.e(TAG, "支付商品名称：" + productName);
		/* 获取收银台传递过来的应用支付价格数据集合 */
		String amount = bundle.getString("amount");
		product_price.setText(amount);
		Log.e(TAG, "支付支付价格：" + amount);
		/**
		 * 设置波浪图片平铺
		 * */
		BitmapDrawable bitmap = setImagetile(context, ResourceLoader.loadResourceId(context, "drawable", "huaweipay_bg_wave"), x_tilemode);
		ImageView waveimage =(ImageView) findViewById(ResourceLoader.loadResourceId(context, "id", "wave_tile"));
		waveimage.setBackgroundDrawable(bitmap);
		/*********************** 适配列表数据 ****************************/
		Log.e("scale", "获取放大倍数------------------->"+scale+"<-------------------");
		/**
		 * 根据不通的分辨率 调整画面大小和显示效果
		 * */
		if(scale<=1.0f){
			 // Up to density 1.0 these numbers are used as written; above it they first go through
			 // Util.px2dip.
			 child_first_LinearHeight = 72; //dip  每个列表的实际高度
			 parent_LinearHeight = 104;
			 child_first_marginLeft = 24;
			 child_first_marginright = 24;
			 view2_width = 432;
			 left = 19;
			 top = 13;
			 bottom = 12;
		}else if(scale>1.0f){
			 child_first_LinearHeight = Util.px2dip(context, 72f); //dip  每个列表的实际高度
			 parent_LinearHeight = Util.px2dip(context,104);
			 child_first_marginLeft = Util.px2dip(context, 24f);
			 view2_width = Util.px2dip(context, 432f);
			 left = Util.px2dip(context, 19f);
			 top = Util.px2dip(context, 13f);
			 bottom = Util.px2dip(context, 12f);
		}
		// A new row is inflated once and its views cached in a ViewHold tag; later calls with a
		// recycled convertView reuse that holder.
		BaseAdapter adpter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHold hold = null;
				String paytype_title = null;
				
				if (convertView == null ) {
					hold = new ViewHold();
					convertView = linflater.inflate(ResourceLoader.loadResourceId(context,"layout","huaweipay_pay_item"), null);
					hold.imageview = (ImageView) convertView.findViewById(ResourceLoader.loadResourceId(context,"id","cardButton"));
					hold.textview1 = (TextView) convertView
							.findViewById(ResourceLoader.loadResourceId(context,"id","paytype_title"));
					hold.textview2 = (TextView) convertView
							.findViewById(ResourceLoader.loadResourceId(context,"id","paytype_descr"));

					// Keep the title's inflated gravity so rows without a centred title can restore it.
					hold.textview1.setTag(hold.textview1.getGravity());
					/***
					 * 获取图片设置背景图片拉伸模式
					 * 
					 * */
					BitmapDrawable card_btn1_left = setImagetile(context,
							ResourceLoader.loadResourceId(context,"drawable","huaweipay_card_btn1_left"), x_tilemode);
					BitmapDrawable card_btn1_middle = setImagetile(context,
							ResourceLoader.loadResourceId(context,"drawable","huaweipay_card_btn1_middle"), x_tilemode);
					BitmapDrawable card_btn1_right = setImagetile(context,
							ResourceLoader.loadResourceId(context,"drawable","huaweipay_card_btn1_right"), x_tilemode);
					ImageView card_left = (ImageView) convertView.findViewById(ResourceLoader.loadResourceId(context,"id","huaweipay_card_btn1_left"));
					ImageView card_middle = (ImageView) convertView.findViewById(ResourceLoader.loadResourceId(context,"id","huaweipay_card_btn1_middle"));
					ImageView card_right = (ImageView) convertView.findViewById(ResourceLoader.loadResourceId(context,"id","huaweipay_card_btn1_right"));
					card_left.setBackgroundDrawable(card_btn1_left);
					card_middle.setBackgroundDrawable(card_btn1_middle);
					card_right.setBackgroundDrawable(card_btn1_right);
					convertView.setTag(hold);
				} else {
					hold = (ViewHold) convertView.getTag();
				}
				hold.imageview.setImageResource(payImagelist[position]);
				// Drawable id to original type string to numeric type id: the same lookup that
				// onItemClick uses.
				int pay_select = Util.getPayTypeId(map.get(payImagelist[position]));
				// Each case sets both the description's visibility and the title's gravity,
				// because a recycled row keeps what an earlier position set. Bank and phone-card
				// rows show a description and restore the stored gravity; the others hide it and
				// centre the title.
				switch (pay_select) {
				case BANKPAY:
					// For a bank row this equals map.get(payImagelist[position]), since getPayType
					// stored the string under card1Id.
					paytype_title = map.get(card1Id);
					int bankPayDescr = ResourceLoader.loadResourceId(context, "string", "bankPay_descr") ;
					hold.textview2.setVisibility(View.VISIBLE);
					// setText with an int loads the string resource that has that id.
					hold.textview2.setText(bankPayDescr);
					hold.textview1.setGravity((Integer) hold.textview1.getTag());
					break;
				case HUAWEIPAY:
					paytype_title = map.get(card5Id);
					hold.textview2.setVisibility(View.GONE);
					hold.textview1.setGravity(Gravity.CENTER);
					break;
				case ALIPAY:
					paytype_title = map.get(card2Id);
					hold.textview2.setVisibility(View.GONE);
					hold.textview1.setGravity(Gravity.CENTER);
					break;
				case TELSIMPAY:
					paytype_title = map.get(card3Id);
					int phonePayDescr = ResourceLoader.loadResourceId(context,"string","telphone_vualueCard_pay_descr");
					Log.e("手机充值卡描述----：", ""+phonePayDescr);
					hold.textview2.setVisibility(View.VISIBLE);
					hold.textview2.setText(phonePayDescr);
					hold.textview1.setGravity((Integer) hold.textview1.getTag());
					break;
				case GAMEPAY:
					paytype_title = map.get(card4Id);
					hold.textview2.setVisibility(View.GONE); 
					hold.textview1.setGravity(Gravity.CENTER);
					break;

				default:
					break;
				}
				hold.textview1.setText(paytype_title);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return payImagelist[position];
			}

			@Override
			public int getCount() {
				return payImagelist.length;
			}
		};
		payList.setAdapter(adpter);
		payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position, resolved to a type the same way getView does.
				int pay_select = Util.getPayTypeId(map.get(payImagelist[arg2]));
				switch (pay_select) {
				case HUAWEIPAY:
					dismiss();
					
					/* 华为支付开始 */
					BaseHelper.showProgress(context, "手机钱包", "正在启用安全支付服务..", false, false);
					// Sends a message with what 12 to the caller's handler; what follows depends
					// on that handler.
					Message me = mHandler.obtainMessage(12);
					mHandler.sendMessage(me);
					break;
				case TELSIMPAY:  
					dismiss();
					// Bank, phone-card and game-card payments all go through YeePayBaseHelp,
					// differing only in the channel code string.
					new YeePayBaseHelp(huaweiPay_Activi, intent,
							sdkChannel).yeePayDialog("CH_MOBILE");
					break;
				case ALIPAY:
					dismiss();
					new AlipayBaseHelper(huaweiPay_Activi, intent,sdkChannel).aliPayDevelopUserSign();
					break;
				case BANKPAY:
					dismiss();
					new YeePayBaseHelp(huaweiPay_Activi, intent,
							sdkChannel).yeePayDialog("CH_BANK");
					break;
				case GAMEPAY:
					dismiss();
					new YeePayBaseHelp(huaweiPay_Activi, intent,
							sdkChannel).yeePayDialog("CH_GAME");
					break;
				default:
					break;
				}
			}
		});
	}
	/****
	 * 控制购买界面显示那些购买方式
	 * */
	public int[] getPayType(List<String> paylist) {
		
		// One slot per input string. A type matching no case leaves its slot at 0 and adds nothing
		// to map. Two strings of the same type share one drawable id, so map keeps the later
		// string. For example, types resolving to 4 then 5 give {card1Id, card2Id}.
		int paycard_Array[] = new int[paylist.size()];
		for (int i = 0; i < paylist.size(); i++) {
			switch (Util.getPayTypeId(paylist.get(i))) {
			case 1:
				paycard_Array[i] = card5Id;
				map.put(card5Id, paylist.get(i));
				Log.e("###paylist = ", paylist.get(i));
				break;
			case BANKPAY:
				paycard_Array[i] = card1Id;
				map.put(card1Id, paylist.get(i));
				Log.e("###paylist = ", paylist.get(i));
				break;
			case ALIPAY:
				paycard_Array[i] = card2Id;
				map.put(card2Id, paylist.get(i));
				Log.e("###paylist = ", paylist.get(i));
				break;
			case TELSIMPAY:
				paycard_Array[i] = card3Id;
				map.put(card3Id, paylist.get(i));
				Log.e("###paylist = ", paylist.get(i));
				break;
			case GAMEPAY:
				paycard_Array[i] = card4Id;
				map.put(card4Id, paylist.get(i));
				Log.e("###paylist = ", paylist.get(i));
				break;
			default:
				break;
			}
		}
		return paycard_Array;
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the dialog and also finishes the owning Activity.
		this.dismiss();
		this.huaweiPay_Activi.finish();

	}
	
	/**
	 * Set per density in onCreate: raw numbers up to density 1.0, Util.px2dip results above it.
	 */
	int child_first_LinearHeight; // 列表每一项的高度
	int parent_LinearHeight; //列表中列表项的父整体空间的高度
	int child_first_marginLeft; //第二个控件的间距大小的相对左边
	int child_first_marginright; // 第二个控件的右边
	int view2_width;  //第二个控件的大小
	int left,top,bottom;
	/**
	 * 设置图片背景的适配
	 * */
	public BitmapDrawable setImagetile(Context context,int resDrawble,
			String Tilemode) {
		// Decodes the resource and wraps it. The x key repeats it on X only, the y key on Y only,
		// and any other string on both axes. trim leaves the keys unchanged, since they have no
		// outer spaces.
		Resources resource = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(resource, resDrawble);
		BitmapDrawable bitDraw = new BitmapDrawable(bitmap);
		if (Tilemode.equals(x_tilemode.trim())) {
			bitDraw.setTileModeX(TileMode.REPEAT);
		}
		if (Tilemode.equals(y_tilemode.trim())) {
			bitDraw.setTileModeY(TileMode.REPEAT);
		}
		if (!Tilemode.equals(x_tilemode.trim())
				&& !Tilemode.equals(y_tilemode.trim())) {
			bitDraw.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		}
		return bitDraw;
	}
	
}
