/*
 * Shows one parcel pickup record for a courier to review and edit, then submits it and returns to
 * the task list screen. onCreate fills the fields from the PackageItem held by AppData and from
 * the launching intent's "type" and "num" extras. type decides which buttons show and what open1,
 * open2, paizhao and back do. Sender and receiver regions are picked in two GridViews whose
 * adapters drill down from province to city to district, or from continent to country; they share
 * the citieList, areasList and countrieList fields and write the chosen code into dizhi_value_j or
 * dizhi_value_s. On submit, update() copies the fields back into the item, a background thread
 * sends network commands, and on success the item moves between AppData's pickup lists before
 * ZhuActivity_2 starts.
 */
package com.cyrorel.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Entity.Areas;
import com.cyrorel.Entity.City;
import com.cyrorel.Entity.Province;
import com.cyrorel.Entity.World.Country;
import com.cyrorel.Entity.World.Delta;
import com.cyrorel.Model.Basic.GunUser;
import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.ConfirmGetPackageCmd;
import com.cyrorel.Network.Command.GetPackageCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.Network.Command.PostPackageCmd;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * The public methods that take a View are click handlers reached through the layout. In Java, only
 * update, setAdapter, setAdapter_s, jiguoneiwai and shouguoneiwai are called from other code in
 * this class.
 */
