/*
 * Downloads an APK for a given version into a folder on external storage and launches the package
 * installer when it completes. downFile checks per-version flags in SaveDataTools, then starts a
 * thread that loops. Each pass sends an HTTP GET, resuming with a Range header from the saved
 * offset when possible, and writes through a RandomAccessFile while updating currentSize and
 * speed. On interruption the pass saves its progress and retries unless stopDownload was called.
 * savePath is set only by the constructor, so an instance must exist before downFile. The static
 * status fields are written by the thread and read through the static getters.
 */
package tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import gameEngine.GameActivity;
import gameEngine.UI;
import gameEngine.World;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class DownLoadAndUpdate {

	private static String savePath = "";

	private static boolean isDown = false; // 是否下载
	private static boolean stop = false;

	/**
	 * Bytes written so far, including any resumed prefix. It is reset to 0 at the start of
	 * downFile and whenever the server restarts from byte zero.
	 */
	private static long currentSize = 0;
	public static int currentDownVersion = 0;

	String url = "http://203.0.113.14:8081/ServerList/assets/SanGuoZhi.apk";
	private String fileName = "SanGuoZhi";
	private long sourceStartByte = 0;
	private long size = 0;
	/**
	 * Bytes per second, recomputed about every 400 ms from the bytes written since the last
	 * sample.
	 */
	private int speed = 0;
	private long souceStartByte = 0;
	boolean isInterrput = false;//是否中断
	boolean isStop = false;//是否停止
	boolean isContinue = true;//是否续传
	long bothStartPos = 0L;//续传开始位置

	public DownLoadAndUpdate(String url) {
		this.url = url;
		String msg = "url= " + url;
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		// savePath is static, so every instance uses the directory set by the most recent
		// constructor call.
		savePath = sdPath + "/x6game";
	}

	public static long getCurrentSizeByte() {
		return currentSize;
	}

	public static int getCurrentSizeK() {
		return (int) (currentSize / 1024);
	}
	
	private String getPackagePath(int version){
		// For example, version 7 gives savePath + "/" + fileName + "7.apk".
		return savePath + "/" + fileName + version + ".apk";
	}

	public static boolean isDownLoad() {
		return isDown;
	}

	public static boolean isStop() {
		return stop;
	}

	public static void stopDownload() {
		stop = true;
	}

	public final void downFile(final int version) {
		isStop = false;
		stop = false;
		currentDownVersion = version;
		// Resumes only if the last attempt for this version was marked interrupted (true when
		// nothing is saved) and more than 10240 bytes were recorded; otherwise the download starts
		// from zero.
		isContinue = SaveDataTools.getBoolean("DOWNLOAD_HAS_INTERRUPT"+currentDownVersion, true) && SaveDataTools.getLong("DOWNLOAD_SIZE"+currentDownVersion)>10240;
		if (!GameActivity.isSDCardCanUse()) {
			UI.postMsg("存储卡不存在");
			isDown = false;
		} else {
			boolean hasInstalled = SaveDataTools.getBoolean("DOWNLOAD_SUCECEED"+currentDownVersion, false);
			// The success flag is cleared up front, so a run that ends early is never taken as
			// complete.
			SaveDataTools.saveBoolean("DOWNLOAD_SUCECEED"+currentDownVersion, false);
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();// 创建存储路径目录
				// A newly created folder cannot hold a partial file, so resuming is turned off.
				isContinue = false;
			} else {
				// If a previous run finished this version and the file still exists, nothing is
				// downloaded. The installer starts only when the version equals the running client
				// version and the file is larger than 4194304 bytes; otherwise the method simply
				// returns with isDown unchanged.
				if (hasInstalled) {
					if (new File(getPackagePath(version)).exists()) {
						long soucreLength = 0;
						try {
							soucreLength = new RandomAccessFile(getPackagePath(currentDownVersion), "rw").length();
						} catch (Exception e) {
						}
						if (World.getCurClientVersion() == version && soucreLength > 1024l * 1024 * 4) {
							update(version);
						}
						return;
					}else{
						SaveDataTools.saveBoolean("DOWNLOAD_SUCECEED"+currentDownVersion, false);
					}
				}
			}
			isDown = true;
			size = 0;
			currentSize = 0;
			speed = 0;
			isInterrput = false;
			// 开启一个新线程下载
			new Thread() {
				@Override
				public void run() {
					long beginTime = System.currentTimeMillis();
					long beginFileSize = 0;
					boolean flag = false;
					// Each pass reads stop into flag, and after an interruption flag is set from
					// stop again, so passes repeat until one finishes or stopDownload has been
					// called.
					while (!flag) {
						flag = stop;
						isInterrput = false;
						RandomAccessFile fos = null;
						try {
							// 打开连接
							HttpGet httpGet = new HttpGet(DownLoadAndUpdate.this.url);
							HttpClient httpClient = new DefaultHttpClient();
							// 输出流
							fos = new RandomAccessFile(getPackagePath(currentDownVersion), "rw");
							// An empty file has nothing to resume.
							if (fos.length() <= 0) {
								isContinue = false;
							}
							if(isContinue){
								souceStartByte = SaveDataTools.getLong("DOWNLOAD_SIZE"+currentDownVersion);
								// The resume offset is the smaller of the saved size and the file
								// length, rounded down to whole KiB. For example, a saved size of
								// 50000 and a file of 48000 give min(48, 46) KiB = 47104 bytes.
								long bothStartPosx = fos.length() / 1024;
								souceStartByte = souceStartByte / 1024;
								bothStartPos = 1024 * (Math.min(souceStartByte, bothStartPosx));
								currentSize = bothStartPos;
								beginFileSize = bothStartPos;

								// Moves the write position to the resume offset, which never
								// exceeds the file length because of the min above.
								fos.skipBytes((int) bothStartPos);
								httpGet.setHeader("Range", "bytes=" + bothStartPos + "-");
							}
							HttpResponse response = httpClient.execute(httpGet);
							int status = response.getStatusLine().getStatusCode();
							// A 200 reply to a Range request means the full file is coming, so the
							// file is truncated and the counters are reset. Otherwise a fresh
							// request must get 200 and a resumed one 206; any other status throws
							// and counts as an interruption.
							if (isContinue && status == 200) {
								isContinue = false;
								fos.setLength(0);
								currentSize = 0;
								beginFileSize = 0;
							} else if (status != (isContinue ? 206 : 200)) {
								throw new IOException("HTTP " + status);
							}
							HttpEntity entity = response.getEntity();

							// When resuming, the content length covers only the remaining range,
							// so the offset is added to get the full size. HttpEntity reports a
							// negative length when it is unknown.
							size = entity.getContentLength();
							if(isContinue){
								size+=bothStartPos;
							}

							// 输入流
							InputStream is = entity.getContent();

							// 每次读取的字节数(相当于缓冲池的概念)
							if (is != null) {
								int tempData = 0;
								int len = 1024 * 10;
								byte[] buf = new byte[len];
								while ((tempData = is.read(buf)) != -1) {
									// 将读取的内容写入到文件中
									fos.write(buf, 0, tempData);
									currentSize += tempData;
									// 每400毫秒计算一次下载速度
									if (System.currentTimeMillis() > (beginTime + 400)) {
										// For example, 30720 bytes written in 500 ms gives 30720 *
										// 1000 / 500 = 61440 bytes per second.
										long length = currentSize - beginFileSize;
										long time = System.currentTimeMillis() - beginTime;
										speed = (int) (length * 1000 / time);
										beginFileSize = currentSize;
										beginTime = System.currentTimeMillis();
									}
									// Checked after every buffer write of up to 10 KiB, so a stop
									// request ends the read loop within one chunk.
									if(isInterrput || isStop || stop){
										isInterrput = true;
										break;
									}
								}
							}
							entity.consumeContent();
							fos.close();
						} catch (ClientProtocolException e) {
							isInterrput = true;
							e.printStackTrace();
						} catch (IOException e) {
							isInterrput = true;
							e.printStackTrace();
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
								}
							}
						}
						// Progress is saved so the next downFile call can resume from it.
						if (isInterrput) {
							SaveDataTools.saveBoolean("DOWNLOAD_HAS_INTERRUPT"+currentDownVersion, true);
							SaveDataTools.saveLong("DOWNLOAD_SIZE"+currentDownVersion, currentSize);
							flag = stop;
							} else {
							// A completed pass is marked as succeeded. If the version matches the
							// running client version the installer is started; otherwise the game
							// activity is finished.
							SaveDataTools.saveBoolean("DOWNLOAD_HAS_INTERRUPT"+currentDownVersion, false);
							SaveDataTools.saveBoolean("DOWNLOAD_SUCECEED"+currentDownVersion, true);
							if (World.getCurClientVersion() == version) {
								update(currentDownVersion);
								flag = true;
							} else {
								GameActivity.instance.finish();
								flag = true;
							}
						}
					 
					}
					isDown = false;
				}

			}.start();// 启动线程
		}
	}


	public final int getSizeK() {
		// Size in KiB; for example, 5242880 bytes gives 5120. It is 0 until a response has set
		// size.
		return (int) (size / 1024);
	}



	/** 用于更新操作 */
	final void update(int version) {
		// 进行安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String filetype = "application/vnd.android.package-archive";
		// Opens the downloaded file with the APK MIME type through ACTION_VIEW, then finishes the
		// game activity.
		intent.setDataAndType(Uri.fromFile(new File(getPackagePath(version))), filetype);
		GameActivity.instance.startActivity(intent);
		GameActivity.instance.finish();
	}

}
