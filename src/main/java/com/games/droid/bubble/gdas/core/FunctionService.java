/*
 * Service that runs ad work on a single worker thread fed from two queues: a FIFO list for
 * immediate actions, and a priority queue ordered by MessageComparator for actions whose time is
 * still in the future. addAction drops download URLs already queued or running (tracked in
 * pendingRequests) and URLs that once answered with a non-200 status (the static ignoreUrlMap).
 * The download methods clear the pendingRequests entry in finally. The worker is started once a
 * dispatcher is bound, handles at most one action per second, and calls stopSelf after 10 idle
 * seconds with both queues empty. onCreate builds the pooled HTTP client that onDestroy shuts
 * down.
 */
package com.games.droid.bubble.gdas.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.model.AdConfigParser;
import com.games.droid.bubble.gdas.model.AdImage;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.games.droid.bubble.gdas.util.IoUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.StreamCopier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Background worker that runs queued AdAction items one at a time on its own thread, and stops the
 * service once idle.
 */
public class FunctionService extends Service implements Runnable {

	/** 最后活跃时间 **/
	private long lastActiveTime = 0;

	/**
	 * Makes onDispatcherBound start the worker at most once per service instance.
	 */
	private boolean started = false;

	/**
	 * Downloaded images are stored here under the md5 of their URL; the path is read from settings
	 * in onCreate.
	 */
	private String cacheDir;

	DefaultHttpClient httpClient;

	/** 忽略的url集合 **/
	private static Map<String, Object> ignoreUrlMap = Collections.synchronizedMap(new HashMap<String, Object>());

	private final IBinder binder = new ServiceBinder(this);
	/**
	 * Raw list of AdAction, guarded by synchronizing on the list itself.
	 */
	private LinkedList actionQueue;

	/**
	 * Keyed by URL for downloads that are queued or running; the key is removed when the download
	 * method finishes, so the same URL can then be requested again.
	 */
	private Map<String, AdAction> pendingRequests;

	/** 延迟请求队列 **/
	private PriorityQueue<AdAction> delayedActions;

	/**
	 * Null when no worker exists; run resets it on exit, so a later startWorker call creates a new
	 * thread.
	 */
	private Thread workerThread;

	private ApplicationListener appListener;

	public FunctionService() {
		actionQueue = new LinkedList<AdAction>();
		pendingRequests = Collections.synchronizedMap(new HashMap<String, AdAction>());
	}

	/**
	 * The intent is ignored; only this service is handed to the ad loader.
	 */
	private void registerService(Intent intent) {
		appListener.getAdLoader().bindService(this);
	}

	/**
	 * Runs on the worker thread. It checks BitmapCache first, and otherwise fetches the URL,
	 * caches the bytes on disk and decodes them. On a non-200 answer it blacklists the URL. When a
	 * Message is given, it is always answered through its target Handler.
	 */
	private void downloadImage(String url, Message message) {

		Bitmap bmp = null;

		try {
			String fileName = BitmapCache.md5(url);
			bmp = BitmapCache.getBitmap(fileName);

			// The early return still runs finally, so the message is sent with the cached bitmap,
			// arg1 is left unset, and the pending entry is cleared.
			if (bmp != null) {
				return;
			}
			Logger.logTagged("Ads.HttpRequest", "download from http request[" + url + "]");

			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine != null && statusLine.getStatusCode() == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				byte[] bytes = IoUtil.readBytes(in);
				IoUtil.closeQuietly(in);
				// An existing file with this name is deleted first, so the new body replaces it.
				File file = new File(cacheDir + File.separator + fileName);
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream fos = new FileOutputStream(file);
				in = new ByteArrayInputStream(bytes);
				try {
					StreamCopier.copy(in, fos);
				} finally {
					IoUtil.closeQuietly(fos);
				}

				if (url.indexOf("_banner") >= 0) {
					Logger.logTagged("Ads.HttpRequest",
							"download success http request banner png....");
				}

				bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} else {
				// Stores the status, or 404 when there is no status line; from then on addAction
				// and isUrlAllowed refuse this URL.
				ignoreUrlMap.put(url, statusLine != null ? statusLine.getStatusCode()
						: HttpStatus.SC_NOT_FOUND);
				Logger.logTagged("Ads.HttpRequest", "ignoreUrlMap:" + ignoreUrlMap);
				// Consuming the entity releases the connection back to the pool.
				EntityUtils.consume(response.getEntity());
			}

			if (message != null) {
				message.arg1 = statusLine != null ? statusLine.getStatusCode()
						: HttpStatus.SC_NOT_FOUND;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success, failure and exception alike, so the receiving handler can get an
			// AdImage whose bitmap is null.
			if (message != null) {
				AdImage adImage = new AdImage();
				adImage.bitmap = bmp;
				adImage.label = url;
				message.obj = adImage;
				Handler handler = message.getTarget();
				handler.sendMessage(message);
			}
			// 请求处理完毕
			pendingRequests.remove(url);
		}
	}

