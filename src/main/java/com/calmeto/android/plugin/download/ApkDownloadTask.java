/*
 * Downloads an upgrade APK on a background thread and reports the outcome to a Handler supplied by
 * the caller. The constructor fixes the local file name, the download URL and the expected size.
 * doInBackground runs downloadApk off the UI thread, and onPostExecute turns its "yes" or "no"
 * string into message 1 or 0 on that Handler. The APK is written under sdcard/.temp/.upgrade/, and
 * a file already there with exactly the expected size is reused without any network access.
 */
package com.calmeto.android.plugin.download;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class ApkDownloadTask extends AsyncTask
{
    private Handler handler;
    private String fileName;
    private String url;
    private int fileSize;
    
    public ApkDownloadTask(Handler handler, int versionNo, String fileName, int fileSize)
    {
        this.handler = handler;
        // The local file is named from the version number, while the URL below is built from the
        // fileName argument, so the two names can differ.
        this.fileName = versionNo+".apk";
        this.url = ServerUrls.getDownloadUrl() + fileName;
        this.fileSize = fileSize;
    }
    
    /**
     * 下载升级APK包
     * @return  下载完成返回"yes"，否则返回"no"
     */
    private String downloadApk() 
    {
        int fail = 0;//错误次数
        String flag = "";
        
        InputStream in = null;
        
        try 
        {
           File file = new File("sdcard/.temp/.upgrade/");
           if (!file.exists())
           	   file.mkdirs();
           
           file = new File("sdcard/.temp/.upgrade/", fileName);
        
           //如果本地APK包存在并且文件大小相等，则不需要下载apk包了
           if (file.exists() && file.length() == this.fileSize) {
        	   return "yes";
           }
           
    	/**
         * 创建一个请求参数的对象
         */
         HttpParams params = new BasicHttpParams();
         /**
          * 连接到服务器的时间
          */
         HttpConnectionParams.setConnectionTimeout(params, 10000);
         /**
          * socket传输数据的时间
          */
         HttpConnectionParams.setSoTimeout(params, 20000);
         
         byte[] buffer = new byte[1024*10];
         int count = 0;
         
         //如果下载不完则多次下载，最多访问网络3次
         while(fail<3){
             
             /**
              * 定义个请求
              */
             HttpGet get = new HttpGet(url);
             HttpClient client = new DefaultHttpClient(params);
             HttpResponse response = client.execute(get);
             
             in = response.getEntity().getContent();
             // Each attempt opens the file without append, so a retry overwrites the partial data
             // of the previous attempt instead of resuming it.
             FileOutputStream outStream = new FileOutputStream(file);
             
             int total = 0;
             while((count = in.read(buffer)) != -1){
                 outStream.write(buffer, 0, count);
                 total += count;
             }
             in.close();
            
             outStream.flush();
             outStream.close();
             //如果下载的数据小于总的数据
             if(fileSize>total)
            	 fail++;
             else
            	 break;
         }
         
         // Only a response shorter than fileSize counts as a failure; a longer one ends the loop
         // as a success. Example: fileSize 5000 with three reads of 4000 bytes each leaves fail at
         // 3, so the result is "no".
         if(fail>=3){
        	 flag = "no";
         }else{
        	 flag = "yes";
         }
          
       } 
       catch (Exception e) 
       {
        // Any exception, including a timeout from the 10 s connect or 20 s socket limits, ends all
        // remaining attempts at once.
        flag = "no";
       }
       finally
       {
           if(in != null)
               try{in.close();}catch (IOException e){}
       }
       
       return flag;
    }
    
    @Override
    protected final Object doInBackground(Object... params) 
    {
    	return downloadApk();
    }
    
    @Override
    protected final void onPostExecute(Object result) 
    {
    	final String upgrade = (String)result;
    	
    	String message = "Upgrade=" + upgrade;

		if (upgrade.equals("yes")) 
		{
			handler.sendEmptyMessage(1);
		} 
		else 
		{
			handler.sendEmptyMessage(0);
		}
	}
}
