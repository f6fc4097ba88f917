/*
 * Shows one package from the shared AppData dispatch state: the receiver's and sender's name,
 * phone, address and region, plus the ticket number. It then uses the intent extras "xinxi" and
 * "leixing" to choose which buttons or sign-off text appear. The item is read once in onCreate,
 * and the two worker threads started from open send that same object, so onCreate must have run
 * first. With xinxi 1 the buttons send a ConfirmSendPackageCmd to accept or refuse, update
 * AppData's lists and return to ZhuActivity_1. With xinxi 2 they open the result page with type 1
 * or 2. The back button and the hardware back key share one routing, keyed first by leixing and
 * then by xinxi.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.ConfirmSendPackageCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

public class ZhuActivity_1_fenjianrenwu extends Activity{
	/**
	 * The package shown on this page; both network commands send it, and the shared lists remove
	 * it by this same reference.
	 */
	private PackageItem item;
	private Button button_xinxi,button_xinxi2;
	private TextView qianshou,qujianqurrentext;
	/**
	 * Copied from the intent extras in onCreate, defaulting to 0 when absent; xinxi picks the
	 * button mode and leixing picks the sign-off text and back target, while type is only stored.
	 */
	private int xinxi,type,leixing;
	private String str;
	private TextView paijianitem_name_s, paijianitem_phon_s, paijianitem_add_s,paijian_dizhi,   //运单号，收件人信息
			paijianitem_name_j, paijianitem_phone_j, paijian_jidiqu, paijianitem_add_j,paijian_diqu;  //寄件人信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_paijianrenwu);
		
		button_xinxi = (Button) findViewById(R.id.button_xinxi);
		button_xinxi2 = (Button) findViewById(R.id.button_xinxi2);
		qianshou = (TextView) findViewById(R.id.qianshou);
		
		qujianqurrentext =  (TextView) findViewById(R.id.qujianqurrentext);
		
		paijianitem_name_s = (TextView) findViewById(R.id.paijianitem_name_s);
		paijianitem_phon_s = (TextView) findViewById(R.id.paijianitem_phon_s);
		paijianitem_add_s = (TextView) findViewById(R.id.paijianitem_add_s);
		paijianitem_name_j = (TextView) findViewById(R.id.paijianitem_name_j);
		paijianitem_phone_j = (TextView) findViewById(R.id.paijianitem_phone_j);
		paijianitem_add_j = (TextView) findViewById(R.id.paijianitem_add_j);
		paijian_dizhi = (TextView) findViewById(R.id.paijian_dizhi);
		paijian_jidiqu = (TextView) findViewById(R.id.paijian_jidiqu);
		paijian_diqu = (TextView) findViewById(R.id.paijian_diqu);
		// AppData must already hold a package item here, because the address and ticket reads
		// below use it without any check.
		item = AppData.getInstance().getPaijian().getPackageItem();

		
		// 获得区域名字 收
		long addcode = item.getReceiverAddress().getCode();
		String diqu = "";
		// A code of 0 means no region and leaves the label as the empty string; otherwise getdiqu
		// on a new ZhuActivity_7_jiageguanli supplies the name.
		if (addcode != 0) {
			ZhuActivity_7_jiageguanli jiage = new ZhuActivity_7_jiageguanli();
			diqu = jiage.getdiqu(addcode);
		}
		
		// 获得区域名字 寄
		long addcode_j = item.getSenderAddress().getCode();
		String diqu_j = "";
		if (addcode_j != 0) {
			ZhuActivity_7_jiageguanli jiages = new ZhuActivity_7_jiageguanli();
			diqu_j = jiages.getdiqu(addcode_j);
		}
		paijian_diqu.setText(diqu);
		paijian_jidiqu.setText(diqu_j);
	
		paijianitem_name_s.setText(item.getReceiverAddress().getName());
		paijianitem_phon_s.setText(item.getReceiverAddress().getTelephone());
		paijianitem_add_s.setText(item.getReceiverAddress().getDescription());
		paijianitem_name_j.setText(item.getSenderAddress().getName());
		paijianitem_phone_j.setText(item.getSenderAddress().getTelephone());
		paijianitem_add_j.setText(item.getSenderAddress().getDescription());
		
		Intent intent = getIntent();
		xinxi = intent.getIntExtra("xinxi", 0);
		type = intent.getIntExtra("type", 0);
		leixing = intent.getIntExtra("leixing", 0);		
		qujianqurrentext.setText(getString(R.string.Paiian_paijianrenwu));
		// 获得运单号码
		paijian_dizhi.setText(item.getTicketNo());

		// Three modes: 1 shows the confirm and refuse buttons, 2 shows two buttons that lead to
		// the result page, and any other value hides both buttons and shows the sign-off line.
		if (xinxi == 1) {
			button_xinxi.setText(getString(R.string.Paiian_quedin));
			button_xinxi2.setText(getString(R.string.Paiian_jujue));
			qianshou.setVisibility(View.GONE);		
		} else if (xinxi == 2) {
			button_xinxi.setText(getString(R.string.Paiian_c));
			button_xinxi2.setText(getString(R.string.Paiian_s));
			qianshou.setVisibility(View.GONE);
		} else {
			button_xinxi.setVisibility(View.GONE);
			button_xinxi2.setVisibility(View.GONE);
			qianshou.setVisibility(View.VISIBLE);
			
			// With leixing 1 the line reads paijian_good followed by a signee text; with leixing 2
			// the header switches to the pickup title; with any other value the sign-off line is
			// shown without text set here.
			if (leixing==1) {
				
					str =  getString(R.string.qianshou_1);
					// Signee types 0 to 4 map to qianshou_1 through qianshou_5, and any other
					// value falls back to qianshou_1, the same as the initial assignment.
					switch (item.getSigneeType()) {
					case 0:
						str = getString(R.string.qianshou_1);
						break;
					case 1:
						str = getString(R.string.qianshou_2);
						break;
					case 2:
						str = getString(R.string.qianshou_3);
						break;
					case 3:
						str = getString(R.string.qianshou_4);
						break;
					case 4:
						str = getString(R.string.qianshou_5);
						break;
					default:
						str = getString(R.string.qianshou_1);
						break;
					}
				
				qianshou.setText(getString(R.string.paijian_good) + str);
			}else if(leixing==2){
				qujianqurrentext.setText(getString(R.string.Qujian));
				qianshou.setText(getString(R.string.Daiqujian_qujian_c));
			}
		}

	}

	// 确认/拒绝派件，或跳转到派件结果页面
	public void open(View view) {

		// The two ids are checked in separate ifs, so a view with any other id does nothing.
		if (view.getId() == R.id.button_xinxi) {
			if (xinxi == 1) {
				Quedinpaijian();
			} else if (xinxi == 2) {
				// Type 1 comes from the first button and 2 from the second; finish removes this
				// page so back does not return to it.
				Intent intent = new Intent(getApplicationContext(),MainActivity_1_paijianjieguo.class);
				intent.putExtra("type",1);
				startActivity(intent);
				finish();
			} else {
				// Reached only when xinxi is neither 1 nor 2, a mode in which onCreate has already
				// hidden these buttons.
				button_xinxi.setVisibility(View.GONE);
				button_xinxi2.setVisibility(View.GONE);
			}

		}
		if (view.getId() == R.id.button_xinxi2) {
			if (xinxi == 1) {
				Quxiaopaijian();
			} else if (xinxi == 2) {
				Intent intent = new Intent(getApplicationContext(),MainActivity_1_paijianjieguo.class);
				intent.putExtra("type",2);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * Refuse path, built with the extra arguments 0 and an empty string and run on a new thread
	 * because execute does network work; on success the item is only dropped from the item list,
	 * while Quedinpaijian also moves it into the waiting list.
	 */
	private void Quxiaopaijian() {
		new Thread(new Runnable() {
			public void run() {
				ConfirmSendPackageCmd cmd = new ConfirmSendPackageCmd(item,AppData.getInstance().getUser(),0,"");
				try {
					cmd.execute();
					// Runs only after execute returns without throwing, so a failed request leaves
					// the lists and the screen unchanged.
					AppData.getInstance().getPaijian().getItemList().remove(item);
					Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
					intent.putExtra("item", 1);
					intent.putExtra("finshtype", 1);
					startActivity(intent);
					finish();
				} catch (NetworkException e) {

					e.printStackTrace();
					// Request, response and connection errors show the connection message, and
					// every other code shows the generic operation-failed message; each Toast goes
					// through runOnUiThread because this code runs on the worker thread.
					int errorCode = e.getErrorCode();
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
					|| errorCode == NetworkException.ERROR_RESPONSE_DATA
					|| errorCode == NetworkException.ERROR_CONNECTION) {
						ZhuActivity_1_fenjianrenwu.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplication(),
										getString(R.string.Error_lianjie),
										Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						ZhuActivity_1_fenjianrenwu.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplication(),
										getString(R.string.Caozuo_s),
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				}

			}
		}).start();
	}

	/**
	 * Accept path: on success it puts the item at the front of the waiting list, removes it from
	 * the item list and returns to ZhuActivity_1 with item 1 and finshtype 1.
	 */
	private void Quedinpaijian() {

		new Thread(new Runnable() {
			public void run() {
				ConfirmSendPackageCmd cmd = new ConfirmSendPackageCmd(item,AppData.getInstance().getUser());
				try {
					cmd.execute();
                    // Builds a new list holding the item followed by the current waiting entries,
                    // then clears the shared list and refills it in that order; for example [A, B]
                    // becomes [item, A, B], and an item already present would then appear twice.
                    List<PackageItem> list =new ArrayList<PackageItem>();
                    list.add(item);
                    for(int i=0;i<AppData.getInstance().getPaijian().getItemDaiList().size();i++){
                    	list.add(AppData.getInstance().getPaijian().getItemDaiList().get(i));
                    }
                    AppData.getInstance().getPaijian().getItemDaiList().clear();
                    for(int i=0;i<list.size();i++){
                    	AppData.getInstance().getPaijian().getItemDaiList().add(list.get(i));
                    }
                    AppData.getInstance().getPaijian().getItemList().remove(item);
					Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
					intent.putExtra("item", 1);
					intent.putExtra("finshtype", 1);
					startActivity(intent);
					finish();
				} catch (NetworkException e) {
					e.printStackTrace();
					int errorCode = e.getErrorCode();
					if (errorCode == NetworkException.ERROR_REQUEST_DATA
							|| errorCode == NetworkException.ERROR_RESPONSE_DATA
							|| errorCode == NetworkException.ERROR_CONNECTION) {
						ZhuActivity_1_fenjianrenwu.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplication(),
										getString(R.string.Error_lianjie),
										Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						ZhuActivity_1_fenjianrenwu.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										getApplication(),
										getString(R.string.Caozuo_s),
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				}
			}
		}).start();
	}
	
	/**
	 * 后退
	 */
	public void back(View view) {
		// leixing is checked before xinxi: 2 goes to ZhuActivity_2 and 1 to ZhuActivity_1, both
		// with item 3; otherwise xinxi 2 returns with item 2 and any other value with item 1.
		if(leixing==2){
			Intent intent = new Intent(getApplicationContext(),ZhuActivity_2.class);
			intent.putExtra("item", 3);
			startActivity(intent);
		    finish();
		}else if(leixing==1){
			Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
			intent.putExtra("item", 3);
			startActivity(intent);
		    finish();
		}else{
			if (xinxi == 2 ) {
				Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
				intent.putExtra("item", 1);
				startActivity(intent);
				finish();
			}
	    }
	}
	
	/**
	 * Repeats the routing of back so the hardware key takes the same path; only the first key-down
	 * with repeat count 0 is handled and consumed by returning true, while repeats and other keys
	 * return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {		
			if(leixing==2){
				Intent intent = new Intent(getApplicationContext(),ZhuActivity_2.class);
				intent.putExtra("item", 3);
				startActivity(intent);
			    finish();
			}else if(leixing==1){
				Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
				intent.putExtra("item", 3);
				startActivity(intent);
			    finish();
			}else{
				if (xinxi == 2) {
					Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
					intent.putExtra("item", 2);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(),ZhuActivity_1.class);
					intent.putExtra("item", 1);
					startActivity(intent);
					finish();
				}
		    }
			return true;
		}
		return false;
	}
}