	/**
	 * Downloads the ad config. On 200 it parses the bytes before touching the saved file, so an
	 * exception while parsing reaches the silent catch and the old file is kept. It then stores
	 * the body privately, records the version and publishes both item lists. Finally it queues an
	 * icon download for each item through addAction.
	 */
	private void downloadJson(String url, String version) {
		HttpGet httpGet = new HttpGet(url);
		try {
			Logger.logTagged("Ads.HttpRequest", "download from http request[" + url + "]");
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine != null && statusLine.getStatusCode() == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				byte[] bytes = IoUtil.readBytes(in);
				IoUtil.closeQuietly(in);
				String json = new String(bytes);
				Logger.logTagged("Ads.HttpRequest", "json:" + json);
				AdConfigParser parser = new AdConfigParser(bytes);
				parser.load();
				// save json str to local file
				appListener.deleteFile(Config.AD_CONFIG_FILE);
				FileOutputStream fos = appListener.openFileOutput(Config.AD_CONFIG_FILE,
						Context.MODE_PRIVATE);
				in = new ByteArrayInputStream(bytes);
				try {
					StreamCopier.copy(in, fos);
				} finally {
					IoUtil.closeQuietly(fos);
				}

				List<AdItem> adList = parser.getListItems();

				// The version is recorded only after the file was saved.
				appListener.settings.setDv(version);

				appListener.setAdList(adList);
				appListener.setSecondaryAdList(parser.getTpItems());

				if (adList != null && adList.size() > 0) {
					for (AdItem item : adList) {
						// Going through addAction means icons that are already pending or ignored
						// are dropped there.
						addAction(AdMessageDispatcher.createMessage(item.icon));
					}
				}

			} else {
				ignoreUrlMap.put(url, statusLine != null ? statusLine.getStatusCode()
						: HttpStatus.SC_NOT_FOUND);
				Logger.logTagged("Ads.HttpRequest", "ignoreUrlMap:" + ignoreUrlMap);
				EntityUtils.consume(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			// 请求处理完毕
			pendingRequests.remove(url);
		}
	}

	/**
	 * True until a non-200 answer has been recorded for the URL.
	 */
	public static boolean isUrlAllowed(String url) {
		return ignoreUrlMap.get(url) == null;
	}

	/**
	 * 加载缓存配置
	 */
	private void loadCachedConfig() {
		// Loads AD_CACHE_FILE from the app files directory into appListener.appCache. A missing
		// file leaves appCache as it was, and any read error is only printed.
		FileInputStream fis = null;
		try {
			File filesDir = appListener.getFilesDir();
			File f = new File(filesDir, Config.AD_CACHE_FILE);
			if (f.exists()) {
				Logger.log(Config.AD_CACHE_FILE + " file exists!");
				fis = new FileInputStream(f);
				if (fis != null) {
					Properties p = new Properties();
					p.load(fis);
					appListener.appCache = p;
					Logger.log(Config.AD_CACHE_FILE + " values " + p);
				}
			} else {
				Logger.log(Config.AD_CACHE_FILE + " file not exists!");
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			IoUtil.closeQuietly(fis);
		}
	}

	/**
	 * Dispatches on type; args order per type is fixed by the callers: DOWNLOAD_JSON [url,
	 * version], DOWNLOAD_IMAGE [url, Message], the message types [forceAlert, map or package
	 * name]. START_LAUNCHER_MESSAGE and NO_OP only log or do nothing.
	 */
	private void processAction(AdAction action) {
		Logger.log("GameService processAction(" + action.type + ")");
		if (action.type == AdAction.DOWNLOAD_JSON) {
			Logger.log("download json config...");
			downloadJson((String) action.args[0], (String) action.args[1]);
		} else if (action.type == AdAction.DOWNLOAD_IMAGE) {
			Logger.log("download image..." + action.args[0]);
			downloadImage((String) action.args[0], (Message) action.args[1]);
		} else if (action.type == AdAction.READY_MESSAGE_AD) {
			Logger.log("ready message ad...");
			boolean forceAlert = (Boolean) action.args[0];
			appListener.getNotifier().showMessageAd(forceAlert);
		} else if (action.type == AdAction.START_MESSAGE_CONFIG) {
			Logger.log("start message config...");
			boolean forceAlert = (Boolean) action.args[0];
			@SuppressWarnings("rawtypes")
			Map messageMap = (Map) action.args[1];
			appListener.getNotifier().showConfiguredMessage(forceAlert, messageMap);
		} else if (action.type == AdAction.START_DATA_MESSAGE) {
			boolean forceAlert = (Boolean) action.args[0];
			String pname = (String) action.args[1];
			appListener.getNotifier().showNotification(forceAlert, pname);
			Logger.log("start data " + pname + " message...");
		} else if (action.type == AdAction.START_LAUNCHER_MESSAGE) {
			Logger.log("start launcher message...");
		} else if (action.type == AdAction.GET_LOCATION) {
			Logger.log("get ad location...");
			AppUtil.refreshLocation(getApplicationContext());
		} else if (action.type == AdAction.LOAD_CACHE) {
			Logger.log("get ad cache...");
			loadCachedConfig();
		} else if (action.type == AdAction.NO_OP) {
		}
	}

	/**
	 * Creates a thread only when none is running.
	 */
	public void startWorker() {
		if (workerThread == null) {
			// idle from now on, not since 1970, or the worker stops before the queued actions arrive
			lastActiveTime = System.currentTimeMillis();
			workerThread = new Thread(this);
			workerThread.start();
		}
	}

	/**
	 * For downloads, the URL is refused if it is ignored or already pending; otherwise it is
	 * marked pending before queueing, so duplicates are refused until the first finishes. An
	 * action goes to the delayed queue only when its time is in the future. Example: time = now +
	 * 60000 is delayed, while time 0 or a past time is appended to the FIFO and runs next.
	 */
	public void addAction(AdAction action) {
		if (action.type == AdAction.DOWNLOAD_JSON) {
			if (ignoreUrlMap.get(action.args[0]) != null) {
				Logger.logTagged(
						"Ads.HttpRequest",
						"download json " + action.args[0]
								+ " is a ignore url,so ignore this request....");
				Logger.logTagged("Ads.HttpRequest", "ignoreUrlMap:" + ignoreUrlMap);
				return;
			}
			if (pendingRequests.get(action.args[0]) != null) {
				Logger.logTagged("Ads.HttpRequest",
						"download json " + action.args[0] + " is doing now,so wait....");
				return;
			} else {
				pendingRequests.put((String) action.args[0], action);
			}
		} else if (action.type == AdAction.DOWNLOAD_IMAGE) {
			if (ignoreUrlMap.get(action.args[0]) != null) {
				Logger.logTagged(
						"Ads.HttpRequest",
						"download image " + action.args[0]
								+ " is a ignore url,so ignore this request....");
				Logger.logTagged("Ads.HttpRequest", "ignoreUrlMap:" + ignoreUrlMap);
				return;
			}
			if (pendingRequests.get(action.args[0]) != null) {
				Logger.logTagged("Ads.HttpRequest",
						"download image " + action.args[0] + " is doing now,so wait....");
				return;
			} else {
				pendingRequests.put((String) action.args[0], action);
			}
		}
		Logger.log(" addAction " + action.type + ",startTimestamp," + action.time);
		if (action.time > 0) {
			if (action.time > System.currentTimeMillis()) {
				synchronized (delayedActions) {
					delayedActions.add(action);
				}
			} else {
				synchronized (actionQueue) {
					actionQueue.addLast(action);
				}
			}
		} else {
			synchronized (actionQueue) {
				actionQueue.addLast(action);
			}
		}
	}

	/**
	 * The dispatcher argument is not used; binding only starts the worker, once.
	 */
	public void onDispatcherBound(AdMessageDispatcher dispatcher) {
		if (!started) {
			started = true;
			startWorker();
		}
	}

	@Override
	public IBinder onBind(Intent i) {
		return binder;
	}

	@Override
	public void onCreate() {
		Logger.log("service on create");
		super.onCreate();
		appListener = (ApplicationListener) getApplication();
		cacheDir = appListener.settings.getCachePath();
		// Ordered by MessageComparator, and created here, so addAction relies on onCreate having
		// run.
		delayedActions = new PriorityQueue<AdAction>(20, new MessageComparator(this));

		// Pool settings: 20 s to obtain a pooled connection, at most 20 connections in total, a 10
		// s socket read timeout, a 2048-byte buffer, and no Expect-continue handshake.
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "utf-8");

		// 超时设置
		// 从连接池中取连接的超时时间
		ConnManagerParams.setTimeout(params, 1000 * 20);
		ConnManagerParams.setMaxTotalConnections(params, 20);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		connPerRoute.setDefaultMaxPerRoute(50);

		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 1000 * 10);
		params.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 2048);

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The thread-safe manager lets the one client be shared by any thread that uses it.
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