@SuppressLint("ShowToast")
public class MainActivity_1_qujianrenwu extends Activity {
	private LinearLayout shoukuaidi_linearlayout;   //收快递地址linearlayout
	private LinearLayout jikuaidi_linearlayout;  //寄快递地址linearlayout
	private GridView gridview_j;  //寄送件人选择
	private GridView gridview_s;   //收送件人选择
	private RadioButton jikuaidi_guonei;
	private RadioButton jikuaidi_guowai;
	private RadioButton shoukuaidi_guonei;
	private RadioButton shoukuaidi_guowai;
	/**
	 * Sender and receiver postcode fields, loaded from and saved to each address's zip code.
	 */
	private EditText xianxi_bianma_j;
	private EditText xianxi_bianma_s;
	private Button qijian_quedin;  //确定取件
	private Button qijian_shibai;  //取件失败
	private TextView qujian_title;  
	/**
	 * Ticket number field, filled from the item or replaced by the scanned num extra.
	 */
	private EditText qujianquerennum;
	/**
	 * Weight text; in Java it is changed only by dianji's plus and minus handling and by its
	 * watcher.
	 */
	private TextView main1_num;
	private TextView btn_province_j;  //寄件人地区显示
	private TextView btn_province_s; //收件人地区显示
	private EditText xianxi_jianshu;  //件数
	private EditText xianxi_jiage;   //快递价格
	private EditText xianxi_chang;  //长宽高
	private EditText xianxi_kuan;
	private EditText xianxi_gao;
	private EditText xianxi_kehubianhao;  //客户编号
	private EditText xianxi_name_j;      // 寄件人姓名
	private EditText xianxi_phone_j;      // 寄件人手机
	private EditText xianxi_name_s;      // 收件人姓名
	private EditText xianxi_phone_s;     // 收件人手机
	private EditText xianxi_diz_s;       //收件人收货地址
	private EditText xianxi_diz_j;      //	寄件人发货地址
	/**
	 * Pay type radios; in order they set values 0, 1 and 2 on the item.
	 */
	private RadioButton radioButton_1;
	private RadioButton radioButton_2;
	private RadioButton radioButton_3;
	/**
	 * Sort radios: wenjian sets sort 0 and good sets sort 1.
	 */
	private RadioButton RadioButton_wenjian;
	private RadioButton RadioButton_good;
	/**
	 * onCreate also handles 3 (view only, both action buttons hidden) and 4 (only the confirm
	 * button shown). Any other value, including 0 when the extra is absent, leaves the buttons as
	 * laid out, and open1 and open2 then do nothing past the flag check.
	 */
	private int type;   //type=1 待取件，type=2已取件
	/**
	 * Scanned ticket number from the "num" extra; when present it replaces the ticket number shown
	 * from the PackageItem.
	 */
	private String num;   //扫描号 
	/**
	 * Last weight parsed by dianji; only read and written there.
	 */
	private double weight;  //重量
	/**
	 * These initializers run when the object is constructed, before onCreate, so AppData must
	 * already hold the pickup item, the user, and the province and continent lists. A null item or
	 * address would fail here, not in onCreate.
	 */
	private PackageItem packageItem=AppData.getInstance().getQujian().getPackageItem();  //快递详细信息
	private GunUser gunUser=AppData.getInstance().getUser();  //当前快递员
	/**
	 * Starts from the stored address code and changes only when a district or country is tapped;
	 * update() writes it back to the sender address. In dizhi_j a value above 110000 opens the
	 * domestic tab, any other value the overseas tab.
	 */
	private long dizhi_value_j=packageItem.getSenderAddress().getCode();  //寄件人地址code值
	private long dizhi_value_s=packageItem.getReceiverAddress().getCode();  //收件人地址code值
	/**
	 * citieList, areasList and countrieList are replaced, not filled, by each drill-down click,
	 * and the sender and receiver adapters share them. An adapter reads whatever list the field
	 * holds when the grid asks for rows.
	 */
	private List<Province> provinceList =AppData.getInstance().getProvinceList(); //国内省份数据源
	private List<City> citieList =new ArrayList<City>();  //国内市数据源
	private List<Areas> areasList=new ArrayList<Areas>();  //国内县区数据源
	private List<Delta> deltaList=AppData.getInstance().getDeltasList();  //国外洲数据源
	private List<Country> countrieList=new ArrayList<Country>();  //国外国家数据源
	/**
	 * Both flags start true. dizhi_j or dizhi_s clears one while its picker is open, and only a
	 * final district or country tap sets it again. open1 and open2 refuse with a toast while
	 * either flag is false.
	 */
	private boolean Submitflag_j=true;       //寄件人提交标志
	private boolean Submitflag_s=true;       //收件人提交标志
	/**
	 * Used only for its getdiqu and getCountry lookups, which turn an address code into label text
	 * in onCreate.
	 */
	private ZhuActivity_7_jiageguanli jiage=new ZhuActivity_7_jiageguanli();   //获取本地地址数据
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu1_qujianqueren_xianxi);  
        jikuaidi_linearlayout=(LinearLayout) findViewById(R.id.jikuaidi_linearlayout);
        shoukuaidi_linearlayout=(LinearLayout) findViewById(R.id.shoukuaidi_linearlayout);
        gridview_j=(GridView) findViewById(R.id.gridview_j);
        gridview_s=(GridView) findViewById(R.id.gridview_s);
        jikuaidi_guonei=(RadioButton) findViewById(R.id.jikuaidi_guonei);
        jikuaidi_guowai=(RadioButton) findViewById(R.id.jikuaidi_guowai);
        shoukuaidi_guonei=(RadioButton) findViewById(R.id.shoukuaidi_guonei);
        shoukuaidi_guowai=(RadioButton) findViewById(R.id.shoukuaidi_guowai);
        xianxi_bianma_j=(EditText) findViewById(R.id.xianxi_bianma_j);
        xianxi_bianma_s=(EditText) findViewById(R.id.xianxi_bianma_s);
        qijian_quedin=(Button) findViewById(R.id.qijian_quedin);
		qijian_shibai=(Button) findViewById(R.id.qijian_shibai);
		qujian_title=(TextView) findViewById(R.id.qujian_title); 
		qujianquerennum=(EditText) findViewById(R.id.qujianquerennum); 
		main1_num=(TextView) findViewById(R.id.main1_num);
		btn_province_j=(TextView) findViewById(R.id.btn_province_j);
		btn_province_s=(TextView) findViewById(R.id.btn_province_s);
		xianxi_jianshu=(EditText) findViewById(R.id.xianxi_jianshu);
		xianxi_jiage=(EditText) findViewById(R.id.xianxi_jiage);
		xianxi_chang=(EditText) findViewById(R.id.xianxi_chang);
		xianxi_kuan=(EditText) findViewById(R.id.xianxi_kuan);
		xianxi_gao=(EditText) findViewById(R.id.xianxi_gao);
		xianxi_kehubianhao=(EditText) findViewById(R.id.xianxi_kehubianhao);
		xianxi_name_j=(EditText) findViewById(R.id.xianxi_name_j);
		xianxi_phone_j=(EditText) findViewById(R.id.xianxi_phone_j);
		xianxi_name_s=(EditText) findViewById(R.id.xianxi_name_s);
		xianxi_phone_s=(EditText) findViewById(R.id.xianxi_phone_s);
		xianxi_diz_s=(EditText) findViewById(R.id.xianxi_diz_s);
		xianxi_diz_j=(EditText) findViewById(R.id.xianxi_diz_j);
		
		radioButton_1=(RadioButton) findViewById(R.id.RadioButton_1);
		radioButton_2=(RadioButton) findViewById(R.id.RadioButton_2);
		radioButton_3=(RadioButton) findViewById(R.id.RadioButton_3);
		RadioButton_wenjian=(RadioButton) findViewById(R.id.RadioButton_wenjian);
		RadioButton_good=(RadioButton) findViewById(R.id.RadioButton_good);
		// The pay type and sort radios write straight into packageItem on each click, so the
		// choice is held before update() runs. update() itself does not set these two values.
		radioButton_1.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				packageItem.setPayType(0);
			}
		});
		radioButton_2.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				packageItem.setPayType(1);
			}
		});
		radioButton_3.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				packageItem.setPayType(2);
			}
		});
		RadioButton_wenjian.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				packageItem.setSort(0);
			}
		});
		RadioButton_good.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				packageItem.setSort(1);
			}
		});
		
		
		
		// An unknown pay type checks the first radio on screen but leaves packageItem's value
		// unchanged until a radio is clicked.
		switch (packageItem.getPayType()) {
		case 0:
			radioButton_1.setChecked(true);
			break;
		case 1:
			radioButton_2.setChecked(true);
			break;
			
        case 2:
        	radioButton_3.setChecked(true);
			break;
		default:
			radioButton_1.setChecked(true);
			break;
		}
		xianxi_kehubianhao.setText(packageItem.getCustomerNo());
		xianxi_name_j.setText(packageItem.getSenderAddress().getName());
		xianxi_phone_j.setText(packageItem.getSenderAddress().getTelephone());
		xianxi_name_s.setText(packageItem.getReceiverAddress().getName());
		xianxi_phone_s.setText(packageItem.getReceiverAddress().getTelephone());
		// Codes above 110000 are looked up as domestic regions and all others as countries. An
		// empty lookup result leaves the label's layout text in place.
		if (packageItem.getSenderAddress().getCode()>110000) {
			String diqu_s=jiage.getdiqu(packageItem.getSenderAddress().getCode());
			if (diqu_s.length()>0) {
				btn_province_j.setText(diqu_s);
			}
		}else {
			String diqu=jiage.getCountry(packageItem.getSenderAddress().getCode());
			if (diqu.length()>0) {
				btn_province_j.setText(diqu);
			}
		}
		if (packageItem.getReceiverAddress().getCode()>110000) {
			String diqu=jiage.getdiqu(packageItem.getReceiverAddress().getCode());
			if (diqu.length()>0) {
				btn_province_s.setText(diqu);
			}
		}else {
			String diqu=jiage.getCountry(packageItem.getReceiverAddress().getCode());
			if (diqu.length()>0) {
				btn_province_s.setText(diqu);
			}
			
		}
		// Address text, postcodes and ticket number are shown unchanged; the numeric fields below
		// are turned into text by string concatenation.
		xianxi_diz_s.setText(packageItem.getReceiverAddress().getDescription());
		xianxi_diz_j.setText(packageItem.getSenderAddress().getDescription());
		xianxi_bianma_j.setText(packageItem.getSenderAddress().getZipCode());
		xianxi_bianma_s.setText(packageItem.getReceiverAddress().getZipCode());
		qujianquerennum.setText(packageItem.getTicketNo());
		// These setText calls run before the watchers below are attached, so the loaded values are
		// not rewritten by them.
		main1_num.setText(packageItem.getWeight()+"");
		xianxi_jianshu.setText(packageItem.getCount()+"");
		xianxi_jiage.setText(packageItem.getPrice()+"");
		// A sort value other than 0 or 1 leaves both sort radios unchecked.
		if (packageItem.getSort()==0) {
			RadioButton_wenjian.setChecked(true);
		}else if (packageItem.getSort()==1) {
			RadioButton_good.setChecked(true);
		}
		xianxi_chang.setText(packageItem.getLength()+"");
		xianxi_kuan.setText(packageItem.getWidth()+"");
		xianxi_gao.setText(packageItem.getHeight()+"");
		
		
		//type=1 待取件，type=2已取件
		Intent intent=getIntent();	
	    // An absent extra yields 0, which matches none of the branches below.
	    type=intent.getIntExtra("type", 0);
	    num=intent.getStringExtra("num");
	    
	    // A scanned number from the intent takes the place of the stored ticket number. update()
	    // later copies whatever the field shows into the item when it is non-empty.
	    if (num!=null) {
	    	qujianquerennum.setText(num+"");
		}
	    if (type==1) {    //待取件
	    	qijian_quedin.setText(getString(R.string.Daiqujian_quedinqujian));
		    qijian_shibai.setText(getString(R.string.Daiqujian_jujuequjian));
		    qujian_title.setText(getString(R.string.Qujian_title1));
		}else if (type==2) {   //已取件
			qijian_quedin.setText(getString(R.string.Daiqujian_qujian_c));
		    qijian_shibai.setText(getString(R.string.Daiqujian_qujian_s));
		    qujian_title.setText(getString(R.string.Qujian_title1));
		}else if (type==3) {   //只查看，隐藏操作按钮
			qijian_quedin.setVisibility(View.GONE);
			qijian_shibai.setVisibility(View.GONE);
			qujian_title.setText(getString(R.string.Qujian_title2));
		}else if (type==4) {   //待报件按钮进入
			qijian_shibai.setVisibility(View.GONE);
			qijian_quedin.setText(getString(R.string.Daiqujian_qujian_c));
			qujian_title.setText(getString(R.string.Qujian_title1));
		}
	    
        // Each watcher below rewrites an empty field, ".", ".0" or "0" to "1" after every edit.
        // The setText inside afterTextChanged re-enters the watcher, but "1" matches no case, so
        // it stops after one round. This keeps update()'s parse calls from seeing an empty string.
        main1_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=main1_num.getText().toString();
				if(num.length()<1) { 
					main1_num.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					main1_num.setText("1");
				}else if ("0".equals(num)) {
					main1_num.setText("1");
				}
			}
		});
        
        // Same rule for the piece count: deleting the last digit of "3" leaves "" and the field
        // becomes "1".
        xianxi_jianshu.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=xianxi_jianshu.getText().toString();
				if(num.length()<1) { 
					xianxi_jianshu.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					xianxi_jianshu.setText("1");
				}else if ("0".equals(num)) {
					xianxi_jianshu.setText("1");
				}
			}
		});
        
        // Same reset-to-1 rule for the price, so the price field cannot be left empty.
        xianxi_jiage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=xianxi_jiage.getText().toString();
				if(num.length()<1) { 
					xianxi_jiage.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					xianxi_jiage.setText("1");
				}else if ("0".equals(num)) {
					xianxi_jiage.setText("1");
				}
			}
		});
        // Length, width and height each get the same watcher, so update() never finds one of the
        // three empty.
        xianxi_chang.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=xianxi_chang.getText().toString();
				if(num.length()<1) { 
					xianxi_chang.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					xianxi_chang.setText("1");
				}else if ("0".equals(num)) {
					xianxi_chang.setText("1");
				}
			}
		});
        xianxi_kuan.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=xianxi_kuan.getText().toString();
				if(num.length()<1) { 
					xianxi_kuan.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					xianxi_kuan.setText("1");
				}else if ("0".equals(num)) {
					xianxi_kuan.setText("1");
				}
			}
		});
        xianxi_gao.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num=xianxi_gao.getText().toString();
				if(num.length()<1) { 
					xianxi_gao.setText("1");
				}else if (".".equals(num)||".0".equals(num)) {
					xianxi_gao.setText("1");
				}else if ("0".equals(num)) {
					xianxi_gao.setText("1");
				}
			}
		});
    }
	
	//寄件人位置选择
	public void jijianrendizhi(View view){
		// Tab handler for the sender picker. It highlights the tapped tab and swaps gridview_j to
		// the province or continent list; any other view id is ignored. Each tap builds a fresh
		// adapter, so the drill-down restarts from its top level.
		switch (view.getId()) {
		case R.id.jikuaidi_guonei:
			jikuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_blue);
			jikuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_white);
			gridview_j.setAdapter(new ShengAdapter());//设置adapter到GridView里面
			break;
		case R.id.jikuaidi_guowai:
			jikuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_blue);
			jikuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_white);
			gridview_j.setAdapter(new WorldAdapter_j());
			break;
		default:
			break;
		}
	}
	
	//收件人位置选择
	public void shoujianrendizhi(View view){
		// Receiver counterpart of jijianrendizhi; it drives gridview_s with the _s adapters.
		switch (view.getId()) {
		case R.id.shoukuaidi_guonei:
			shoukuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_blue);
			shoukuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_white);
			gridview_s.setAdapter(new ShengAdapter_s());
			break;
		case R.id.shoukuaidi_guowai:
			shoukuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_blue);
			shoukuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_white);
			gridview_s.setAdapter(new WorldAdapter_s());
			break;
		default:
			break;
		}
	}
	
    // 确定取件
    public void open1(View v){
    	// Both pickers must have been closed by a final choice; otherwise only the Getdata_Error
    	// toast is shown.
    	if (Submitflag_j&&Submitflag_s) {
			// type 3 and unknown types fall to default, and the tap does nothing.
			switch (type) {
			case 1: //确定取件
				// update() runs on the UI thread before the worker starts, so the thread sends the
				// field values as they were at the tap.
				update();         //更新取件信息
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The two commands run in order on this worker thread. If the post throws,
						// the confirm is not sent and no local list is changed.
						PostPackageCmd packageCmd=new PostPackageCmd(packageItem);
				        ConfirmGetPackageCmd confirmGetPackageCmd=new ConfirmGetPackageCmd(packageItem, AppData.getInstance().getUser());
						try {
							packageCmd.execute();  //提交快递信息
							confirmGetPackageCmd.execute();  //取件确认
							// Rebuilds the pending list with this item first: [A, B] becomes
							// [item, A, B]. The copy into a temporary list is needed because the
							// same list is cleared before it is refilled.
							List<PackageItem> list=new ArrayList<PackageItem>();
							list.add(packageItem);
							for (int i = 0; i < AppData.getInstance().getQujian().getItemDaiList().size(); i++) {
								list.add(AppData.getInstance().getQujian().getItemDaiList().get(i));
							}
							AppData.getInstance().getQujian().getItemDaiList().clear();
							for (int i = 0; i < list.size(); i++) {
								AppData.getInstance().getQujian().getItemDaiList().add(list.get(i));
							}
							// The item leaves the list it came from only after both commands
							// succeed.
							AppData.getInstance().getQujian().getItemList().remove(packageItem);
							// ZhuActivity_2 receives item 1 and finshtype 1. This activity then
							// finishes, so the back key does not return to it.
							Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
							intent.putExtra("item", 1);
							intent.putExtra("finshtype", 1);
							startActivity(intent);	
							finish();
						} catch (NetworkException e) {
							e.printStackTrace();
							// Request, response and connection errors show the connection message;
							// every other code shows the general failure message. The toasts are
							// posted to the UI thread because this catch runs on the worker.
							int err=e.getErrorCode();
							if (err==NetworkException.ERROR_REQUEST_DATA
									||err==NetworkException.ERROR_RESPONSE_DATA
									||err==NetworkException.ERROR_CONNECTION) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();
									}
								});
							}else {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						
					}
				}).start();
				   
				break;
			case 2: //已取件确认修改取件
				// Same flow for an item already picked up, with GetPackageCmd in place of the
				// confirm command.
				update();          //更新取件信息
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						PostPackageCmd packageCmd=new PostPackageCmd(packageItem);
				        GetPackageCmd getPackageCmd=new GetPackageCmd(packageItem, AppData.getInstance().getUser());
						try {
							packageCmd.execute();  //提交快递信息
							getPackageCmd.execute();  //已取件修改
							// Puts the item at the head of the picked-up list, as case 1 does for
							// the pending list, and then drops it from the pending list.
							List<PackageItem> list=new ArrayList<PackageItem>();
							list.add(packageItem);
							for (int i = 0; i < AppData.getInstance().getQujian().getItemYiList().size(); i++) {
								list.add(AppData.getInstance().getQujian().getItemYiList().get(i));
							}
							AppData.getInstance().getQujian().getItemYiList().clear();
							for (int i = 0; i < list.size(); i++) {
								AppData.getInstance().getQujian().getItemYiList().add(list.get(i));
							}
							AppData.getInstance().getQujian().getItemDaiList().remove(packageItem);
							Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
							intent.putExtra("item", 2);
							intent.putExtra("finshtype", 2);
							startActivity(intent);	
							finish();
						} catch (NetworkException e) {
							e.printStackTrace();
							int err=e.getErrorCode();
							if (err==NetworkException.ERROR_REQUEST_DATA
									||err==NetworkException.ERROR_RESPONSE_DATA
									||err==NetworkException.ERROR_CONNECTION) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();
									}
								});
							}else {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						
					}
				}).start();
				
				break;
			// Entered from the pending-report list; only a post is sent, after the current courier
			// is set on the item.
			case 4:  //待报件中报件按钮进入
				update();          //更新取件信息
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The current courier from AppData is set as the collecting courier before
						// the item is posted.
						packageItem.setGettingCourier(gunUser);
						PostPackageCmd packageCmd=new PostPackageCmd(packageItem);
						try {
							packageCmd.execute();  //提交快递信息
							// The item goes to the front of the picked-up list but is removed from
							// no other local list, and no finshtype extra is passed.
							List<PackageItem> list=new ArrayList<PackageItem>();
							list.add(packageItem);
							for (int i = 0; i < AppData.getInstance().getQujian().getItemYiList().size(); i++) {
								list.add(AppData.getInstance().getQujian().getItemYiList().get(i));
							}
							AppData.getInstance().getQujian().getItemYiList().clear();
							for (int i = 0; i < list.size(); i++) {
								AppData.getInstance().getQujian().getItemYiList().add(list.get(i));
							}
							Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
							intent.putExtra("item", 2);
							startActivity(intent);	
							finish();
						} catch (NetworkException e) {
							e.printStackTrace();
							int err=e.getErrorCode();
							if (err==NetworkException.ERROR_REQUEST_DATA
									||err==NetworkException.ERROR_RESPONSE_DATA
									||err==NetworkException.ERROR_CONNECTION) {
								runOnUiThread(new Runnable() {
									 
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Error_lianjie),
												Toast.LENGTH_SHORT).show();
									}
								});
							}else {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getApplication(), getString(R.string.Caozuo_s),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						
					}
				}).start();
				
				break;
			default:
				break;
			}
		}else {
			Toast.makeText(getApplication(), getString(R.string.Getdata_Error),
					Toast.LENGTH_SHORT).show();
		}
		
    }
    
    //取消确认
    public void open2 (View v){
    	// Same flag gate as open1.
    	if (Submitflag_j&&Submitflag_s) {
			switch (type) {
			case 1://取消取件
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Uses the four-argument constructor with 0 and an empty string. update()
						// is not called, so edits made on screen are not part of this request.
						ConfirmGetPackageCmd confirmGetPackageCmd=new ConfirmGetPackageCmd(packageItem, AppData.getInstance().getUser(),0,"");
								try {
									confirmGetPackageCmd.execute();  //拒绝取件
									// Only a refusal the server took removes the item from the local list.
									AppData.getInstance().getQujian().getItemList().remove(packageItem);
									Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
									intent.putExtra("item", 1);
									startActivity(intent);	
									finish();
								} catch (NetworkException e) {
									e.printStackTrace();
									int err=e.getErrorCode();
									if (err==NetworkException.ERROR_REQUEST_DATA
											||err==NetworkException.ERROR_RESPONSE_DATA
											||err==NetworkException.ERROR_CONNECTION) {
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(getApplication(), getString(R.string.Error_lianjie),
														Toast.LENGTH_SHORT).show();
											}
										});
									}else {
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(getApplication(), getString(R.string.Caozuo_s),
														Toast.LENGTH_SHORT).show();
											}
										});
									}
								}
					}
				}).start();
				
				
				break;
			// For a picked-up item this branch sends nothing over the network.
			case 2://撤销取件
				// The item is handed back through AppData and the result screen takes over, while
				// this activity finishes.
				AppData.getInstance().getQujian().setPackageItem(packageItem);
				//进入取件结果界面
				Intent intent=new Intent(getApplicationContext(),
						MainActivity_1_qujianjieguo.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}else {
			Toast.makeText(getApplication(), getString(R.string.Getdata_Error),
					Toast.LENGTH_SHORT).show();
		}
    }
    
    public void paizhao(View v){
    	// Opens the scanner in mode 4 or 5 depending on type; for types 3 and 4 the tap does
    	// nothing.
    	if (type==1) { //待取件拍照
    		Intent intent=new Intent(getApplicationContext(), ZhuActivity_1_saomiao.class);
    		intent.putExtra("type", 4);
    		startActivity(intent);
    		finish();
		}else if (type==2) { //已取件拍照
			Intent intent=new Intent(getApplicationContext(), ZhuActivity_1_saomiao.class);
			intent.putExtra("type", 5);
			startActivity(intent);
			finish();
		}
    }
	
    public void update(){
    	// An empty ticket field keeps the item's current ticket number.
    	if (qujianquerennum.getText().length()>0) {
			packageItem.setTicketNo(qujianquerennum.getText().toString());
		}
		packageItem.setCustomerNo(xianxi_kehubianhao.getText().toString());  
		packageItem.getSenderAddress().setName(xianxi_name_j.getText().toString());
		packageItem.getSenderAddress().setTelephone(xianxi_phone_j.getText().toString());
		// The code comes from the picker field, not from the label text, so it stays at the loaded
		// value unless a district or country was tapped.
		packageItem.getSenderAddress().setCode(dizhi_value_j);
		packageItem.getSenderAddress().setDescription(xianxi_diz_j.getText().toString()); 
		packageItem.getSenderAddress().setZipCode(xianxi_bianma_j.getText().toString()); 
		
		packageItem.getReceiverAddress().setName(xianxi_name_s.getText().toString());
		packageItem.getReceiverAddress().setTelephone(xianxi_phone_s.getText().toString());
		packageItem.getReceiverAddress().setCode(dizhi_value_s);
		packageItem.getReceiverAddress().setDescription(xianxi_diz_s.getText().toString()); 
		packageItem.getReceiverAddress().setZipCode(xianxi_bianma_s.getText().toString()); 
		
		// The watchers keep these fields non-empty, so each parse sees at least "1". The piece
		// count goes through Integer.parseInt and needs whole-number text.
		packageItem.setWeight(Double.parseDouble(main1_num.getText().toString()));
		packageItem.setCount(Integer.parseInt(xianxi_jianshu.getText().toString()));
		packageItem.setPrice(Double.parseDouble(xianxi_jiage.getText().toString()));
		packageItem.setLength(Double.parseDouble(xianxi_chang.getText().toString()));
		packageItem.setWidth(Double.parseDouble(xianxi_kuan.getText().toString()));
		packageItem.setHeight(Double.parseDouble(xianxi_gao.getText().toString()));
    }
    
  //国外寄数据适配器
  	public void jiguoneiwai(){
  		// Shows countrieList as set by the continent click just before this call.
  		gridview_j.setAdapter(new CountryAdapter_j());
  	}
  	
  	//国外收数据适配器
  	public void shouguoneiwai(){
  		gridview_s.setAdapter(new CountryAdapter_s());
  	}
    //寄国外洲数据 
	class WorldAdapter_j extends BaseAdapter{
		
		/**
		 * Continent adapter for the sender grid; its rows are positions in deltaList.
		 */
		@Override
		public int getCount() {
			return deltaList.size();
		}

		@Override
		public Object getItem(int position) {
			
			// getItem and getItemId both return the row position, and nothing in this class reads
			// them.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its TextView in a ViewHolder tag, so findViewById runs only
			// when the row is first inflated.
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textview.setText(deltaList.get(position)
					.getName().toString());
			// The listener is set again on every bind because a recycled row may now show a
			// different position.
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picking a continent loads its countries into the shared countrieList, resets
					// the label to the continent name and swaps the grid to CountryAdapter_j.
					// Submitflag_j stays false until a country is tapped.
					countrieList=deltaList.get(position).getCountries();
					btn_province_j.setText(deltaList.get(position)
							.getName().toString());
					jiguoneiwai();
				}
			});
					
			return convertView;
		}
		

	}
	
	//国内寄省份数据源
	class ShengAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// Province adapter for the sender grid over provinceList.
			return provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textview.setText(provinceList.get(position)
					.getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// citieList is replaced before either branch, because the city adapter and the
					// municipality branch both read it.
					citieList=provinceList.get(position).getCityList();
					//直辖市直接进入区县选择
					if (getString(R.string.City_bj).equals(provinceList.get(position)
							.getName().toString())||
							getString(R.string.City_sh).equals(provinceList.get(position)
							.getName().toString())||
							getString(R.string.City_tj).equals(provinceList.get(position)
							.getName().toString())||
							getString(R.string.City_cq).equals(provinceList.get(position)
							.getName().toString())) {
						// For the four municipalities matched by string resource, the first city's
						// districts are shown at once and the city level is skipped. This needs
						// the city list to hold at least one entry.
						areasList=citieList.get(0).getAreaList();
						btn_province_j.setText(provinceList.get(position)
								.getName().toString());
						setAdapter(3);
					}else {
						btn_province_j.setText(provinceList.get(position)
								.getName().toString());
						// Any other province goes to the city level through setAdapter(2).
						setAdapter(2);
					}
					
				}
			});
					
			return convertView;
		}
		

	}
	//国内寄市数据源
	class ShiAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// City adapter for the sender grid; it reflects the last province tapped because it
			// reads citieList when the grid asks for rows.
			return citieList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textview.setText(citieList.get(position)
					.getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Loads the districts, moves to the district level, then appends the city name
					// on a new line, so label "P" becomes "P\nC".
					areasList=citieList.get(position).getAreaList();
					setAdapter(3);
					btn_province_j.setText(btn_province_j.getText()+"\n"+citieList.get(position)
							.getName().toString());
				}
			});
					
			return convertView;
		}
		

	}
	//国内寄区数据
	class QuAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// District adapter for the sender grid over areasList.
			return areasList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textview.setText(areasList.get(position)
					.getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A district tap ends the sender drill-down: it hides the picker, stores the
					// district code for update(), adds the name as a further line and allows
					// submission again.
					jikuaidi_linearlayout.setVisibility(View.GONE);
					dizhi_value_j=areasList.get(position).getValue();
					btn_province_j.setText(btn_province_j.getText()+"\n"+areasList.get(position)
							.getName().toString());
					Submitflag_j=true;
				}
			});
					
			return convertView;
		}
		

	}

	//寄适配器设置
	public void setAdapter(int type){
		// Switches on the parameter, which hides the type field: 1 province, 2 city, 3 district.
		// Any other value leaves the grid unchanged.
		switch (type) {
		case 1:
			gridview_j.setAdapter(new ShengAdapter());//设置adapter到GridView里面
			break;
		case 2:
			gridview_j.setAdapter(new ShiAdapter());//设置adapter到GridView里面
			break;
		case 3:
			gridview_j.setAdapter(new QuAdapter());//设置adapter到GridView里面
			break;

		default:
			break;
		}
	}
	
	
	
	//国内收省份数据源
	class ShengAdapter_s extends BaseAdapter{
			
				@Override
				public int getCount() {
					// Receiver province adapter. It works like ShengAdapter but writes
					// btn_province_s and calls setAdapter_s, and it shares citieList and areasList
					// with the sender side.
					return provinceList.size();
				}
	
				@Override
				public Object getItem(int position) {
					return position;
				}
	
				@Override
				public long getItemId(int position) {
					return position;
				}
	
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					if (convertView==null) {//第一次显示
						holder=new ViewHolder();
						convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
						holder.textview=(TextView) convertView.findViewById(R.id.textview);
						convertView.setTag(holder);
					}else {//布局被缓存
						holder=(ViewHolder) convertView.getTag();
					}
					holder.textview.setText(provinceList.get(position)
							.getName().toString());
					holder.textview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							citieList=provinceList.get(position).getCityList();
							//直辖市直接进入区县选择
							if (getString(R.string.City_bj).equals(provinceList.get(position)
									.getName().toString())||
									getString(R.string.City_sh).equals(provinceList.get(position)
									.getName().toString())||
									getString(R.string.City_tj).equals(provinceList.get(position)
									.getName().toString())||
									getString(R.string.City_cq).equals(provinceList.get(position)
									.getName().toString())) {
								// On the receiver side municipalities also skip the city level and
								// use the first city's districts.
								areasList=citieList.get(0).getAreaList();
								btn_province_s.setText(provinceList.get(position)
										.getName().toString());
								setAdapter_s(3);
							}else {
								btn_province_s.setText(provinceList.get(position)
										.getName().toString());
								setAdapter_s(2);
							}
							
						}
					});
							
					return convertView;
			}
	}
	//国内收市数据源
	class ShiAdapter_s extends BaseAdapter{
					
				@Override
				public int getCount() {
					// Receiver city adapter over the shared citieList.
					return citieList.size();
				}
	
				@Override
				public Object getItem(int position) {
					return position;
				}
	
				@Override
				public long getItemId(int position) {
					return position;
				}
	
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					if (convertView==null) {//第一次显示
						holder=new ViewHolder();
						convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
						holder.textview=(TextView) convertView.findViewById(R.id.textview);
						convertView.setTag(holder);
					}else {//布局被缓存
						holder=(ViewHolder) convertView.getTag();
					}
					holder.textview.setText(citieList.get(position)
							.getName().toString());
					holder.textview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A receiver city tap loads that city's districts, moves gridview_s to
							// the district level and appends the city name to the label.
							areasList=citieList.get(position).getAreaList();
							setAdapter_s(3);
							btn_province_s.setText(btn_province_s.getText()+"\n"+citieList.get(position)
									.getName().toString());
						}
					});
							
					return convertView;
			}
	}
    //国内收区数据源
	class QuAdapter_s extends BaseAdapter{
			
	@Override
	public int getCount() {
		// Receiver district adapter over the shared areasList.
		return areasList.size();
	}
	
		@Override
		public Object getItem(int position) {
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textview.setText(areasList.get(position)
					.getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
					// The final receiver choice hides the picker, stores the district code in
					// dizhi_value_s and sets Submitflag_s back to true.
					shoukuaidi_linearlayout.setVisibility(View.GONE);
					dizhi_value_s=areasList.get(position).getValue();
					btn_province_s.setText(btn_province_s.getText()+"\n"+areasList.get(position)
					.getName().toString());
					Submitflag_s=true;
			}
		});
					
			return convertView;
		}
		

	}
	
	//国内收适配器设置
	public void setAdapter_s(int type){
		// Receiver counterpart of setAdapter, using the same level numbers 1, 2 and 3 on
		// gridview_s.
		switch (type) {
		case 1:
			gridview_s.setAdapter(new ShengAdapter_s());//设置adapter到GridView里面
			break;
		case 2:
			gridview_s.setAdapter(new ShiAdapter_s());//设置adapter到GridView里面
			break;
		case 3:
			gridview_s.setAdapter(new QuAdapter_s());//设置adapter到GridView里面
			break;

		default:
			break;
		}
	}
	
	//收国外洲数据 
	class WorldAdapter_s extends BaseAdapter{
				
			@Override
			public int getCount() {
				// Receiver continent adapter over deltaList.
				return deltaList.size();
			}
	
			@Override
			public Object getItem(int position) {
					
					return position;
				}
	
			@Override
			public long getItemId(int position) {
					
					return position;
				}
	
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView==null) {//第一次显示
					holder=new ViewHolder();
					convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
					holder.textview=(TextView) convertView.findViewById(R.id.textview);
					convertView.setTag(holder);
				}else {//布局被缓存
					holder=(ViewHolder) convertView.getTag();
				}
				holder.textview.setText(deltaList.get(position)
						.getName().toString());
				holder.textview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Loads the continent's countries into the shared countrieList and shows
						// them through CountryAdapter_s.
						countrieList=deltaList.get(position).getCountries();
						
						btn_province_s.setText(deltaList.get(position)
								.getName().toString());
						shouguoneiwai();
					}
				});
						
				return convertView;
			}
			

		}
	//寄国家数据
	class CountryAdapter_j extends BaseAdapter{
					
		@Override
		public int getCount() {
			// Country adapter for the sender grid; it lists whatever countrieList holds after the
			// last continent tap.
			return countrieList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {//第一次显示
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
				holder.textview=(TextView) convertView.findViewById(R.id.textview);
				convertView.setTag(holder);
				
			}else {//布局被缓存
				holder=(ViewHolder) convertView.getTag();
				
			}
			holder.textview.setText(countrieList.get(position)
					.getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A country tap adds its name below the continent name, hides the sender
					// picker, stores the country code and allows sender submission again.
					btn_province_j.setText(btn_province_j.getText()+"\n"+countrieList.get(position)
							.getName().toString());
					jikuaidi_linearlayout.setVisibility(View.GONE);
					dizhi_value_j=countrieList.get(position)
							.getValue();
					Submitflag_j=true;
					}
				});
					
			
			return convertView;
		}
		

	}
	//收国家数据
	class CountryAdapter_s extends BaseAdapter{
					
				@Override
				public int getCount() {
					// Receiver country adapter over the same shared countrieList.
					return countrieList.size();
				}
	
				@Override
				public Object getItem(int position) {
					return position;
				}
	
				@Override
				public long getItemId(int position) {
					return position;
				}
	
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					if (convertView==null) {//第一次显示
						holder=new ViewHolder();
						convertView=getLayoutInflater().inflate(R.layout.activity_main_item, null);
						holder.textview=(TextView) convertView.findViewById(R.id.textview);
						convertView.setTag(holder);
					}else {//布局被缓存
						holder=(ViewHolder) convertView.getTag();
					}
					holder.textview.setText(countrieList.get(position)
							.getName().toString());
					holder.textview.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The final overseas choice for the receiver; it mirrors
							// CountryAdapter_j's click and writes the receiver label, panel, code
							// and flag.
							btn_province_s.setText(btn_province_s.getText()+"\n"+countrieList.get(position)
									.getName().toString());
							shoukuaidi_linearlayout.setVisibility(View.GONE);
							dizhi_value_s=countrieList.get(position)
									.getValue();
							Submitflag_s=true;
						}
					});
							
					return convertView;
			}

	}
	
	/*重量增减*/
    public void dianji(View v){
    	// Parses the current weight first, so the shown text must be numeric; the watcher keeps it
    	// non-empty.
    	weight=Double.parseDouble(main1_num.getText().toString().trim());
		switch (v.getId()) {
		case R.id.main1_jian:
			// Decrements only above 1; at 1 or below the text is reset to "1". For example "3.0"
			// becomes "2.0", and "1.0" becomes "1".
			if (weight>1) {
				weight=weight-1;
				main1_num.setText(weight+"");
			}else {
				main1_num.setText("1");
			}
			
			break;
		case R.id.main1_jia:
			// The increment has no upper bound; "2.0" becomes "3.0".
			weight=weight+1;
			main1_num.setText(weight+"");
			break;

		default:
			break;
		}
    }
    //返回
    public void back(View v){
    	// Returns to ZhuActivity_2 with the list tab to show: type 1 gives item 1, type 2 gives
    	// item 2, and types 3 and 4 give item 3. For any other type nothing starts and the
    	// activity stays open.
    	if (type==1) {    //待取件--返回-》快递取件
    		Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
		    intent.putExtra("item", 1);
		    startActivity(intent);
		    finish();
		}else if (type==2) {  //已取件--返回--》快递取件
			Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
			intent.putExtra("item", 2);
		    startActivity(intent);
		    finish();
		}else if (type==3) {
			Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
			intent.putExtra("item", 3);
		    startActivity(intent);
		    finish();
		}else if (type==4) {
			Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
			intent.putExtra("item", 3);
		    startActivity(intent);
		    finish();
		}
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A back key press without repeat does the same as back(View) and is always consumed, even for
    // types that start nothing. Other keys return false without calling super.
    Intent intent=new Intent(getApplicationContext(), ZhuActivity_2.class);
	if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
		if (type==1) {    //待取件--返回-》快递取件
    		 intent.putExtra("item", 1);
		     startActivity(intent);
		     finish();
		}else if (type==2) {  //已取件--返回--》快递取件
			intent.putExtra("item", 2);
		    startActivity(intent);
		    finish();
		}else if (type==3) {
			intent.putExtra("item", 3);
		    startActivity(intent);
		    finish();
		}else if (type==4) {
			intent.putExtra("item", 3);
		    startActivity(intent);
		    finish();
		}
	    return true;	    
	    }
	return false;
	}
    /*
     * 用来标识条目中的孩子的（一个textview）
     */
    class ViewHolder{
    	/**
    	 * The only child a grid row needs; set once for each inflated row.
    	 */
    	public TextView textview;
    }
    
   
  //点击寄件人位置
  	public void dizhi_j(View v){
  		// Opening the sender picker blocks submission until a district or country is chosen again,
  		// even when the same place is picked.
  		Submitflag_j=false;
  		jikuaidi_linearlayout.setVisibility(View.VISIBLE);
  		// The starting tab follows the current code: above 110000 it starts at provinces,
  		// otherwise at continents.
  		if (dizhi_value_j>110000) {
  			jikuaidi_guonei.setChecked(true);
  	  		jikuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_blue);
  			jikuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_white);
  			gridview_j.setAdapter(new ShengAdapter());
		}else {
			jikuaidi_guowai.setChecked(true);
  			jikuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_blue);
  			jikuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_white);
  			gridview_j.setAdapter(new WorldAdapter_j());
		}
  		
  	}
  	
  	//点击收件人位置
  	public void dizhi_s(View v){
  		// Receiver counterpart of dizhi_j, working on shoukuaidi_linearlayout and gridview_s with
  		// the same 110000 split.
  		Submitflag_s=false;
  		shoukuaidi_linearlayout.setVisibility(View.VISIBLE);
  		if (dizhi_value_s>110000) {
  			shoukuaidi_guonei.setChecked(true);
  	  		shoukuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_blue);
  	  		shoukuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_white);
  			gridview_s.setAdapter(new ShengAdapter_s());
		}else {
			shoukuaidi_guowai.setChecked(true);
  	  		shoukuaidi_guowai.setBackgroundResource(R.drawable.radiobutton_blue);
  	  		shoukuaidi_guonei.setBackgroundResource(R.drawable.radiobutton_white);
  			gridview_s.setAdapter(new WorldAdapter_s());
		}
  	}
  	
}
