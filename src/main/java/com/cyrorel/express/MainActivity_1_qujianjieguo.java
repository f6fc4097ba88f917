/*
 * Lets the user pick one of three options for the current package and sends the choice to the
 * server. onCreate takes the package from the shared AppData pickup state and checks the first
 * option, so the reason is 0 unless the user picks another. open runs GetPackageCmd on a new
 * thread. On success the package is dropped from the pickup's pending list and control returns to
 * ZhuActivity_2; on NetworkException a toast is posted to the UI thread instead. back and the back
 * key lead to the same screen with the same extra.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.Network.Command.GetPackageCmd;
import com.cyrorel.Network.Command.NetworkException;
import com.cyrorel.util.AppData;

public class MainActivity_1_qujianjieguo extends Activity {

    private  RadioButton qujianjieguo1;
    private  RadioButton qujianjieguo2;
    private  RadioButton qujianjieguo3;
    private  TextView paijiaintishi;
    private  int type;
    /**
     * Package that open acts on; it is set once in onCreate from the shared pickup state, so open
     * sends whatever that state held when the screen opened.
     */
    private PackageItem item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qujianjieguo);
        paijiaintishi=(TextView) findViewById(R.id.paijiaintishi);
        qujianjieguo1=(RadioButton) findViewById(R.id.qujianjieguo1);
        qujianjieguo2=(RadioButton) findViewById(R.id.qujianjieguo2);
        qujianjieguo3=(RadioButton) findViewById(R.id.qujianjieguo3);
        // Checking option 1 here means a tap on open with no other change sends reason 0.
        qujianjieguo1.setChecked(true);
        item=AppData.getInstance().getQujian().getPackageItem();
        if(qujianjieguo1.isChecked()){


        }
        if(qujianjieguo2.isChecked()){


        }
        if(qujianjieguo3.isChecked()){


        }
        // Falls back to 0 when the launching intent has no "type" extra.
        type = getIntent().getIntExtra("type",0);
    }

    public void open(View view) {
        // The checked option gives the reason: options 1, 2 and 3 send 0, 1 and 2.
        final int reason = qujianjieguo2.isChecked() ? 1 : qujianjieguo3.isChecked() ? 2 : 0;
        // The command runs on a new thread, not the UI thread, so the toasts below are posted back
        // through runOnUiThread, as Toast must be shown on a thread with a Looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // reason was read on the UI thread before this thread started, so this thread
                // never reads the radio buttons.
                GetPackageCmd cmd = new GetPackageCmd(item, AppData.getInstance().getUser(),reason,"");
                try {
                    cmd.execute();
                    // The item leaves the local list only once the server took the cancel.
                    AppData.getInstance().getQujian().getItemDaiList().remove(item);
                    Intent intent = new Intent(getApplicationContext(),ZhuActivity_2.class);
                    // Every exit from this screen passes extra "item" = 2 to ZhuActivity_2:
                    // success here, back and the back key.
                    intent.putExtra("item", 2);
                    startActivity(intent);
                    finish();
                } catch (NetworkException e) {
                    e.printStackTrace();
                    int errorCode = e.getErrorCode();
                    // Request-data, response-data and connection errors all get the connection
                    // toast; any other error code gets the generic operation toast.
                    if (errorCode == NetworkException.ERROR_REQUEST_DATA
                            || errorCode == NetworkException.ERROR_RESPONSE_DATA
                            || errorCode == NetworkException.ERROR_CONNECTION) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), getString(R.string.Error_lianjie), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), getString(R.string.Caozuo_s), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(),ZhuActivity_2.class);
        intent.putExtra("item", 2);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键的监听
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(getApplicationContext(),ZhuActivity_2.class);
            intent.putExtra("item", 2);
            startActivity(intent);
            finish();
        }
        return false;
    }
}