		httpClient = new DefaultHttpClient(conMgr, params);

	}

	@Override
	public void onDestroy() {
		Logger.log("on Destroy");
		super.onDestroy();
		// Unregisters from the ad loader, then closes the pooled connections.
		appListener.getAdLoader().bindService(null);
		httpClient.getConnectionManager().shutdown();
	}

	/**
	 * Re-registers with the ad loader on every start command.
	 */
	public void onStart(Intent intent, int startId) {
		registerService(intent);
	}

	public void run() {
		// Gives this thread a Looper, so a Handler created on it binds here; Looper.loop is never
		// called.
		Looper.prepare();
		boolean interrupted = false;
		AdAction action = null;

		while (!interrupted) {
			// The emptiness check outside the lock is repeated inside it before removing.
			if (action == null && !actionQueue.isEmpty()) {
				synchronized (actionQueue) {
					if (!actionQueue.isEmpty()) {
						action = (AdAction) actionQueue.removeFirst();
					}
				}
			}

			if (action == null && !delayedActions.isEmpty()) {
				synchronized (delayedActions) {
					// Takes the head, the first action by MessageComparator order, and puts it
					// back when it is not yet due. Example: due in 3 s, so it is re-added and the
					// loop sleeps 5 s.
					action = delayedActions.remove();
					if (action.time > System.currentTimeMillis()) {
						delayedActions.add(action);
						action = null;
					}
				}
			}

			if (action != null) {
				processAction(action);
				// Idle time is counted from the end of the last action, and each action is
				// followed by a 1 s pause.
				lastActiveTime = System.currentTimeMillis();
				action = null;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				if (actionQueue.isEmpty() && delayedActions.isEmpty()) {
					// Seconds since the last activity. Example: 12000 ms gives 12, so the worker
					// stops; 4000 ms gives 4, so it sleeps 1.5 s and checks again.
					long sleepTime = System.currentTimeMillis() - lastActiveTime;
					sleepTime = sleepTime / 1000;
					Logger.log("actionQueue:" + actionQueue.size() + ",actionQueueDelayed:"
							+ delayedActions.size() + "," + "wait " + sleepTime + " seconds!");

					if (sleepTime >= 10) {
						interrupted = true;
					} else {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Only not-yet-due delayed actions remain, so the worker keeps polling every 5
					// s and does not stop while any are waiting.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		Logger.log("==============why stop===============");
		// Stops the service, then clears the thread so startWorker can create a new one.
		stopSelf();
		workerThread = null;
	}

}
