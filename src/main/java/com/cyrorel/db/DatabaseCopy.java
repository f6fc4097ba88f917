/*
 * Copies the raw resource R.raw.qian into the app's database directory as qian.db, and can report
 * whether that file is already there. The constructor must run before either method, because it
 * sets the static save path that both use.
 */
package com.cyrorel.db;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyrorel.express.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseCopy {
	private Context context;
	private String databaseName="qian.db";
	/**
	 * Static, so it is shared by every instance. Each constructor call overwrites it with the
	 * parent directory of getDatabasePath for its context.
	 */
	private static String save_Path;
	private int numSize;
	private Message msg;
	public DatabaseCopy(Context context){
		this.context=context;
		save_Path=context.getDatabasePath(databaseName).getParent()+"/";
		
	}
	/**
	 * Copies one byte per read and flushes after each write. Any exception returns false, and an
	 * existing file at the path is overwritten. arg2 counts the bytes copied so far: with 2048
	 * bytes available at the start and 2000 left, arg2 is 48.
	 */
	public boolean copyDataBase(){
		//读得数据库路径
		String db_Path=save_Path+databaseName;
		InputStream inputstream;
		FileOutputStream fileoutputstream;
		//找到要保存到的文件夹
		File filedir=new File(save_Path);
		// mkdir creates only the last directory level.
		if(!filedir.exists()){
			filedir.mkdir();
		}
		try {
			inputstream=context.getResources().openRawResource(R.raw.qian);
			numSize=inputstream.available();
			fileoutputstream=new FileOutputStream(db_Path);
			byte[] buffer=new byte[1];
			int count=0;
			while((count=inputstream.read(buffer))!=-1){
				msg=new Message();
				msg.what=1;
				msg.arg1=numSize;
				fileoutputstream.write(buffer, 0, count);
				fileoutputstream.flush();
				msg.arg2=numSize-inputstream.available();
			}
			// The loop stops only when read returns -1, so count is always -1 at this point.
			Log.i("test", "读写完成"+count);
			inputstream.close();
			fileoutputstream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
			
			
	}
	/*判断数据库是否存在*/
	public boolean isExist(){
		boolean isExist=false;
		File file=new File(save_Path+databaseName);
		if(file.exists()){
			isExist=true;
		}
		return isExist;
	}
}
